/*
 * Picks a new temporary folder under /tmp through the folder box of the Output Display, one level
 * per choice. It records into that folder, then goes up to the start and switches back to the
 * Desktop. Each choice puts the path so far as the box's first item, with the subfolders after it.
 */
package main;

import static main.Gui.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

/** Saving to a folder chosen in the folder box of the Output Display. */
public class FolderTest {

	@Test
	public void recordingLandsInTheFolderChosenOneStepAtATime() throws Exception {
		Container root = startApplication();
		File folder = Files.createTempDirectory(Path.of("/tmp"), "chosen").toFile();
		menu(root, "Output Display");
		click(root, "Folder");
		// Folder starts from the items Select and /.
		assertEquals(List.of("Select", "/"), items(root));
		choose(root, "/", "/");
		assertEquals("/", items(root).get(0));
		assertTrue(items(root).contains("tmp"));
		choose(root, "tmp", "tmp");
		assertEquals("/tmp/", items(root).get(0));
		assertTrue(items(root).contains(folder.getName()));
		choose(root, folder.getName(), folder.getName());
		// The chosen path ends with a separator.
		assertEquals(folder.getPath() + "/", items(root).get(0));

		menu(root, "Main Display");
		search(root, "Input 1");
		record(root, new File(folder, "Record.wav"), 1500);
		// The recording went to the chosen folder, not the Desktop.
		assertFalse(new File(desktop, "Record.wav").exists());

		menu(root, "Output Display");
		// Going up from here brings the box back to its starting items.
		run(() -> imageButton(root, "InstallWizardUp").doClick());
		assertEquals(List.of("Select", "/"), items(root));
		click(root, "Desktop");
		menu(root, "Main Display");
		record(root, new File(desktop, "Record.wav"), 1500);
	}

	/** The items of the folder box, the only box of the Output Display. */
	@SuppressWarnings("unchecked")
	private static List<String> items(Container root) throws Exception {
		return onEdt(() -> {
			// The folder box is the only combo box showing on the Output Display.
			JComboBox<String> box = find(root, JComboBox.class, b -> b.isShowing());
			List<String> items = new ArrayList<>();
			for (int i = 0; i < box.getItemCount(); i++)
				items.add(box.getItemAt(i));
			return items;
		});
	}
}
