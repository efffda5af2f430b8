/*
 * Starts the desktop application once for the class through AudioRecorderGui.main. Every test then
 * works on that one shared window, so state carries from test to test.
 * scheduleQueueTakesOnlyValidTimes clears the queue and clicks Activate Schedule again at its end,
 * leaving the window as it found it. searchWithoutASoundCardFindsNoInputs runs main below in a JVM
 * of its own, to see a search with no input files configured.
 */
package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

import org.junit.BeforeClass;
import org.junit.Test;

/** The desktop application's start, its two displays and its schedule queue. */
public class ApplicationTest {
	/**
	 * The root pane of the one window, shared by every test here.
	 */
	static Container root;

	@BeforeClass
	public static void start() throws Exception {
		root = startApplication();
	}

	@Test
	public void startOpensTheRecorderWindow() throws Exception {
		// The frame is the parent of the root pane.
		Frame frame = (Frame) ((JRootPane) root).getParent();
		assertTrue(frame.isVisible());
		// 515 by 555 is also the size AppletTest finds large enough to show the console.
		assertEquals(515, frame.getWidth());
		assertEquals(555, frame.getHeight());
		List<String> menus = onEdt(() -> all(root, JMenu.class, m -> true).stream().map(JMenu::getText).collect(Collectors.toList()));
		assertEquals(List.of("File", "Input", "Settings"), menus);
		// Save Settings and Clear Settings start disabled in the application.
		assertFalse(menuItem(root, "Save Settings").isEnabled());
		assertFalse(menuItem(root, "Clear Settings").isEnabled());
		assertEquals(" Attach microphone or line-in cables (if required) before input searching", inputLine(root));
	}

	/** Without the stand-in sound input (as from the jar alone), Search finds nothing: run in a JVM of its own. */
	@Test
	public void searchWithoutASoundCardFindsNoInputs() throws Exception {
		// The child gets only these two locations; ProcessBuilder passes no system properties from
		// this JVM, so stubs.inputs is not set there.
		String classPath = new File(AudioRecorderGui.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
				+ new File(ApplicationTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath, ApplicationTest.class.getName())
				.redirectErrorStream(true).start();
		String output = new String(child.getInputStream().readAllBytes());
		// Exit code 0 only comes from the System.exit in main, after the line was printed.
		assertEquals(output, 0, child.waitFor());
		assertTrue(output, output.contains("Input line: [ No inputs available to record from]"));
	}

	/** The child JVM of searchWithoutASoundCardFindsNoInputs. */
	public static void main(String[] args) throws Exception {
		// Runs in the child JVM; System.exit at the end is needed because the open window would
		// keep that JVM running.
		Container root = startApplication();
		search(root, null);
		System.out.println("Input line: [" + inputLine(root) + "]");
		System.exit(0);
	}

	@Test
	public void outputAndMainDisplaysSwapTheControls() throws Exception {
		menu(root, "Output Display");
		// The Output Display shows a label in a scroll pane, a slider with ticks every 25, Desktop
		// chosen rather than Folder, and no Activate Schedule.
		assertTrue(onEdt(() -> find(root, JScrollPane.class, p -> p.getViewport().getView() instanceof JLabel).isShowing()));
		assertTrue(onEdt(() -> find(root, JSlider.class, s -> s.isShowing()).getMajorTickSpacing() == 25));
		assertTrue(onEdt(() -> button(root, "Desktop").isSelected() && !button(root, "Folder").isSelected()));
		assertTrue(onEdt(() -> all(root, AbstractButton.class, b -> b.isShowing() && b.getText().equals("Activate Schedule")).isEmpty()));
		menu(root, "Main Display");
		// Back on the Main Display, its panels, Add and Start show again, with just one slider.
		assertTrue(onEdt(() -> panel(root, "Channels").isShowing() && panel(root, "Volume").isShowing()
				&& panel(root, "Record Start Time").isShowing() && button(root, "Add").isShowing()
				&& imageButton(root, "AudioRecorderStart").isShowing() && all(root, JSlider.class, s -> s.isShowing()).size() == 1));
	}

	@Test
	public void scheduleQueueTakesOnlyValidTimes() throws Exception {
		// The schedule must be active before Add queues anything.
		click(root, "Activate Schedule");
		addSchedule(root, "10:00:00", "10:00:10");
		// A row holds a numbered file name, the start and finish times, and "No Address" when
		// Record From Web is off.
		String first = " Record(01).wav     10:00:00 - 10:00:10     No Address";
		assertEquals(first, queue(root));
		addSchedule(root, "11:00:00", "11:00:05");
		String both = first + "\n Record(02).wav     11:00:00 - 11:00:05     No Address";
		assertEquals(both, queue(root));
		addSchedule(root, "12:00:00", "12:00:00"); // finish not after start
		addSchedule(root, "12:00:00", "11:59:00");
		addSchedule(root, "10:00:05", "10:30:00"); // start inside a queued schedule
		addSchedule(root, "09:00:00", "10:00:10"); // finish inside
		addSchedule(root, "H:00:00", "13:00:00"); // a box left at H
		// None of the five refused schedules reached the queue.
		assertEquals(both, queue(root));
		click(root, "Clear");
		assertEquals("", queue(root));
		// A second click turns the schedule off again for the tests that share the window.
		click(root, "Activate Schedule");
	}
}
