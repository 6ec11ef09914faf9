/*
 * Runs the chat client as a browser applet. The constructor records Java and OS properties and
 * flags runtimes reported as 1.0. init reads the applet parameters, sets the debug level and
 * character encoding, and fetches sounds, icon images and an optional background from paths under
 * the resolved code base. start opens an FCPConnection to the page's host and, if it connects,
 * hands it to an FCAppThread; stop and destroy both tear these down through FCStopProc. Static
 * fields give the other classes access to the applet, connection, thread, sounds and icons.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

//***********************************************************************
//*****  FC CHAT APPLET  *****

public class FCChat extends Applet
{
	/**
	 * Created by start only after a successful connect, so it stays null when the connection was
	 * refused or the runtime was too old; FCStopProc checks for that.
	 */
	public static FCAppThread FCChatThread = null;
	/**
	 * Set in init so other classes, such as FCFrame, can resolve image URLs through this applet's
	 * getCodeBase and getImage.
	 */
	public static FCChat gApplet = null;
	/**
	 * Created in start, then disconnected and cleared in FCStopProc; FCDialog.waitForAction pumps
	 * it while it waits, so it must be non-null whenever a dialog waits.
	 */
	public static FCPConnection fcp = null;

	private static Image backgroundImage = null;
	private static String backgroundImageName = null;
	private boolean tileBackground = true;
	/**
	 * Non-null only after setBackgroundImage; paint uses it to decide whether a background is
	 * drawn at all.
	 */
	private FCImageLoader imageLoader;
	
	/**
	 * True only while FCStopProc is disconnecting; init spins until it drops, so a reload does not
	 * begin while the previous teardown is still running.
	 */
	public static boolean DisconnectWait = false;

	/**
	 * init replaces this with the encoding an InputStreamReader on System.in reports, which is the
	 * platform default.
	 */
	public static String LocaleCharSet = "8859_1";
	public static String SysCharSet = "20000";
	
	/**
	 * These defaults are kept when the matching applet parameter is missing or empty; init
	 * overwrites them through fetchParameter.
	 */
	private String m_url = "";
	private String m_login = "";
	private String m_password = "";
	private String m_port = "510";
	private String m_codebase = "";
	private String m_debuglevel = "0";
	/**
	 * Static so getLanguage can return it without an applet reference; init finally stores the
	 * applet locale's language here.
	 */
	private static String m_language = "en";

	private final String PARAM_url = "url";
	private final String PARAM_login = "login";
	private final String PARAM_password = "password";
	private final String PARAM_port = "port";
	private final String PARAM_codebase = "codebase";
	private final String PARAM_debuglevel = "debuglevel";
	private final String PARAM_language = "language";

//	Audio Clips
	public static AudioClip snd129 = null;
	/**
	 * Each clip is null if its load failed, so callers such as FCDialog check before playing.
	 */
	public static AudioClip snd130 = null;
	public static AudioClip snd131 = null;
	public static AudioClip snd132 = null;
	
// Images
	private static Image []cicn;
	
	/**
	 * Set by start; while true, paint draws and shows the refused-connection error.
	 */
	private boolean connectionRefused = false;
	private boolean javaTooOld = false;
	/**
	 * checkJavaVersion clears this only for versions reported exactly as "1.1" or "1.1.0"; paint
	 * then puts a warning in the status bar.
	 */
	public static boolean doTranslate = true;

	private String m_java_version = "";
	private String m_java_class_version = "";
	private String m_java_vendor = "";
	private String m_os_name = "";
	private String m_os_arch = "";
	private String m_os_version = "";
	
	/**
	 * The version check runs here, before init, so start can return early on an old runtime.
	 */
	public FCChat()
	{
		m_java_version = System.getProperty("java.version");
		m_java_class_version = System.getProperty("java.class.version");
		m_java_vendor = System.getProperty("java.vendor");
		m_os_name = System.getProperty("os.name");
		m_os_arch = System.getProperty("os.arch");
		m_os_version = System.getProperty("os.version");
		
		Debug.Print(0,"*** FCChat(5.382) ***\n");
		Debug.Print(0,"java.version       :" + m_java_version + "\n");
		Debug.Print(0,"java.class.version :" + m_java_class_version + "\n");
		Debug.Print(0,"java.vendor        :" + m_java_vendor + "\n");
		Debug.Print(0,"os.name            :" + m_os_name + "\n");
		Debug.Print(0,"os.arch            :" + m_os_arch + "\n");
		Debug.Print(0,"os.version         :" + m_os_version + "\n");
		Debug.Print(0,"********************\n");

		if(!checkJavaVersion()) {
			javaTooOld = true;
			Debug.Print(0,"WARNING: Java Version Insufficient.\n");
		}
		// Twenty slots, of which loadCICN fills indices 0 to 16.
		cicn = new Image[20];
	}

