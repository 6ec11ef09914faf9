/*
 * Creates an AWT checkbox from the GUIObjectParams entry for a type and ID, applying font, label,
 * position and size only when the parameters supply them.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

//***************************
//***************************
public class FCCheckBox extends Checkbox {
	private FCServerObject eventCatcher;

	FCCheckBox()
	{
	}
	FCCheckBox(int type, int id)
	{
		GUIObjectParams checkboxParams = new GUIObjectParams(type, id);
		Rectangle bounds = checkboxParams.getRect();
		Color fgColor = checkboxParams.getForegroundColor();
		Color bgColor = checkboxParams.getBackgroundColor();
		Font font =  checkboxParams.getFont();
		
		if (font != null) {
			setFont(font);
		}
		if (checkboxParams.getLabel() != null) {
			setLabel(checkboxParams.getLabel());
		}
		
		if (bounds != null) {
			move(bounds.x, bounds.y);
			resize(bounds.width, bounds.height);
		}
		// Colours are applied only as a pair; if either is missing, both stay at their defaults.
		if (fgColor!=null && bgColor!=null) {
			setForeground(fgColor);
			setBackground(bgColor);
		}
	}

	/**
	 * Sets the size to the box's current preferred size.
	 */
	public void setOptimalSize()
	{
		resize(preferredSize().width, preferredSize().height);
	}
}
