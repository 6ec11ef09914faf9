/*
 * The connection to the conferencing server. Connect opens a socket to the page's host, asks for
 * the user ID and password through FCLoginDialog when the page gave none, logs in and opens the
 * object that the url names. Run reads the packets that arrive and hands each one on: cObjOpen
 * creates the window of the object's type and keeps it under its ObjID, while cObjData and
 * cObjClose go to that window's HandleReply. Every packet, both ways, is an 8-byte header
 * (0xEA 0xEA, 2, command, 0, 0, payload length high byte first) and its payload.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class FCPConnection
{
	private volatile Socket sock = null;
	private DataInputStream in = null;
	private volatile boolean loggedIn = false;
	// The error number of a refused login, 0 while there is none.
	private volatile int loginError = 0;
	// The windows the server opened, by ObjID.
	private Hashtable objects = new Hashtable();
	// Run is called from FCAppThread and from waiting dialogs, SendPacket from the AWT thread.
	private Object readLock = new Object();
	private Object writeLock = new Object();

	public FCPConnection() { }

	public boolean Connect(String host, String login, String password, String url, String port)
	{
		Debug.Print(1, "FCPConnection.Connect(" + host + ":" + port + ")\n");
		try
		{
			sock = new Socket(host, Integer.parseInt(port));
			in = new DataInputStream(sock.getInputStream());
		}
		catch (Exception e)
		{
			FCException.handleException(e);
			return false;
		}

		// Without both a user ID and a password the user is asked for them; Cancel gives up.
		if (login.length() == 0 || password.length() == 0)
		{
			FCLoginDialog dlg = new FCLoginDialog(host, login, password);
			dlg.waitForAction();
			dlg.dispose();
			if (dlg.buttonClicked() != FCLoginDialog.BUTTON_LOGIN)
			{
				Disconnect();
				return false;
			}
			login = dlg.getUserName();
			password = dlg.getUserPassword();
		}

		FCUtil Util = new FCUtil();
		try
		{
			Send(FCPDefs.cLogin, (Util.String2PStr(login) + Util.String2PStr(password)).getBytes("8859_1"));
			while (sock != null && !loggedIn && loginError == 0)
				Run(100);
			if (loggedIn && url.length() > 0)
			{
				// PackOOQPath packs at most a few bytes more than each character of the path.
				byte[] B = new byte[8 * url.length()];
				int len = new PackOOQ().PackOOQPath(B, 0, url);
				byte[] Data = new byte[len];
				System.arraycopy(B, 0, Data, 0, len);
				Send(FCPDefs.cObjOpenQuery, Data);
			}
		}
		catch (IOException e)
		{
			FCException.handleException(e);
		}

		if (!loggedIn)
		{
			if (loginError != 0)
			{
				FCErrorDialog dlg = new FCErrorDialog(loginError);
				dlg.waitForAction();
				dlg.dispose();
			}
			Disconnect();
		}
		return loggedIn;
	}

	public void Disconnect()
	{
		Debug.Print(1, "FCPConnection.Disconnect()\n");
		try
		{
			if (sock != null)
				Send(FCPDefs.cLogout, new byte[0]);
		}
		catch (IOException e)
		{
			FCException.handleException(e);
		}
		CloseSocket();

		// Close the windows this connection opened
		Enumeration e = objects.elements();
		while (e.hasMoreElements())
		{
			FCFrame f = ((FCServerObject)e.nextElement()).getFrame();
			if (f != null)
				f.dispose();
		}
		objects.clear();
	}

	private void CloseSocket()
	{
		Socket s = sock;
		sock = null;
		loggedIn = false;
		try
		{
			if (s != null)
				s.close();
		}
		catch (IOException e)
		{
			FCException.handleException(e);
		}
	}

	public boolean getLoginState(int ms)
	{
		if (!loggedIn)
		{
			try
			{
				Thread.sleep(ms);
			}
			catch (InterruptedException e)
			{
			}
		}
		return loggedIn;
	}

	public void Run()
	{
		Run(100);
	}

	/**
	 * Reads and dispatches the packets that arrive within about ms milliseconds; returns at once
	 * when there is no socket. A failed read closes the socket, which leaves the connection logged
	 * out.
	 */
	public void Run(int ms)
	{
		long end = System.currentTimeMillis() + ms;
		synchronized (readLock)
		{
			for (long left = ms; left > 0 && sock != null; left = end - System.currentTimeMillis())
			{
				byte[] Header = new byte[8];
				byte[] Data;
				try
				{
					sock.setSoTimeout((int)left);
					Header[0] = in.readByte();
					sock.setSoTimeout(0);
					in.readFully(Header, 1, 7);
					Data = new byte[MotorolaShort(Header, 6)];
					in.readFully(Data);
				}
				catch (InterruptedIOException e)
				{
					return;
				}
				catch (Exception e)
				{
					Debug.Print(1, "FCPConnection: connection lost: " + e + "\n");
					CloseSocket();
					return;
				}
				Dispatch(Header[3], Data);
			}
		}
	}

	private void Dispatch(int Command, byte[] Data)
	{
		Debug.Print(4, "FCPConnection: received " + Command + ": ");
		Debug.PrintHexBytes(4, Data);
		Debug.Print(4, "\n");
		FCServerObject obj = null;
		switch (Command)
		{
			case FCPDefs.cACK:
				loggedIn = true;
				break;

			case FCPDefs.cNACK:
				loginError = MotorolaShort(Data, 0);
				break;

			case FCPDefs.cObjOpen:
				int ObjID = MotorolaShort(Data, 0);
				switch (MotorolaShort(Data, 2))
				{
					case FCPDefs.oDirList:
						obj = new CDirList(this, ObjID);
						break;
					case FCPDefs.oChat:
						obj = new ChatObject(this, ObjID);
						break;
					case FCPDefs.oInviteChat:
						obj = new ChatInvite(this, ObjID);
						break;
					default:
						Debug.Print(2, "FCPConnection: unhandled object type " + MotorolaShort(Data, 2) + "\n");
						return;
				}
				objects.put(new Integer(ObjID), obj);
				break;

			case FCPDefs.cObjData:
			case FCPDefs.cObjClose:
				obj = (FCServerObject)objects.get(new Integer(MotorolaShort(Data, 0)));
				if (obj != null)
					obj.HandleReply(Command, Data);
				if (Command == FCPDefs.cObjClose)
					objects.remove(new Integer(MotorolaShort(Data, 0)));
				break;

			default:
				Debug.Print(2, "FCPConnection: unhandled command " + Command + "\n");
				break;
		}
	}

	public void OpenObject(int ObjID, int Index) throws IOException
	{
		byte[] Data = { (byte)(ObjID >> 8), (byte)(ObjID & 0xFF), (byte)(Index >> 8), (byte)(Index & 0xFF) };
		Send(FCPDefs.cObjOpen, Data);
	}

	public void CloseObject(int ObjID) throws IOException
	{
		objects.remove(new Integer(ObjID));
		byte[] Data = { (byte)(ObjID >> 8), (byte)(ObjID & 0xFF) };
		Send(FCPDefs.cObjClose, Data);
	}

	private void Send(byte Command, byte[] Data) throws IOException
	{
		byte[] B = new byte[8 + Data.length];
		B[0] = -22;
		B[1] = -22;
		B[2] = 2;
		B[3] = Command;
		B[6] = (byte)(Data.length >> 8);
		B[7] = (byte)(Data.length & 0xFF);
		System.arraycopy(Data, 0, B, 8, Data.length);
		SendPacket(B);
	}

	/**
	 * Sends a whole packet, header included.
	 */
	public void SendPacket(byte[] B) throws IOException
	{
		synchronized (writeLock)
		{
			Socket s = sock;
			if (s == null)
				throw new IOException("FCPConnection: not connected");
			Debug.Print(4, "FCPConnection: sending ");
			Debug.PrintHexBytes(4, B);
			Debug.Print(4, "\n");
			s.getOutputStream().write(B);
			s.getOutputStream().flush();
		}
	}

	/**
	 * The 16-bit number at Offset, high byte first, read unsigned.
	 */
	public static int MotorolaShort(byte[] B, int Offset)
	{
		return (Unsigned(B[Offset]) << 8) | Unsigned(B[Offset + 1]);
	}

	public static int Unsigned(byte B)
	{
		return B & 0xFF;
	}
}
