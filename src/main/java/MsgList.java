/*
 * A table that also stores the server index for each added row, in a Vector at the row's own
 * index, so a row index can be mapped back to its server index.
 */
import java.util.Vector;

public class MsgList extends FCTable
{
    public FCServerObject MyFCObj = null;
    private Vector MLItems;

    public MsgList(FCServerObject fco)
    {
        MyFCObj = fco;
        MLItems = new Vector();
    }

    public int ItemIndexToServerIndex(int i)
    {
        return ((Integer)MLItems.elementAt(i)).intValue();
    }

    public void NewItem(int SI, int IconID, String S, int AttrInd)
    {
        int i;
        i = addItem(IconID, S, AttrInd);
        MLItems.setSize(i+1);
        MLItems.setElementAt(new Integer(SI), i);
    }
}
