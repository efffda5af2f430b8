package required;

/**
 * The web site that serves the applet and its PHP bridge.
 */
public class Domain
{
	/**
	 * The applet only runs on a page of this host.
	 * @return The host name of the web site.
	 */
	public static String getDomain()
	{
		return "localhost";
	}
	
	
	/**
	 * @return The text joined after each bridge address: empty, for the default HTTPS port.
	 */
	public static String getPort()
	{
		return "";
	}
}
