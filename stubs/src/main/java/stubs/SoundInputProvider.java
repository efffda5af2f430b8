/*
 * STAND-IN, not the project's code: a sound card for machines that have none.
 * A Java Sound MixerProvider whose inputs play WAV files, or a 440 Hz tone, in real time.
 * The files are named, comma-separated, in the system property stubs.inputs; with none named
 * there is one input playing the tone. Each input gives capture lines (TargetDataLine) in any
 * signed PCM format that AudioSystem can convert its source to, and has a VOLUME control
 * (0 to 1) that scales the samples delivered. Stopping a line ends a read under way with the sound
 * that has come in by then. Registered in
 * stubs/src/main/resources/META-INF/services, which only the tests and the README's start
 * commands put on the classpath.
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.MixerProvider;

public class SoundInputProvider extends MixerProvider {

	/** The format a line has when it is opened without one: 44100 Hz, 16 bits, stereo, signed, big-endian. */
	static final AudioFormat DEFAULT_FORMAT = new AudioFormat(44100, 16, 2, true, true);

	private static String namedInputs;
	private static List<Input> inputs = new ArrayList<>();

	/** The inputs for the files named now; the same objects as long as the names stay. */
	static synchronized List<Input> inputs() {
		String named = System.getProperty("stubs.inputs", "");
		if (!named.equals(namedInputs)) {
			namedInputs = named;
			inputs = new ArrayList<>();
			for (String file : named.split(","))
				if (!file.isBlank())
					inputs.add(new Input(new File(file.trim())));
			if (inputs.isEmpty())
				inputs.add(new Input(null));
		}
		return inputs;
	}

	@Override
	public Mixer.Info[] getMixerInfo() {
		return inputs().stream().map(Input::getMixerInfo).toArray(Mixer.Info[]::new);
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		for (Input input : inputs())
			if (input.getMixerInfo() == info)
				return input;
		throw new IllegalArgumentException("Not an input of the stand-in: " + info);
	}

	/** One input: a mixer that gives capture lines playing its source. */
	static class Input implements Mixer {
		private final File file;
		private final Mixer.Info info;
		/** The device's level, shared by all its lines. */
		private final FloatControl volume = new FloatControl(FloatControl.Type.VOLUME, 0f, 1f, 0.01f, -1, 1f, "") {};
		private final DataLine.Info lineInfo = new DataLine.Info(TargetDataLine.class, DEFAULT_FORMAT);
		/** Its lines that are open now. */
		private final List<Line> openLines = new CopyOnWriteArrayList<>();

		Input(File file) {
			this.file = file;
			String name = file == null ? "Stand-in input: 440 Hz tone" : "Stand-in input: " + file.getName();
			info = new Mixer.Info(name, "stubs", "Plays " + (file == null ? "a tone" : file), "1.0") {};
		}

		/** The source from its start, in its own format. */
		AudioInputStream source() throws IOException, UnsupportedAudioFileException {
			if (file != null)
				return AudioSystem.getAudioInputStream(file);
			// One second of a 440 Hz sine at 44100 Hz, 16 bits, mono: a whole number of cycles, so it loops smoothly.
			AudioFormat format = new AudioFormat(44100, 16, 1, true, true);
			byte[] tone = new byte[44100 * 2];
			for (int i = 0; i < 44100; i++) {
				int sample = (int) Math.round(16000 * Math.sin(2 * Math.PI * 440 * i / 44100));
				tone[2 * i] = (byte) (sample >> 8);
				tone[2 * i + 1] = (byte) sample;
			}
			return new AudioInputStream(new ByteArrayInputStream(tone), format, 44100);
		}

		public Mixer.Info getMixerInfo() { return info; }
		public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
		public Line.Info[] getTargetLineInfo() { return new Line.Info[] { lineInfo }; }
		public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
		public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
		public boolean isLineSupported(Line.Info info) { return info.getLineClass().isAssignableFrom(TargetDataLine.class); }
		public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }

		public Line getLine(Line.Info info) throws LineUnavailableException {
			if (!isLineSupported(info))
				throw new IllegalArgumentException("Only capture lines: " + info);
			AudioFormat[] formats = info instanceof DataLine.Info ? ((DataLine.Info) info).getFormats() : new AudioFormat[0];
			return new CaptureLine(this, formats.length > 0 ? formats[0] : DEFAULT_FORMAT);
		}

		public Line[] getSourceLines() { return new Line[0]; }
		public Line[] getTargetLines() { return openLines.toArray(new Line[0]); }
		public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("No synchronisation"); }
		public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("No synchronisation"); }
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
		public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
		public void open() {}
		public void close() {}
		public boolean isOpen() { return true; }
		public Control[] getControls() { return new Control[] { volume }; }
		public boolean isControlSupported(Control.Type type) { return type == FloatControl.Type.VOLUME; }

		public Control getControl(Control.Type type) {
			if (!isControlSupported(type))
				throw new IllegalArgumentException("Unsupported control type: " + type);
			return volume;
		}

		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}

	/** A capture line: its input's source converted to the line's format, looped, scaled by the input's volume, paced in real time. */
	static class CaptureLine implements TargetDataLine {
		private final Input input;
		private AudioFormat format;
		private AudioInputStream stream;
		private volatile boolean open, running;
		private long startNanos, framesRead;

		CaptureLine(Input input, AudioFormat format) {
			this.input = input;
			this.format = format;
		}

		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
			open(format);
		}

		public void open(AudioFormat format) throws LineUnavailableException {
			this.format = format;
			open();
		}

		public void open() throws LineUnavailableException {
			try {
				stream = convertedSource();
			} catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
				throw (LineUnavailableException) new LineUnavailableException(e.toString()).initCause(e);
			}
			if (!open)
				input.openLines.add(this);
			open = true;
			framesRead = 0;
			startNanos = System.nanoTime();
		}

		private AudioInputStream convertedSource() throws IOException, UnsupportedAudioFileException {
			AudioInputStream source = input.source();
			return source.getFormat().matches(format) ? source : AudioSystem.getAudioInputStream(format, source);
		}

		/** Fills b with whole frames, returning when that much audio would have come in from a real input, or with what has come in when the line is stopped. */
		public int read(byte[] b, int off, int len) {
			if (!open)
				return 0;
			int frameSize = format.getFrameSize();
			len -= len % frameSize;
			int done = 0;
			try {
				while (done < len) {
					int count = stream.read(b, off + done, len - done);
					if (count < 0)
						stream = convertedSource();
					else
						done += count;
				}
			} catch (IOException | UnsupportedAudioFileException e) {
				throw new IllegalStateException(e);
			}
			scale(b, off, done);
			long due = startNanos + (long) ((framesRead + done / frameSize) * 1e9 / format.getFrameRate());
			try {
				while (running && System.nanoTime() < due)
					Thread.sleep(Math.max(1, Math.min(10, (due - System.nanoTime()) / 1_000_000)));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (!running) {
				// Stopped: only the frames that have come in since the last read.
				long arrived = (long) ((System.nanoTime() - startNanos) * format.getFrameRate() / 1e9) - framesRead;
				done = (int) Math.max(0, Math.min(done / frameSize, arrived)) * frameSize;
			}
			framesRead += done / frameSize;
			return done;
		}

		/** Scales the signed 8 or 16 bit samples by the input's volume. */
		private void scale(byte[] b, int off, int len) {
			float level = input.volume.getValue();
			boolean bigEndian = format.isBigEndian();
			if (format.getSampleSizeInBits() == 8) {
				for (int i = off; i < off + len; i++)
					b[i] = (byte) Math.round(b[i] * level);
				return;
			}
			for (int i = off; i + 1 < off + len; i += 2) {
				int high = bigEndian ? i : i + 1, low = bigEndian ? i + 1 : i;
				int sample = Math.round(((b[high] << 8) | (b[low] & 0xff)) * level);
				b[high] = (byte) (sample >> 8);
				b[low] = (byte) sample;
			}
		}

		public void start() {
			running = true;
			framesRead = 0;
			startNanos = System.nanoTime();
		}

		public void stop() { running = false; }
		public boolean isRunning() { return running; }
		public boolean isActive() { return running; }
		public void close() { open = false; running = false; input.openLines.remove(this); }
		public boolean isOpen() { return open; }
		public AudioFormat getFormat() { return format; }
		public int getBufferSize() { return (int) format.getFrameRate() * format.getFrameSize(); }
		public int available() { return 0; }
		public void drain() {}
		public void flush() {}
		public int getFramePosition() { return (int) framesRead; }
		public long getLongFramePosition() { return framesRead; }
		public long getMicrosecondPosition() { return (long) (framesRead * 1e6 / format.getFrameRate()); }
		public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
		public Line.Info getLineInfo() { return new DataLine.Info(TargetDataLine.class, format); }
		public Control[] getControls() { return input.getControls(); }
		public boolean isControlSupported(Control.Type type) { return input.isControlSupported(type); }
		public Control getControl(Control.Type type) { return input.getControl(type); }
		public void addLineListener(LineListener listener) {}
		public void removeLineListener(LineListener listener) {}
	}
}
