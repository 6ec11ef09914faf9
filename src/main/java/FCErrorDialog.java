//***************************
//***************************
public class FCErrorDialog extends FCMessageDialog  {
	/**
	 * The message reads "[id] - " followed by the resource text, e.g. id 5 gives "[5] - " plus
	 * that error's text.
	 */
	FCErrorDialog(int id)
	{
		FCResource Resource = new FCResource();
		StringBuffer s = new StringBuffer();
		s.append("[");
		s.append(id);
		s.append("] - ");
		s.append(Resource.SAErrorToString(id));
		setMessageString(s.toString());
	}
}
