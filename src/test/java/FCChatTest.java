/*
 * Start-up, login, the url object, the directory of names and stop, through the applet as the
 * host runs it against the stand-in server.
 */
import java.awt.Frame;
import java.awt.event.WindowEvent;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FCChatTest extends AppletHost
{
	@Test
	public void goodLoginOpensTheDirectoryFromTheResources() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		startApplet();
		CDirList dir = (CDirList)await(CDirList.class, FCChat.fcp);
		// Once logged in, getLoginState returns at once, so a wait of 0 is enough.
		assertTrue(FCChat.fcp.getLoginState(0));
		assertEquals("Directory", dir.getTitle());
		assertNotNull(button(dir.getFrame(), "Select"));
		assertNotNull(FCChat.getCICN(9216));
	}

	@Test
	public void urlOpensAChatRoom() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		params.put("url", "|Lobby");
		startApplet();
		ChatObject chat = (ChatObject)await(ChatObject.class, FCChat.fcp);
		waitFor(() -> chat.Lines.getItemCount() == 1);
		assertEquals("alice joined", chat.Lines.getItem(0));
	}

	@Test
	public void urlEndingInASeparatorOpensItsObject() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		// The url ends in a separator, and the test shows it still opens the Directory object.
		params.put("url", "|Directory|");
		startApplet();
		await(CDirList.class, FCChat.fcp);
	}

	@Test
	public void loginDialogShowsWhatThePageGaveAndLogsIn() throws Exception
	{
		// No password was given, so Connect shows the login dialog with the given user ID filled
		// in.
		params.put("login", "alice");
		startApplet();
		waitFor(() -> dialog(FCLoginDialog.class) != null);
		FCLoginDialog dlg = (FCLoginDialog)dialog(FCLoginDialog.class);
		assertEquals("127.0.0.1", dlg.getHostAddress());
		assertEquals("alice", dlg.getUserName());
		// The button is only clicked once it has been laid out and has a width.
		waitFor(() -> dlg.ButtonGet(FCLoginDialog.BUTTON_LOGIN).getSize().width > 0);
		dlg.EditSetText(FCLoginDialog.FIELD_PASSWORD, "wonderland");
		click(dlg.ButtonGet(FCLoginDialog.BUTTON_LOGIN));
		await(CDirList.class, null);
		assertFalse(dlg.isDisplayable());
	}

	@Test
	public void cancelInTheLoginDialogGivesUp() throws Exception
	{
		startApplet();
		waitFor(() -> dialog(FCLoginDialog.class) != null);
		// Cancel makes Connect disconnect and return false, which the applet reports as a refused
		// connection.
		click(((FCDialog)dialog(FCLoginDialog.class)).ButtonGet(FCLoginDialog.BUTTON_CANCEL));
		waitFor(() -> refused());
		assertNull(window(CDirList.class, null));
	}

	@Test
	public void closingTheLoginDialogGivesUp() throws Exception
	{
		startApplet();
		waitFor(() -> dialog(FCLoginDialog.class) != null && dialog(FCLoginDialog.class).isShowing());
		post(new WindowEvent(dialog(FCLoginDialog.class), WindowEvent.WINDOW_CLOSING));
		waitFor(() -> refused());
	}

	@Test
	public void wrongPasswordShowsTheServersErrorThenRefuses() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "rabbit");
		startApplet();
		waitFor(() -> dialog(FCErrorDialog.class) != null);
		FCErrorDialog dlg = (FCErrorDialog)dialog(FCErrorDialog.class);
		waitFor(() -> field(dlg, "messageString") != null);
		assertEquals("[1201] - Unknown user ID or wrong password", field(dlg, "messageString"));
		assertFalse(refused());
		click(dlg.ButtonGet(0));
		waitFor(() -> refused());
		assertFalse(dlg.isDisplayable());
	}

	/** Refused, and painted so although the background image cannot be loaded. */
	@Test(timeout = 120000)
	public void noServerIsRefusedEvenWithAMissingBackground() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		// A fresh free port has no listener, so opening the socket fails.
		params.put("port", "" + freePort());
		startApplet();
		applet.setBackgroundImage("missing.gif");
		waitFor(() -> refused());
	}

	@Test
	public void directoryFollowsLoginsAndLogouts() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		startApplet();
		DirNameList list = ((CDirList)await(CDirList.class, FCChat.fcp)).MyDirList;
		assertEquals(0, list.getRowCount());
		FCPConnection bob = login("bob", "builder");
		waitFor(() -> list.getRowCount() == 1);
		CDirList bobs = (CDirList)await(CDirList.class, bob);
		waitFor(() -> bobs.MyDirList.getRowCount() == 1);
		bob.Disconnect();
		assertFalse(bobs.getFrame().isDisplayable());
		waitFor(() -> list.getRowCount() == 0);
	}

	@Test
	public void stopLogsOutAndClosesTheWindows() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		startApplet();
		CDirList dir = (CDirList)await(CDirList.class, FCChat.fcp);
		FCPConnection bob = login("bob", "builder");
		DirNameList list = ((CDirList)await(CDirList.class, bob)).MyDirList;
		waitFor(() -> list.getRowCount() == 1);
		applet.stop();
		assertNull(FCChat.fcp);
		assertFalse(dir.getFrame().isDisplayable());
		waitFor(() -> list.getRowCount() == 0);
		// Stopping the applet must also end the applet's own thread.
		waitFor(() -> !FCChat.FCChatThread.isAlive());
	}

	/**
	 * Returns the first displayable top-level window of that type. The login and error dialogs are
	 * found here as Frames.
	 */
	static Frame dialog(Class type)
	{
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			if (type.isInstance(f[i]) && f[i].isDisplayable())
				return f[i];
		return null;
	}
}