/**
 * Returns false only when the first three characters are "1.0", e.g. "1.0.2"; "1.1" and "1.1.0"
 * pass but turn off translation; anything else, such as "1.2", passes with translation left on.
 */
private boolean checkJavaVersion()
{
	boolean result = true;
	// m_java_version is e.g. "1.0", "1.0.2", "1.1" or "1.1.0"
	String majmin = m_java_version.substring(0,Math.min(3, m_java_version.length()));
 	Debug.Print(0,"majmin=" + majmin + "\n");

 	if (majmin.equalsIgnoreCase("1.0")==true) {
 		// 1.0 or 1.0.2
		result = false;
 	} else if (	(m_java_version.equalsIgnoreCase("1.1")==true) ||
 						(m_java_version.equalsIgnoreCase("1.1.0")==true)) {
		result = true;
 		// 1.1 or 1.1.0
 		doTranslate = false;
 	} else {
		result = true;
 	}
 	return result;
}

	/**
	 * Falls back to def both when the parameter is absent and when it is present but empty, so a
	 * bare flag never replaces a default; e.g. port="" gives "510".
	 */
	private String fetchParameter(String name, String def) {
	  String param;

	  if ((param = getParameter(name)) == null)
	    param = def;
	  else
	    if (param.length() == 0) // then it was just a flag
	      param = def;
	  return param;
	}

	public String getAppletInfo() {
	  return "Name: FCChat\r\n" +
		     "Copyright (c) 1998 Example Corp.\r\n" +
		     "All rights reserved.\r\n";
	}

	/**
	 * Must run before start: it stores the applet reference, reads the parameters that start
	 * connects with, and loads the resources that paint and the dialogs use.
	 */
	public void init()
{
	getAppletContext().showStatus("Loading Chat...Wait...");
	// Busy-waits until a teardown in FCStopProc clears DisconnectWait.
	while (DisconnectWait) {
	}

	gApplet = this;

	ChatObject.setInstance(0);
	
	m_url = fetchParameter(PARAM_url,m_url);
	m_login = fetchParameter(PARAM_login,m_login);
	m_password = fetchParameter(PARAM_password,m_password);
	m_port = fetchParameter(PARAM_port,m_port);
	m_codebase = fetchParameter(PARAM_codebase,m_codebase);
	m_debuglevel = fetchParameter(PARAM_debuglevel,m_debuglevel);
	m_language = fetchParameter(PARAM_language,m_language);

	try {
		// A non-numeric debuglevel throws before setDebugLevel is reached, so the exception is
		// logged and the level stays as it was.
		Debug.setDebugLevel((new Integer(m_debuglevel)).intValue());
		Debug.Print(1, "**** init() ****\n");
	}
	catch (Exception ex) {
		FCException.handleException(ex);
	}

	// The language read from the parameter above is overwritten by the applet locale's language.
	m_language = getLocale().getLanguage();
 	Debug.Print(1, "Language           :" + getLocale().getLanguage() + "\n");
 	Debug.Print(1, "Country            :" + getLocale().getCountry() + "\n");
 	Debug.Print(1, "Variant            :" + getLocale().getVariant() + "\n");
 	Debug.Print(1, "*Language          :" + getLocale().getDisplayLanguage() + "\n");
 	Debug.Print(1, "*Country           :" + getLocale().getDisplayCountry() + "\n");
 	Debug.Print(1, "*Variant           :" + getLocale().getDisplayVariant() + "\n");

// get charset
	{
		InputStreamReader inStream;

        // The reader is created only to learn the default encoding; nothing is read from standard
        // input.
        inStream = new InputStreamReader(System.in);
        LocaleCharSet = inStream.getEncoding();
        Debug.Print(1,"CharacterEncoding  :" + LocaleCharSet + "\n");
	}
	
	
	Debug.Print(2, "**** init() - loading audio clips ****\n");
	snd129 = loadAudioClip("129");
	snd130 = loadAudioClip("130");
	snd131 = loadAudioClip("131");
	snd132 = loadAudioClip("132");
	Debug.Print(2, "**** init() - done audio ****\n");
	
	Debug.Print(2, "**** init() - loading images ****\n");
	loadCICN();
	Debug.Print(2, "**** init() - done images ****\n");
	
	// The background name comes from the GUI parameters for type 1, id 100; when there is none,
	// imageLoader stays null and paint draws no background.
	String bgImage = new GUIObjectParams(1,100).getBackgroundImage();
	if (bgImage != null) {
		setBackgroundImage(bgImage);
	}
	
	// With no layout manager, components are placed by explicit move and resize calls, as the GUI
	// classes do from their parameter rectangles.
	setLayout(null);
}

	/**
	 * Builds "<codebase>snd/<name>.au", e.g. "129" gives ".../snd/129.au"; on failure the
	 * exception is logged and null is returned.
	 */
	private AudioClip loadAudioClip(String inFile)
{
	AudioClip iac = null;
	String url = getCodeBase() + "snd/" + inFile + ".au";
	Debug.Print(2, "fetching " + url + "\n");
	try {
		iac =  getAudioClip(new URL(url));
	}
	
	catch (Exception ex) {
		FCException.handleException(ex);
	}
	return iac;
}

	/**
	 * Same pattern as loadAudioClip, under img/ with a .gif suffix; getImage returns at once and
	 * the image arrives later.
	 */
	private Image loadImage(String inFile)
{
	Image img = null;
	String url = getCodeBase() + "img/" + inFile + ".gif";
	Debug.Print(2, "fetching " + url + "\n");
	try {
		img =  getImage(new URL(url));
	}
	
	catch (Exception ex) {
		FCException.handleException(ex);
	}
	return img;
}

