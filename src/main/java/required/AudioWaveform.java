package required;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

/**
* This is a waveform calculator and renderer.
* It generates a waveform image from captured audio.
*/
public class AudioWaveform
{
	public AudioWaveform()
	{
		// width is static, so each new waveform resets it to 20000 for all instances.
		setWidth(DEFAULT_WIDTH);
		// The image is static. Each new waveform replaces the shared image returned by
		// getBufferedImage.
		initialiseBufferedImage();
		initialiseGraphics();
	}
	
	
	/**
	 * This method is passed an AudioInputStream off which we create the waveform buffer.
	 * @param audioInputStream representing audio from microphone.
	 */
	public void setAudioInputStream(AudioInputStream audioInputStream, byte[] audioBytesCopy)
	{
		this.audioInputStream = audioInputStream;
		// Keeps its own copy, so later changes to the caller's array do not affect the drawing.
		this.audioBytes = audioBytesCopy.clone();
		
		// only render when a stream is available
		if (this.audioInputStream != null)
		{
			// The zoom slider may have changed the width since the image was made.
			if (bufferedImage.getWidth() != getWidth())
			{
				initialiseBufferedImage();
				initialiseGraphics();
			}
			
			// Each call replaces the previous picture instead of drawing over it.
			clearGraphics();
			createWaveForm();
		}
	}
	
	
	/**
	 * Rendered image container width access setter
	 * @param width width of wave image.
	 */
	public static void setWidth(int width)
	{
		// Static and not checked against MIN_WIDTH or MAX_WIDTH.
		AudioWaveform.width = width;
	}
	
	
	/**
	 * Rendered image container width access getter
	 * @return width width of wave.
	 */
	public static int getWidth()
	{	
		return AudioWaveform.width;
	}
	
	
	/**
	 * Returns the buffered image, So it can be displayed in jPanelWave.
	 * @return image Container which holds the wave graphics. we use this in AudioRecorderGui.
	 */
	public static BufferedImage getBufferedImage()
	{
		return bufferedImage;
	}
	
	
	/**
	 * Initializes the bufferedImage.
	 * sets dimension to jPanelWave size, width is very important!
	 * it's significance is realized when adding the bufferedImage to jPanelWave.
	 * It's set in the constructor, and made again when the width has changed.
	 */
	private static void initialiseBufferedImage()
	{
		// The image is as wide as the wave, one column a pixel.
		bufferedImage = new BufferedImage(getWidth(), DEFAULT_IMAGE_SIZE_Y, BufferedImage.TYPE_INT_ARGB);
	}
	
	
	/**
	 * Now fill the bufferedImage we call graphics(gfx), ie. createGraphics().
	 * this is then used when rendering the wave form.
	 * gfx image has a size same as bufferedImage.
	 */
	private void initialiseGraphics()
	{
		// Create an object for drawing in the image.
		this.graphics = bufferedImage.createGraphics();
		  
		//Setting background
		graphics.setBackground(this.backgroundColor);
		    
		//Setting color
		graphics.setColor(this.waveColor);

		
		clearGraphics();
	}
	

	/**
	 * Clears graphics by filling them with the background color.
	 */
	private void clearGraphics()
	{
		//fill graphics with an area the same as bufferedImage.
		//bufferedImage is made again whenever the width changes,
		// so our call to getWidth() gives its width.
		graphics.clearRect(0, 0, getWidth(), AudioWaveform.HEIGHT);
	}
	
	
	/**
	 * Creates the waveform buffer image.
	 * Ie. it's only called when AudioInputStream is initialized(has some frames).
	 */
	private void createWaveForm()
	{	
		// each time there is a new AudioInputStream, we clear the vector of Line2D.Doubles
		// otherwise we keep appending
		lines.removeAllElements();

	    format = audioInputStream.getFormat();
	    
	    try 
	    {
	    	// Other sample sizes leave audioData from the previous call, or null, in which case
	    	// nothing is drawn.
	    	if (format.getSampleSizeInBits() == 16)
	    	{
	    		renderSixteenBits();
	    	}
	    	
	    	if (format.getSampleSizeInBits() == 8)
	    	{
	    		renderEightBits();
	    	}
	    	
	    	createLines();
	    }
	    catch (Exception ex)
	    {
	    	System.out.println(Tools.thisPathAndLine() + ex + "\n");
	    }
	}
	
	
	/**
	 * Calculates the wave lines from the audio data and draws them.
	 */
	private void createLines()
	{
			int frameSize = format.getFrameSize();
			int totalAmountOfFrames = audioBytes.length / frameSize;  
			
			// One second at 44100 Hz over width 20000 gives 2.205 frames per column. Fewer frames
			// than columns give a fraction, and neighbouring columns read the same frame.
			double framesPerColumn = (double) totalAmountOfFrames / getWidth();   
			
			int i = 0; int y = 0; double yOfLastSample = 0;
			int currentAmplitude = 0; byte pcm;
			int audioChannels = format.getChannels();
			
			if (audioData != null)
			{            
			    //scaled image down from 0 to getWidth()  
			    for (double x = 0; x < getWidth(); x++)
			    {
					// audioData holds every channel's samples interleaved, so stepping by channels
					// lands on the first channel of a frame. Stereo with 2 frames per column at x
					// = 10 gives i = 40.
					i = (int)(framesPerColumn * x) * audioChannels;
					
					if (format.getSampleSizeInBits() == 8) { // means 1 unsigned byte(8 bits)
					    pcm = (byte)audioData[i];
					} else {
					    // Scales 16-bit down to the 8-bit range. For example, 16384 * 128 / 32768
					    // = 64.
					    currentAmplitude = (128 * audioData[i] / 0x8000);   
					    pcm = (byte)currentAmplitude;   
					}              
					// Maps pcm to a row with positive values at the top: 127 gives 0, 0 gives 50,
					// and -128 gives 100.
					y = AudioWaveform.HEIGHT * (128 - pcm ) / 256;
					
					//create new line
					lines.add(new Line2D.Double(x, yOfLastSample, x, y));
					
					// The next segment starts here, so consecutive samples are joined by vertical
					// strokes.
					yOfLastSample = y;
			     }
			     
			     createSampleOnGraphicsContext();  
			}
	}
	
	
	/**
	 * Loops through the lines vector, draws each line onto the graphics(gfx) image
	 */
	private void createSampleOnGraphicsContext()
	{	
		// Start from i = 1, because graphics.draw(line) needs at least 2 points to line
		for (int i = 1; i < lines.size(); i++)
		{
			// The first segment starts at y 0 rather than at a sample.
			graphics.draw(lines.get(i));
		}
	}
	

