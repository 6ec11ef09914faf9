/*
 * A client-side handle for one server object: it pairs an object id with the FCPConnection used to
 * open and close it and, optionally, an FCFrame that displays it. The window methods pass straight
 * through to that frame. HandleReply and catchEvent only log, and peekEvent and paint do nothing,
 * leaving real behavior to subclasses.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

public class FCServerObject implements FrameOwner
{
	private int ObjID; 					/* unique ID */
	private FCPConnection MyConnection;	/* reference to connection class that has the connection to server */
	private FCFrame MyFrame;			/* reference to Frame class */

	public FCServerObject() { }

	public FCServerObject(FCPConnection conn, int theObjID)
	{
		ObjID = theObjID;
		MyConnection = conn;
	}

	public FCServerObject(FCPConnection conn, int theObjID, boolean MakeFrame)
	{
		ObjID = theObjID;
		MyConnection = conn;
		// Only this constructor can create a frame, and only when MakeFrame is true. Objects built
		// any other way have no frame for the passthroughs or ClosePressed to use.
		if(MakeFrame)
			MyFrame = new FCFrame(this);
	}

	public int GetObjID()
	{ return ObjID; }

	public FCPConnection getConnection()
	{ return MyConnection; }
	
	public FCFrame getFrame()
	{ return MyFrame; }

	public void catchEvent(Component target, Event e)
	{ Debug.Print(4, "Unhandled event: " + e.toString() + "\n"); }

	public void OpenIndex(int Index) throws IOException
	{
		// The server request is identified by this object's ObjID together with the caller's
		// index.
		MyConnection.OpenObject(ObjID, Index);
	}

	public void Close() throws IOException
	{
		MyConnection.CloseObject(ObjID);
	}

	public void ClosePressed()
	{
		// The frame is disposed before the close request goes to the server. If either step
		// throws, the exception goes to FCException instead of propagating, and a failure in
		// dispose means Close never runs.
		try
		{
			getFrame().dispose();
			Close();
		}
		catch(Exception e)
		{
			FCException.handleException(e);
		}
	}

	public void HandleReply(int ReplyType, byte[] data)
	{
		Debug.Print(2, "FCServerObject: unhandled reply: " + ReplyType + "\n");
	}
	
	// the following functions have a do-nothing implementation. subclasses will
	// provide a more detailed implementation as necessary
	public void peekEvent(Event e) { }
	public void paint(Graphics g) { }

	/* Frame passthroughs */
	public void repaint()
	{ MyFrame.repaint(); }

	public void show()
	{ MyFrame.show(); }

	public void hide()
	{ MyFrame.hide(); }

	public Rectangle bounds()
	{ return MyFrame.bounds(); }

	public void resize(int w, int h)
	{ MyFrame.resize(w, h); }

	public void resize(Dimension d)
	{ MyFrame.resize(d); }

	public void setBackgroundImage(String imgName)
	{ MyFrame.setBackgroundImage(imgName); }

	public void setTitle(String title)
	{ MyFrame.setTitle(title); }

	public String getTitle()
	{ return MyFrame.getTitle(); }
}
