/*
 * A frame with no layout manager that routes window events to overridable Do* hooks and then lets
 * a FrameOwner see every event and paint on top. A background image named under img/ on the
 * applet's code base can be tiled across the frame. paint waits for that image to load before
 * drawing, then hands further drawing to the owner. FCChat.gApplet must be set before
 * setBackgroundImage is called.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.net.URL;

public class FCFrame extends Frame
{
	/**
	 * Receives ClosePressed, peekEvent and paint; handleEvent calls it without a null check, so a
	 * constructor or setFrameOwner must set it before events arrive.
	 */
	private FrameOwner owner;
	private Image backgroundImage;
	private boolean tileBackground = true;
	private String backgroundImageName;
	private FCImageLoader imageLoader;
		
	FCFrame()
	{
 		this.setLayout(null);
	}
	FCFrame(FrameOwner o)
	{
		owner = o;
		this.setLayout(null);
	}
	public void setFrameOwner(FrameOwner o)
	{
		owner = o;
	}
	public FrameOwner getFrameOwner()
	{
		return owner;
	}
	public boolean handleEvent(Event evt)
	{
		boolean r = false;
		switch (evt.id) {
			case Event.WINDOW_DESTROY:
				DoWindowClose(evt);
				break;
			case Event.WINDOW_EXPOSE:
				DoWindowExpose(evt);
				break;
			case Event.WINDOW_ICONIFY:
				DoWindowMinimize(evt);
				break;

			case Event.WINDOW_DEICONIFY:
				DoWindowMaximize(evt);
				break;
				
			case Event.WINDOW_MOVED:
				DoWindowMoved(evt);
				break;
		}
		r = super.handleEvent(evt);
		// The owner sees each event after default handling, whatever the switch did.
		owner.peekEvent(evt);
		return r;
	}
	/**
	 * Once a listener is added to the frame, as an input method adds one to a frame with a text
	 * area, AWT hands its window events to the listeners only and no longer to handleEvent; a
	 * close still reaches handleEvent from here.
	 */
	protected void processWindowEvent(WindowEvent evt)
	{
		super.processWindowEvent(evt);
		if (evt.getID() == WindowEvent.WINDOW_CLOSING)
			handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
	}
	public boolean DoWindowExpose(Event evt)
	{
		return false;
	}
	public boolean DoWindowMinimize(Event evt)
	{
		return false;
	}
	public boolean DoWindowMaximize(Event evt)
	{
		return false;
	}
	/**
	 * The only hook with behaviour here; closing the window is left to the owner.
	 */
	public boolean DoWindowClose(Event evt)
	{
		owner.ClosePressed();
		return true;
	}
	public boolean DoWindowMoved(Event evt)
	{
		return false;
	}
	public void peekEvent(Event evt)
	{
	}


//***************************
//***************************

	public void paint(Graphics g)
	{
		if (imageLoader != null) {
			
			// paint the background image
			imageLoader.waitForImage(backgroundImage);
			int imgWidth = backgroundImage.getWidth(this);
			int imgHeight = backgroundImage.getHeight(this);
			Rectangle bounds = bounds();
			if (tileBackground) {
				int numYTiles = bounds.height / imgHeight;
				int numXTiles = bounds.width / imgWidth;
				for (int y=0; y<numYTiles+1; y++) {
					for (int x=0; x<numXTiles+1; x++) {
						g.drawImage(backgroundImage, x*imgWidth, y*imgHeight, imgWidth, imgHeight, this);
					}
				}
			}
			else {
				g.drawImage(backgroundImage, 0, 0, bounds.width, bounds.height, this);  // just scale it
			}
		}

		// The check against this matters because FCDialog is its own owner and does not override
		// paint, so calling owner.paint would recurse back into this method.
		if ((owner != null) && (owner != this)) {
			owner.paint(g);
		}
	}
	
	public void setBackgroundImage(String imgName)
	{
		try {
			// With the slash-terminated code base, "x.gif" resolves to ".../img/x.gif".
			URL imgUrl = new URL(FCChat.gApplet.getCodeBase(), "img/" + imgName);
			Debug.Print(2, "(FCFrame) Image URL: " + imgUrl.toString() + "\n");
			backgroundImageName = imgName;
			backgroundImage = FCChat.gApplet.getImage(imgUrl);
		}
		catch (Exception ex) {
			FCException.handleException(ex);
		}
		imageLoader = new FCImageLoader(this);
		imageLoader.loadImage(backgroundImage);
	}

}
