package com.sh.reminder.ui.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A {@code FileFilter} that only accepts a certain extension(s).
 */
public class FileExtensionFilter extends FileFilter {

	/**
	 * Overwritten on every accept call, so it only holds the last path checked.
	 */
	private String currentFile;
	private String description;
	private String[] extensions;

	public FileExtensionFilter(String filterDescription,
			String... fileExtensions) {
		setDescription(filterDescription);
		setExtensions(fileExtensions);
	}

	/**
	 * Specifies which extensions should be accepted by this filter.
	 * 
	 * @param fileExtensions
	 *            the extensions
	 */
	public void setExtensions(String... fileExtensions) {
		this.extensions = fileExtensions;
	}

	/**
	 * Returns all extensions that are supported by this filter.
	 * 
	 * @return an array of extensions
	 */
	public String[] getExtensions() {
		return extensions;
	}

	@Override
	public boolean accept(File file) {
		// Directories are always accepted so the chooser can still navigate into them.
		if (file.isDirectory()) {
			return true;
		} else {
			for (int i = 0; i < extensions.length; i++) {
				currentFile = file.getAbsolutePath().toLowerCase();
				// Case-insensitive suffix match on the absolute path, using each extension exactly
				// as given.
				if (currentFile.endsWith(extensions[i].toLowerCase())) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Specifies which description should be used (usually a text describing the
	 * filter and its supported extensions).
	 * 
	 * @param filterDescription
	 *            the filter description
	 */
	public void setDescription(String filterDescription) {
		description = filterDescription;
	}

	@Override
	public String getDescription() {
		// The extensions are expected to carry their dot. For example, "Text" with ".txt" and
		// ".log" gives "Text (*.txt, *.log)".
		StringBuilder output = new StringBuilder(description + " (");
		for (int i = 0; i < extensions.length; i++) {
			if (i > 0)
				output.append(", ");
			output.append("*" + extensions[i]);
		}
		output.append(")");
		return output.toString();
	}
}
