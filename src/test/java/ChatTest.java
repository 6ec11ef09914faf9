/*
 * Invitations and chats between two users, alice in the applet and bob on a second connection,
 * through the stand-in server.
 */
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppletHost
{
	FCPConnection bob;
	CDirList dir;

	@Before
	public void logInBoth() throws Exception
	{
		params.put("login", "alice");
		params.put("password", "wonderland");
		startApplet();
		dir = (CDirList)await(CDirList.class, FCChat.fcp);
		bob = login("bob", "builder");
		// Alice's directory lists every other logged-in user, so its one row is bob.
		waitFor(() -> dir.MyDirList.getRowCount() == 1);
	}

	/** Clicks the first row of the directory d, then Select. */
	static void select(CDirList d) throws Exception
	{
		waitFor(() -> d.MyDirList.getRowCount() == 1);
		// A press at x 30, y 2 falls inside the first row and selects it before Select is clicked.
		post(new MouseEvent(d.MyDirList, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 30, 2, 1, false));
		waitFor(() -> d.MyDirList.getRowSelected() == 0);
		click(button(d.getFrame(), "Select"));
	}

	ChatInvite invite() throws Exception
	{
		select(dir);
		// The invitation opens on bob's connection, not on the applet's.
		return (ChatInvite)await(ChatInvite.class, bob);
	}

	@Test
	public void selectWithNoRowSendsNothing() throws Exception
	{
		// With no row selected, Select sends nothing, so the directory stays open and bob gets no
		// invitation.
		click(button(dir.getFrame(), "Select"));
		Thread.sleep(500);
		assertTrue(dir.getFrame().isDisplayable());
		assertNull(window(ChatInvite.class, bob));
	}

	@Test
	public void acceptedInvitationChatsBothWays() throws Exception
	{
		ChatInvite inv = invite();
		assertFalse(dir.getFrame().isDisplayable());
		ChatObject alices = (ChatObject)await(ChatObject.class, FCChat.fcp);
		waitFor(() -> field(inv, "inviteString") != null);
		assertTrue(((String)field(inv, "inviteString")).matches("Invitation to join Private chat \\d+ by alice"));

		click(button(inv.getFrame(), "Accept"));
		ChatObject bobs = (ChatObject)await(ChatObject.class, bob);
		assertFalse(inv.getFrame().isDisplayable());
		waitFor(() -> alices.Lines.getItemCount() == 2);
		assertEquals("bob joined", alices.Lines.getItem(1));

		alices.Editor.setText("hi bob");
		enter(alices.Editor);
		waitFor(() -> bobs.Lines.getItemCount() == 2);
		assertEquals("alice: hi bob", bobs.Lines.getItem(1));
		waitFor(() -> alices.Lines.getItemCount() == 3);
		assertEquals("alice: hi bob", alices.Lines.getItem(2));
		assertEquals("", alices.Editor.getText());

		// Enter in an empty editor sends nothing, so the next line alice sees is "bob left" from
		// the close.
		enter(bobs.Editor);
		post(new WindowEvent(bobs.getFrame(), WindowEvent.WINDOW_CLOSING));
		waitFor(() -> alices.Lines.getItemCount() == 4);
		assertEquals("bob left", alices.Lines.getItem(3));
		assertFalse(bobs.getFrame().isDisplayable());
	}

	@Test
	public void declinedInvitationOpensNoChat() throws Exception
	{
		ChatInvite inv = invite();
		click(button(inv.getFrame(), "Decline"));
		waitFor(() -> !inv.getFrame().isDisplayable());
		Thread.sleep(500);
		assertNull(window(ChatObject.class, bob));
	}

	@Test
	public void eachNewChatWindowIsPlacedByTheCountOfChatWindows() throws Exception
	{
		invite();
		ChatObject first = (ChatObject)await(ChatObject.class, FCChat.fcp);
		// Bob selects alice in turn, which opens a second chat window in this process.
		select((CDirList)await(CDirList.class, bob));
		ChatObject bobs = (ChatObject)await(ChatObject.class, bob);
		assertEquals(first.getFrame().getLocation().x + 24, bobs.getFrame().getLocation().x);
		ChatInvite inv = (ChatInvite)await(ChatInvite.class, FCChat.fcp);
		post(new WindowEvent(first.getFrame(), WindowEvent.WINDOW_CLOSING));
		waitFor(() -> !first.getFrame().isDisplayable());
		click(button(inv.getFrame(), "Accept"));
		ChatObject second = (ChatObject)await(ChatObject.class, FCChat.fcp);
		// The static count is not lowered when a window closes, so the third chat window sits 48
		// pixels from the first although the first is gone.
		assertEquals(first.getFrame().getLocation().x + 48, second.getFrame().getLocation().x);
		assertEquals(first.getFrame().getLocation().y + 48, second.getFrame().getLocation().y);
	}
}
