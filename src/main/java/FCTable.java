/*
 * A scrollable list of rows, each with an icon, a text and a font style, built on a scroll pane.
 * addItem grows parallel arrays by one row at a time. Selection lives in rowSelected, which allows
 * several rows when multi mode is on. The top visible row is derived from the scroll position, and
 * mouse clicks and the up and down keys change both the selection and the scroll. Painting runs
 * through redraw, drawRow, eraseRow and paintRow, and a border whose inner line shows focus.
 * Subclasses override doubleClick to act on double clicks and on the Enter and space keys.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class FCTable extends FCScrollPane
{
    /**
     * Selected row indexes. When nothing is selected it holds a single -1. In single-select mode
     * only element 0 is used. In multi mode, once element 0 is non-negative, the array length is
     * the selection count.
     */
    private int[] rowSelected;
    /**
     * The icon, text and attr arrays are parallel and indexed by row. They are null before the
     * first addItem and after clear.
     */
    private Image[] icon;
    private String[] text;
    private int[] attr;
    private int rowCount;
    /**
     * Row height in pixels, replaced by the font height when the first row is added.
     */
    private int rowHeight = 18;
    private int topRow;
    /**
     * X offset of the text, leaving room for the icon drawn at x+2.
     */
    private int textCol = 16;

    private FCScrollbar hAdjustable;
    private FCScrollbar vAdjustable;

    private FCImageLoader imageLoader;

	private boolean multiON = false;
	/**
	 * Decides whether drawFocusRect adds the inner focus line.
	 */
	private boolean AmFocused = false;
	
    public FCTable() 
	{
	   rowSelected = new int[1];
		rowSelected[0] = -1;				// no selected rows
		rowHeight = 18;
		topRow = 0;
		
		// shortcuts to scrollbars
		hAdjustable = getHAdjustable();
		vAdjustable = getVAdjustable();
		
		setBackground(new Color(0xFF, 0xFF, 0xFF));
		setForeground(new Color(0x00, 0x00, 0x00));
		enable();
    }

    /**
     * Copies the rows into arrays one longer and appends the new row, so each add costs time in
     * proportion to the row count. With 3 rows, the new arrays have length 4, the item goes to
     * index 3, and 3 is returned.
     */
    public int addItem(int ReID, String Txt, int Attributes)
	{
		Image[] newicon = new Image[rowCount+1];
		String[] newtext = new String[rowCount+1];
		int[] newattr = new int[rowCount+1];
		for (int i = 0; i < rowCount; i++)
		{
			newicon[i] = icon[i];
			newtext[i] = text[i];
			newattr[i] = attr[i];
		}
		newicon[rowCount] = FCChat.getCICN(ReID);
		newtext[rowCount] = Txt;
		newattr[rowCount] = Attributes;
		icon = newicon;
		text = newtext;
		attr = newattr;
	
	    // The post-increment tests the old count, so only the first row added sets rowHeight from
	    // the current font.
	    if (rowCount++ == 0)
	    {
	        FontMetrics fm = getFontMetrics(getFont());
			rowHeight = fm.getHeight();
			// This has no effect while topRow is already 0, because setScrollPosition only acts
			// when the top row changes.
			setScrollPosition(0, 0);
	    }
	    
	    return rowCount-1;
    }
    
    public void clear()
	{
	    rowSelected = new int[1];
		rowSelected[0] = -1;				// no selected rows
		icon = null;
		text = null;
		attr = null;
		rowCount = 0;
		topRow = 0;
		repaint();
	}

    public void setScrollPosition(int columnX, int rowY)
	{
		// Rounds the pixel offset up to a row index. With rowHeight 18, rowY 0 gives 0, rowY 18
		// gives 1 and rowY 19 gives (19+17)/18 = 2.
		int newTop = (rowY + rowHeight - 1) / rowHeight;
		// Offsets that map to the current top row are ignored entirely: the superclass is not told
		// and nothing is repainted.
		if (newTop != topRow)
		{
		    topRow = newTop;
			super.setScrollPosition(columnX, rowY);
			repaint();
		}
    }
    
    /**
    *         SELECTION: ROWS
    *         ---------------
    */
    
    public void setMulti(boolean on) { multiON = on; }
    
    public boolean isMultiSelect() { return multiON; }
    
    /**
     * In multi mode this returns the array length. Otherwise it returns 1. In both modes it
     * returns 0 when element 0 holds the -1 placeholder.
     */
    public int countSelected()
	{
		int selectedCount = 0;
		
		if (multiON)
		{
			if (rowSelected[0] >= 0)		// not the placeholder of no selected rows
				selectedCount = rowSelected.length;
		}
		else
		{
			if (rowSelected[0] >= 0)
				selectedCount = 1;
		}
		
		return selectedCount;
	}
	
	/**
	 * Returns the internal array itself, which holds the -1 placeholder when nothing is selected,
	 * so callers need countSelected to know how many entries are real.
	 */
	public int[] getSelectedRows() 
	{
	   return rowSelected;
    }
    
    /**
     * A row outside 0..rowCount-1 only redraws the focus rectangle. In multi mode with several
     * selected rows, the row is removed by building an array one shorter. The last remaining
     * selection is cleared by setting element 0 back to -1, which keeps the length at 1.
     */
    public void deselectRow(int rowIndex)
	{
		if (rowIndex < 0 || rowIndex >= getRowCount())
		{
			Graphics g = getGraphics();
			drawFocusRect(g);
			g.dispose();
			return;
		}
		
		if (isSelected(rowIndex))							// row was selected?
		{
			if (multiON && countSelected() > 1)
			{
				int[] newSelectedRows = new int[countSelected()-1];
				
				int selectedCount = 0;
				// rowSelected is not replaced until after the loop, so countSelected keeps
				// returning the old length as the bound here.
				for (int i = 0; i < countSelected(); ++i)
				{
					if (rowSelected[i] != rowIndex)
						newSelectedRows[selectedCount++] = rowSelected[i];
				}
				
				rowSelected = newSelectedRows;
			}
			else
			{
				if (rowSelected[0] == rowIndex)
					rowSelected[0] = -1;
			}
		}
		
		// Update screen
		Graphics g = getGraphics();
		drawRow(g, rowIndex, 0, getRowY(rowIndex));	// redraw to indicate deselection
		drawFocusRect(g);
		g.dispose();
	}
	
	/**
	 * An invalid row only redraws the focus rectangle, and a row that is already selected is just
	 * redrawn. In multi mode a new row is appended to the selection. In single mode the old row is
	 * deselected and redrawn first, then overwritten.
	 */
	public void selectRow(int rowIndex) 
	{
		if (rowIndex < 0 || rowIndex >= getRowCount())	// invalid row specified?
		{
			Graphics g = getGraphics();
			drawFocusRect(g);
			g.dispose();
			return;
		}
		
		if (!isSelected(rowIndex))			// row isn't already selected?
		{
			if (multiON && rowIndex >= 0)	// mult-select implies adding?
			{
				if (countSelected() != 0)	// adding if we already have at least one selected
				{
					int[] newSelectedRows = new int[countSelected()+1];
					
					for (int i = 0; i < countSelected(); ++i)
						newSelectedRows[i] = rowSelected[i];
					
					newSelectedRows[countSelected()] = rowIndex;
					rowSelected = newSelectedRows;
				}
				else						// adding first selection
					rowSelected[0] = rowIndex;
			}
			else if (!multiON)				// single-select implies squishing existing selection (if any) and overwriting
			{
				// When nothing is selected, this passes -1, which only redraws the focus
				// rectangle.
				deselectRow(rowSelected[0]);
				rowSelected[0] = rowIndex;
			}
		}
		
		// Update screen
		Graphics g = getGraphics();
		drawRow(g, rowIndex, 0, getRowY(rowIndex));	// redraw to indicate selection
		drawFocusRect(g);
		g.dispose();
	}
	
	/**
	 * A linear scan over the real entries only, so a negative index is never reported as selected.
	 */
	public boolean isSelected(int rowIndex)
	{
		boolean inSelectedRows = false;
		
		for (int i = 0; i < countSelected(); ++i)
			if (rowSelected[i] == rowIndex && rowIndex >= 0)
				inSelectedRows = true;
		
		return inSelectedRows;
	}
	
	public void deselectAll()
	{
		if (multiON)
		{
			// The array and the count are captured before the loop because deselectRow replaces
			// rowSelected. Walking the old array visits each row that was originally selected.
			int[] selectedRows = getSelectedRows();
			int numSelected = countSelected();
			
			for (int i = 0; i < numSelected; ++i)
				deselectRow(selectedRows[i]);
		}
		else
			deselectRow(getRowSelected());
	}
    
    public int getRowCount() { return rowCount; }
    
    public int getRowSelected() { return rowSelected[0]; }
    /**
     * Y in pixels relative to the viewport. With row 5, top 3 and height 18 this gives 36. Rows
     * above the top give negative values.
     */
    public int getRowY(int row) { return (row - topVisibleRow()) * rowHeight; }

    public int topVisibleRow() { return topRow; }
	/**
	 * Adds the number of whole rows that fit in the viewport to topRow, then clips the result to
	 * rowCount. With a viewport 100 high, height 18 and top 2, this gives 2+5 = 7. A viewport no
	 * taller than one row gives topRow itself.
	 */
	public int bottomVisibleRow()
	{
	    int nextRow = 0;
	    int nViewH = getViewportSize().height;
	    if (nViewH  <= rowHeight)
	        nextRow = 0;
        else
            nextRow = (nViewH  / rowHeight);
        
	    int bottom = topVisibleRow()+nextRow;
	    			
		if (bottom > rowCount) 
			bottom = rowCount;
		return bottom;
	}

    public void resize(int w, int h)
	{
		// The size is compared before super.resize, since size() reports the new size afterwards.
		boolean sizeChanged = (w != size().width || h != size().height);
		super.resize(w, h);
		if (sizeChanged)
			setScrollPosition(0,0);
	}

    /**
	*         DRAWING
	*         -------
	*/

	public void paint(Graphics g)
	{
		super.paint(g);
		redraw(g);
	}

    public boolean handleEvent(Event event) 
	{
		// Returns the superclass result whatever this method does with the event.
		boolean handled = super.handleEvent(event);
		boolean doubleClick = false;
		
		switch (event.id) 
		{
			case Event.MOUSE_DOWN:
            		requestFocus();
            		// A plain click or any double click clears the selection first. A shift single
            		// click keeps it, so in multi mode the clicked row is added.
            		if ((event.modifiers & Event.SHIFT_MASK) == 0 || event.clickCount > 1)
            			deselectAll();
            		// The row comes from the click y. With y 40, height 18 and top 2, the row is
            		// 2+2 = 4. Clicks below the last row fall out of range and only redraw the
            		// focus rectangle.
            		selectRow(topVisibleRow() + event.y / rowHeight);
            		if (event.clickCount > 1)
            			doubleClick = true;
            		break;
            
			case Event.KEY_PRESS:
			case Event.KEY_ACTION:
			
				// Handle keys pressed.
			
				switch (event.key) 
				{
					// Enter and space reach the same doubleClick handler as a mouse double click.
					case Event.ENTER:
					case ' ':
						doubleClick = true;
						break;
						
					case Event.UP:
					{
					    int origTop = this.topRow;
					    // Moves from element 0. On row 0, or with nothing selected, the target is
					    // negative and selectRow changes nothing.
					    selectRow(getRowSelected() - 1);
					    if( getRowSelected() >= 0 ) 
					    {
							// adjust scroll before painting
							while( getRowSelected() < topVisibleRow() && topVisibleRow() >= 0) 
							{
								// topRow is lowered until the selected row is visible. The
								// superclass is then given topRow*rowHeight directly, which keeps
								// the horizontal offset and avoids the rounding in
								// setScrollPosition.
								this.topRow--;
							}
							if( origTop != this.topRow )
							{
								super.setScrollPosition(getScrollPosition().x, this.topRow * rowHeight);
								repaint();
							}
				        }
					    break;
					}

					case Event.DOWN:
					{
					    int origTop = this.topRow;
						selectRow(getRowSelected() + 1);
						if( getRowSelected() >= 0 ) 
						{
							// adjust scroll before painting
							while( getRowSelected() >= bottomVisibleRow() ) 
							{
								// bottomVisibleRow grows with topRow, so this stops once the
								// selected row lies before the bottom row.
								this.topRow++;
							}
							if( origTop != this.topRow )
							{
								super.setScrollPosition(getScrollPosition().x, this.topRow * rowHeight);
								repaint();
							}
						}
					    break;
					}						
				}
				break;
			
			case Event.GOT_FOCUS:
			    Graphics g2 = getGraphics();

				AmFocused = true;
				// Redrawing the selected row and the border shows the focus line straight away.
				if (getRowSelected() >= 0)
					drawRow(g2, getRowSelected(), 0, getRowY(getRowSelected()));
				drawFocusRect(g2);
				g2.dispose();
			break;
			case Event.LOST_FOCUS:
			    Graphics g3 = getGraphics();
			    // With no graphics context available, AmFocused stays true.
			    if (g3 == null) break;
				AmFocused = false;
				drawFocusRect(g3);
				g3.dispose();
			    break;
		}

		if (doubleClick)
			doubleClick(event, event.x, event.y);
		
		return handled;
    }
    
	// Double-click handler.  Subclasses override to get double-click notifications

	protected void doubleClick(Event event, int x, int y) {}
	
	protected int documentHLineIncrement() { return 1; }
	protected int documentVLineIncrement() { return rowHeight; }
	protected int documentHPageIncrement() { return 12; }
	/**
	 * The vertical page step equals a single row, the same as the line step.
	 */
	protected int documentVPageIncrement() { return rowHeight; }
	
	protected int documentWidth() { return 100; }
	protected int documentHeight() 
	{ 
		// For example, 10 rows of 18 pixels report a height of 180.
		return getRowCount() * rowHeight; 
	}

    private void redraw(Graphics g)
	{
		// redraw all visible rows, the one partly in view at the bottom too
		for (int row = topVisibleRow(), bottom = bottomVisibleRow(); row <= bottom; ++row)
			drawRow(g, row, 0, getRowY(row));
		
		// Drawn last so the border stays on top of the rows.
		drawFocusRect(g);
	}
	
	private void drawRow(Graphics g, int rowIndex, int xOrigin, int yOrigin)
	{
		// Rows outside the data or outside topRow..bottomVisibleRow are skipped. This lets callers
		// pass any index, including the rowCount value that redraw's loop can reach.
		if (rowIndex < 0 || rowIndex >= getRowCount() ||		// invalid row specified?
			rowIndex < topVisibleRow() || rowIndex > bottomVisibleRow())			// row scrolled outside of visible window (and thus offscreen)?
			return;
	
		eraseRow(g, rowIndex, xOrigin, yOrigin);
		paintRow(g, rowIndex, xOrigin, yOrigin);
	}
	
	// fill the row's background (performed before the row is painted).

	private void eraseRow(Graphics g, int rowIndex, int xOrigin, int yOrigin)
	{
		// A selected row gets a black background, and paintRow then writes its text in white on
		// it.
		if (isSelected(rowIndex))
			g.setColor(new Color(0x00, 0x00, 0x00));
		else
			g.setColor(new Color(0xFF, 0xFF, 0xFF));
		g.fillRect(xOrigin, yOrigin, getViewportSize().width, rowHeight);
	}

	// paints the row's icon and text into the given graphics context.
	
	private void paintRow(Graphics g, int rowIndex, int xOrigin, int yOrigin)
	{	
	    // The row's attr value is used as the Font style, with the component's own font name and
	    // size.
	    g.setFont(new Font(getFont().getName(), attr[rowIndex], getFont().getSize()));

	    // Draw icon
	    if( icon != null ) {
	        Image theImage = icon[rowIndex];
	       
	        // A new FCImageLoader is made on each paint, and loadImage and waitForImage run before
	        // drawImage.
	        imageLoader = new FCImageLoader(this);
	        imageLoader.loadImage(theImage);
            imageLoader.waitForImage(theImage);
            
	        g.drawImage(theImage, xOrigin+2, yOrigin, null);
	    }

	    // Draw text
	    if( text != null ) {
	        String itemText = text[rowIndex];
	                
	        if (isSelected(rowIndex))
				g.setColor(new Color(0xFF, 0xFF, 0xFF));
			else
				g.setColor(new Color(0x00, 0x00, 0x00));
	        // The baseline is the row top plus the font ascent, so the text sits inside the row.
	        g.drawString(itemText, xOrigin+textCol, yOrigin+g.getFontMetrics(g.getFont()).getAscent());
	    }	    
	}
	
	private void eraseFocusRect(Graphics g)
	{
		g.setColor(new Color(0xFF, 0xFF, 0xFF));
		g.drawRect(1, 1, size().width-3, size().height-3);
	}
	/**
	 * The inner line is first painted white, which clears an earlier focus mark. The outer black
	 * border is always drawn, and the inner black line only while focused.
	 */
	private void drawFocusRect(Graphics g)
	{
		eraseFocusRect(g);
		
		g.setColor(new Color(0x00, 0x00, 0x00));
		g.drawRect(0, 0, size().width-1, size().height-1);
		
		if (AmFocused)
			g.drawRect(1, 1, size().width-3, size().height-3);
	}
}
