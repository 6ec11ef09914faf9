/**
 * Byte and string helpers. ModifyMemFromString copies the low byte of each char into an array at
 * an offset. String2PStr returns a string whose first char holds the length. atoi parses leading
 * decimal digits, so "42ab" gives 42, and it gives 0 when there are none, as with "-5".
 */
public class FCUtil {

    FCUtil()
    {
    }
    
    public void ModifyMemFromString(byte[] mem, int ptr, String s)
    {
        for(int i=0; i<s.length(); i++)
        {
            mem[ptr+i] = (byte)s.charAt(i);
        }
    }
    
    public String String2PStr(String S)
    {
        char[] ca = S.toCharArray();
        char[] PString = new char[(char)S.length()+1];
        PString[0] = (char)S.length();
        for(int i=0; i<(char)S.length(); i++)
            PString[1+i] = ca[i];
        return new String(PString);
    }
    
    public int atoi(String S)
    {
        String CurNum = new String();
        for(int i=0; i<S.length(); i++)
        {
            char c = S.toCharArray()[i];
            if (c >= '0' && c <= '9')
                CurNum = CurNum + String.valueOf(c);
            else
                break;
        }
        
        if (CurNum.length() == 0)
            CurNum = "0";
        return (new Integer(CurNum)).intValue();
    }
}
