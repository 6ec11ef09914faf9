/*
 * Test helper: the host's part. Starts the stand-in server (stubs/ChatStandIn.java) on a free
 * loopback port, and runs FCChat as the host does, through an AppletStub and AppletContext, with
 * init and start called on the event thread. It also finds the windows the program opened and
 * sends them events the way AWT delivers a person's clicks and keys.
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.assertTrue;

public abstract class AppletHost implements AppletStub, AppletContext
{
	protected int port;
	private Process server;
	protected Hashtable params = new Hashtable();
	protected FCChat applet;
	private Frame host = new Frame();
	protected volatile String status = "";
	private Vector connections = new Vector();

	@Before
	public void startServer() throws Exception
	{
		port = freePort();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ChatStandIn.java",
			"" + port, "target/web", "stubs/users.properties").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		for (String line = out.readLine(); !line.startsWith("ChatStandIn listening"); line = out.readLine())
			;
		new Thread() { public void run() { try { while (out.readLine() != null) ; } catch (Exception e) { } } }.start();
		params.put("port", "" + port);
		params.put("url", "|Directory");
	}

	@After
	public void stopAll() throws Exception
	{
		if (applet != null)
			EventQueue.invokeAndWait(() -> { applet.stop(); applet.destroy(); });
		host.dispose();
		for (int i = 0; i < connections.size(); i++)
			((FCPConnection)connections.elementAt(i)).Disconnect();
		server.destroy();
		server.waitFor();
	}

	static int freePort() throws Exception
	{
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	/** Starts the applet the way the host does; params holds its parameters. */
	protected FCChat startApplet() throws Exception
	{
		applet = new FCChat();
		applet.setStub(this);
		host.add(applet);
		EventQueue.invokeAndWait(() -> { applet.init(); applet.start(); });
		return applet;
	}

	/** A second user, logged in through its own connection and thread. */
	protected FCPConnection login(String user, String password) throws Exception
	{
		FCPConnection c = new FCPConnection();
		connections.addElement(c);
		assertTrue(c.Connect("127.0.0.1", user, password, "|Directory", "" + port));
		new FCAppThread(c).start();
		return c;
	}

	protected boolean refused()
	{
		applet.paint(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
		return status.equals("ERROR: FCP Connection Refused.");
	}

	protected static void waitFor(BooleanSupplier condition) throws Exception
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	/** The open window of that type, of the connection c (any connection when c is null). */
	protected static Object window(Class type, FCPConnection c)
	{
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
		{
			if (!(f[i] instanceof FCFrame) || !f[i].isDisplayable())
				continue;
			Object o = ((FCFrame)f[i]).getFrameOwner();
			if (type.isInstance(o) && (c == null || ((FCServerObject)o).getConnection() == c))
				return o;
		}
		return null;
	}

	/** Waits for the window, until its constructor has added both its components. */
	protected static Object await(Class type, FCPConnection c) throws Exception
	{
		waitFor(() -> window(type, c) != null && ((FCServerObject)window(type, c)).getFrame().getComponentCount() == 2);
		return window(type, c);
	}

	protected static FCButton button(Frame f, String label)
	{
		Component[] c = f.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof FCButton && ((FCButton)c[i]).getLabel().equals(label))
				return (FCButton)c[i];
		return null;
	}

	protected static void post(AWTEvent e)
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
	}

	protected static void click(FCButton b)
	{
		post(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	protected static void enter(Component c)
	{
		// dispatched to c on the event thread, as to the focus owner, which a window without a
		// window manager does not get
		EventQueue.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
	}

	/** A private field's value, read as a person reads what a window shows. */
	protected static Object field(Object o, String name)
	{
		for (Class c = o.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e) { }
			catch (IllegalAccessException e) { throw new RuntimeException(e); }
		}
		throw new RuntimeException("no field " + name);
	}

	// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase()
	{
		try { return new URL("http://127.0.0.1:" + port + "/"); }
		catch (Exception e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return (String)params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	// AppletContext: this host plays no sound
	public AudioClip getAudioClip(URL url)
	{
		return new AudioClip() { public void play() { } public void loop() { } public void stop() { } };
	}
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().createImage(url); }
	public java.applet.Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return new Vector().elements(); }
	public void showDocument(URL url) { }
	public void showDocument(URL url, String target) { }
	public void showStatus(String s) { status = s; }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
