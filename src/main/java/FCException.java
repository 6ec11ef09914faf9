/**
 * Logs a caught exception and its stack trace at debug level 0.
 */
public class FCException {

	public static void handleException(Exception ex) {
		Debug.Print(0, "Exception: " + ex + "\nStack Trace:\n");
		ex.printStackTrace();
	}
}
