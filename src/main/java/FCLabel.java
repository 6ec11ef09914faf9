/*
 * Creates an AWT label from the GUIObjectParams entry for a type and ID. Alignment is always
 * applied, while text, font, position, size and colours are applied only when supplied.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;

//***************************
//***************************
class FCLabel extends Label {

	FCLabel()
	{
	}
	FCLabel(int type, int id)
	{
		GUIObjectParams labelParams = new GUIObjectParams(type, id);
		Rectangle bounds = labelParams.getRect();
		Color fgColor = labelParams.getForegroundColor();
		Color bgColor = labelParams.getBackgroundColor();
		Font font =  labelParams.getFont();

		if (labelParams.getLabel() != null) {
			setText(labelParams.getLabel());
		}
		setAlignment(labelParams.getLabelAlignment());

		if (font != null) { // default for Label
			setFont(font);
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
}