	/**
	 * Render 16 bit wav file.
	 */
	private void renderSixteenBits()
	{
		// Two bytes per sample. A trailing odd byte is ignored.
		audioData = new int[audioBytes.length / 2];
	    
	    if (format.isBigEndian())
	    {
	        for (int i = 0; i < audioData.length; i++)
	        {
	            int MSB = audioBytes[2 * i];
	            int LSB = audioBytes[2 * i + 1];
	            // The high byte keeps its sign. The low byte is masked so its sign does not
	            // spread. For example, 0x01, 0xFF gives 256 + 255 = 511.
	            audioData[i] = MSB << 8 | (255 & LSB);
	        }
	    }
	    else
	    {
	        for (int i = 0; i < audioData.length; i++)
	        {
	            // Little-endian data stores the low byte first.
	            int LSB = audioBytes[2 * i];
	            int MSB = audioBytes[2 * i + 1];
	            audioData[i] = MSB << 8 | (255 & LSB);
	        }
	    }
	}
	
	
	/**
	 * Render 8 bit wave format.
	 */
	private void renderEightBits()
	{
	    // An encoding starting with "PCM_SIGN" is copied as-is. Any other encoding is shifted by
	    // 128.
	    audioData = new int[audioBytes.length];

	    // signed 8 bits
	    if (format.getEncoding().toString().startsWith("PCM_SIGN"))
	    {
	        for (int i = 0; i < audioBytes.length; i++)
	        {
	            audioData[i] = audioBytes[i];
	        }
	    }
	    else // unsigned 8 bits
	    {
	        for (int i = 0; i < audioBytes.length; i++)
	        {
	            audioData[i] = audioBytes[i] - 128;
	        }
	    }
	}
	
	

	// this vector is populated with each calculated and rendered point on the
	// line graph known as our wave form.
	// it is vector because we may need to add\remove elements, and since it's a
	// dynamic size array.
	private Vector<Line2D.Double> lines = new Vector<Line2D.Double>();

	// audio stream the waveform is rendered for.
	private AudioInputStream audioInputStream;

	// this is the data used to store the buffered image, also used to generate \ display waveform
	private static BufferedImage bufferedImage;

	// contains frame size, channels and sample size.
	private AudioFormat format;

	// local representation of audio data, converted to bytes.
	private byte audioBytes[] = null;

	// local representation of audio data, converted to integers.
	private int audioData[] = null;

	private Graphics2D graphics; 
	
	//---------------------------------CONSTANTS-----------------------------------------------------
	// wave color
	private Color waveColor    = new Color(WAVE_SHADE, WAVE_SHADE, WAVE_SHADE);   
	
	//background color
	private Color backgroundColor = new Color(BACKGROUND_SHADE, BACKGROUND_SHADE, BACKGROUND_SHADE);
	
	private static final int DEFAULT_IMAGE_SIZE_Y = 100;
	
	public static final int DEFAULT_WIDTH = 20000;
	
	public static final int MAX_WIDTH = 40000;  
	
	public static final int MIN_WIDTH = 445;  
  
	//Total height
	private static final int HEIGHT = 100;
	
	// background color
	// the same for r, g and b
	private static final int BACKGROUND_SHADE = 238;
	
	// wave color
	// the same for r, g and b
	private static final int WAVE_SHADE = 255;
	//----------------------------------END CONSTANTS----------------------------
	
	
	private static int width;
}
