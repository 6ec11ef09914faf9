/**
 * List whose double-click on a selected row sends that row's server index through its owner, which
 * the casts require to be a CDirList, then closes the window.
 */
public class DirNameList extends MsgList
{
	public DirNameList(FCServerObject InFCObj)
	{
		super(InFCObj);
	}
	
	
	protected void doubleClick(java.awt.Event evt, int x, int y)
	{
		// Double Click!
		if (getRowSelected()>=0)
		{
			int NameIndex = ItemIndexToServerIndex(getRowSelected());

			if (FCChat.snd129!=null) FCChat.snd129.play();

                        ((CDirList)MyFCObj).SelectDirEntry(NameIndex);
			((CDirList)MyFCObj).ClosePressed();
		}
	}
}
