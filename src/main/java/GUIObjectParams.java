/*
 * Builds a GUI object's settings from a comma-separated resource string looked up by number and
 * argument index. The tokens come in a fixed order: font name, style, size, label, alignment, x,
 * y, width, height, the foreground red, green and blue, the background red, green and blue, and an
 * image name. The results are then exposed through the getters. A parse error stops the reading
 * early, and the fields not yet read keep their defaults. A missing string leaves every field null
 * or zero.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class GUIObjectParams {
    public Font getFont()
    {
		return font;
    }
    
    public String getLabel()
    {
        return label;
    }

	public int getLabelAlignment()
	{
		return label_alignment;
	}
		    
    public Rectangle getRect()
    {
        return rect;
    }
    
	public Color getBackgroundColor()
	{
		return background_color;
	}

	public Color getForegroundColor()
	{
		return foreground_color;
	}

	public String getBackgroundImage()

	{
		return background_image;
	}
    
    GUIObjectParams(int StrNumber, int ArgNum) {

        String font_name = "";
        String font_style_string = "";
        int font_size = 0;
        String label = "";
        String label_alignment_string = "";
        int rect_x = 0;
        int rect_y = 0;
        int rect_width = 0;
        int rect_height = 0;

        int fg_r = 0;
        int fg_g = 0;
        int fg_b = 0;
        int bg_r = 0;
        int bg_g = 0;
        int bg_b = 0;
        String bg_image = null;

		// One FCResource is shared by every instance and is created on the first construction.
		if (resource == null) {
			resource = new FCResource();
		}
        String s = FCResource.SAGetIndString(StrNumber, ArgNum); 

        Debug.Print(2,"str#"+StrNumber+"."+ArgNum+"="+s+"\n");

        if( s != null ) {
            // StringTokenizer skips empty fields between adjacent commas, which shifts the later
            // values. If a token is missing or a number is bad, the exception is logged and the
            // values read so far are still used. For example, "Arial,BOLD,12,OK" ends up as Arial
            // bold 12, label OK, left-aligned, a zero rectangle and black colors.
            try {
                StringTokenizer tok = new StringTokenizer(s,",");
                font_name = tok.nextToken();
                font_style_string = tok.nextToken();
                font_size = Integer.parseInt(tok.nextToken());
                label = tok.nextToken();
                label_alignment_string = tok.nextToken();
                rect_x = Integer.parseInt(tok.nextToken());
                rect_y = Integer.parseInt(tok.nextToken());
                rect_width = Integer.parseInt(tok.nextToken());
                rect_height = Integer.parseInt(tok.nextToken());

				fg_r = Integer.parseInt(tok.nextToken());
				fg_g = Integer.parseInt(tok.nextToken());
				fg_b = Integer.parseInt(tok.nextToken());
				bg_r = Integer.parseInt(tok.nextToken());
				bg_g = Integer.parseInt(tok.nextToken());
				bg_b = Integer.parseInt(tok.nextToken());

				bg_image = tok.nextToken();
            } catch ( NoSuchElementException ex) {
                Debug.Print(6,"NoSuchElementException :"+s+"\n");
            } catch ( NumberFormatException ex) {
                Debug.Print(6,"NumberFormatException :"+s+"\n");
            }

            // The style match ignores case, and any other word leaves PLAIN.
            int font_style = Font.PLAIN;
            if( font_style_string.equalsIgnoreCase("PLAIN") ) {
                font_style = Font.PLAIN;
            } else if( font_style_string.equalsIgnoreCase("ITALIC") ) {
                font_style = Font.ITALIC;
            } else if( font_style_string.equalsIgnoreCase("BOLD") ) {
                font_style = Font.BOLD;
            } else if( font_style_string.equalsIgnoreCase("BOLD+ITALIC") ) {
                font_style = Font.ITALIC | Font.BOLD;
            }

            font = new Font(font_name, font_style, font_size);
            this.label = label;

            // Any alignment word other than CENTER or RIGHT gives left.
            label_alignment = STRING_ALIGN_LEFT;
            if( label_alignment_string.equalsIgnoreCase("LEFT")) {
                label_alignment = STRING_ALIGN_LEFT;
            } else if( label_alignment_string.equalsIgnoreCase("CENTER")) {
                label_alignment = STRING_ALIGN_CENTER;
            } else if( label_alignment_string.equalsIgnoreCase("RIGHT")) {
                label_alignment = STRING_ALIGN_RIGHT;
            }
            
            rect = new Rectangle(rect_x, rect_y, rect_width, rect_height);
            
			// Each component must be in 0..255. Otherwise Color throws IllegalArgumentException,
			// which neither catch above handles.
			foreground_color = new Color(fg_r,fg_g,fg_b);

			background_color = new Color(bg_r,bg_g,bg_b);

			if( bg_image != "" )
				background_image = bg_image;
       
        } else {
            // In this case font, label, rect and the colors stay null and the alignment stays 0.
            Debug.Print(1, "PANIC: Object parameters for "+
            	"'str#" + StrNumber + "." + ArgNum + 
            	"' not found!\n"); 
        }
    }

    private Font font;
    private String label;
    private int label_alignment;
    private Rectangle rect;
    private Color foreground_color;
    private Color background_color;
    private String background_image;

    // label alignment defines
    private static final int STRING_ALIGN_LEFT    = 0;
    /**
     * These codes are what getLabelAlignment returns.
     */
    private static final int STRING_ALIGN_CENTER  = 1;
    private static final int STRING_ALIGN_RIGHT   = 2;

    private static FCResource resource = null;
}
