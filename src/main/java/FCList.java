/*
 * Creates an AWT list whose font, position, size and colours come from the GUIObjectParams entry
 * for a type and ID; any value that is missing is skipped.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.awt.Rectangle;

//***************************
//***************************
class FCList extends List
{
	FCList()
	{
	}
	FCList(int type, int id)
	{
		GUIObjectParams listParams = new GUIObjectParams(type, id);
		Rectangle bounds = listParams.getRect();
		Color fgColor = listParams.getForegroundColor();
		Color bgColor = listParams.getBackgroundColor();
		Font font =  listParams.getFont();
		
		if (font != null) {
			setFont(font);
		}

		if (bounds != null) {
			move(bounds.x, bounds.y);
			resize(bounds.width, bounds.height);
		}
		// Both colours must be present; otherwise neither is applied.
		if (fgColor!=null && bgColor!=null) {
			setForeground(fgColor);
			setBackground(bgColor);
		}
	}
}
