/*
 * Shows a one-button dialog that paints a single message line in black, 10 pixels from the left
 * edge and halfway down. The dialog is already shown by its constructor, so text from
 * setMessageString appears at the next paint.
 */
import java.awt.Color;
import java.awt.Graphics;

public class FCMessageDialog extends FCDialog
{
	private String messageString;
	
	FCMessageDialog ()
	{
		super();

		FCResource Resource = new FCResource();
		resize(300, 180);
		
		ButtonSetNum(1);
		ButtonSetLabel(0, Resource.getString(2));
		
		
		show();
	}
	
	public void setMessageString(String MessageString)
	{ messageString = MessageString; }
	
	void fixupLayout()
	{
		super.fixupLayout();
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		if(messageString != null)
		{
			int iStrX = g.getFontMetrics().stringWidth(messageString);
			
			// A message wider than the dialog widens it to the text width plus 20, which leaves a
			// 10-pixel margin on each side.
			if(iStrX > bounds().width)
			{
				resize(iStrX + 20, bounds().height);
			}
			g.setColor(Color.black);
			g.drawString(messageString, 10, bounds().height/2);
		}
	
	}
}