private void loadCICN()
{
	// IDs 9200 to 9216 load img/9200.gif through img/9216.gif into slots 0 to 16.
	for (int i=0;i<=16;i++) {
		String si = new Integer(9200+i).toString();
		cicn[i] = loadImage(si);
	}
}
	public static Image getCICN(int iconID)
{
	// Maps an ID back to its slot, e.g. 9205 gives cicn[5]; IDs outside 9200..9216 return null
	// instead of indexing out of range.
	if (iconID < 9200 || iconID > 9216) {
		return null;
	}
	return cicn[iconID-9200];
}
	
	public void start()
{
	Debug.Print(1, "**** start() ****\n");

	// On an old runtime no connection or thread is created, and paint shows the error.
	if (javaTooOld==true) {
		return;
	}
	// A host that calls start on its event thread gets it run on a thread of its own, because the
	// login and error dialogs wait here for buttons that only the event thread can deliver.
	if (java.awt.EventQueue.isDispatchThread()) {
		new Thread() { public void run() { FCChat.this.start(); } }.start();
		return;
	}
	
	ChatObject.setInstance(0);
	
	fcp = new FCPConnection();
	// Connects to the host that served the page, using the login, password, url and port
	// parameters.
	if (fcp.Connect(	getDocumentBase().getHost(), 
						m_login, 
						m_password, 
						m_url,
						m_port) == true) {
		connectionRefused = false;
		show();
		FCChatThread = new FCAppThread(FCChat.fcp);
		FCChatThread.start();
	}
	else {
		// No thread is created; paint reports the refused connection.
		connectionRefused = true;
		show();
		repaint();
	}
}

	/**
	 * stop and destroy both call FCStopProc, so it can run twice; clearing fcp makes the second
	 * disconnect a no-op.
	 */
	public void stop()
{
	Debug.Print(1, "**** stop() ****\n");

	FCStopProc();
}

	public void destroy()
{
	Debug.Print(1, "**** destroy() ****\n");
	
	FCStopProc();
}

