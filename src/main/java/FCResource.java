/*
 * Loads one localized property bundle from the applet's code base and answers string lookups by
 * list and index. It falls back to the default file when the language file cannot be reached, and
 * to the lookup key itself when there is no bundle or no entry.
 */
import java.io.InputStream;
import java.net.URL;
import java.util.PropertyResourceBundle;

/* This class handles resource management. All public functions are
 * static. The class creates an instance of PropertyResourceBundle and reads in
 * the main properties file.
*/

public class FCResource
{
	FCResource()
	{
		// The bundle is static, so only the first FCResource constructed loads it and later
		// instances share it.
		if(bundle == null)
		{
			String urlName = 		"str/str";
																	
			InputStream inStream = 	null;
			URL theUrl = 			null;
			String language =		FCChat.getLanguage();
			
			// Only the first two characters of the language are kept: "en_US" becomes "en", which
			// selects str/str_en.properties under the code base.
			if(language.length() > 2)
				language = language.substring(0,2);
			
			if(language.length() == 0)
				urlName = FCChat.gApplet.getCodeBase() + urlName + ".properties";
			else
				urlName = FCChat.gApplet.getCodeBase() + urlName + "_" + language + ".properties";
				
			Debug.Print(2, "FCResource -- " + urlName + "\n");
			
			try
			{
				theUrl = new URL(urlName);
			}
			catch(Exception e)
			{
				urlName = FCChat.gApplet.getCodeBase() + "str/str.properties";
				try
				{
					theUrl = new URL(urlName);
				}
				catch(Exception e2)
				{
					FCException.handleException(e2);
				}
			}
			
			// If the language file cannot be opened, the default str/str.properties is tried
			// instead. A failure there leaves inStream null.
			try
			{
				inStream = theUrl.openStream();
			}
			catch(Exception e2)
			{
				Debug.Print(2, "Failed to aquire desired properties -- using default\n");
				urlName = FCChat.gApplet.getCodeBase() + "str/str.properties";
				try
				{
					theUrl = new URL(urlName);
				}
				catch(Exception e3)
				{
					FCException.handleException(e3);
				}
				try
				{
					inStream = theUrl.openStream();
				}
				catch(Exception e3)
				{
					FCException.handleException(e3);
				}
				
			}					
		
			// With no stream the bundle stays null, so the next FCResource constructed tries the
			// whole load again.
			try
			{
				if(inStream != null)
					bundle = new PropertyResourceBundle(inStream); 
				else
					Debug.Print(1, "Unable to get property bundle().\n");				
			} 
			catch(Exception e)
			{
				FCException.handleException(e);
			}
			// The stream is closed whether or not the bundle could be read from it.
			try
			{
				if(inStream != null)
					inStream.close();
			}
			catch(Exception e)
			{
				FCException.handleException(e);
			}
		}
	}
	
	private static PropertyResourceBundle bundle = null;

	public static String getString(int strIndex)
	{
		// Callers pass zero-based indexes but the file is one-based, so getString(0) looks up
		// "str#1.1".
		return SAGetIndString(1, strIndex + 1);
	}
	
/* Looks up entry "str#<listID>.<resIndex>" in the bundle; the key itself is
 * returned when no entry is found. Surrounding quotes are stripped.
*/	
	public static String SAGetIndString(int listID, int resIndex)
	{
		String theStr = "str#" + listID + "." + resIndex;
		
		String aStr = new String();
		
		if(bundle != null)
		{
			try
			{
				aStr = bundle.getString(theStr);
			}
			catch(Exception e)
			{
				FCException.handleException(e);
				aStr = theStr;
			}
		}
		else aStr = theStr;
			
		// The length check stops a lone quote character from being passed to substring(1, 0),
		// which would throw.
		if(aStr.startsWith("\"") && aStr.endsWith("\"") && aStr.length() > 1)
			aStr = aStr.substring(1, aStr.length() - 1);
		
		return aStr;
	}
	
/* The following function emulates SAErrorToString().
*/	
	public static String SAErrorToString(int errorNum)
	{
		// Integer division splits the number: 1234 gives list 120 and index 34, so the key is
		// "str#120.34".
		return SAGetIndString(errorNum/100 * 10, errorNum%100);
	}
}
