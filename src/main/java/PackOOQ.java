public class PackOOQ
{
    private static final int fdString		= 0x0000;	// Pascal Strings (Max 255 chars)
    private static final int fdShort		= 0x0007;	// SInt16
    private static final int fdLong			= 0x000E;	// SInt32
    
    private static final int fdPopupList	= 0x0050;	// s, s = Max Selection Length (UInt16), String (Pascal String)
    private static final int fdMacText		= 0x0064;	// M, M = Multi-line Mac Text Field (UInt32), Viewing flags, Mac Text
															// If viewing flags not present, default is 0x02 (auto-word)
    private static final int fdMacPicture	= 0x0065;	// M, M = Mac Picture (UInt32)
    private static final int fdMacSound		= 0x0066;	// M, M = Mac Sound (UInt32) (must be synchronous)
    private static final int fdGIF			= 0x0067;	// M, M = GIF Image (UInt32)
    private static final int fdWinBMP		= 0x0068;	// M, M = Windows BMP Image (UInt32)
    private static final int fdWinWAV		= 0x0069;	// M, M = Windows WAV Sound (UInt32) (may be synchronous or asynchronous)
    private static final int fdByte			= 0x006A;	// b, b = Byte value (UInt8)
    private static final int fdText			= 0x006B;	// t, t = Plain Text (UInt32)
    private static final int fdSound		= 0x006C;	// S, S = Sound (UInt32) (may be sync or async - 107/6C promoted)
    private static final int fdImage		= 0x006D;	// I, I = Image Format (UInt32)
    private static final int fdButton		= 0x006E;	// B, 
    // B = Button 16 = Old style (Text, Value, Pressed)
    // B = Button 32 = Button (Value, Pressed, Text)
    private static final int fdStyledData	= 0x006F;	// data = nested StyledData static chunk
    
    // Client Only
    
    // Safe to ignore...
    private static final int fdClearField	= 0x0070;	// no data
    private static final int fdSetListCount	= 0x0071;	// L, L = List size
    private static final int fdAttributes	= 0x0072;	// A, A = Attributes bitset
    
    // Don't ignore unless you know what you're doing...
    private static final int fdSetFocus		= 0x0073;	// No data
    private static final int fdSelect		= 0x0074;	// S, S = Selection start (SInt32), Selection length (SInt32)
    private static final int fdFormAction	= 0x0075;	// P, P = Post Action String (UInt32)
    
    // Client Only -- End
    
    private static final int fdPropertyStream		= 0x0076;	// a property stream
    
    private static final int fdFloat		= 0x0077;	// b, b = Binary Float value (UInt32)
    private static final int fdDouble		= 0x0078;	// b, b = Binary Double value (UInt32)
    private static final int fdShortInfo	= 0x0079;	// Short information message (limited display space)
    private static final int fdBinary		= 0x007a;	// b, some binary data
    private static final int fdRequestData	= 0x007B;	// no data
    private static final int fdSetSelection	= 0x007C;
    
    // Property object values
    public static final int fcpObjID		= 1000;
    public static final int fcpIndex		= 1001;
    public static final int fcpReqID		= 1002;
    public static final int fcpPathComp		= 1003;
    public static final int fcpRezType		= 1004;
    public static final int fcpRezID		= 1005;
    public static final int fcpRezName		= 1006;
    public static final int fcpAltRezID		= 1007;
    public static final int fcpHomePage		= 1008;
    public static final int fcpAttachment	= 1009;
    public static final int fcpOpenAttrs	= 1010;
    public static final int fcpOpenOptions	= 1011;

    /*
    struct tRecHeader
    {
        UInt16 RecID;	
        UInt16 RecLen;
    };
        
    struct tFieldBufS 
    {
        UInt16 fdType;       // field Type - kFDS, etc.
        UInt8 Len;          // optional
        char data[Len];     // data buffer
    };
    */

    private class tFieldBuf
    {
        int indexOffset;
       
        void setOffset(int i)
        {
            indexOffset = i;
        }
       
        void setFldType(byte[]DataBlock, int FldType)
        {
            DataBlock[indexOffset] = (byte)(FldType >> 8);
            DataBlock[indexOffset+1] = (byte)(FldType & 0xff);
        }

        void setFldString(byte[]DataBlock, String Data)
        {
            FCUtil fu = new FCUtil();
           
            DataBlock[indexOffset+2] = (byte)(Data.length() & 0xff);      
            fu.ModifyMemFromString(DataBlock, indexOffset+3, Data);
        }

        void setFldValue(byte[]DataBlock, int Data)
        {
            Debug.Print(7, "tFieldBuf.setFldValue(" + Data + ")\n");
            DataBlock[indexOffset+2] = (byte)(Data >> 8);
            DataBlock[indexOffset+3] = (byte)(Data & 0xff);
        }
    }

    private class tRecHeader
    {
        int indexOffset;

        int size()
        {
            return 4;
        }

        void setOffset(int i)
        {
            indexOffset = i;
        }

        void setRecID(byte[]DataBlock, int RecID)
        {
            DataBlock[indexOffset]  = (byte)(RecID >> 8);
            DataBlock[indexOffset+1] = (byte)(RecID & 0xff);
        }

        void setRecLen(byte[]DataBlock, int RecLen)
        {
            DataBlock[indexOffset+2] = (byte)(RecLen >> 8);
            DataBlock[indexOffset+3] = (byte)(RecLen & 0xff);
        }
    }

    String OOQPart(String S)
    {
        int i;
        String rs = S;
        i = rs.indexOf('|');
        Debug.Print(5, "rs=" + rs + " " + "sep=" + i + "\n");
        if (i >= 0)
            rs = rs.substring(0,i);
        Debug.Print(5, "rs=" + rs + "\n");
        return rs;
    }
    
    int PackOOQString(byte[]DataSrc, int nDataPacked, int RecID, String Data)    
    {
        int datalen;
        int ndp_prev = nDataPacked;
        tRecHeader RecHeader = new tRecHeader();
        tFieldBuf FieldBuf = new tFieldBuf();
        datalen = Data.length();

        RecHeader.setOffset(ndp_prev);
        RecHeader.setRecID(DataSrc, RecID);
        RecHeader.setRecLen(DataSrc, datalen+2+1);
        nDataPacked = nDataPacked + RecHeader.size();
        
        FieldBuf.setOffset(nDataPacked);
        FieldBuf.setFldType(DataSrc, fdString);
        nDataPacked = nDataPacked + 2;
       
        FieldBuf.setFldString(DataSrc, Data);
        nDataPacked = nDataPacked + 1 + datalen;
        
        return nDataPacked;
    }
    
    int PackOOQShort(byte[]DataSrc, int nDataPacked, int RecID, int Data)
    {
        int datalen;
        int ndp_prev = nDataPacked;
        tRecHeader RecHeader = new tRecHeader();
        tFieldBuf FieldBuf = new tFieldBuf();
        datalen = 2;
        
        RecHeader.setOffset(ndp_prev);
        RecHeader.setRecID(DataSrc, RecID);
        RecHeader.setRecLen(DataSrc, datalen+2);
        nDataPacked = nDataPacked + RecHeader.size();
        
        FieldBuf.setOffset(nDataPacked);
        FieldBuf.setFldType(DataSrc, fdShort);
        nDataPacked = nDataPacked + 2;
        
        FieldBuf.setFldValue(DataSrc, Data);
        nDataPacked = nDataPacked + 2;
        
        return nDataPacked;
    }
    
    int PackOOQPath(byte[]DataSrc, int nDataPacked, String Data)
    {
        int i1;
        String s;
        FCUtil fu = new FCUtil();
        
        Debug.Print(5, "\nPackOOQPath (" + Data + ")\n");
        i1 = 0;
        while (i1 < Data.length())
        {
            Debug.Print(5, "nDataPacked = " + nDataPacked + "\n");
            Debug.Print(5, "Adding component at \"" + Data.substring(i1+1) + "\"\n");
            
            // A separator at the end leaves an empty component: the path ends there
            if (Data.substring(i1+1).length() == 0)
                break;
            char DataChar0 = Data.substring(i1+1).toCharArray()[0];
            if (Data.substring(i1+1).length() == 1 && 
                (DataChar0 == '/' || DataChar0 == '^' ||
                 DataChar0 == '#' || DataChar0 == '@' ||
                 DataChar0 == '~'))
            {
                // Special components --- strings with no values
                Debug.Print(5, "Skipping special component (null value)\n");
                break;
            }
            Debug.Print(5, "Parsing char " + Data.substring(i1+1).toCharArray()[0] + "\n");
            switch (Data.substring(i1+1).toCharArray()[0])
            {
                case '/':
                    // /H:R
                    // H = Hierarchy Type, R = Index
                    // H = 0 for Private, 1 for Shared, 2 for Existing, 3 for Native
                    // and 4 for Offsets on objects handled by the server as well.
                    
                    Debug.Print(5, "Key is /\n");
                    if (OOQPart(Data.substring(i1+1)).indexOf(':') >= 0)
                    {
                        // Both ObjID and Index.
                        int ObjID, Index;
                        ObjID = fu.atoi(Data.substring(i1+1 + 1));
                        Index = fu.atoi(Data.substring(i1+1 +
                                      OOQPart(Data.substring(i1+1)).indexOf(':') + 1));
                        Debug.Print(5, "Parsed ObjID=" + ObjID + " Index=" + Index + "\n");
                        nDataPacked = 
                            PackOOQShort(DataSrc,
                                PackOOQShort(DataSrc, nDataPacked,
                                    fcpObjID, ObjID), 
                                    fcpIndex, Index);
                    }
                        
                    break;
                case '~':
                    Debug.Print(5, "Key is ~\n");
                    s = OOQPart(Data.substring(i1+2));
                    Debug.Print(5, "Parsed Page=" + s + "\n");
                    nDataPacked = PackOOQString(DataSrc, nDataPacked,
                        fcpHomePage, s);
                    break;
                default:
                    Debug.Print(5, "Parsed String=" + OOQPart(Data.substring(i1+1)) + "\n");
                    nDataPacked =
                        PackOOQString(DataSrc, nDataPacked, fcpPathComp, 
                            OOQPart(Data.substring(i1+1)));
            }
            
            // position of the next '|' separator, relative to the current component
            int sep = Data.substring(i1+1).indexOf('|');
            if (sep >= 0)
            {
                i1 = i1 + 1 + sep;
            } else
            {
                i1 = Data.length() + 1;
                Debug.Print(5, "PackOOQPath -- DONE\n\n");
            }
        }
        return nDataPacked;
    }

}
