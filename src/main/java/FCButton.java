/**
 * Button built from GUIObjectParams, where the font, label, bounds and colors are each applied
 * only when present. Every event is first passed to an optional FCServerObject catcher and then to
 * normal button handling. Action events also set a flag that isClicked reads and clears, so a
 * poller sees each click once.
 */
public class FCButton extends java.awt.Button
{
	private boolean	clickAction = false;
	private FCServerObject eventCatcher; // who gets notified of events

    FCButton()
    {
    }
	FCButton(int fcmlgroup, int fcmlobject)
	{
        GUIObjectParams	Params;
        Params=new GUIObjectParams(fcmlgroup, fcmlobject);

        java.awt.Rectangle r		= Params.getRect();
        java.awt.Color     fg       = Params.getForegroundColor();
        java.awt.Color	   bg       = Params.getBackgroundColor();
        java.awt.Font      f        = Params.getFont();

        if (f!=null) setFont(f);
        // setLabel also resizes the button to its preferred size, but the move and resize below
        // run afterwards, so a rectangle from the params overrides that size.
        if (Params.getLabel()!=null) setLabel(Params.getLabel());

        if (r!=null)
        {
            move(r.x,r.y);
            resize(r.width, r.height);
        }

        // Colors are applied only as a pair; if either one is missing, both keep their defaults.
        if (fg!=null && bg!=null)
        {
            setForeground(fg);
            setBackground(bg);
        }
	}

        public void setOptimalSize()
        {
            resize(preferredSize().width,preferredSize().height);
        }

	public	void	setEventCatcher(FCServerObject InEventCatcher)
	{
		eventCatcher = InEventCatcher;
	}

	public	FCServerObject	getEventCatcher()
	{
		return eventCatcher;
	}

	public	boolean	isClicked()
	{
		boolean	result;

		result = clickAction;
		clickAction = false;

		return result;
	}

	public void setLabel(String label)
	{
		super.setLabel(label);
	setOptimalSize();
	}

	public	boolean	handleEvent(java.awt.Event InEvent)
	{
		if (InEvent.id == java.awt.Event.ACTION_EVENT)
		{
			clickAction = true;
		}

		if (eventCatcher != null)
			eventCatcher.catchEvent(this, InEvent);

		return super.handleEvent(InEvent);
	}

}
