package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.swing.JSlider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import required.AudioWaveform;

/** Recording in the application from the stand-in inputs: two WAV files, a 300 Hz and a 1000 Hz sine. */
public class RecordingTest {
	static Container root;

	@BeforeClass
	public static void start() throws Exception {
		// The property is set before startApplication so that the inputs are already there when
		// the application first asks the sound system for them.
		System.setProperty("stubs.inputs", sineWav("low.wav", 300) + "," + sineWav("high.wav", 1000));
		root = startApplication();
	}

	@Before
	public void searchAndClearTheDesktop() throws Exception {
		search(root, null);
		// Deleting earlier recordings keeps the application from moving on to a numbered name such
		// as Record(1).wav.
		for (File file : desktop.listFiles())
			file.delete();
	}

	@Test
	public void searchListsEachInputAndShowsTheChosenOnesName() throws Exception {
		assertTrue(onEdt(() -> button(root, "Input 1").isShowing() && button(root, "Input 2").isShowing()));
		String before = progress(root);
		// With no input chosen yet, Start must do nothing: after 1.5 s the progress text is
		// unchanged and the Start button is still showing.
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		Thread.sleep(1500);
		assertEquals(before, progress(root));
		assertTrue(onEdt(() -> imageButton(root, "AudioRecorderStart").isShowing()));
		click(root, "Input 2");
		// The expected text starts with a space and names the second file given in the property,
		// so the click chose high.wav.
		assertEquals(" Stand-in input: high.wav, version 1.0", inputLine(root));
	}

	@Test
	public void recordWritesTheInputsSoundForTheTimeRecorded() throws Exception {
		click(root, "Input 1");
		File file = record(root, new File(desktop, "Record.wav"), 2900);
		AudioFileFormat written = AudioSystem.getAudioFileFormat(file);
		assertEquals(AudioFileFormat.Type.WAVE, written.getType());
		AudioFormat format = written.getFormat();
		assertEquals(2, format.getChannels());
		assertEquals(44100, format.getSampleRate(), 0);
		assertEquals(16, format.getSampleSizeInBits());
		// From Start until the recorder stops, 0.6 s after the second press, with the sound of its last read.
		assertEquals(3.6, written.getFrameLength() / 44100.0, 0.3);
		// A frequency of 300 Hz is low.wav's sine, which shows that the recording came from Input
		// 1 and not from the other input.
		assertEquals(300, frequency(file), 5);
	}

	@Test
	public void settingsReachTheRecording() throws Exception {
		click(root, "Input 2");
		click(root, "1");
		choose(root, "WAV", "AIFF");
		choose(root, "44100", "48000");
		choose(root, "16", "8");
		try {
			AudioFileFormat written = AudioSystem.getAudioFileFormat(record(root, new File(desktop, "Record.aiff"), 2000));
			assertEquals(AudioFileFormat.Type.AIFF, written.getType());
			// Clicking "1" gives one channel, and the 8-bit samples are signed and big-endian. The
			// formats are compared by their text, which lists the rate, sample size, channels,
			// signedness and byte order.
			assertEquals(new AudioFormat(48000, 8, 1, true, true).toString(), written.getFormat().toString());
		} finally {
			// Runs even if the recording fails, and restores two channels, WAV, 44100 Hz and 16
			// bits for later tests.
			click(root, "2");
			choose(root, "AIFF", "WAV");
			choose(root, "48000", "44100");
			choose(root, "8", "16");
		}
	}

	@Test
	public void volumeSetsTheInputsLevel() throws Exception {
		click(root, "Input 1");
		File file = new File(desktop, "Record.wav");
		run(() -> volumeSlider().setValue(25));
		double quiet = rms(record(root, file, 2000));
		// Deleted so that the second recording is written under the same name.
		file.delete();
		run(() -> volumeSlider().setValue(100));
		double loud = rms(record(root, file, 2000));
		run(() -> volumeSlider().setValue(50));
		assertEquals(4, loud / quiet, 0.2);
		// After both recordings have finished, no input may still hold an open capture line.
		for (Mixer.Info input : AudioSystem.getMixerInfo())
			assertEquals(input.getName() + " has no line left open", 0, AudioSystem.getMixer(input).getTargetLines().length);
	}

