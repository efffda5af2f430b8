package main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/** Drives the recorder's windows as a user would, for the tests. */
final class Gui {
	static final String COPYRIGHT = "copyright=Copyright (c) 2012 by Sample Author - All Rights Reserved";

	static File desktop;

	/** Points user.home at a new folder holding Desktop. */
	static File newDesktop() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty("user.home", home.getPath());
		desktop = new File(home, "Desktop");
		desktop.mkdir();
		return desktop;
	}

	/** Starts the application as its users do, through main, and returns its window's root pane. */
	static Container startApplication() throws Exception {
		newDesktop();
		AudioRecorderGui.main(new String[0]);
		return window("Recorder Program");
	}

	/** Opens the applet in the stand-in plug-in as a page at that address, and returns its window's root pane. */
	static Container openApplet(String page, String... parameters) throws Exception {
		List<String> args = new ArrayList<>(List.of("main.AudioRecorderGui", page));
		args.addAll(List.of(parameters));
		// init() may show a modal message, which holds the plug-in's thread.
		new Thread(() -> {
			try {
				stubs.AppletHost.main(args.toArray(new String[0]));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
		Container root = window("Applet: " + page);
		waitFor("the applet's console or a message", 10000, () -> applet(root).getJMenuBar() != null || messageShowing());
		return root;
	}

	static boolean messageShowing() {
		return List.of(Window.getWindows()).stream().anyMatch(w -> w.isShowing() && w instanceof JDialog);
	}

	static AudioRecorderGui applet(Container root) {
		return find(root, AudioRecorderGui.class, a -> true);
	}

	/** Closes the window as its user does. */
	static void close(Container root) throws Exception {
		run(() -> {
			Window window = SwingUtilities.getWindowAncestor(root);
			window.dispatchEvent(new java.awt.event.WindowEvent(window, java.awt.event.WindowEvent.WINDOW_CLOSING));
		});
	}

	/** Closes every window that is showing. */
	static void closeAll() throws Exception {
		for (Window window : Window.getWindows())
			if (window.isShowing())
				close(((RootPaneContainer) window).getRootPane());
	}

	/** Adds a schedule from start to finish, each "HH:MM:SS". */
	static void addSchedule(Component root, String start, String finish) throws Exception {
		time(root, "Record Start Time", start.split(":"));
		time(root, "Record Finish Time", finish.split(":"));
		click(root, "Add");
	}

	/** Adds a schedule that starts and finishes those numbers of seconds from now. */
	static void addScheduleFromNow(Component root, int start, int finish) throws Exception {
		LocalTime now = LocalTime.now().withNano(0);
		DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm:ss");
		addSchedule(root, now.plusSeconds(start).format(format), now.plusSeconds(finish).format(format));
	}

	/** Keeps a copy of what is printed on standard output from now on. */
	static java.io.ByteArrayOutputStream capturePrinted() {
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		java.io.PrintStream original = System.out;
		System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
			public void write(int b) {
				original.write(b);
				printed.write(b);
			}
		}, true));
		return printed;
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		return result.get();
	}

	static void run(Runnable task) throws Exception {
		onEdt(() -> {
			task.run();
			return null;
		});
	}

	static void waitFor(String what, long millis, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!onEdt(condition::getAsBoolean)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
			Thread.sleep(10);
		}
	}

	/** Waits for a showing window of that type that passes the test. */
	static <W extends Window> W showing(Class<W> type, Predicate<W> test) throws Exception {
		AtomicReference<W> found = new AtomicReference<>();
		waitFor(type.getSimpleName(), 10000, () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && type.isInstance(w) && test.test(type.cast(w)))
					found.set(type.cast(w));
			return found.get() != null;
		});
		return found.get();
	}

	/** The root pane of the showing window with that title. */
	static Container window(String title) throws Exception {
		return showing(JFrame.class, f -> title.equals(f.getTitle())).getRootPane();
	}

	/** Waits for the modal message with that title, closes it and gives its text. */
	static String closeMessage(String title) throws Exception {
		JDialog message = showing(JDialog.class, d -> title.equals(d.getTitle()));
		return onEdt(() -> {
			String text = String.valueOf(find(message, JOptionPane.class, p -> true).getMessage());
			message.dispose();
			return text;
		});
	}

	static <T> List<T> all(Component root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root) && test.test(type.cast(root)))
			found.add(type.cast(root));
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children)
			found.addAll(all(child, type, test));
		return found;
	}

	static <T> T find(Component root, Class<T> type, Predicate<T> test) {
		List<T> found = all(root, type, test);
		if (found.isEmpty())
			throw new AssertionError("No " + type.getSimpleName() + " found");
		return found.get(0);
	}

	static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class, b -> b.isShowing() && text.equals(b.getText().trim()));
	}

	/** A button shown by its image, such as "AudioRecorderStart" (also the stop button) or "AudioRecorderCancel". */
	static AbstractButton imageButton(Component root, String image) {
		return find(root, AbstractButton.class, b -> description(b.getIcon()).contains("/" + image));
	}

	private static String description(Icon icon) {
		return icon instanceof ImageIcon ? String.valueOf(((ImageIcon) icon).getDescription()) : "";
	}

	static JMenuItem menuItem(Container root, String item) {
		return find(find(root, JMenuBar.class, b -> true), JMenuItem.class, i -> item.equals(i.getText()));
	}

	static void menu(Container root, String item) throws Exception {
		run(() -> menuItem(root, item).doClick());
	}

	static void click(Component root, String text) throws Exception {
		run(() -> button(root, text).doClick());
	}

	@SuppressWarnings("unchecked")
	static JComboBox<String> box(Component root, String item) {
		return find(root, JComboBox.class, b -> ((JComboBox<String>) b).isShowing() && indexOf(b, item) >= 0);
	}

	static int indexOf(JComboBox<?> box, Object item) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (item.equals(box.getItemAt(i)))
				return i;
		return -1;
	}

	static void choose(Component root, String item, String choice) throws Exception {
		run(() -> box(root, item).setSelectedItem(choice));
	}

	/** The panel with that titled border. */
	static JPanel panel(Component root, String title) {
		return find(root, JPanel.class, p -> p.getBorder() instanceof TitledBorder && title.equals(((TitledBorder) p.getBorder()).getTitle()));
	}

	/** Sets a schedule time, hours, minutes and seconds, in the panel "Record Start Time" or "Record Finish Time". */
	@SuppressWarnings("unchecked")
	static void time(Component root, String panel, String... parts) throws Exception {
		run(() -> {
			List<JComboBox> boxes = all(panel(root, panel), JComboBox.class, b -> true);
			for (int i = 0; i < 3; i++)
				boxes.get(i).setSelectedItem(parts[i]);
		});
	}

	static String progress(Component root) throws Exception {
		return onEdt(() -> find(root, JProgressBar.class, p -> true).getString());
	}

	static void waitForProgress(Component root, String start, long millis) throws Exception {
		waitFor("progress " + start, millis, () -> find(root, JProgressBar.class, p -> true).getString().startsWith(start));
	}

	/** The line under INPUT. */
	static String inputLine(Component root) throws Exception {
		return onEdt(() -> find(root, JTextArea.class, t -> !(t.getParent() instanceof JViewport)).getText());
	}

	/** The schedule queue. */
	static String queue(Component root) throws Exception {
		return onEdt(() -> find(root, JTextArea.class, t -> t.getParent() instanceof JViewport).getText());
	}

	/** Input > Search, then chooses the input radio ("Input 1", ...), if given. */
	static void search(Container root, String input) throws Exception {
		menu(root, "Search");
		if (input != null)
			click(root, input);
	}

	/** Records for about the given time with Start, then Start again, and waits for the file. */
	static File record(Component root, File file, long millis) throws Exception {
		run(() -> imageButton(root, "AudioRecorderStart").doClick());
		waitForProgress(root, "Recording (", 5000);
		Thread.sleep(millis);
		run(() -> imageButton(root, "AudioRecorderStop").doClick());
		waitForProgress(root, "Finalising Recording", 2000);
		waitForProgress(root, "Recording Completed", 5000);
		waitFor(file + " written", 5000, () -> file.length() > 0);
		// The file is written on a thread of its own; let it finish.
		Thread.sleep(500);
		return file;
	}

	/** Writes a one second sine of that frequency as a mono 16-bit WAV file at 44100 Hz. */
	static File sineWav(String name, double frequency) throws Exception {
		byte[] data = new byte[44100 * 2];
		for (int i = 0; i < 44100; i++) {
			int sample = (int) (12000 * Math.sin(2 * Math.PI * frequency * i / 44100));
			data[2 * i] = (byte) sample;
			data[2 * i + 1] = (byte) (sample >> 8);
		}
		return wav(name, data);
	}

	static File wav(String name, byte[] littleEndianMono) throws Exception {
		File file = new File(Files.createTempDirectory("inputs").toFile(), name);
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(littleEndianMono), format, littleEndianMono.length / 2),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/** The samples of the first channel of a 16-bit recording. */
	static int[] samples(File file) throws Exception {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
			AudioFormat f = in.getFormat();
			byte[] bytes = in.readAllBytes();
			int[] samples = new int[bytes.length / f.getFrameSize()];
			for (int i = 0; i < samples.length; i++) {
				int at = i * f.getFrameSize();
				int high = f.isBigEndian() ? at : at + 1, low = f.isBigEndian() ? at + 1 : at;
				samples[i] = (bytes[high] << 8) | (bytes[low] & 0xff);
			}
			return samples;
		}
	}

	/** The frequency of a recorded sine, from its zero crossings. */
	static double frequency(File file) throws Exception {
		int[] s = samples(file);
		int crossings = 0;
		for (int i = 1; i < s.length; i++)
			if ((s[i - 1] < 0) != (s[i] < 0))
				crossings++;
		return crossings / 2.0 / (s.length / AudioSystem.getAudioFileFormat(file).getFormat().getSampleRate());
	}

	static double rms(File file) throws Exception {
		double sum = 0;
		int[] s = samples(file);
		for (int sample : s)
			sum += (double) sample * sample;
		return Math.sqrt(sum / s.length);
	}

	private Gui() {}
}
