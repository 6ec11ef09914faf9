/*
 * A scrollbar that passes every event it receives to an owning FCPanel's catchEvent after normal
 * handling, so the panel can react to scrolling.
 */
import java.awt.Event;
import java.awt.Scrollbar;

public class FCScrollbar extends Scrollbar
{
	FCPanel eventCatcher;
	
	public FCScrollbar() { super(); }
	public FCScrollbar(FCPanel parent) { super(); setEventCatcher(parent); }
	public FCScrollbar(FCPanel parent, int orientation) { super(orientation); setEventCatcher(parent); }
	public FCScrollbar(FCPanel parent, int orientation, int value, int visible, int minimum, int maximum)
	{ super(orientation, value, visible, minimum, maximum); setEventCatcher(parent); }
	
	public void setEventCatcher(FCPanel eventCatcher_)
	{ eventCatcher = eventCatcher_; }
	
	public boolean handleEvent(Event e)
	{
		// The result of super.handleEvent is returned unchanged, so forwarding never changes
		// whether AWT treats the event as handled. When no catcher is set, nothing is forwarded.
		boolean result = super.handleEvent(e);
		if(eventCatcher != null)
			eventCatcher.catchEvent(this, e);
		return result;
	}
}