	private static JSlider volumeSlider() {
		return find(panel(root, "Volume"), JSlider.class, s -> true);
	}

	@Test
	public void cancelStopsTheRecordingWithoutAFile() throws Exception {
		click(root, "Input 1");
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		waitForProgress(root, "Recording (", 5000);
		Thread.sleep(1500);
		run(() -> imageButton(root, "AudioRecorderCancel").doClick());
		assertEquals("Recording Cancelled", progress(root));
		// Waiting 2.5 s after the cancel gives any late write time to show up before the test
		// checks that the desktop is still empty.
		Thread.sleep(2500);
		assertEquals(0, desktop.listFiles().length);
		assertTrue(onEdt(() -> imageButton(root, "AudioRecorderStart").isEnabled()));
	}

	@Test
	public void waveformDrawsTheInputAndZoomSetsItsWidth() throws Exception {
		click(root, "Input 2");
		BufferedImage wave = AudioWaveform.getBufferedImage();
		assertFalse(drawn(wave, 0));
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		try {
			// Cancelling in finally stops the recording even when the wait times out, so it cannot
			// spill into later tests.
			waitFor("the wave across its width", 8000, () -> drawn(wave, AudioWaveform.getWidth() - 1));
		} finally {
			run(() -> imageButton(root, "AudioRecorderCancel").doClick());
		}
		menu(root, "Output Display");
		run(() -> find(root, JSlider.class, s -> s.isShowing()).setValue(0));
		assertEquals(445, AudioWaveform.getWidth());
		run(() -> find(root, JSlider.class, s -> s.isShowing()).setValue(100));
		assertEquals(40445, AudioWaveform.getWidth());
		menu(root, "Main Display");
	}

	/** Whether anything is drawn from column fromX on. */
	private static boolean drawn(BufferedImage wave, int fromX) {
		// Masking with 0xffffff ignores alpha, so any pixel whose colour differs from the
		// background 0xeeeeee counts as drawn.
		for (int x = fromX; x < wave.getWidth(); x++)
			for (int y = 0; y < wave.getHeight(); y++)
				if ((wave.getRGB(x, y) & 0xffffff) != 0xeeeeee)
					return true;
		return false;
	}

	@Test
	public void scheduleRecordsBetweenItsTimesAndCancelStopsAWaitingOne() throws Exception {
		click(root, "Input 1");
		click(root, "Activate Schedule");
		// Cancelled while it records: no file, and the next run records only between its own times.
		addScheduleFromNow(root, 2, 22);
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		Thread.sleep(4000);
		run(() -> imageButton(root, "AudioRecorderCancel").doClick());
		assertEquals("Schedule Cancelled", progress(root));
		Thread.sleep(1500);
		File file = new File(desktop, "Record(1).wav");
		assertFalse(file.exists());

		click(root, "Clear");
		addScheduleFromNow(root, 3, 6);
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		waitForProgress(root, "Schedule Running (", 3000);
		assertFalse(file.exists());
		// The button, painted Stop while the schedule runs, starts nothing more.
		long timers = timerThreads();
		run(() -> imageButton(root, "AudioRecorderStop").doClick());
		// If the thread count is unchanged, the click did not create another Timer thread.
		assertEquals(timers, timerThreads());
		waitForProgress(root, "Scheduled Record Complete", 12000);
		waitFor("Record(1).wav", 3000, () -> file.length() > 0);
		// The length in seconds is the frame count divided by 44100 frames per second, checked
		// loosely to within 1.5 s.
		assertEquals(3, AudioSystem.getAudioFileFormat(file).getFrameLength() / 44100.0, 1.5);

		file.delete();
		click(root, "Clear");
		addScheduleFromNow(root, 2, 4);
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		waitForProgress(root, "Schedule Running (", 3000);
		run(() -> imageButton(root, "AudioRecorderCancel").doClick());
		assertEquals("Schedule Cancelled", progress(root));
		Thread.sleep(5000);
		assertFalse(file.exists());
		click(root, "Clear");
		click(root, "Activate Schedule");
	}

	private static long timerThreads() {
		// java.util.Timer names its threads "Timer-" followed by a number by default, so this
		// counts the live timers.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
