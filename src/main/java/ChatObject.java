/**
 * One chat window: an FCList of the chat's lines and an FCScrolledEditor to type in, laid out from
 * the GUIObjectParams entries 400 to 402 the way CDirList lays out its window. Enter in the editor
 * sends the typed line; each dChatMsg line the server sends is added to the list. Closing the
 * window leaves the chat. Every new window counts itself and is moved down and right by the count
 * of chat windows, which FCChat resets through setInstance, so that no two cover each other.
 */
public class ChatObject extends FCServerObject
{
	// Allow 255 characters of a line, the most a length byte can tell.
	private final static int MAXLINE = 255;

	private static int Instance = 0;

	FCUtil Util = new FCUtil();

	FCList Lines;
	FCScrolledEditor Editor;

	public static void setInstance(int InInstance)
	{
		Instance = InInstance;
	}

	public ChatObject(FCPConnection InConnection, int InObjID)
	{
		super(InConnection, InObjID, true);

		GUIObjectParams	Params;
		Params	= new GUIObjectParams(1, 400);
		java.awt.Rectangle r		= Params.getRect();
		String             bgImage  = Params.getBackgroundImage();

		getFrame().setTitle(Params.getLabel());
		getFrame().setFont(Params.getFont());
		getFrame().move(r.x + 24 * Instance, r.y + 24 * Instance);
		getFrame().resize(r.width, r.height);
		getFrame().setForeground(Params.getForegroundColor());
		getFrame().setBackground(Params.getBackgroundColor());
		Instance++;

		if (bgImage!=null) getFrame().setBackgroundImage(bgImage);
		getFrame().show();

		Lines = new FCList(1, 401);
		getFrame().add(Lines);

		Editor = new FCScrolledEditor(this, 1, 402);
		getFrame().add(Editor);
		Editor.requestFocus();
	}

	public void catchEvent(java.awt.Component target, java.awt.Event evt)
	{
		// Enter sends the typed line, unless it is empty
		if (target == Editor && evt.id == java.awt.Event.KEY_PRESS && evt.key == '\n')
		{
			String Line = Editor.getText();
			if (Line.length() > MAXLINE)
				Line = Line.substring(0, MAXLINE);
			if (Line.length() > 0)
			{
				SendLine(Line);
				Editor.setText("");
			}
		}
	}

	private void SendLine(String Line)
	{
		Debug.Print(3,"SendLine(" + Line + ")\n");
		// Our ObjID and the line as a length-prefixed string
		byte[] B = new byte[8 + 2 + 1 + Line.length()];
		B[0] = -22;
		B[1] = -22;
		B[2] = 2;
		B[3] = FCPDefs.cChat;
		B[6] = (byte)((B.length - 8) >> 8);
		B[7] = (byte)((B.length - 8) & 0xFF);
		B[8] = (byte)((GetObjID()) >> 8);
		B[9] = (byte)((GetObjID()) & 0xFF);
		Util.ModifyMemFromString(B, 10, Util.String2PStr(Line));
		try
		{
			getConnection().SendPacket(B);
		}
		catch (java.io.IOException e)
		{
			FCException.handleException(e);
		}
	}

	public void HandleReply(int InMessageID, byte[] InReplyBuffer)
	{
		Debug.Print(3,"ChatObject: HandleReply ObjID:" + GetObjID() + "\n");

		// A line of the chat: its length at 8, the text from 9
		if (InMessageID == FCPDefs.cObjData && FCPConnection.MotorolaShort(InReplyBuffer, 2) == FCPDefs.dChatMsg)
		{
			Lines.addItem(new String(InReplyBuffer, 9, FCPConnection.Unsigned(InReplyBuffer[8])));
			Lines.makeVisible(Lines.getItemCount() - 1);
		}
		else
			Debug.Print(2,"ChatObject: unhandled reply:" + InMessageID + "\n");
	}
}
