/*
 * Callbacks for an owner: close button presses, painting and incoming events.
 */
import java.awt.Event;
import java.awt.Graphics;

public abstract interface FrameOwner
{

	abstract public void ClosePressed();
	abstract public void paint(Graphics g);
	
	abstract public void peekEvent(Event event);
}
