/**
 * Builds a dialog with two buttons and three edit fields (host, user ID, password), takes their
 * labels and its title from FCResource strings, and shows itself as soon as it is built. Callers
 * then read the entered values back through the getters.
 */
public class FCLoginDialog extends FCDialog
{
	public final static int BUTTON_CANCEL = 0;
	public final static int BUTTON_LOGIN = 1;

	public final static int FIELD_HOST 		= 0;
	public final static int FIELD_USERID 	= 1;
	public final static int FIELD_PASSWORD	= 2;

	
	private String HostAddress = "";
	private String UserName = "";
	private String UserPassword = "";
	private FCResource Resource;
	
	FCLoginDialog(String HostAdr, String name, String password)
	{
		// The fields show these values; Init must run before setHostAddress, because it creates
		// Resource, which setHostAddress needs to build the title.
		HostAddress = HostAdr;
		UserName = name;
		UserPassword = password;
		FCLoginDialogInit();
		
		setHostAddress(HostAdr);

	}
	
	private void FCLoginDialogInit()
	{
		Resource = new FCResource();
		resize(300, 244);
		
		ButtonSetNum(2);
		ButtonSetLabel(BUTTON_CANCEL, Resource.getString(1));
		ButtonSetLabel(BUTTON_LOGIN, Resource.getString(6));
		
		EditSetNum(3);
		EditSetLabel(FIELD_HOST, Resource.getString(10));
		EditSetLabel(FIELD_USERID, Resource.getString(11));
		EditSetLabel(FIELD_PASSWORD, Resource.getString(12));
		
		EditSetWidth(FIELD_HOST, 14);
		EditSetText(FIELD_HOST, HostAddress);
		EditSetWidth(FIELD_USERID, 14);
		EditSetText(FIELD_USERID, UserName);
		EditSetWidth(FIELD_PASSWORD, 14);
		EditSetText(FIELD_PASSWORD, UserPassword);
		// The password field shows '*' in place of each typed character.
		EditSetEchoChar(FIELD_PASSWORD, '*');

		show();
 	}
	
 	public void setHostAddress(String address)
 	{
 		setTitle(Resource.getString(13) + " " + address);
 		HostAddress = address;
 	}
		
 	/**
 	 * These getters read whatever is in the edit fields now, not the stored string fields, so they
 	 * reflect what the user typed.
 	 */
 	public String getUserName() { return EditGetText(FIELD_USERID); }
 	public String getUserPassword() { return EditGetText(FIELD_PASSWORD); }
 	public String getHostAddress() { return EditGetText(FIELD_HOST); }
}
