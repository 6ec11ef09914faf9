/**
 * Loops while fcp is non-null, calling its Run each time getLoginState(300) returns true; fcp is
 * set once, in the constructor.
 */
public class FCAppThread extends Thread implements Runnable  {
    private FCPConnection fcp;

    public FCAppThread(FCPConnection fcp) {
	this.fcp = fcp;
    }

    public FCPConnection getFCP() {
	return fcp;
    }

    public void destroy() {
	Debug.Print(2, "**** FCAppThread destroy() ****\n");
    }

    public void run() {
	Debug.Print(2, "**** FCAppThread run() ****\n");
	while (fcp!=null)
	{
	    if (fcp.getLoginState(300))
		fcp.Run();
	}
    }
}
