/*
 * Stand-in for the conferencing server; not part of the program. A small working replacement
 * that lets the applet run here, written from what the client sends. One TCP port on the loopback
 * address serves the web folder over HTTP (GET and HEAD) to connections whose first byte is not
 * 0xEA, and speaks the chat protocol to the others: login against the users in a properties file,
 * the directory of logged-in users, chat rooms, invitations to private chats and chat lines.
 *
 *   java stubs/ChatStandIn.java [port [webfolder [users.properties]]]
 * defaults: 5510, target/web, stubs/users.properties
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ChatStandIn
{
	// commands, object types and data types, as in FCPDefs
	static final int cACK = 1, cNACK = 2, cLogin = 4, cLogout = 5, cObjOpen = 7, cObjData = 8;
	static final int cObjClose = 12, cSelect = 34, cChat = 58, cObjOpenQuery = 68;
	static final int oDirList = 7, oChat = 14, oInviteChat = 15;
	static final int odName = 10, dChatMsg = 22, dEOF = 24, dInviteChat = 25;
	static final int fcpPathComp = 1003;
	static final int MAXNAME = 23;

	static Properties users = new Properties();
	static File web;
	// Everything below is guarded by the class lock.
	static Vector sessions = new Vector();		// the logged-in users
	static Hashtable rooms = new Hashtable();	// chat name -> Room
	static int nextSession = 1, nextRoom = 1;

	static class Room
	{
		int number = nextRoom++;
		String name;
		Vector members = new Vector();		// Member
		Room(String name) { this.name = name; }
	}

	// What one of a user's ObjIDs stands for: a directory, a chat it is in, or an invitation.
	static class Member
	{
		Session session;
		int objID, type;
		Room room;
		Member(Session session, int objID, int type, Room room)
		{ this.session = session; this.objID = objID; this.type = type; this.room = room; }
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5510;
		web = new File(args.length > 1 ? args[1] : "target/web");
		users.load(new FileInputStream(args.length > 2 ? args[2] : "stubs/users.properties"));
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("ChatStandIn listening on " + server.getLocalSocketAddress() + ", serving " + web);
		while (true)
		{
			final Socket s = server.accept();
			new Thread() { public void run() { Serve(s); } }.start();
		}
	}

	static void Serve(Socket s)
	{
		Session session = null;
		try
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			int first = in.read();
			if (first == 0xEA)
			{
				session = new Session(s);
				session.Read(in);
			}
			else if (first >= 0)
			{
				BufferedReader r = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
				String request = (char)first + r.readLine();
				// the headers are read, though not used, so that closing does not reset the socket
				for (String line = r.readLine(); line != null && line.length() > 0; line = r.readLine())
					;
				ServeHTTP(request, s);
			}
		}
		catch (IOException e)
		{
			System.out.println("connection ended: " + e);
		}
		finally
		{
			if (session != null)
				session.Logout();
			try { s.close(); } catch (IOException e) { }
		}
	}

	// Answers one request line, e.g. "GET /str/str.properties HTTP/1.1", and closes.
	static void ServeHTTP(String request, Socket s) throws IOException
	{
		String[] words = request.split(" ");
		String path = words.length > 1 ? words[1] : "/";
		int query = path.indexOf('?');
		if (query >= 0)
			path = path.substring(0, query);
		File f = new File(web, path);
		OutputStream out = s.getOutputStream();
		System.out.println("HTTP " + request);
		if (path.indexOf("..") >= 0 || !f.isFile())
		{
			out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
			out.flush();
			return;
		}
		byte[] body = Files.readAllBytes(f.toPath());
		String type = "application/octet-stream";
		if (path.endsWith(".jnlp")) type = "application/x-java-jnlp-file";
		else if (path.endsWith(".jar")) type = "application/java-archive";
		else if (path.endsWith(".gif")) type = "image/gif";
		else if (path.endsWith(".au")) type = "audio/basic";
		else if (path.endsWith(".properties")) type = "text/plain";
		out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
			+ "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		if (words[0].equals("GET"))
			out.write(body);
		out.flush();
	}

	static class Session
	{
		Socket socket;
		String user = null;
		int number, nextObjID = 1;
		Hashtable objects = new Hashtable();		// ObjID -> Member

		Session(Socket socket) { this.socket = socket; }

		// Reads packets until the socket closes; the 0xEA that chose the protocol is already read.
		void Read(DataInputStream in) throws IOException
		{
			byte[] header = new byte[8];
			header[0] = (byte)0xEA;
			in.readFully(header, 1, 7);
			while (true)
			{
				byte[] data = new byte[Short(header, 6)];
				in.readFully(data);
				synchronized (ChatStandIn.class)
				{
					if (!Handle(header[3], data))
						return;
				}
				in.readFully(header);
			}
		}

		boolean Handle(int command, byte[] data) throws IOException
		{
			if (command == cLogin)
			{
				String name = PString(data, 0);
				String password = PString(data, 1 + name.length());
				if (user != null || !password.equals(users.getProperty(name)))
				{
					Send(cNACK, new byte[] { 1201 >> 8, (byte)(1201 & 0xFF) });
					return true;
				}
				user = name;
				number = nextSession++;
				sessions.addElement(this);
				Send(cACK, new byte[0]);
				System.out.println(user + " logged in");
				RefreshDirectories();
				return true;
			}
			if (user == null)
				return command != cLogout;
			Member m = data.length >= 2 ? (Member)objects.get(Short(data, 0)) : null;
			switch (command)
			{
				case cLogout:
					return false;
				case cObjOpenQuery:
					for (int off = 0; off + 4 <= data.length; off += 4 + Short(data, off + 2))
					{
						if (Short(data, off) != fcpPathComp)
							continue;
						String name = PString(data, off + 6);
						if (name.equals("Directory"))
						{
							Member dir = Open(oDirList, null);
							SendListing(dir);
						}
						else
						{
							Room room = (Room)rooms.get(name);
							if (room == null)
								rooms.put(name, room = new Room(name));
							Join(room);
						}
					}
					break;
				case cSelect:
					Session chosen = null;
					for (int i = 0; i < sessions.size(); i++)
						if (((Session)sessions.elementAt(i)).number == Short(data, 2))
							chosen = (Session)sessions.elementAt(i);
					if (m == null || m.type != oDirList || chosen == null)
						break;
					Room room = new Room("Private chat " + nextRoom);
					rooms.put(room.name, room);
					chosen.Invite(room, user);
					Join(room);
					break;
				case cObjOpen:
					if (m != null && m.type == oInviteChat)
						Join(m.room);
					break;
				case cChat:
					if (m != null && m.type == oChat)
						Tell(m.room, user + ": " + PString(data, 2));
					break;
				case cObjClose:
					if (m != null)
						Forget(m);
					break;
			}
			return true;
		}

		Member Open(int type, Room room) throws IOException
		{
			Member m = new Member(this, nextObjID++, type, room);
			objects.put(m.objID, m);
			Send(cObjOpen, new byte[] { (byte)(m.objID >> 8), (byte)m.objID, 0, (byte)type });
			return m;
		}

		void Join(Room room) throws IOException
		{
			room.members.addElement(Open(oChat, room));
			Tell(room, user + " joined");
		}

		void Invite(Room room, String inviter) throws IOException
		{
			Member m = Open(oInviteChat, room);
			byte[] data = Data(m.objID, dInviteChat, room.number, 33 + MAXNAME);
			PutString(data, 8, inviter);
			PutString(data, 32, room.name);
			Send(cObjData, data);
		}

		void Forget(Member m) throws IOException
		{
			objects.remove(m.objID);
			if (m.type == oChat)
			{
				m.room.members.removeElement(m);
				Tell(m.room, user + " left");
			}
		}

		void Logout()
		{
			synchronized (ChatStandIn.class)
			{
				if (!sessions.removeElement(this))
					return;
				System.out.println(user + " logged out");
				try
				{
					Enumeration e = ((Hashtable)objects.clone()).elements();
					while (e.hasMoreElements())
						Forget((Member)e.nextElement());
					RefreshDirectories();
				}
				catch (IOException e)
				{
					System.out.println("logout: " + e);
				}
			}
		}

		// One odName entry for each other logged-in user, then dEOF. An empty listing still sends
		// one entry with no name, which the client takes as the start of a listing with no row.
		void SendListing(Member dir) throws IOException
		{
			boolean any = false;
			for (int i = 0; i < sessions.size(); i++)
			{
				Session other = (Session)sessions.elementAt(i);
				if (other != this)
				{
					SendName(dir, other.number, other.user);
					any = true;
				}
			}
			if (!any)
				SendName(dir, 0, "");
			Send(cObjData, Data(dir.objID, dEOF, 0, 8));
		}

		void SendName(Member dir, int index, String name) throws IOException
		{
			byte[] data = Data(dir.objID, odName, index, 12 + Math.min(name.length(), MAXNAME));
			PutString(data, 11, name);
			Send(cObjData, data);
		}

		synchronized void Send(int command, byte[] data) throws IOException
		{
			byte[] packet = new byte[8 + data.length];
			packet[0] = packet[1] = (byte)0xEA;
			packet[2] = 2;
			packet[3] = (byte)command;
			packet[6] = (byte)(data.length >> 8);
			packet[7] = (byte)data.length;
			System.arraycopy(data, 0, packet, 8, data.length);
			try
			{
				socket.getOutputStream().write(packet);
			}
			catch (IOException e)
			{
				// a user whose socket has gone is logged out by its own reading thread
				System.out.println("send to " + user + " failed: " + e);
			}
		}
	}

	static void RefreshDirectories() throws IOException
	{
		for (int i = 0; i < sessions.size(); i++)
		{
			Session s = (Session)sessions.elementAt(i);
			Enumeration e = s.objects.elements();
			while (e.hasMoreElements())
			{
				Member m = (Member)e.nextElement();
				if (m.type == oDirList)
					s.SendListing(m);
			}
		}
	}

	// Sends a line to every member of the room as dChatMsg: its length at 8, the text from 9.
	static void Tell(Room room, String line) throws IOException
	{
		if (line.length() > 255)
			line = line.substring(0, 255);
		for (int i = 0; i < room.members.size(); i++)
		{
			Member m = (Member)room.members.elementAt(i);
			byte[] data = Data(m.objID, dChatMsg, 0, 9 + line.length());
			data[8] = (byte)line.length();
			System.arraycopy(line.getBytes("ISO-8859-1"), 0, data, 9, line.length());
			m.session.Send(cObjData, data);
		}
	}

	// A cObjData payload: ObjID, data type, index, 0, then room for the data.
	static byte[] Data(int objID, int type, int index, int length)
	{
		byte[] data = new byte[length];
		data[0] = (byte)(objID >> 8);
		data[1] = (byte)objID;
		data[3] = (byte)type;
		data[4] = (byte)(index >> 8);
		data[5] = (byte)index;
		return data;
	}

	// A length byte at off and at most MAXNAME bytes of the name after it.
	static void PutString(byte[] data, int off, String s) throws IOException
	{
		int len = Math.min(s.length(), MAXNAME);
		data[off] = (byte)len;
		System.arraycopy(s.getBytes("ISO-8859-1"), 0, data, off + 1, len);
	}

	static String PString(byte[] data, int off) throws IOException
	{
		return new String(data, off + 1, data[off] & 0xFF, "ISO-8859-1");
	}

	static int Short(byte[] data, int off)
	{
		return ((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF);
	}
}
