/**
 * Filters console output by level: a message prints only when its level is at or below debugLevel,
 * which starts at 9 and is shared by every caller.
 */
public class Debug
{
	private static	int	debugLevel = 9;
	
	public	static void	setDebugLevel(int InLevel)
	{
		debugLevel = InLevel;
	}
	
	public	static void	Print(int InDebugLevel, String InMessage)
	{
		if (InDebugLevel<=debugLevel)
			System.out.print(InMessage);
	}
	
	public	static void	PrintHexBytes(int InDebugLevel, byte[] InBytes)
	{
		int		i;
		
		if (InDebugLevel<=debugLevel)
		{
			for (i=0; i<InBytes.length; i++)
			{
				Print(0, Integer.toHexString(InBytes[i] & 0xFF) + " ");
			}
		}
	}

}
