/**
 * Converts text between Java strings and the server's code pages. Two tables that end in an
 * empty-string row drive linear, case-insensitive lookups: language codes to code pages, and code
 * pages to Java charset names in both directions. The one-argument conversions use a static pair,
 * the current code page and its Java charset. setServerCharset updates that pair, and the
 * two-argument conversions switch it for one call and then restore it.
 */
public class FCCharset {

/**
 * The two start out paired as in the table's 10000 row and must change together, which
 * setServerCharset does.
 */
private static String serverCharSetIndex="10000";
private static String javaCharSetIndex ="MacRoman";

/**
 * The row of empty strings ends the table; the lookup loops stop there, so it must stay last.
 */
private static String countryToCharsetMap[][] = {
{"af","1252"},
{"sq","1250"},
{"eu","1252"},
{"bg","1251"},
{"be","1251"},
{"ca","1252"},
{"zh","936"},
{"zh-CN","936"},
{"zh-TW","936"},
{"hr","1250"},
{"cs","1250"},
{"da","1252"},
{"nl","1252"},
{"nl-BE","1252"},
{"en","1252"},
{"en-GB","1252"},
{"en-US","1252"},
{"fo","1252"},
{"fi","1252"},
{"fr","1252"},
{"fr-BE","1252"},
{"fr-CA","1252"},
{"fr-FR","1252"},
{"fr-CH","1252"},
{"gl","1252"},
{"de","1252"},
{"de-AU","1252"},
{"de-DE","1252"},
{"de-CH","1252"},
{"el","1253"},
{"hu","1250"},
{"is","1252"},
{"id","1252"},
{"ga","1252"},
{"it","1252"},
{"ja","932"},
{"ko","949"},
{"mk","1251"},
{"no","1252"},
{"pl","1250"},
{"pt","1252"},
{"pt-BR","1252"},
{"ro","1250"},
{"ru","1251"},
{"gd","1252"},
{"sr","1250"},
{"sk","1250"},
{"sl","1250"},
{"es","1252"},
{"es-AR","1252"},
{"es-CO","1252"},
{"es-MX","1252"},
{"es-ES","1252"},
{"sv","1252"},
{"tr","1254"},
{"uk","1251"},
{"",""}
};

private static String serverToUnicodeMap[][] = {
{"20000","Cp1252"},
{"10000","MacRoman"},
{"1252","Cp1252"},
{"437","Cp437"},
{"850","8859_1"},
{"852","8859_2"},
{"932","SJIS"},
{"10001","SJIS"},
{"20001","EUC_JP"},
{"20002","ISO2022JP"},
{"10003","Cp949"},
{"949","Cp949"},
{"936","EUC_CN"},
{"10002","EUC_CN"},
{"20004","ISO2022CN_GB"},
{"1253","Cp1253"},
{"10006","MacGreek"},
{"737","Cp737"},
{"851","Cp869"},
{"869","Cp869"},
{"1254","Cp1254"},
{"10081","MacTurkish"},
{"857","Cp857"},
{"1255","Cp1255"},
{"10005","MacHebrew"},
{"862","Cp862"},
{"1256","Cp1256"},
{"10004","MacArabic"},
{"864","Cp864"},
{"1257","Cp1257"},
{"775","Cp775"},
{"1251","Cp1251"},
{"10007","MacCyrillic"},
{"855","Cp855"},
{"874","Cp874"},
{"10021","MacThai"},
{"1250","Cp1250"},
{"10029","MacCentralEurope"},
{"860","Cp860"},
{"863","Cp863"},
{"865","Cp865"},
{"866","Cp866"},
{"10079","MacIceland"},
{"861","Cp861"},
{"20005","Cp850"},
{"","" }
};

private static String cc2cs(String cc)
{
int i = 0;
String key;
String retVal="1252";

// A null or unknown code matches no row and falls through to 1252.
while( (key=countryToCharsetMap[i][0]).length() > 0 )
{
if (key.equalsIgnoreCase(cc) )
 {
 retVal = countryToCharsetMap[i][1];
 break;
 }
 
i = i + 1;
}
Debug.Print(3,"cc2cs: "+cc+" = "+retVal+"\n");

return retVal;
}

// Get the Java Charset for a given server code page.
public static String s2u(String charSet)
{
int i = 0;
String key;
String retVal="Cp1252";

// The first matching row wins; unknown code pages give Cp1252.
while( (key=serverToUnicodeMap[i][0]).length() > 0 )
{
if (key.equalsIgnoreCase(charSet) )
 {
 retVal = serverToUnicodeMap[i][1];
 break;
 }
 
i = i + 1;
}
Debug.Print(3,"s2u: "+charSet+" = "+retVal+"\n");

return retVal;
}

// Get the server code page for a given Java Charset.
public static String u2s(String charSet)
{
int i = 0;
String key;
String retVal="10000";

// Searches the Java-name column, so a name listed twice returns its first code page: SJIS gives
// 932 rather than 10001, and Cp1252 gives 20000.
while( (key=serverToUnicodeMap[i][1]).length() > 0 )
{
if (key.equalsIgnoreCase(charSet) )
 {
 retVal = serverToUnicodeMap[i][0];
 break;
 }
 
i = i + 1;
}
Debug.Print( 3, "u2s: " + charSet + " = " + retVal + "\n" );

return retVal;
}

public static String languageToCharset(String language)
{

 return cc2cs(language);

}

public static void setServerCharset(String  CharSet)
{
Debug.Print( 3, "setServerCharset(" + CharSet + ")\n" );
 
serverCharSetIndex = CharSet;
// An unknown code page is still stored, while the Java charset falls back to Cp1252.
javaCharSetIndex = s2u(CharSet);
}

// Get the server charset index
public static String getServerCharset( )
{
return serverCharSetIndex;
}

// Get the Java charset
public static String getJavaCharset( )
{
return javaCharSetIndex;
}

public static String serverToUnicode(String inString, String charSet)
{
String result;
// Only the code page is saved; restoring it recomputes the Java charset through s2u.
String saveServerCharSetIndex = getServerCharset();

setServerCharset(charSet);
result = serverToUnicode(inString);

// Restore settings
setServerCharset(saveServerCharSetIndex);

return result;
}

public static String unicodeToServer(String inString, String charSet)
{
String result;
String saveServerCharSetIndex = getServerCharset();

setServerCharset(charSet);
result = unicodeToServer(inString);

setServerCharset(saveServerCharSetIndex);

return result;
}

public static String unicodeToServer(String inString)
{
    byte serverBytes[];
    String retVal = inString;
    
    try
    {

		Debug.Print(0,"unicodeToServer("+getJavaCharset()+")\n");
		serverBytes = inString.getBytes(getJavaCharset());

		// The encoded bytes are turned back into a String using the platform default charset.
		retVal = new String(serverBytes);
    }
    catch (Exception e)
    {
        FCException.handleException(e);
    }

    return retVal;
}

// Take the string's bytes in the default charset and decode them
// with the server's Java charset.
public static String serverToUnicode(String inString)
{
    byte serverBytes[];
    String retVal = inString;
    
    try
    {

		Debug.Print(0,"serverToUnicode("+getJavaCharset()+")\n");
	    serverBytes = inString.getBytes();

		retVal = new String(serverBytes, getJavaCharset());
    }
    catch (Exception e)
    {
        // Once FCException has handled the exception, the input is returned unchanged; a null
        // input returns null this way.
        FCException.handleException(e);
    }

    return retVal;
}

}
