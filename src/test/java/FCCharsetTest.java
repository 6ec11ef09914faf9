/*
 * The code page that a language's text is sent in.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FCCharsetTest
{
	@Test
	public void languagesGetTheCodePageOfTheirScript()
	{
		assertEquals("1251", FCCharset.languageToCharset("uk"));
		assertEquals("1251", FCCharset.languageToCharset("mk"));
		assertEquals("1252", FCCharset.languageToCharset("fo"));
	}
}
