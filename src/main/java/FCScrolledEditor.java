/*
 * A text area that reports every key press to its owning FCServerObject and swallows newlines. It
 * can take its position, size, colors and font from GUIObjectParams looked up by string list and
 * index.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.TextArea;

class FCScrolledEditor extends TextArea
{
	private FCServerObject serverObj;
	
	FCScrolledEditor() { }
	
	FCScrolledEditor(FCServerObject parent)
	{
		serverObj = parent;
	}
	
	FCScrolledEditor(FCServerObject parent, int strId, int strIndex)
	{
		serverObj = parent;
		GUIObjectParams guiParams = new GUIObjectParams(strId, strIndex);
	
		Rectangle r = guiParams.getRect();
		Color fc = guiParams.getForegroundColor();
		Color bc = guiParams.getBackgroundColor();
		Font f = guiParams.getFont();
			
		if(f != null)
			setFont(f);
		if(r != null)
		{
			move(r.x, r.y);
			resize(r.width, r.height);
		}
		// Colors are applied only as a pair; if either one is missing, both stay at their
		// defaults.
		if(fc != null && bc != null)
		{
			setForeground(fc);
			setBackground(bc);
		}
	}
	
	public boolean keyDown(Event e, int key)
	{
		serverObj.catchEvent(this, e);
		switch(e.key)
		{
			// Returning true marks '\n' as handled, so no line break is inserted, though the
			// server object has already seen the key.
			case '\n':
			{
				return(true);
			}
			default:
			{
				return(super.keyDown(e, key));
			}
		}
		
	}
}
