/*
 * Tests the Tools and Help menus: notes, settings, the read-me, the website and the about window.
 * Files and web pages the program hands to the desktop are read back from `Gui.OPENED_LOG` as a
 * single "opened: …" line. That log is deleted before each test, so only a request made by the
 * current test is read. Each test runs on reset user data with a new main window, and every window
 * is closed afterwards.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.InfoWindow;
import com.sh.reminder.ui.NotesWindow;
import com.sh.reminder.ui.SettingsWindow;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J14-J18: notes, settings, read-me, website and about. */
class ToolsAndHelpTest {
	private TaskManagerWindow window;

	@BeforeEach
	void open() throws Exception {
		Gui.resetUserData();
		Gui.OPENED_LOG.delete();
		window = Gui.openMainWindow();
	}

	@AfterEach
	void close() { Gui.closeAll(); }

	/**
	 * Waits until the log appears, returns its trimmed line and deletes it, so the next call waits
	 * for a new request instead of rereading this one.
	 */
	private String opened() throws Exception {
		Gui.waitUntil(() -> Gui.OPENED_LOG.exists());
		String line = Files.readString(Gui.OPENED_LOG.toPath()).trim();
		Gui.OPENED_LOG.delete();
		return line;
	}

	@Test
	void notesAreKeptWithTheTaskListAndSaved() {
		Gui.menu(window, "menu_tools", "menu_tools_notes");
		NotesWindow notes = Gui.window(NotesWindow.class);
		Gui.onEdt(() -> Gui.all(notes, JTextArea.class).get(0).setText("Bring cake"));
		// Closing the notes window stores the text in the current task list and, with autosave on,
		// in the default list's file as well.
		Gui.click(notes, Lang.txt("button_close"));
		assertEquals("Bring cake", window.getTaskTableModel().getTaskList().getNotes());
		assertEquals("Bring cake", TaskList.readFromFile(Config.get().getDefaultTaskListFile()).getNotes());
	}

	@Test
	void settingsAreAppliedAndSavedWithTheLanguageForTheNextStart() throws Exception {
		Gui.menu(window, "menu_tools", "menu_tools_settings");
		SettingsWindow settings = Gui.window(SettingsWindow.class);
		JComboBox<?> locales = Gui.all(settings, JComboBox.class).get(0);
		// The language box starts on the JVM default locale. The two clicks turn autosave and
		// minimize-to-tray from their default true to false.
		assertEquals(Locale.getDefault(), locales.getSelectedItem());
		Gui.click(settings, Lang.txt("wnd_settings_autosave"));
		Gui.click(settings, Lang.txt("wnd_settings_minimize_to_tray"));
		Gui.onEdt(() -> locales.setSelectedItem(Locale.GERMAN));
		Gui.click(settings, Lang.txt("button_apply"));
		assertEquals(Lang.txt("wnd_settings_language_changed"), Gui.answer(JOptionPane.OK_OPTION));

		assertFalse(Config.get().getAutosaveOnChange());
		assertFalse(Config.get().getMinimizeToTray());
		assertTrue(Config.get().getShowTasksOnStart());
		assertEquals(Locale.GERMAN, Config.get().getDefaultLocale());
		// Applying a new language only shows a notice. The texts stay English until the next
		// start, while the choice is written to the .ini as "language = de". `showTasksOnStart`
		// was not touched and stays true.
		assertEquals("File", Lang.txt("menu_file"));
		String ini = Files.readString(new File(FileUtils.getRoot() + "resources/userdata/"
				+ System.getProperty("user.name") + ".ini").toPath());
		assertTrue(ini.contains("language = de") && ini.contains("autosaveOnChange = false"), ini);
	}

	@Test
	void readMeOpensTheLanguageFileElseTheGenericOneElseWarns() throws Exception {
		File generic = new File(FileUtils.getRoot() + "docs/readme.txt");
		File english = new File(FileUtils.getRoot() + "docs/readme_en.txt");
		File moved = new File(FileUtils.getRoot() + "docs/moved.txt");
		Files.writeString(english.toPath(), "English help");
		// The read-me is looked up first as docs/readme_en.txt for the English locale, then as
		// docs/readme.txt, and failing both a warning is shown. The finally block restores the
		// generic file and removes the English one even when an assertion fails.
		try {
			Gui.menu(window, "menu_help", "menu_help_readme");
			assertEquals("opened: " + english.getAbsolutePath(), opened());
			english.delete();
			Gui.menu(window, "menu_help", "menu_help_readme");
			assertEquals("opened: " + generic.getAbsolutePath(), opened());
			generic.renameTo(moved);
			Gui.menu(window, "menu_help", "menu_help_readme");
			assertEquals(Lang.txt("msg_error_readme"), Gui.answer(JOptionPane.OK_OPTION));
		} finally {
			english.delete();
			moved.renameTo(generic);
		}
	}

	@Test
	void websiteOpensTheHomePageInTheBrowser() throws Exception {
		Gui.menu(window, "menu_help", "menu_help_website");
		assertEquals("opened: http://www.reminder-homepage.example", opened());
		// Opening the website must show no dialog.
		assertFalse(Gui.showing(javax.swing.JDialog.class));
	}

	@Test
	void aboutShowsTheProgramAndCloses() {
		Gui.menu(window, "menu_help", "menu_help_about");
		InfoWindow info = Gui.window(InfoWindow.class);
		// `String.valueOf` turns a label with null text into "null" instead of throwing.
		assertTrue(Gui.all(info, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("Another Reminder v1.3")));
		Gui.click(info, Lang.txt("button_close"));
		assertFalse(info.isShowing());
	}
}
