package required;

/**
 * The colour of the console's background, the panel grey that AudioWaveform also paints behind the wave.
 */
public class ColorFunctions
{
	/**
	 * @return The red part of the background colour.
	 */
	public static int red()
	{
		return PANEL_GREY;
	}
	
	
	/**
	 * @return The green part of the background colour.
	 */
	public static int green()
	{
		return PANEL_GREY;
	}
	
	
	/**
	 * @return The blue part of the background colour.
	 */
	public static int blue()
	{
		return PANEL_GREY;
	}
	
	
	// the same for r, g and b.
	private static final int PANEL_GREY = 238;
}
