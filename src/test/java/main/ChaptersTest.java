package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import required.AudioRecorder;

/** Long recordings split into chapter files, through AudioRecorder as the program drives it. */
public class ChaptersTest {

	@Test
	public void eachChapterHoldsTheNextPartOfTheSound() throws Exception {
		// A ramp: sample i of the input is i (mod 65536), looping at a multiple of 65536, so a chapter's samples tell where in the input they come from.
		byte[] ramp = new byte[65536 * 2 * 3];
		for (int i = 0; i < ramp.length / 2; i++) {
			ramp[2 * i] = (byte) i;
			ramp[2 * i + 1] = (byte) (i >> 8);
		}
		System.setProperty("stubs.inputs", wav("ramp.wav", ramp).getPath());
		File desktop = newDesktop();
		AudioRecorder recorder = new AudioRecorder();
		recorder.setChannels(1);
		recorder.setRecordVolume(100);
		recorder.setValidMixers();
		recorder.setInputType(0);
		recorder.setFileName("Record");
		recorder.setAllowedRecordSeconds(2);
		recorder.startRecord();
		Thread.sleep(7500);
		recorder.stopRecord();
		Thread.sleep(1000);

		int next = -1;
		for (int chapter = 1; chapter <= 3; chapter++) {
			int[] samples = samples(new File(desktop, "Record Chapter(" + chapter + ").wav"));
			assertEquals(2 * 44100, samples.length);
			if (next >= 0)
				assertEquals("chapter " + chapter + " goes on from the one before", next, samples[0] & 0xffff);
			next = (samples[samples.length - 1] + 1) & 0xffff;
		}
		assertFalse(new File(desktop, "Record.wav").exists());
	}
}
