/*
 * Holds tasks in list order together with free-text notes and the path they were last stored at,
 * and persists the whole object with Java serialization. Both file methods pass the path through
 * appendExtension with the same extension, so one name reaches the same file for saving and
 * loading. Reading accepts only the classes named in FILE_CLASSES and rejects proxy classes; any
 * other class fails the whole read.
 */
package com.sh.reminder.task;

import com.sh.reminder.util.FileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TaskList extends ArrayList<Task> implements Serializable {
	private static final long serialVersionUID = 1L;
	static public final String FILE_EXTENSION = "tasklist";
	/**
	 * java.time.Ser is the serial form that java.time writes in place of LocalDateTime, so it must
	 * be allowed for due times to read back.
	 */
	private static final Set<String> FILE_CLASSES = new HashSet<>(Arrays.asList(
			TaskList.class.getName(), Task.class.getName(), Priority.class.getName(),
			Category.class.getName(), Reminder.class.getName(), ArrayList.class.getName(),
			String.class.getName(), "java.time.Ser", "java.time.LocalDateTime"));
	
	private String notes;
	private String filePath;

	public TaskList() {
		notes = "";
		filePath = null;
	}

	public void setNotes(String text) { notes = text; }

	public String getNotes() { return notes; }

	public void setFilePath(String path) { filePath = path; }

	public String getFilePath() { return filePath; }

	public static boolean writeToFile(TaskList taskList, String filePath) {
		filePath = FileUtils.appendExtension(filePath, FILE_EXTENSION);
		FileUtils.createDir(filePath);
		try (OutputStream file = new FileOutputStream(filePath); ObjectOutputStream output = new ObjectOutputStream(file);) {
			output.writeObject(taskList);
			// The path is set after the write, so the file stores the previous path; readFromFile
			// replaces it with the path it actually read from.
			taskList.setFilePath(filePath);
		}
		catch (IOException ex) { System.err.println("Error writing task file!"); return false; }
		return true;
	}

	public static TaskList readFromFile(String filePath) {
		filePath = FileUtils.appendExtension(filePath, FILE_EXTENSION);
		TaskList taskList;
		try (InputStream file = new FileInputStream(filePath); ObjectInputStream input = new ObjectInputStream(file) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!FILE_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "Unexpected class in task file");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					throw new InvalidClassException("Unexpected proxy class in task file");
				}
			};) {
			// Any failure, including a rejected class or a stream whose object is not a TaskList,
			// makes the method return null, so callers must check for it.
			taskList = (TaskList)input.readObject();
			taskList.setFilePath(filePath);
		}
		catch (Exception ex) { System.err.println("Error reading task file!"); return null; }
		return taskList;
	}
}
