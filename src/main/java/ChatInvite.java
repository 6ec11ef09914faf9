/**
 * Shows a chat invitation with Accept and Decline buttons. A message-8 object of type 25 carries
 * the invitation: HandleReply stores the object ID and index from its header and builds
 * inviteString from two length-prefixed names. paint draws that text once it is set. Accept opens
 * the stored object through the connection, while Decline only closes the window.
 */
public class ChatInvite extends CDirNameHandler
{
	private FCResource Resource = new FCResource();
	private FCUtil Util = new FCUtil();

	private FCButton	AcceptButton;
	private FCButton	DeclineButton;

	private String inviteString;

    private String ChatName, Inviter;
	private int InviteObjID;
    private int Index;

	public ChatInvite(FCPConnection InConnection, int InObjID)
	{
		//Set up the ActiveConnection and server ObjID
		super(InConnection, InObjID);
		
		GUIObjectParams	Params;
		Params	= new GUIObjectParams(1, 200);
		java.awt.Rectangle r		= Params.getRect();
		java.awt.Color     fg       = Params.getForegroundColor();
		java.awt.Color	   bg       = Params.getBackgroundColor();
		java.awt.Font      f        = Params.getFont();
		String             bgImage  = Params.getBackgroundImage();
		
		getFrame().setTitle(Params.getLabel());
		getFrame().setFont(f);
		getFrame().move(r.x,r.y);
		getFrame().resize(r.width, r.height);
		getFrame().setForeground(fg);
		getFrame().setBackground(bg);
		
		if (bgImage!=null) getFrame().setBackgroundImage(bgImage);
		getFrame().show();  

		AcceptButton = new FCButton(1, 201);
		getFrame().add(AcceptButton);
		AcceptButton.setEventCatcher(this);
			
		DeclineButton = new FCButton(1, 202);
		getFrame().add(DeclineButton);
		DeclineButton.setEventCatcher(this);
		
		// The sound plays only when FCChat has it loaded.
		if (FCChat.snd132!=null) FCChat.snd132.play();
	}

	public void catchEvent(java.awt.Component target, java.awt.Event evt)
	{
		// Accept opens the invited chat, decline just closes the window
		if ( (target == AcceptButton) &&  (evt.id == java.awt.Event.ACTION_EVENT))
		{
			Debug.Print(5,"Accept pressed\n");
			try
			{
	       		        // Uses whatever HandleReply stored last; before any message 8 arrives,
	       		        // both values are still 0.
	       		        getConnection().OpenObject(InviteObjID,Index);
			}
			catch (java.io.IOException e)
		    	{
			    	FCException.handleException(e);
			}
			// The window closes whether or not the open request could be sent.
			ClosePressed();
		}
		else if ( (target == DeclineButton) &&  (evt.id == java.awt.Event.ACTION_EVENT))
		{
			Debug.Print(5,"Decline pressed\n");
        	    	ClosePressed();
		}
	}

	public	void HandleReply(int InMessageID, byte[] InReplyBuffer)
	{
		int ObjDataType = 0;
		
		Debug.Print(3,"ChatInvite:"+"HandleReply ObjID:"+GetObjID()+"\n");

		switch (InMessageID)
		{
			// The invitation object: chat to join and who invited
			case FCPDefs.cObjData:

				// These header fields are stored for every message 8, even when its type is not
				// 25.
				InviteObjID = FCPConnection.MotorolaShort(InReplyBuffer,0);
				ObjDataType = FCPConnection.MotorolaShort(InReplyBuffer,2);
				Index = FCPConnection.MotorolaShort(InReplyBuffer,4);
				FCPConnection.MotorolaShort(InReplyBuffer,6);
				
				switch (ObjDataType)
				{
				case FCPDefs.dInviteChat:
					Debug.Print(3,"dInviteChat\n");
					
					byte ChatNameLen = (InReplyBuffer.length > 32) ? InReplyBuffer[32] : 0;
					byte InviterLen = (InReplyBuffer.length > 8) ? InReplyBuffer[8] : 0;
					// The lengths are signed bytes, so a byte of 200 reads as -56; a negative
					// length, or a name running past the buffer, is reset to 0 and gives an empty
					// name. A buffer of 32 bytes or fewer also leaves ChatNameLen at 0.
					if (ChatNameLen < 0 || 33 + ChatNameLen > InReplyBuffer.length) ChatNameLen = 0;
					if (InviterLen < 0 || 9 + InviterLen > InReplyBuffer.length) InviterLen = 0;

					try 
    	        			{
		    				ChatName = new String(InReplyBuffer,33,ChatNameLen);
		    				Inviter = new String(InReplyBuffer,9,InviterLen);
    					}
    					catch (Exception e)
    	    				{
    						FCException.handleException(e);
    					}
				    inviteString = "Invitation to join "+ChatName+" by "+Inviter;
					repaint();
					break;
				}

				break;
				
			default:
				Debug.Print(3,"ChatInvite: Unhandled reply:" + InMessageID + "\n");
				break;
		}

	
	}


    public void finalize(){};

    public void paint(java.awt.Graphics g)
    {
    	super.paint(g);
	
	if (inviteString!=null)
	{
		// Now draw it
		g.setColor(java.awt.Color.black);
		// The text baseline sits at half the component's height, 10 pixels from the left edge.
		g.drawString(inviteString,10,this.bounds().height/2);
	}
    }

}
