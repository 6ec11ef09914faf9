/**
 * Base class for the directory-name windows. It passes the connection and object ID to
 * FCServerObject with true as the third argument. Its HandleReply only logs; subclasses override
 * it to act on replies.
 */
class CDirNameHandler extends FCServerObject
{
	CDirNameHandler(FCPConnection InConnection, int InObjID)
	{
		//Set up the ActiveConnection and server ObjID
		super(InConnection, InObjID, true);
	}
	
	public	void HandleReply(int InMessageID, byte[] InReplyBuffer)
	{
		Debug.Print(2,"CDirNameHandler::HandleReply ObjID:"+GetObjID()+"\n");

		switch (InMessageID)
		{
			case FCPDefs.cObjData:

				FCPConnection.MotorolaShort(InReplyBuffer, 2);
				FCPConnection.MotorolaShort(InReplyBuffer, 4);
				FCPConnection.MotorolaShort(InReplyBuffer, 6);

				break;

			default:
				break;
		}

		// Replies are handled by the subclasses; here they are only logged
		Debug.Print(2,"Unhandled reply:" + InMessageID + "\n");
	}

	public void finalize(){}

}
