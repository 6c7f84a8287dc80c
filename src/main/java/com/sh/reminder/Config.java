/*
 * Keeps the application settings in one lazily created instance and stores them in an .ini file
 * named after the user.name system property. initDefault sets every field and also points Lang at
 * its language folder. load then overrides those defaults from the file; on any failure it
 * restores the defaults and rewrites the file. dataChanged lives only in memory and is never
 * written.
 */
package com.sh.reminder;

import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Locale;
import java.util.Properties;

public class Config {
	private static Config instance;
	private String settingsFile;
	private boolean autosaveOnChange;
	private boolean showTasksOnStart;
	private boolean minimizeToTray;
	private boolean dataChanged;
	private Locale defaultLocale;
	private String defaultTaskListFile;

	private Config() {
		settingsFile = FileUtils.getRoot() + "resources/userdata/" + System.getProperty("user.name") + ".ini";
	}

	public synchronized static Config get() {
		if (instance == null) instance = new Config();
		return instance;
	}

	public void initDefault() {
		autosaveOnChange = true;
		showTasksOnStart = true;
		minimizeToTray = true;
		dataChanged = false;
		resetDefaultTaskListFile();
		defaultLocale = Locale.getDefault();
		Lang.get().init(FileUtils.getRoot() + "resources/lang", "lang");
	}

	public boolean save() {
		FileUtils.createDir(settingsFile);
		try (PrintStream out = new PrintStream(settingsFile)) {
			out.println("# Settings");
			out.println("language = " + defaultLocale.getLanguage());
			out.println("country = " + defaultLocale.getCountry());
			// Backslashes become forward slashes because Properties.load treats a backslash as an
			// escape, so a Windows path would not read back intact.
			out.println("defaultTaskListFile = " + new File(defaultTaskListFile).getAbsolutePath().replace("\\","/"));
			out.println("autosaveOnChange = " + autosaveOnChange);
			out.println("showTasksOnStart = " + showTasksOnStart);
			out.println("minimizeToTray = " + minimizeToTray);
		}
		catch (Exception ex) { System.err.println("Error writing configuration file!"); return false; }
		return true;
	}

	public boolean load() {
		try (BufferedReader in = new BufferedReader(new FileReader(settingsFile))) {
			Properties p = new Properties();
			p.load(in);
			String lang = p.getProperty("language");
			String ctry = p.getProperty("country");
			defaultTaskListFile = p.getProperty("defaultTaskListFile");
			// A missing key parses as false, not as the default of true.
			autosaveOnChange = Boolean.parseBoolean(p.getProperty("autosaveOnChange"));
			showTasksOnStart = Boolean.parseBoolean(p.getProperty("showTasksOnStart"));
			minimizeToTray = Boolean.parseBoolean(p.getProperty("minimizeToTray"));
			if (lang == null) lang = "";
			if (ctry == null) ctry = "";
			// A missing language or country becomes an empty part, so a file with neither yields
			// the root locale.
			defaultLocale = new Locale(lang, ctry);
			Lang.get().setLocale(defaultLocale);
			Locale.setDefault(defaultLocale);
			// A bare name such as "tasks" has no parent, so it falls back to the per-user default.
			// A missing key leaves the path null, File then throws, and the catch below resets
			// every setting.
			if (new File(defaultTaskListFile).getParentFile() == null) { resetDefaultTaskListFile(); }
		}
		catch (Exception ex) { System.err.println("Error reading configuration file!"); initDefault(); save(); return false; }
		return true;
	}

	public void setShowTasksOnStart(boolean value) { showTasksOnStart = value; }

	public boolean getShowTasksOnStart() { return showTasksOnStart; }

	public void setAutosaveOnChange(boolean value) { autosaveOnChange = value; }

	public boolean getAutosaveOnChange() { return autosaveOnChange; }

	public void setMinimizeToTray(boolean value) { minimizeToTray = value; }

	public boolean getMinimizeToTray() { return minimizeToTray; }

	public void setDataChanged(boolean value) { dataChanged = value; }

	public boolean getDataChanged() { return dataChanged; }

	public void setDefaultLocale(Locale newLocale) { defaultLocale = newLocale; }

	public Locale getDefaultLocale() { return defaultLocale; }

	public void setDefaultTaskListFile(String path) { defaultTaskListFile = path; }

	public String getDefaultTaskListFile() { return defaultTaskListFile; }

	/**
	 * The default path has no extension and points into the same userdata folder as the settings
	 * file.
	 */
	public void resetDefaultTaskListFile() { defaultTaskListFile = FileUtils.getRoot() + "resources/userdata/" + System.getProperty("user.name"); }

}
