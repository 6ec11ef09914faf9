/*
 * A base panel with absolute positioning and a no-op catchEvent hook that subclasses override to
 * receive events from child components.
 */
import java.awt.Component;
import java.awt.Event;
import java.awt.Panel;

public class FCPanel extends Panel
{
	public FCPanel()
	{
		setLayout(null);
	}
	
	public void catchEvent(Component target, Event e) { }
}
