/*
 * Builds a dialog window that owns itself as FrameOwner, plays a sound and loads a dialog
 * background when created. Callers first size the arrays with EditSetNum and ButtonSetNum, then
 * fill labels and texts by index, then call waitForAction. waitForAction pumps the shared
 * connection until some button reports a click and records that button's index for buttonClicked,
 * or until the window is closed, which leaves buttonClicked at button 0.
 * Every setter and resize calls fixupLayout, which recomputes the size and position of all buttons
 * and fields, because the frame has no layout manager.
 */
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextField;

//***************************
//***************************
	public class FCDialog extends FCFrame
	implements FrameOwner {
	private int numButtons;
	private FCButton[] ButtonArray;
	/**
	 * Index of the button that the last successful isClicked call found.
	 */
	private int lastButtonClicked;
	/**
	 * Set once ClosePressed has disposed the window, which ends waitForAction.
	 */
	private volatile boolean windowClosed = false;

	private int numEditFields;
	private Label[] EditLabelArray;
	private TextField[] EditFieldArray;
	private int[] EditWidthArray;

	FCDialog()
	{
		super.setFrameOwner(this);
		setBackgroundImage("fcdialog.gif");
		if (FCChat.snd129 != null) {
			FCChat.snd129.play();
		}
	}

	/**
	 * Scans in index order and stops at the first clicked button, so when two are clicked the
	 * lower index wins.
	 */
	public boolean isClicked()
{
	for (int bid = 0; bid<numButtons; bid++)
	{
		if (ButtonArray[bid].isClicked() == true)
		{
				lastButtonClicked = bid;
			return true;
		}
	}
	return false;
}

	public int buttonClicked()
{
	return lastButtonClicked;
}
	public void waitForAction()
{
	repaint();
	// Each pass calls Run(1) on the shared connection, so chat traffic is still handled while the
	// dialog waits; closing the window ends the wait as well.
	while (isClicked()==false && windowClosed==false)  {
		FCChat.fcp.Run(1);}
}

/**
  * Text Fields
**/

	public int EditSetNum(int numFields)
{
	// Ids passed to the other Edit methods must be below numFields; each width starts at 1 until
	// EditSetWidth changes it.
	EditLabelArray = new Label[numFields];
	EditFieldArray = new TextField[numFields];
	EditWidthArray = new int[numFields];
	int i;
	for (i=0; i<numFields; i++) {
		EditLabelArray[i] = new Label();
		add(EditLabelArray[i]);
		EditFieldArray[i] = new TextField();
		EditFieldArray[i].setEditable(true);
		add(EditFieldArray[i]);
		EditWidthArray[i] = 1;
	}
	numEditFields = numFields;
	fixupLayout();
	return numEditFields;
}

	public boolean EditSetLabel(int id, String str)
{
	EditLabelArray[id].setText(str);
	fixupLayout();
	return true;
}

	public boolean EditSetText(int id, String str)
{
	EditFieldArray[id].setText(str);
	fixupLayout();
	return true;
}

/**
  * This method will get the value of any field, even if it is
  * not being edited.
**/
	public String EditGetText(int id)
{
	return EditFieldArray[id].getText();
}

	public boolean EditSetWidth(int id, int width)
{
	EditWidthArray[id] = width;
	fixupLayout();
	return true;
}

	public boolean EditSetEchoChar(int id, char cha)
{
	// The echo character hides typed input, for example in a password field.
	EditFieldArray[id].setEchoCharacter(cha);
	fixupLayout();
	return true;
}

/** 
  * Buttons
**/

	public int ButtonSetNum(int numButt)
{
	// Ids passed to ButtonSetLabel and ButtonGet must be below numButt.
	ButtonArray = new FCButton[numButt];
	int i;
	for (i=0; i<numButt; i++) {
		ButtonArray[i] = new FCButton();
		add(ButtonArray[i]);
	}
	numButtons = numButt;
	fixupLayout();
	return numButtons;
}

	public boolean ButtonSetLabel(int id, String str)
{
	ButtonArray[id].setLabel(str);
	fixupLayout();
	return true;
}

	public FCButton ButtonGet(int id)
{
	return ButtonArray[id];
}

	public void resize(int width, int height)
{
	super.resize(width, height);
	fixupLayout();
}

	public void resize(Dimension dimension)
{
	super.resize(dimension);
	fixupLayout();
}

	/**
	 * The components have their preferred sizes once the peers exist, so the layout is computed
	 * again then; no window event does it before the window is first shown.
	 */
	public void addNotify()
{
	super.addNotify();
	fixupLayout();
}

	void fixupLayout()
{
	fixupButtonLayout();
	fixupTextLayout();
}

/**
 * Widest preferred label width, or 0 when there are no fields.
 */
private int getMaxEditLabelWidth()
{
	int w = 0;
	int i;
	for (i=0; i<numEditFields; i++) {
		if (EditLabelArray[i].preferredSize().width > w) {
			w = EditLabelArray[i].preferredSize().width;
		}
	}
	return w;
}

private void resizeTextFields()
{
	int i;
	for (i=0; i<numEditFields; i++) {
		Component comp = EditLabelArray[i];
		// Every label gets the same width, so the fields placed right after them line up in one
		// column.
		comp.resize(getMaxEditLabelWidth(), comp.preferredSize().height);
	}
	for (i=0; i<numEditFields; i++) {
		// The width value is passed to preferredSize as a column count, so a width of 20 asks for
		// 20 columns.
		TextField tf = EditFieldArray[i];
		// based on width var
		tf.resize(tf.preferredSize(EditWidthArray[i]));
	}
}

private void fixupTextLayout()
{
	// Rows start 64 pixels from the top and step by 30, so the third row sits at 64+60=124; each
	// field starts at x = 10 + its label's width.
	int divvyTop = 64;

	//  Figure out spacing for front
	int offy = 30;

	resizeTextFields();

	//	Move and Show labels
	int i;
	for (i = 0; i<numEditFields; i++) {
		Component comp = EditLabelArray[i];
		comp.move(10, (divvyTop + (offy * i)));
		comp.show();
	}
	//	Move and Show fields
	for (i = 0; i<numEditFields; i++) {
		Component comp = EditFieldArray[i];
		// add label width to flank
		comp.move(10 + EditLabelArray[i].size().width, (divvyTop + (offy * i)));
		comp.show();
		comp.enable();
	}
}

private void resizeButtons()
{
	int i;
	for (i = 0; i<numButtons; i++) {
		ButtonArray[i].setOptimalSize();
	}
}

private int getMaxButtonHeight()
{
	int h = 0;
	int i;
	for (i=0; i<numButtons; i++) {
		if (ButtonArray[i].size().height > h) {
			h = ButtonArray[i].size().height;
		}
	}
	return h;
}

private int getMaxButtonWidth()
{
	int w = 0;
	int i;
	for (i=0; i<numButtons; i++) {
		if (ButtonArray[i].size().width > w) {
			w = ButtonArray[i].size().width;
		}
	}
	return w;
}

private void fixupButtonLayout()
{	
	int marginy = 24;

	//  Figure out spacing for front
	resizeButtons();
	int maxButtWidth = getMaxButtonWidth();
	int maxButtHeight = getMaxButtonHeight();
	int bside = (numButtons * maxButtWidth);
	// The gap for n buttons is (width - n*maxWidth)/(n+1). Example: width 300 with 2 buttons 80 wide
	// gives 140/3=46, so the buttons sit at x=46 and 46+46+80=172. Every button sits at y = height
	// - (2*maxHeight + 24).
	int bleft = ((size().width) - bside) / (numButtons+1);
 	int i;
	for (i = 0; i<numButtons; i++) {
		Component comp = ButtonArray[i];
		comp.move((bleft + (i * bleft) + (i * maxButtWidth)), ((size().height) - ((maxButtHeight) + (maxButtHeight) + (marginy))));
		comp.show();
		comp.enable();
	}
}

/**
 * Expose, deiconify and move recompute the layout, and close disposes; every event still goes on
 * to FCFrame.handleEvent, which also forwards it to the owner.
 */
public boolean handleEvent(Event evt)
{
	switch (evt.id) {
	case Event.WINDOW_DESTROY:
		ClosePressed();
		break;
	case Event.WINDOW_EXPOSE:
		fixupLayout();
		break;
	case Event.WINDOW_DEICONIFY:
		fixupLayout();
		break;
	case Event.WINDOW_MOVED:
		fixupLayout();
		break;
	}
	return super.handleEvent(evt);
}
/**
 * FrameOwner callback that disposes this window.
 */
public void ClosePressed()
{
	dispose();
	windowClosed = true;
}
}