private void FCStopProc()
{
	hide();

	if (fcp != null)
	{
		// Held true only across Disconnect, so an init running at the same time waits.
		DisconnectWait = true;
		fcp.Disconnect();
		fcp = null;
	}
	// no thread exists if the connection was refused or Java was too old
	if (FCChatThread != null) {
		FCChatThread.stop();
	}
	DisconnectWait = false;
}

	public static String getLanguage() {
	return m_language;
}

	public URL getCodeBase() {

	URL codeBase = null;
	String host = getDocumentBase().getHost();

	if (m_codebase.length() > 0) {
	    String fullCodeBase;
	    if (m_codebase.indexOf("http://") == 0)
	      fullCodeBase = m_codebase;
	    else
	      fullCodeBase = "http://" + host + m_codebase;
	    try {
	      codeBase = new URL(fullCodeBase);
	    }
	    catch (MalformedURLException ex) {
	    	FCException.handleException(ex);
	    	codeBase = super.getCodeBase();
	    }
	  }
	else {
      codeBase = super.getCodeBase();
    }

	// The trailing slash matters for new URL(base, "img/x"): without it the last path segment
	// would be replaced instead of extended.
	String sCodeBase = codeBase.toString();
	if ((sCodeBase.length() > 0) && 
		 (sCodeBase.toCharArray()[sCodeBase.length()-1] != '/')) 
	{
	    sCodeBase = sCodeBase + "/";
    	try {
    	codeBase = new URL(sCodeBase);
    }
    catch (MalformedURLException ex) {
    	FCException.handleException(ex);
	}
	}

	return codeBase;
} // getCodeBase()


//***************************
//***************************

	public void paint(Graphics g)
{
	// The background is painted only after setBackgroundImage has created the loader; waitForImage
	// blocks painting until the image is complete.
	if (imageLoader != null) {
		
		// paint the background image
		imageLoader.waitForImage(backgroundImage);
		int imgWidth = backgroundImage.getWidth(this);
		int imgHeight = backgroundImage.getHeight(this);
		Rectangle bounds = bounds();
		if (tileBackground) {
			// Integer division rounds down, so one extra row and column are drawn to cover the
			// remainder; e.g. width 250 with a 100-pixel image gives 2+1 tiles, covering 0 to 300.
			int numYTiles = bounds.height / imgHeight;
			int numXTiles = bounds.width / imgWidth;
			for (int y=0; y<numYTiles+1; y++) {
				for (int x=0; x<numXTiles+1; x++) {
					g.drawImage(backgroundImage, x*imgWidth, y*imgHeight, imgWidth, imgHeight, this);
				}
			}
		}
		else {
			g.drawImage(backgroundImage, 0, 0, bounds.width, bounds.height, this);  // just scale it
		}
			
		// paint all the objects in the frame
		super.paint(g);
	}
	
	// Both error strings are drawn at the same point (50,50) and also shown in the status bar.
	if (doTranslate==false) {
		getAppletContext().showStatus("WARNING: Java Version does not support charset translation.");
	}
	if (javaTooOld==true) {
		String str = "ERROR: Java Version is too old.";
		g.drawString(str,50,50);
		getAppletContext().showStatus(str);
	}
	if (connectionRefused==true) {
		String str = "ERROR: FCP Connection Refused.";
		g.drawString(str,50,50);
		getAppletContext().showStatus(str);
	}
}



	/**
	 * Resolves the name under img/ against the slash-terminated code base and starts the download
	 * now; paint later blocks until it completes.
	 */
	public void setBackgroundImage(String imgName)
{
	try {
		URL imgUrl = new URL(getCodeBase(), "img/" + imgName);
		backgroundImageName = imgName;
		backgroundImage = getImage(imgUrl);
	}
	catch (MalformedURLException ex) {
		FCException.handleException(ex);
	}
	catch (SecurityException ex) {
		FCException.handleException(ex);
	}
	imageLoader = new FCImageLoader(this);
	imageLoader.loadImage(backgroundImage);
}

}
