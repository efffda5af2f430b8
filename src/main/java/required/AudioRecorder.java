package required;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import main.AudioRecorderGui;

/**
* This class handels all the low level audio recording.
* Volume adjustment /settign, open microphone ports,
* get amillable formats, clear and create a buffer,
* and render the audio file.
*/

public class AudioRecorder
{	
	/**
	 * Creates the recorder with default format settings and save path.
	 */
	public AudioRecorder()
	{
		// The waveform is created once per recorder, and every captured chunk is drawn on it.
		waveform = new AudioWaveform();
		
		// These format fields are static, so constructing a recorder resets them for every
		// instance.
		sampleRate = 44100;
		audioChannels = 2;
		sampleSize = 16;
		inputType = 0;
		volumeSliderValue = 0.5f;
		fileExtension = "wav";
		
		// In a restricted run the save path stays unset until setSavePath is called.
		if (AudioRecorderGui.runRestricted == false)
		{
			// must construct tools before this can return desktop path.
			setSavePath(Tools.returnDesktopPath());
		}
	}
	
	
	/**
	 * This finds the valid recording ports for audio input. removes any port that is already in use
	 * also converts Mixer.Info to Mixers, this makes it easier to add them to the target data line.
	 */
	public void setValidMixers()
	{
		// clear unwanted junk from previous instances
		validMixers.clear();
		
		// retrieve file format, used to correctly set format of target data line.
		format = getFormat();
		
		mixerPorts = AudioSystem.getMixerInfo();
		
		// used to precheck if the Mixerport is valid.
		dataLineInfo = new DataLine.Info(TargetDataLine.class, format);
		
		// Only mixers that can supply a TargetDataLine in the current format are kept. Their order
		// here fixes the index that inputType refers to.
		for (Mixer.Info mixerPort : mixerPorts)
		{
			// A mixer that cannot give a line for this format throws, and it is skipped without a
			// message.
			try
			{	
				Mixer mixer = AudioSystem.getMixer(mixerPort);
				
				// test if valid port available
				Line line = mixer.getLine(dataLineInfo);
				
				// if not in use then add to single array, ready for selection menu
				if (line.isOpen() != true) // ie: port available if isOpen() is false.
				{
					validMixers.add(mixer);
				}
			}
			catch (Exception e)
			{
			}
		} // end loop
	}
	
	
	/**
	 * Runs when recording starts. Resets volume before recording.
	 */
	public void startRecord()
	{
		// Volume is applied before the capture line is opened.
		setVolume();
		captureAudio();
	}
	
	
	/**
	 * When user stops recording, we stop capturing audio and
	 * write the audio file.
	 */
	public void stopRecord()
	{
		// The capture thread ends first, so the bytes of its last read are appended before the file
		// is written.
		running = false;		
		awaitCapture();
		createAudioFile();
	}
	
	
	/**
	 * Used to cancel recording, and discard file.
	 */
	public void cancelRecord()
	{
		// Nothing is written. The capture thread closes the line and ends before this returns.
		running = false;
		awaitCapture();
	}
	
	
	/**
	 * Stops the capture line, so that the read under way returns with what has come in, and
	 * waits for the capture thread to end.
	 */
	private void awaitCapture()
	{
		if (captureThread != null)
		{
			line.stop();
			
			try
			{
				captureThread.join();
			}
			catch (InterruptedException e)
			{
				System.out.println(Tools.thisPathAndLine() + e + "\n");
			}
		}
	}
	
	
	/**
	 * Set the volume of recording. Based on current volume slider ranges.
	 * @param sliderValue The value of the volume slider.
	 */
	public void setRecordVolume(float sliderValue)
	{
		// Divides by 100, so a slider value of 50 gives 0.5f, the same as the default.
		volumeSliderValue = sliderValue / VOLUME_SLIDER_DIVISOR;
	}
	
	
	/**
	 * @param mixerIndex Index of the desired mixer.
	 * @return The name of the requested mixer, based on mixerIndex.
	 */
	public String returnMixerName(int mixerIndex)
	{
		// mixerIndex must be below returnMixerArrayLength(), or ArrayList throws
		// IndexOutOfBoundsException.
		return validMixers.get(mixerIndex).getMixerInfo().toString();
	}


