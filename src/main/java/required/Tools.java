package required;

import java.io.File;

/**
 * Small helpers shared by the recorder classes: paths, error prefixes and text padding.
 */
public class Tools
{
	/**
	 * The user's desktop folder. AudioRecorder joins the file name straight onto it.
	 * @return The desktop path, ending with a separator.
	 */
	public static String returnDesktopPath()
	{
		return System.getProperty("user.home") + File.separator + "Desktop" + File.separator;
	}
	
	
	/**
	 * Names the caller, for the error prints.
	 * @return The calling class, method and line, for example "required.AudioRecorder.captureAudio(401): ".
	 */
	public static String thisPathAndLine()
	{
		// Element 0 is getStackTrace, 1 is this method and 2 its caller.
		StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
		
		return caller.getClassName() + "." + caller.getMethodName() + "(" + caller.getLineNumber() + "): ";
	}
	
	
	/**
	 * @param count The number of spaces.
	 * @return That many spaces.
	 */
	public static String returnSpace(int count)
	{
		return " ".repeat(count);
	}
	
	
	/**
	 * @param count The number of line breaks.
	 * @return That many line breaks.
	 */
	public static String returnNewline(int count)
	{
		return "\n".repeat(count);
	}
}
