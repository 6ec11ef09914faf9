/*
 * A panel that owns a horizontal and a vertical scrollbar and keeps their placement, visibility
 * and ranges in step with a document size that subclasses supply through the document* methods.
 * paint and real size changes call drawScrollbars, which lays out the bars by the display policy
 * and then resets increments and ranges. Events from the bars come back through catchEvent and
 * turn into setScrollPosition calls.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Scrollbar;

public class FCScrollPane extends FCPanel
{
	// Constants for scrollbar display policy
	public static final int SCROLLBARS_AS_NEEDED = 0;
	public static final int SCROLLBARS_ALWAYS = 1;
	public static final int SCROLLBARS_NEVER = 2;
	
	// Private datamembers to keep track of the scrollbar display policy and
	// the vertical and horizontal scrollbars
	private int sbDisplayPolicy;
	private FCScrollbar sbH = null;
	private FCScrollbar sbV = null;

	// Base constructor; scrollbars are shown as needed
	public FCScrollPane()
	{
		this(SCROLLBARS_AS_NEEDED);
	}
	
	public FCScrollPane(int scrollbarDisplayPolicy)
	{
		sbDisplayPolicy = scrollbarDisplayPolicy;
		
		// create horizontal and vertical scrollbars
		sbH = new FCScrollbar(this, Scrollbar.HORIZONTAL);
		sbV = new FCScrollbar(this, Scrollbar.VERTICAL);
		// Both bars start with value 0, visible amount 1, minimum 0 and maximum 1 until
		// drawScrollbars sets real ranges.
		sbH.setValues(0, 1, 0, 1);
		sbV.setValues(0, 1, 0, 1);

		// the scrollpane layout is a special case
		setLayout(null);
		
		// add the scrollbars
		add(sbH);
		add(sbV);
	}
	
	public void catchEvent(Component target, Event e)
	{
		super.catchEvent(target, e);
		// Events from the bars arrive here through FCScrollbar.handleEvent, and both current
		// values are passed on, so a subclass overriding setScrollPosition learns the new
		// position.
		if(target == sbH || target == sbV)
			setScrollPosition(sbH.getValue() ,sbV.getValue() );
	}
	
	// virtual functions to give the scrollpane subclasses more flexibility in size & movement
	protected int documentHLineIncrement() { return 1; }
	protected int documentVLineIncrement() { return 1; }
	protected int documentHPageIncrement() { return 10; }
	protected int documentVPageIncrement() { return 10; }
	/**
	 * With the default size of 0, SCROLLBARS_AS_NEEDED never shows either bar, because the
	 * document is never larger than the pane.
	 */
	protected int documentWidth() { return 0; }
	protected int documentHeight() { return 0; }
	
	public FCScrollbar getHAdjustable() { return sbH; }
	public FCScrollbar getVAdjustable() { return sbV; }
	public int getHScrollbarHeight() { return sbH.size().height; }
	public int getVScrollbarWidth() { return sbV.size().width; }
	public int getScrollbarDisplayPolicy() { return sbDisplayPolicy; }

	// changes the scroll position and repositions the scroll bars accordingly.
	public void setScrollPosition(int x, int y)
	{
		// set the scrollbars to the new position so they will update their visual positions
		if(sbH.getValue() != x)
			sbH.setValues(x, getViewportSize().width, 0 ,documentWidth());
		// A bar is updated only when its value differs. Maximum is set to the document extent and
		// visible amount to the viewport extent. AWT keeps the value between minimum and maximum
		// minus visible, so a 500-wide document in a 300-wide viewport gives
		// setValues(x, 300, 0, 500) and caps x at 200.
		if(sbV.getValue() != y)
			sbV.setValues(y, getViewportSize().height, 0 ,documentHeight());
	}
	public void setScrollPosition(Point p) { setScrollPosition(p.x, p.y); }
	
	// returns the current scroll position
	public Point getScrollPosition() { return new Point(sbH.getValue(), sbV.getValue()); }
	
	// returns the size of the drawable portion of the page
	public Dimension getViewportSize()
	{
		// find out which scrollbars are displayed
		int scrollbar_width = 0, scrollbar_height = 0;
		// Only visible bars take space: a 300x200 pane showing just a 16-wide vertical bar has a
		// 284x200 viewport.
		if(sbV.isVisible())
			scrollbar_width = sbV.size().width;
		if(sbH.isVisible())
			scrollbar_height = sbH.size().height;
		return new Dimension(size().width - scrollbar_width,
							size().height - scrollbar_height);
	}
	
	// repositions the scroll bars when the component is sized.
	public void resize(int w, int h)
	{
		// The size is compared before super.resize so that an unchanged size skips the relayout.
		boolean sizeChanged = (w != size().width || h != size().height);

		// invoke the superclass' resize method
		super.resize(w, h);
		
		// redraw the scrollbar view
		if(sizeChanged)
			drawScrollbars();
	}
	
	public void paint(Graphics g)
	{
		// invoke the superclass' paint method
		super.paint(g);
		
		// redraw the scrollbar view
		drawScrollbars();
	}
	
	// resizes and repositions the scrollbars based upon the scrollbar display policy
	// and the document size, then updates their increments and ranges
	private void drawScrollbars()
	{
		// A bar with no size yet gets a thickness of 16 pixels. The vertical bar also takes the
		// horizontal bar's height as its starting height.
		if(sbH.size().height <= 0)
			sbH.resize(sbH.size().width, 16);
			
		if(sbV.size().height <= 0)
			sbV.resize(16, sbH.size().height);
		
		switch(sbDisplayPolicy)
		{
			case SCROLLBARS_AS_NEEDED:
			{
				// Visibility is decided against the full pane size, not the viewport. When both
				// bars are needed, each one is shortened by the other's thickness so they do not
				// overlap in the corner.
				if(documentWidth() > size().width)
				{
					sbH.move(0, size().height - sbH.size().height);
					if(documentHeight() > size().height)
						sbH.resize(size().width - sbV.size().width, sbH.size().height);
					else
						sbH.resize(size().width, sbH.size().height);
					sbH.show();
				}
				else
					sbH.hide();

				if(documentHeight() > size().height)
				{
					sbV.move(size().width - sbV.size().width, 0);
					if(documentWidth() > size().width)
						sbV.resize(sbV.size().width, size().height - sbH.size().height);
					else
						sbV.resize(sbV.size().width, size().height);
					sbV.show();
				}
				else
					sbV.hide();
				break;
			}
			case SCROLLBARS_ALWAYS:
			{
				// Both bars are always shown and always shortened by each other's thickness, which
				// leaves the bottom-right corner empty.
				sbH.move(0, size().height - sbH.size().height);
				sbH.resize(size().width - sbV.size().width, sbH.size().height);
				
				if(!sbH.isVisible())
					sbH.show();
					
				sbV.move(size().width - sbV.size().width, 0);
				sbV.resize(sbV.size().width, size().height - sbH.size().height);
				if(!sbV.isVisible())
					sbV.show();
				
				break;
			}
			// SCROLLBARS_NEVER and any unrecognized policy value hide both bars.
			default:
			{
				if(sbH.isVisible())
					sbH.hide();
				if(sbV.isVisible())
					sbV.hide();
				break;
			}
		}
		
		// Ranges are refreshed after layout, and only for visible bars, because getViewportSize
		// depends on which bars are now shown.
		if(sbH.isVisible())
		{
			sbH.setLineIncrement(documentHLineIncrement());
			sbH.setPageIncrement(documentHPageIncrement());
			sbH.setValues(sbH.getValue(), getViewportSize().width, 0 ,documentWidth());
		}
		
		if(sbV.isVisible())
		{
			sbV.setLineIncrement(documentVLineIncrement());
			sbV.setPageIncrement(documentVPageIncrement());
			sbV.setValues(sbV.getValue(), getViewportSize().height, 0 ,documentHeight());
		}
	}
}
