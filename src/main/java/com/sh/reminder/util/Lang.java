package com.sh.reminder.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

/**
 * Text lookup singleton. The texts of each language are "key = value" lines in
 * &lt;dir&gt;/&lt;prefix&gt;_&lt;language&gt;.properties, read as UTF-8.
 */
public class Lang {
	private static final String FILE_EXTENSION = "properties";
	private static Lang instance;
	private String dir;
	private String prefix;
	private Locale locale;
	private Properties texts = new Properties();

	private Lang() { }

	public synchronized static Lang get() {
		if (instance == null) instance = new Lang();
		return instance;
	}

	/** Sets where the language files are and loads the texts of the default locale. */
	public void init(String langDir, String filePrefix) {
		dir = langDir;
		prefix = filePrefix;
		setLocale(Locale.getDefault());
	}

	/** Loads the texts of the locale's language, or the English ones where there is no such file. */
	public void setLocale(Locale newLocale) {
		locale = newLocale;
		File file = new File(dir, prefix + "_" + locale.getLanguage() + "." + FILE_EXTENSION);
		if (!file.exists()) file = new File(dir, prefix + "_en." + FILE_EXTENSION);
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		catch (Exception ex) { System.err.println("Error reading language file!"); }
		texts = p;
	}

	/**
	 * One locale per language file, sorted by file name. The language in use is given as the
	 * locale in use, country included, so that it equals the default locale.
	 */
	public Locale[] getAvailableLocales() {
		File[] files = FileUtils.listFiles(dir, FILE_EXTENSION);
		if (files == null) return new Locale[0];
		Arrays.sort(files);
		Locale[] locales = new Locale[files.length];
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			String language = name.substring(prefix.length() + 1, name.length() - FILE_EXTENSION.length() - 1);
			locales[i] = language.equals(locale.getLanguage()) ? locale : new Locale(language);
		}
		return locales;
	}

	/** Returns the text of the key, or the key itself when no text is found. */
	public static String txt(String key) {
		return get().texts.getProperty(key, key);
	}
}
