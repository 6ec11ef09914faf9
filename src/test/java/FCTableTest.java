/*
 * The list that the directory of names shows (FCTable under DirNameList): its scrollbar reaches
 * every row, and clicks select rows.
 */
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FCTableTest
{
	DirNameList list = new DirNameList(null);
	Frame frame = new Frame();	// a peer, for the graphics that selecting draws with
	int rowHeight;

	@Before
	public void fill()
	{
		new FCChat();	// the icon table that addItem reads
		frame.add(list);
		frame.addNotify();
		list.setFont(new Font("Dialog", Font.PLAIN, 12));
		for (int i = 0; i < 100; i++)
			list.NewItem(i, 9200, "row " + i, Font.PLAIN);
		rowHeight = list.getFontMetrics(list.getFont()).getHeight();
		// 19 and a half rows fit in the view
		list.resize(200, 19 * rowHeight + rowHeight / 2);
	}

	@After
	public void close()
	{
		frame.dispose();
	}

	@Test
	public void scrollbarAtItsEndShowsTheLastRows() throws Exception
	{
		// at the start, the row partly in view at the bottom is drawn
		int viewHeight = list.getViewportSize().height;
		BufferedImage img = new BufferedImage(200, viewHeight, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillRect(0, 0, 200, viewHeight);
		list.paint(img.getGraphics());
		boolean drawn = false;
		for (int x = 16; x < 80; x++)
			for (int j = list.getRowY(19); j < viewHeight - 1; j++)
				drawn |= (img.getRGB(x, j) & 0xFFFFFF) == 0;
		assertTrue(drawn);

		// at the scrollbar's end, the last row lies wholly inside the view
		FCScrollbar bar = list.getVAdjustable();
		bar.setValue(bar.getMaximum());
		bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, bar.getValue()));
		assertEquals(100 * rowHeight - viewHeight, bar.getValue());
		assertTrue(list.getRowY(99) >= 0 && list.getRowY(99) + rowHeight <= viewHeight);
	}

	@Test
	public void arrowStepIsOneRow()
	{
		assertEquals(rowHeight, list.getVAdjustable().getUnitIncrement());
	}

	@Test
	public void multiSelectClickReplacesShiftClickAddsAndClearForgets()
	{
		list.setMulti(true);
		click(1, 0);
		click(3, 0);
		assertArrayEquals(new int[] { 3 }, list.getSelectedRows());
		click(5, Event.SHIFT_MASK);
		assertArrayEquals(new int[] { 3, 5 }, list.getSelectedRows());
		assertTrue(list.isSelected(5));
		list.clear();
		for (int i = 0; i < 3; i++)
			list.NewItem(i, 9200, "row " + i, Font.PLAIN);
		click(2, Event.SHIFT_MASK);
		assertArrayEquals(new int[] { 2 }, list.getSelectedRows());
	}

	void click(int row, int modifiers)
	{
		list.handleEvent(new Event(list, 0, Event.MOUSE_DOWN, 20, row * rowHeight + 1, 0, modifiers));
	}
}
