/**
 * Shows a directory listing sent by the server and sends the user's choice back. HandleReply
 * receives message-8 objects: type 10 adds one named entry with an icon to MyDirList, type 24 ends
 * a listing, and message 12 closes the window. GotEOF links the two, so the first entry after an
 * end marker replaces the old rows instead of adding to them. A choice, from the Select button or
 * a double-click in DirNameList, goes out through SelectDirEntry, and then the window closes.
 */
public class CDirList extends CDirNameHandler
{
	// Allow 23 characters of name.
	private final static int MAXONAME = 23;
	private final static int MAXNAME = 23;

	// Instances for dealing with resources and utility
	FCUtil Util = new FCUtil();
	FCResource Resource = new FCResource();

	DirNameList MyDirList;
	
	FCButton SelectButton;

	// Set when an EOF object is received; the next entry that
	// arrives then clears the list before it is added.
	private boolean		GotEOF = true;
	
	public CDirList(FCPConnection InConnection, int InObjID)
	{
		//Set up the ActiveConnection and server ObjID
		super(InConnection, InObjID);
		
		// Now tell fc to draw the dialog from it's resource file
		GUIObjectParams	Params;
		Params	= new GUIObjectParams(1, 300);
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

				// The SelectButton
		SelectButton = new FCButton(1, 301);
		SelectButton.setEventCatcher(this);
		getFrame().add(SelectButton);

		MyDirList = new DirNameList(this);
		getFrame().add(MyDirList); 

		// position the Dir list below the select button and resize it so it's not wider than the frame.
		MyDirList.move(24,SelectButton.bounds().y + SelectButton.size().height + 24);
		MyDirList.resize(getFrame().size().width - 16 - 24, getFrame().size().height - (MyDirList.bounds().y) - 24);

	}

	public	void	catchEvent(java.awt.Component target, java.awt.Event evt)
	{
		// If it was a click on the select button then
		// fire off a SelectDirEntry()
		if ( (target == SelectButton) )
		{
			if (evt.id == java.awt.Event.ACTION_EVENT)
			{
				// A negative row means nothing is selected, so nothing is sent and the window
				// stays open.
				if (MyDirList.getRowSelected()>=0)
				{
					SelectDirEntry(MyDirList.ItemIndexToServerIndex(MyDirList.getRowSelected()));
					ClosePressed();
				}
			}
		}	
	}

	public void peekEvent(java.awt.Event evt)
	{
		// Repeats the constructor's layout on every event so the list follows frame resizes; the
		// null check skips it until both components exist.
		if (MyDirList!=null && SelectButton!=null)
		{
		
	        	MyDirList.move(24,SelectButton.bounds().y + SelectButton.size().height + 24);
			MyDirList.resize(getFrame().size().width - 16 - 24, getFrame().size().height - (MyDirList.bounds().y) - 24);
		}
	}

	public void SelectDirEntry(int InIndex)
	{
		Debug.Print(3,"SelectDirEntry(" + InIndex + ")\n");
		// Request packet carrying our ObjID and the selected index
		byte[] B = { -22, -22,
			     2,FCPDefs.cSelect,
			     0,0,
			     0,8,
			     0,0,0,0,
			     0,0,0,0,};

		// The object ID and the index are stored high byte first; only their low 16 bits fit, so
		// index 300 becomes 1 and 44.
		B[8] = (byte)((GetObjID()) >> 8);
		B[9] = (byte)((GetObjID()) & 0xFF);
		B[10] = (byte)((InIndex) >> 8);
		B[11] = (byte)((InIndex) & 0xFF);
		try
		{
			getConnection().SendPacket(B);
		}
		catch (java.io.IOException e)
		{
			FCException.handleException(e);
		}

	}

	public	void HandleReply(int InMessageID, byte[] InReplyBuffer)
	{
		int i;

		int	ObjDataType = 0;
		
		int	RowIndex = 0;
		
		int	IconIndex;
		
		String	EntryName = null;

		Debug.Print(3,"HandleReply ObjID:" + GetObjID() + "\n");

		switch (InMessageID)
		{
			// An object of the listing
			case FCPDefs.cObjData:

				ObjDataType = FCPConnection.MotorolaShort(InReplyBuffer,2);
				RowIndex = FCPConnection.MotorolaShort(InReplyBuffer, 4);
				FCPConnection.MotorolaShort(InReplyBuffer, 6);

				switch (ObjDataType)
				{
				// A directory entry: icon and a length-prefixed name
				case FCPDefs.odName:
					
					i = 11;
					IconIndex = FCPConnection.MotorolaShort(InReplyBuffer, 8);
					// The length byte at offset 11 is read unsigned and the name must end inside
					// the buffer: length 5 needs at least 17 bytes, with the name at 12 to 16.
					// Otherwise EntryName stays null and no row is added.
					if (InReplyBuffer.length > i && i + 1 + FCPConnection.Unsigned(InReplyBuffer[i]) <= InReplyBuffer.length)
					{
						try
						{
							EntryName = new String(InReplyBuffer, i + 1, FCPConnection.Unsigned(InReplyBuffer[i]));
						} catch (Exception e)
						{
							FCException.handleException(e);
						}
					}

					// The first entry after an EOF starts a fresh listing
					if (GotEOF)
					{
						// This runs even when the name was rejected above, so an unusable first
						// entry still empties the old listing.
						if (MyDirList.getRowCount() > 0)
						{
							MyDirList.clear();
						}
						GotEOF = false;
					}

					if (EntryName != null && EntryName.length()>0)
					{
						MyDirList.NewItem(RowIndex,cicnID(IconIndex),EntryName,2);
					}
					break;

				// End of the listing
				case FCPDefs.dEOF:
					Debug.Print(3,"dEOF\n");
					GotEOF = true;
					MyDirList.repaint();
					break;

				default:
					Debug.Print(2,"CDirList unhandled ObjDatatype "+ObjDataType+"\n");
					break;
				}

				break;

			// Reply that closes this window
			case FCPDefs.cObjClose:

				FCPConnection.MotorolaShort(InReplyBuffer,0);
				FCPConnection.MotorolaShort(InReplyBuffer,2);
				ClosePressed();
				break;

			default:
				Debug.Print(2,"Unhandled reply:" + InMessageID + "\n");
				break;
		}

	
	}
    /**
     * Shifts the server's icon index by a fixed offset to get the ID for NewItem, so index 3 gives
     * 9203.
     */
    private int cicnID(int IconIndex)
    {
        return 9200 + IconIndex;
    }	
}
