//***************************
//***************************
public class FCErrorDialog extends FCMessageDialog  {
	/**
	 * The message reads "[id] - " followed by the resource text, e.g. id 5 gives "[5] - " plus
	 * that error's text.
	 */
	FCErrorDialog(int id)
	{
		FCResource dm = new FCResource();
		StringBuffer s = new StringBuffer();
		s.append("[");
		s.append(id);
		s.append("] - ");
		s.append(dm.SAErrorToString(id));
		setMessageString(s.toString());
	}
}