	/**
	 * Set the maximum allowed recording time.
	 */
	public void setAllowedRecordSeconds(int allowedRecordSeconds)
	{
		// This is counted in loop passes of about one second each. With 0, every pass writes a
		// chapter file.
		this.allowedRecordSeconds  = allowedRecordSeconds;
	}
	
	
	/**
	 * 
	 * @param inputPort The index number of the audio port selected.
	 */
	public void setInputType(int inputPort)
	{
		// Index into validMixers, so setValidMixers must have run with the same format. Stored
		// statically.
		this.inputType = inputPort;
	}
	
	
	/**
	 * 
	 * @param sampleRate The sample rate selected.
	 */
	public void setSampleRate(int sampleRate)
	{
		// Takes effect at the next getFormat call, in setValidMixers or startRecord.
		this.sampleRate = sampleRate;
	}
	
	
	/**
	 * Method to set recording format based on recordFormat.
	 */
	public void setRecordFormat(String recordFormat)
	{
		// Shares its field with setFileExtension. Only "wav" and "aiff" produce a file.
		this.fileExtension = recordFormat;
	}

	
	/**
	 * Set sample size(bit depth).
	 * @param sampleSize Bit depth/resolution at which audio is recorded.
	 */
	public void setSampleSize(int sampleSize) 
	{
		this.sampleSize = sampleSize;
	}

	
	/**
	 * Set number of audio channels, mono or stereo.
	 * @param channels Amount of audio channels, mono(1) or stereo(2).
	 */
	public void setChannels(int channels)
	{
		this.audioChannels = channels;
	}
	
	
	/**
	 * Set the file name of the audio file.
	 * @param fileName Name of audio file.
	 */
	public void setFileName(String fileName)
	{
		// Used for both the normal file name and the chapter file names.
		this.fileName = fileName;
	}
	
	
	/**
	 * Set location to wave audio file.
	 * @param path Set the destination location to save the wave file.
	 */
	public void setSavePath(String path)
	{
		// The path is joined directly to the file name, so it must end with a separator.
		this.savePath = path;
	}
	
	
	/**
	 * Sets the file extension.
	 * @param fileExtension The extension we need to apply to the file name.
	 */
	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}
	

	/**
	 * @return The file extension of the transcoded file.
	 */
	public String returnFileExtension()
	{
		return this.fileExtension;
	}
	
	
	/**
	 * @return The save location of the audio file.
	 */
	public String returnSavePath()
	{
		return this.savePath;
	}
	
	
	/**
	 * @return The amount of valid mixers available for the audio recorder to use.
	 */
	public int returnMixerArrayLength()
	{
		return validMixers.size();
	}
	
	
	/**
	 * This is passed to the audio waveform class, where we render the graphics.
	 * @return AudioInputStream of recording from source port.
	 */
	public AudioInputStream returnAudioInputStream()
	{
		// Null until the first chunk has been captured.
		return dump;
	}

	
	/**
	 * Sets the condenser\microphones volume to the slider value.
	 * This is done when recording starts.
	 */
	private void setVolume()
	{	
		// This touches every mixer's target lines, not only the selected input.
		Mixer.Info[] mixers = AudioSystem.getMixerInfo();
		
		for (Mixer.Info mixerInfo : mixers)
		{
			Mixer mixer = AudioSystem.getMixer(mixerInfo);
			Line.Info[] lineInfos = mixer.getTargetLineInfo();
			
			for (Line.Info lineInfo : lineInfos)
			{
				try
				{
					Line line = mixer.getLine(lineInfo);
					// Controls are queried only after the line is opened. A line that cannot be
					// opened is skipped by the catch.
					line.open();
					
					if (line.isControlSupported(FloatControl.Type.VOLUME))
					{
						FloatControl volumeControl = (FloatControl) line.getControl(FloatControl.Type.VOLUME);
						// VOLUME takes the slider fraction directly.
						volumeControl.setValue(volumeSliderValue);
					}
					else if (line.isControlSupported(FloatControl.Type.MASTER_GAIN))
					{
						FloatControl gainControl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
						// MASTER_GAIN is in decibels, so the slider fraction is turned into its gain,
						// within the control's range.
						float gain = (float) (20 * Math.log10(volumeSliderValue));
						gainControl.setValue(Math.max(gainControl.getMinimum(), Math.min(gainControl.getMaximum(), gain)));
					}
					
					// The level stays with the device, so no line is kept open.
					line.close();
				}
				catch (LineUnavailableException e)
				{
				}
			}
		}
	}
	
	
	/**
	 * This method will capture audio input from dedicated audio input port and divide it into 1 second intervals.
	 * This will subsequently write this data to the out stream and create valid AudioInputStream.
	 * The buffer is then cleared, ready for more audio capture.
	 */
	private void captureAudio()
	{
		try
		{
			// specifies the file format, how to put bytes to use.
			format = getFormat();
			// Chapter numbering restarts at 1 for each recording.
			recordChapterNumber = 0;
			// The first file uses the plain name until the limit is reached.
			hasExceededLimit = false;
			
			// test for valid mixer
			dataLineInfo = new DataLine.Info(TargetDataLine.class, format);
			
			// set line from source port.
			// NOTE: 
			// inputType is the index number of the audio source location, selected by the user.
			// validMixers array is populated before uses arrive at a capture method (this method).
			line = (TargetDataLine) validMixers.get(inputType).getLine(dataLineInfo);
			
			// The line is opened with the same format used to look it up, so frame sizes match the
			// buffer.
			line.open(format);
			line.start();
			
			// create thread
			Runnable runner = new Runnable()
			{
				// established bytes per second.
				int bufferSize = (int) format.getSampleRate() * format.getFrameSize();
				// One second of audio. For 44100 Hz, 16-bit stereo this is 44100 * 4 = 176400
				// bytes.
				byte buffer[] = new byte[bufferSize];
				
				public void run()
				{	
					// Each capture run starts with an empty byte buffer.
					out = new ByteArrayOutputStream();
					
					// Makes the first chunk of this run start a new dump stream.
					initialised = false;
					// read blocks until the buffer is full, so each pass is about one second.
					int count = 0;
					
					try
					{
						while (running == true)
						{
							// read
							int readCount = line.read(buffer, 0, buffer.length);
							
							// An empty read writes nothing, but it still counts toward the limit.
							if(readCount > 0)
							{
								// write data
								out.write(buffer, 0, readCount);
								
								// this flag prevents appending current bytes, whilst simoultaniously saving audio buffer.
								if (appendLock == false)
								{
									// Sets input and frameCount from out. The two lines below depend on
									// them.
									setBytes();
									
									
									// one time only, when recording first started.
									// we create an initial recording, in this case a valid AudioInputStream.
									if (initialised == false)
									{
										// dump begins with the first chunk. Later chunks are
										// appended to it.
										dump = new AudioInputStream(input, format, frameCount);
										
										initialised = true;
									}
									else
									{
										// temp is assigned only after setBytes, so the waveform
										// receives the previous chunk's stream.
										temp = new AudioInputStream(input, format, frameCount);
										appendStream();
									}
									
									// This resets only after an append. While appendLock is set,
									// bytes build up in out and are appended as one chunk after
									// the save.
									out = new ByteArrayOutputStream();
								}
							}
							
							count++;
							// here we limit the amount of time a user can record.
							// once they exceed this limit of recording, the AudioInputStream is rendered
							// and a second one begins.
							// the AudioInputlStream is supposed to begin "after" previous one ends, maintaining time line.
							if (count >= allowedRecordSeconds)
							{
								// Once set, this stays true for the rest of the recording, so
								// every later file, including the final one, gets a chapter name.
								hasExceededLimit = true;
								
								count = 0;
						
								// we create multiple files when recording exceeds specified limit.
								createAudioFile();
							}
						}
						
						// end recording. close output stream and target data line.
						out.close();
						// The line is closed only after the loop exits, so a stop or cancel
						// releases it.
						line.close();
					}
					catch (IOException e)
					{
						System.out.println(Tools.thisPathAndLine() + e + "\n"); 	
					}	
				}
			};
			
			// create a new thread
			captureThread = new Thread(runner);
			
			// Set before the thread starts, so a stop or cancel made at once is not undone by it.
			running = true;
			
			// start the thread
			captureThread.start();
		}
		catch (LineUnavailableException e)
		{
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
		catch (IndexOutOfBoundsException e)
		{
			// Thrown when inputType is not below validMixers.size(), for example before
			// setValidMixers has run.
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
	} // end captureAudio
	
	
	/**
	 * Setup audio waveform with bytes.
	 */
	private void setBytes()
	{
		try
		{
			// updates the waveform with the newly captured bytes.
			byte audio[] = out.toByteArray();
			// The waveform draws nothing while the stream passed in is null, which is the case on
			// the first pass.
			waveform.setAudioInputStream(temp, audio);
			
			// convert temp to input, ready for rendering wave file.
			frameCount = audio.length / format.getFrameSize();
			
			input = new ByteArrayInputStream(audio);
		}
		catch (OutOfMemoryError e)
		{
			// On failure this chunk is left out: input holds no bytes and frameCount no frames.
			System.out.println(Tools.thisPathAndLine() + e + "\n");
			input = new ByteArrayInputStream(new byte[0]);
			frameCount = 0;
		}
	}
	
	
	/**
	 * This method simoultaniously appends the new AudioInputStream to the previous one.
	 */
	private void appendStream()
	{
		// SequenceInputStream reads all of dump, then temp. The lengths add up: 44100 + 44100 =
		// 88200 frames. Each append wraps the stream once more.
		dump = new AudioInputStream(new SequenceInputStream(dump, temp), dump.getFormat(), dump.getFrameLength() + temp.getFrameLength());
	}
	
	
	/**
	 * This method creates a wave audio file. 
	 * It handles which file name to use, and writes the file on a separate thread.
	 */
	private void createAudioFile()
	{
		// Set before the save thread starts, so the capture loop stops appending while dump is
		// written.
		appendLock = true;
		
		// now write data. 
		Runnable runner = new Runnable()
		{
			public void run()
			{
				// The loop body runs once, because the finally block in renderAudioFile clears
				// runningSave.
				runningSave = true;
				recordFileDestination = null;
				
				while (runningSave == true)
				{
					// the case when our time limit has been exceeded
					// the file name gets the chapter number.
					if (hasExceededLimit == true)
					{
						// Each call advances the chapter number, so files are named Chapter(1),
						// Chapter(2), and so on.
						String chapterName = returnChapterFileName();
						recordFileDestination = new File(savePath + chapterName + "." + returnFileExtension());
					}
					else
					{
						// normal case, we name it based on users field selection(or default).
						// NOTE: file extensions are finally added here.
						recordFileDestination = new File(savePath + fileName + "." + returnFileExtension());
					}
					
					// create the audio file in the specified location.
					renderAudioFile();
				}
			}
		};
		
		// create a new thread
		Thread finishedThread = new Thread(runner);

		// start the thread
		finishedThread.start();
	}
	
	
	/**
	 * Renders the audio file
	 */
	private void renderAudioFile()
	{
		try
		{
			// Any other extension writes no file, but the flags are still reset.
			if (returnFileExtension().equals("wav"))
			{
				AudioSystem.write(dump, AudioFileFormat.Type.WAVE, recordFileDestination);
			}
			
			if (returnFileExtension().equals("aiff"))
			{
				AudioSystem.write(dump, AudioFileFormat.Type.AIFF, recordFileDestination);
			}
		}
		catch (IOException e)
		{
			System.out.println(Tools.thisPathAndLine() + e + "\n");
		}
		finally
		{
			// reset flags.
			runningSave = false;
			// The next chunk starts a new dump, so each file holds only audio captured after the
			// previous save.
			initialised = false;
			appendLock = false;
		}
	}
		
		
	/**
	 * Audio format used for recording.
	 * NOTE: Here we explicitly set settings.
	 * Selected sample rate, sample size and channels, signed and big endian
	 */
	private static AudioFormat getFormat()
	{
		// Static, and reads the static format fields, so it always reflects the latest setters.
		// This builds linear PCM. A frame is channels * bytes per sample, for example 2 * 2 = 4.
		return new AudioFormat(sampleRate, sampleSize, audioChannels, SIGNED, BIG_ENDIAN);
	}
	
	
	/**
	 * Only used when audio data exceeds GUI selected time period. ie: 1\2hr record time.
	 * The returned string is used as part of file name.
	 */
	private String returnChapterFileName()
	{
		// Incremented before use, so the first chapter is 1.
		recordChapterNumber++;
		
		// For example, "rec" gives "rec Chapter(1)".
		return fileName + " Chapter(" + recordChapterNumber + ")";
	}
	
	
	/**
	 * PRIVATE MEMBER FIELDS.
	 */
	
	// if true, must stop audio capture, then render wave file.
	protected volatile boolean running = false;
	
	// the thread of the latest capture, which stop and cancel wait for.
	private Thread captureThread;
	
	// default volume slider value.
	private float volumeSliderValue;
	
	// used for efficient waveform display in jPane drawer.
	private AudioWaveform waveform;
	
	// the mixers before added to array.
	private Mixer.Info mixerPorts[];
	
	// the wave file which we write to
	File recordFileDestination;
	
	// defines how audio is stored
	private AudioFormat format;
	
	// ByteArrayOutputStream write to AudioInputStream(audioInputStream);
	private ByteArrayOutputStream out;
	
	// entrance to sound card. through this we can aquire source wave data.
	TargetDataLine line;
	
	// line description used to check and open mixers.
	private DataLine.Info dataLineInfo;
	
	// counter used for splitting wave files into chapters, in the case of extremly long recording.
	private int recordChapterNumber;
	
	// number of one second reads allowed before a chapter file is written.
	private int allowedRecordSeconds;
	
	// used to append new audio recordings.
	private AudioInputStream temp;
	
	// merges all appended AudioInputStreams(temp), write all to input.
	private AudioInputStream dump;
	
	// converts out to input(AudioInputStream).
	private InputStream input;
	
	// the name of the waveform file to save.
	private String fileName;
	
	// a preference. either wav or aiff.
	private String fileExtension;
	
	// the complete system file path to save audio file to.
	private String savePath;
	
	// array of valid mixers, convenient alternative to looping each time we need a single valid mixer.
	ArrayList<Mixer> validMixers = new ArrayList<Mixer>();
	
	// used to store valid mixer names.
	ArrayList<String> mixerNames = new ArrayList<String>();
	
	// the audio recording control. used to adjust volume level of condenser mic.
	ArrayList<Control[]> audioControls =  new ArrayList<Control[]>();

	// used to limit audio capture while we write wave file 
	private volatile boolean appendLock;
	
	//,_________________________SENTINELS______________________________________________,
	// used to flag initial file, to setup file in inputStream, ready for appending.
	private volatile boolean initialised;
	
	private boolean hasExceededLimit;
	
	private boolean runningSave;
	//'----------------------------------------------------------------------------'
	
	
	/**
	 * STATIC
	 */
	// static sentinels.
	private final static boolean SIGNED = true;
	
	private final static boolean BIG_ENDIAN = true;
	
	// used to reduce volume
	private final static int VOLUME_SLIDER_DIVISOR = 100;
	
	
	// these fields are set by setters in the gui class. format to use.
	private static int sampleRate;
	
	/**
	 * Static, so shared by all recorder instances.
	 */
	private static int sampleSize;
	
	private static int audioChannels;
	
	// the particular input type to use, this will be a mixer, selected by user.
	private static int inputType;
	
	// frame count of the most recently captured bytes.
	private static int frameCount;
}
