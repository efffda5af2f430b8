/*
 * Runs member sessions against a local bridge server and two generated inputs, sines at 300 Hz and
 * 1000 Hz, listed in stubs.inputs. Each member opens the applet on localhost with an id and pw,
 * then searches for inputs. The tests check that Save Settings stores the input, formats, volume
 * and schedules for that id and password only. They also check that Clear Settings erases them,
 * that a repeated Search does not load the schedules twice, and that settings saved with no input
 * chosen come back with none. Portal is also called directly to read the stored schedule rows.
 */
package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import required.Portal;
import stubs.BridgeServer;

/** A member's saved settings and schedules, through the applet, Portal and the stand-in bridge. */
public class BridgeTest {

	@BeforeClass
	public static void start() throws Exception {
		// Port 443 matches the empty port Domain.getPort gives, the default HTTPS port.
		BridgeServer.start(443);
		// The inputs are a comma-separated list of files; the second, high.wav, becomes Input 2.
		System.setProperty("stubs.inputs", sineWav("low.wav", 300) + "," + sineWav("high.wav", 1000));
		newDesktop();
	}

	@After
	public void closeTheWindows() throws Exception {
		closeAll();
	}

	private static Container member(String id, String pw) throws Exception {
		Container root = openApplet("http://localhost/recorder.html", COPYRIGHT, "id=" + id, "pw=" + pw);
		search(root, null);
		return root;
	}

	@Test
	public void savedSettingsComeBackForTheSameMemberOnly() throws Exception {
		Container saving = member("alice", "secret");
		// A member's Save Settings is enabled, unlike in the plain application.
		assertTrue(onEdt(() -> menuItem(saving, "Save Settings").isEnabled()));
		click(saving, "Input 2");
		click(saving, "1");
		choose(saving, "WAV", "AIFF");
		choose(saving, "44100", "96000");
		choose(saving, "16", "8");
		run(() -> find(panel(saving, "Volume"), JSlider.class, s -> true).setValue(30));
		click(saving, "Activate Schedule");
		// Record From Web is on for the first schedule and off again for the second, so one row
		// has an address and one has none.
		click(saving, "Record From Web");
		run(() -> find(saving, JTextField.class, f -> true).setText("http://example.org/a"));
		addSchedule(saving, "10:00:00", "10:00:10");
		click(saving, "Record From Web");
		addSchedule(saving, "11:00:00", "11:00:05");
		menu(saving, "Save Settings");
		closeAll();

		Container root = member("alice", "secret");
		// A new session with the same id and password comes back with the same input, choices,
		// volume and schedule state.
		assertEquals(" Stand-in input: high.wav, version 1.0", inputLine(root));
		assertTrue(onEdt(() -> button(root, "Input 2").isSelected() && button(root, "1").isSelected()
				&& button(root, "Activate Schedule").isSelected() && !button(root, "Record From Web").isSelected()));
		assertEquals(List.of("AIFF", "96000", "8", 30), onEdt(() -> List.of(box(root, "AIFF").getSelectedItem(), box(root, "96000").getSelectedItem(),
				box(root, "8").getSelectedItem(), find(panel(root, "Volume"), JSlider.class, s -> true).getValue())));
		// Loaded rows say "Loaded" in place of the address column, and each ends with a line
		// break.
		assertEquals(" Record(01).wav     10:00:00 - 10:00:10     Loaded\n Record(02).wav     11:00:00 - 11:00:05     Loaded\n", queue(root));
		List<String> rows = Portal.phpToJavaGate("https://localhost/bridge/audio-recorder-schedule-read.php", "alice", "secret", null);
		// Each stored schedule takes seven lines with its address first, so rows 0 and 7 hold the
		// two addresses.
		assertEquals(List.of("http://example.org/a", "No Address"), List.of(rows.get(0), rows.get(7)));
		closeAll();

		// A wrong password and a different id both get the defaults: an empty queue, the schedule
		// off, and WAV.
		for (String[] other : new String[][] { { "alice", "wrong" }, { "bob", "secret" } }) {
			Container stranger = member(other[0], other[1]);
			assertEquals("", queue(stranger));
			assertTrue(onEdt(() -> !button(stranger, "Activate Schedule").isSelected() && "WAV".equals(box(stranger, "AIFF").getSelectedItem())));
			closeAll();
		}
	}

	@Test
	public void clearSettingsErasesSettingsAndSchedules() throws Exception {
		Container saving = member("carol", "pw");
		click(saving, "Input 1");
		saveASchedule(saving);
		menu(saving, "Clear Settings");
		closeAll();
		Container root = member("carol", "pw");
		// After Clear Settings the input line is back to its prompt, so no input was restored.
		assertEquals(" Select from available recording inputs below", inputLine(root));
		assertEquals("", queue(root));
		assertFalse(onEdt(() -> button(root, "Activate Schedule").isSelected()));
	}

	@Test
	public void aSecondSearchLoadsTheSchedulesOnce() throws Exception {
		Container saving = member("dave", "pw");
		click(saving, "Input 1");
		saveASchedule(saving);
		closeAll();
		Container root = member("dave", "pw");
		// The second Search must not add the stored schedule to the queue again.
		search(root, null);
		assertEquals(LOADED, queue(root));
		menu(root, "Save Settings");
		// Saving after that still stores one schedule of seven lines, not two.
		assertEquals(7, Portal.phpToJavaGate("https://localhost/bridge/audio-recorder-schedule-read.php", "dave", "pw", null).size());
	}

	@Test
	public void settingsSavedWithNoInputLoadWithNoInput() throws Exception {
		Container saving = member("erin", "pw");
		choose(saving, "WAV", "AIFF");
		saveASchedule(saving);
		closeAll();
		Container root = member("erin", "pw");
		assertEquals(" Select from available recording inputs below", inputLine(root));
		// The format choice still comes back when no input was chosen.
		assertEquals("AIFF", onEdt(() -> box(root, "AIFF").getSelectedItem()));
		assertEquals(LOADED, queue(root));
	}

	/**
	 * The queue row for the schedule that saveASchedule stores, once it is loaded back.
	 */
	private static final String LOADED = " Record(01).wav     10:00:00 - 10:00:10     Loaded\n";

	/** Activates the schedule, adds 10:00:00 - 10:00:10 and saves the settings. */
	private static void saveASchedule(Container saving) throws Exception {
		click(saving, "Activate Schedule");
		addSchedule(saving, "10:00:00", "10:00:10");
		menu(saving, "Save Settings");
	}
}
