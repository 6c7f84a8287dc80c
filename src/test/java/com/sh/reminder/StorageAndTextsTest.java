/*
 * Checks that Config settings survive a save and reload through a per-user .ini file, that task
 * lists round-trip through their files, and that Lang falls back to English for languages it
 * lacks. Config and Lang are reached through `get()`, so their state carries from one test to the
 * next. For that reason `Gui.resetUserData` runs before and after every test.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.Reminder;
import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Config, TaskList files and Lang, which the start, the file menu and the settings rest on. */
class StorageAndTextsTest {
	/**
	 * The .ini file is named after the account from the `user.name` system property, under the
	 * same user data folder the task lists use.
	 */
	private final String userData = FileUtils.getRoot() + "resources/userdata/";
	private final File ini = new File(userData + System.getProperty("user.name") + ".ini");

	/**
	 * Because this runs after each test too, settings changed here, such as the German locale, do
	 * not leak into other test classes.
	 */
	@BeforeEach
	@AfterEach
	void reset() throws Exception { Gui.resetUserData(); }

	@Test
	void configLoadsWhatWasSavedAndFallsBackToDefaults() throws Exception {
		// With no .ini present after the reset, `load` returns false and keeps the defaults, all
		// three true, yet the file must exist afterwards.
		assertFalse(Config.get().load());
		assertTrue(Config.get().getAutosaveOnChange() && Config.get().getShowTasksOnStart() && Config.get().getMinimizeToTray());
		assertTrue(ini.exists());

		Config.get().setAutosaveOnChange(false);
		Config.get().setShowTasksOnStart(false);
		Config.get().setDefaultLocale(Locale.GERMAN);
		Config.get().setDefaultTaskListFile(userData + "lists/work");
		Config.get().save();
		// Resetting the in-memory values between `save` and `load` means the asserted values can
		// only have come from the file. `minimizeToTray` was never changed, so it stays true.
		Config.get().initDefault();
		assertTrue(Config.get().load());
		assertFalse(Config.get().getAutosaveOnChange() || Config.get().getShowTasksOnStart());
		assertTrue(Config.get().getMinimizeToTray());
		// The list path is stored as an absolute path. Loading also sets the JVM default locale,
		// and Lang follows it, so the menu text is German.
		assertEquals(new File(userData + "lists/work").getAbsolutePath(), Config.get().getDefaultTaskListFile());
		assertEquals(Locale.GERMAN, Locale.getDefault());
		assertEquals("Datei", Lang.txt("menu_file"));

		// a bare file name falls back to the default list; a file without one is bad and reset
		Files.writeString(ini.toPath(), "language = de\ndefaultTaskListFile = work\n");
		// The expected path has no folder and no ".tasklist" added, only the user data folder plus
		// the account name.
		assertTrue(Config.get().load());
		assertEquals(userData + System.getProperty("user.name"), Config.get().getDefaultTaskListFile());
		// A file without the list key makes `load` return false and resets every value. Autosave
		// is true again despite the false in the file, the texts are English, and the key is
		// written back.
		Files.writeString(ini.toPath(), "autosaveOnChange = false\n");
		assertFalse(Config.get().load());
		assertTrue(Config.get().getAutosaveOnChange());
		assertEquals("File", Lang.txt("menu_file"));
		assertTrue(Files.readString(ini.toPath()).contains("defaultTaskListFile = "));
	}

	@Test
	void taskListFilesKeepTheTasksAndRefuseOtherContent() throws Exception {
		TaskList list = new TaskList();
		Task task = Gui.task("Plan trip", LocalDateTime.of(2027, 3, 1, 9, 15), Reminder.PERIOD_15_MIN);
		task.setDescription("book hotel");
		task.getCategory().setId(1);
		task.getPriority().setId(2);
		task.setAttachments(new java.util.ArrayList<>(List.of("/tmp/plan.txt")));
		task.setAccomplished(true);
		list.add(task);
		list.setNotes("pack early");
		// `writeToFile` appends ".tasklist" to the bare path and records the full name in the
		// list. `readFromFile` then accepts the bare path as well.
		assertTrue(TaskList.writeToFile(list, userData + "trip"));
		assertEquals(userData + "trip.tasklist", list.getFilePath());

		TaskList read = TaskList.readFromFile(userData + "trip");
		Task back = read.get(0);
		assertEquals(task, back);
		assertTrue(back.isDone());
		assertEquals(List.of("/tmp/plan.txt"), back.getAttachments());
		assertEquals("pack early", read.getNotes());

		// The file holds a valid serialized object of another type. Reading it must yield null,
		// just as a missing file does.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(userData + "map.tasklist"))) {
			out.writeObject(new HashMap<String, String>());
		}
		assertNull(TaskList.readFromFile(userData + "map.tasklist"));
		assertNull(TaskList.readFromFile(userData + "missing"));
	}

	@Test
	void langFallsBackToEnglishAndListsItsLanguages() {
		// French has no texts, so English is used, while `GERMANY` finds the German texts through
		// its language. The available list always holds German then English, with the current
		// locale standing in for its own language's entry: `GERMANY` gives {`GERMANY`, `ENGLISH`},
		// `US` gives {`GERMAN`, `US`}.
		Lang.get().setLocale(Locale.FRENCH);
		assertEquals("File", Lang.txt("menu_file"));
		Lang.get().setLocale(Locale.GERMANY);
		assertEquals("Datei", Lang.txt("menu_file"));
		assertArrayEquals(new Locale[] { Locale.GERMANY, Locale.ENGLISH }, Lang.get().getAvailableLocales());
		Lang.get().setLocale(Locale.US);
		assertArrayEquals(new Locale[] { Locale.GERMAN, Locale.US }, Lang.get().getAvailableLocales());
	}
}
