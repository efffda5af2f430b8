package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The applet in the stand-in for the browser's Java plug-in, as a page of the site (localhost). */
public class AppletTest {
	/**
	 * The host is localhost, the name Domain.getDomain returns, so this page passes the applet's
	 * host check that otherPagesAreRefused shows.
	 */
	static final String PAGE = "http://localhost/recorder.html";
	/**
	 * Grows for the whole class; a test that wants only its own prints saves printed.size() first
	 * and reads from there.
	 */
	static ByteArrayOutputStream printed;

	@BeforeClass
	public static void setUp() throws Exception {
		// Capturing starts before any applet opens, so no print is lost.
		printed = capturePrinted();
		newDesktop();
	}

	@Before
	public void clearTheDesktop() {
		// Empties the Desktop so the expected names, such as Record.wav and Record(1).wav, and the
		// zero file count hold whatever ran before.
		for (File file : desktop.listFiles())
			file.delete();
	}

	@After
	public void closeTheWindows() throws Exception {
		closeAll();
	}

	@Test
	public void aPageOfTheSiteShowsTheConsoleAndRecords() throws Exception {
		Container root = openApplet(PAGE, COPYRIGHT);
		// The console counts as up only when both the content pane and the menu bar show; hiding
		// the applet must also hide the menu bar.
		waitFor("the console", 5000, () -> applet(root).getContentPane().isShowing() && applet(root).getJMenuBar().isShowing());
		run(() -> applet(root).setVisible(false));
		waitFor("the console hidden with the applet", 5000, () -> !applet(root).getJMenuBar().isVisible());
		run(() -> applet(root).setVisible(true));
		waitFor("the console shown with the applet", 5000, () -> applet(root).getJMenuBar().isShowing());
		search(root, "Input 1");
		assertEquals(" Stand-in input: 440 Hz tone, version 1.0", inputLine(root));
		// Two seconds of the 440 Hz input must measure within 5 Hz of 440.
		assertEquals(440, frequency(record(root, new File(desktop, "Record.wav"), 2000)), 5);
	}

	@Test
	public void otherPagesAreRefused() throws Exception {
		Container elsewhere = openApplet("http://elsewhere.example/recorder.html", COPYRIGHT);
		// A page on another host gets an ERROR dialog and an applet with no menu bar and an empty
		// content pane.
		assertEquals("Unauthorised Applet Use", closeMessage("ERROR"));
		assertNull(onEdt(() -> applet(elsewhere).getJMenuBar()));
		assertEquals(0, onEdt(() -> applet(elsewhere).getContentPane().getComponentCount()).intValue());
		closeAll();
		Container copied = openApplet(PAGE, "copyright=Copyright (c) 2012 by Someone Else");
		assertEquals("Invalid Copyright", closeMessage("WARNING"));
		assertNull(onEdt(() -> applet(copied).getJMenuBar()));
	}

	@Test
	public void aTooSmallAreaHidesTheConsoleAndWarnsOnce() throws Exception {
		Container root = openApplet(PAGE, COPYRIGHT, "width=400", "height=400");
		// At 400 by 400 the console hides and a zoom message asks the user to zoom out.
		assertTrue(closeMessage("Browser zoom setting").contains("zoomed out"));
		assertFalse(onEdt(() -> applet(root).getContentPane().isVisible() || applet(root).getJMenuBar().isVisible()));
		resize(root, 515, 555);
		waitFor("the console again", 5000, () -> applet(root).getContentPane().isShowing() && applet(root).getJMenuBar().isShowing());
		// At 500 wide the console hides again, but the sleep and the check below show no second
		// message appears.
		resize(root, 500, 555);
		waitFor("the console hidden", 5000, () -> !applet(root).getContentPane().isVisible());
		Thread.sleep(500);
		assertFalse(onEdt(Gui::messageShowing));
	}

	private static void resize(Container root, int width, int height) throws Exception {
		run(() -> {
			// The new preferred size only takes effect once the window is packed again.
			applet(root).setPreferredSize(new Dimension(width, height));
			SwingUtilities.getWindowAncestor(root).pack();
		});
	}

	@Test
	public void recordFromWebOpensThePageForTheScheduledTime() throws Exception {
		Container root = openApplet(PAGE, COPYRIGHT);
		search(root, "Input 1");
		// Record From Web stays disabled until the schedule is activated.
		assertFalse(onEdt(() -> button(root, "Record From Web").isEnabled()));
		click(root, "Activate Schedule");
		click(root, "Record From Web");
		JTextField address = find(root, JTextField.class, f -> true);
		assertEquals("Paste Address Here", onEdt(address::getText));
		addScheduleFromNow(root, 3, 6);
		// With Record From Web on, Add left the queue empty while the field still held its prompt
		// text.
		assertEquals("", queue(root));
		run(() -> address.setText("http://example.org/show"));
		// Adds the same times again, now that the field holds a real address.
		click(root, "Add");
		assertTrue(queue(root).endsWith("     Address"));
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		// About three seconds from now the start time comes and the applet prints the openPage
		// call with the address.
		waitFor("the page opened", 6000, () -> printed.toString().contains("javascript:openPage(\"http://example.org/show\")"));
		File file = new File(desktop, "Record(1).wav");
		// Right after the page opens, no file is written yet and the page is not closed.
		assertFalse(file.exists() || printed.toString().contains("javascript:closePage()"));
		waitForProgress(root, "Scheduled Record Complete", 8000);
		waitFor("the page closed", 2000, () -> printed.toString().contains("javascript:closePage()"));
		waitFor("Record(1).wav", 3000, () -> file.length() > 0);
	}

	@Test
	public void closingTheWindowCancelsTheRecording() throws Exception {
		Container root = openApplet(PAGE, COPYRIGHT);
		search(root, "Input 1");
		// Starts a recording and lets it run for about 1.5 seconds before the window is closed.
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		waitForProgress(root, "Recording (", 5000);
		Thread.sleep(1500);
		close(root);
		Thread.sleep(2500);
		// After closing, nothing reaches the Desktop, so closing cancels the recording rather than
		// finishing it.
		assertEquals(0, desktop.listFiles().length);
	}

	/** A member's Save, Clear and Search with the bridge not running print the error and the applet goes on. */
	@Test
	public void withoutTheBridgeAMemberCanStillRecord() throws Exception {
		// With an id and pw the applet acts for a member, so Search, Save and Clear call the
		// bridge, which is not running here.
		Container root = openApplet(PAGE, COPYRIGHT, "id=member", "pw=secret");
		int before = printed.size();
		search(root, "Input 1");
		menu(root, "Save Settings");
		menu(root, "Clear Settings");
		String errors = printed.toString().substring(before);
		// Counts Portal.post's printed ConnectException lines; the limit -1 keeps trailing empty
		// pieces, so the count is the number of pieces minus one, six in all.
		assertEquals(errors, 6, errors.split("required.Portal.post\\(\\d+\\): java.net.ConnectException", -1).length - 1);
		assertEquals(440, frequency(record(root, new File(desktop, "Record.wav"), 1500)), 5);
	}
}
