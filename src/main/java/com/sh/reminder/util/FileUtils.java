package com.sh.reminder.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Utility methods for files/directories.
 */
public class FileUtils {
	// forbid instantiation
	private FileUtils() {
	}

	private static String rootPath;

	/**
	 * Returns the root path of the application, derived from the class path
	 * root with a trailing 'bin' or 'target/classes' directory removed.
	 * 
	 * @return the root path
	 */
	public static String getRoot() {
		if (rootPath == null) {
			try {
				// A null resource or a URI failure throws here and falls back to the working
				// directory below.
				File rootDir = new File(ClassLoader.getSystemClassLoader()
						.getResource(".").toURI().getPath());
				rootPath = rootDir.getAbsolutePath();
				// Each branch ends in a separator, e.g. "/app/bin" and "/app/target/classes" both
				// give "/app/", and "/app/x" gives "/app/x/". The user.dir fallback has no
				// trailing separator.
				if (rootPath.endsWith(File.separator + "bin"))
					rootPath = rootPath.substring(0, rootPath.length()
							- "bin".length());
				else if (rootPath.endsWith("target" + File.separator
						+ "classes"))
					rootPath = rootPath.substring(0, rootPath.length()
							- ("target" + File.separator + "classes").length());
				else
					rootPath += File.separator;
			} catch (Exception e) {
				rootPath = System.getProperty("user.dir");
			}
		}
		return rootPath;
	}

	/**
	 * Creates the missing parent directories of the specified path.
	 * 
	 * @param path
	 *            the path whose parent directories are created
	 * @return {@code true} if succeeded, {@code false} otherwise
	 */
	public static boolean createDir(String path) {
		File dir = new File(path);
		// Only the parent directories are created, never the last path element itself. The path
		// must have a parent component, or getParentFile returns null.
		if (!dir.getParentFile().exists()) {
			if (!dir.getParentFile().mkdirs()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds a file extension to an existing file, if it does not exist yet.
	 * 
	 * @param file
	 *            the file
	 * @param extension
	 *            the extension
	 * @return the file with a corresponding extension
	 */
	public static String appendExtension(String file, String extension) {
		// The check ignores case, so "a.TXT" with "txt" is unchanged, while "a" becomes "a.txt".
		// The extension is passed without a dot.
		if (!file.toUpperCase().endsWith("." + extension.toUpperCase())) {
			file += "." + extension;
		}
		return file;
	}

	/**
	 * Lists all files inside a directory.
	 * 
	 * @param dir
	 *            the directory to scan
	 * @param filetype
	 *            the type of files to look for
	 * @return an array of files or {@code null} if the specified parameter is
	 *         not a directory
	 */
	public static File[] listFiles(String dir, final String filetype) {
		// A directory that cannot be read also makes listFiles return null.
		if (!new File(dir).isDirectory())
			return null;

		File[] allFiles = new File(dir).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// The name is lowercased but filetype is not, so filetype must be lowercase and
				// without a dot to match.
				if (name.toLowerCase().endsWith("." + filetype)) {
					return true;
				}
				return false;
			}
		});
		return allFiles;
	}
}
