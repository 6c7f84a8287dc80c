/*
 * Models one task as a mutable bean whose priority, category and reminder are small index holders.
 * The reminder keeps a back reference to its task, which both the constructor and clone wire up.
 * compareTo orders by priority id alone. equals compares title, description, the three ids and the
 * due time, leaving out attachments and the done state.
 */
package com.sh.reminder.task;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;

public class Task implements Cloneable, Comparable<Task>, Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private Priority priority;
	private Category category;
	private ArrayList<String> attachments;
	private Reminder reminder;
	private LocalDateTime dueDateTime;
	private boolean done;

	public Task() {
		title = "";
		description = "";
		dueDateTime = null;
		setPriority(new Priority(0));
		setCategory(new Category(0));
		// Passing this lets the reminder read this task's due time and done flag; a new task
		// starts with the 1-hour option.
		setReminder( new Reminder(this, Reminder.PERIOD_1_HOUR) );
		setAttachments(new ArrayList<String>());
	}

	public void setTitle(String newTitle) { title = newTitle; }

	public String getTitle() { return title; }

	public void setDescription(String newDescription) { description = newDescription; }

	public String getDescription() { return description; }

	public void setPriority(Priority newPriority) { priority = newPriority; }

	public Priority getPriority() { return priority; }

	public void setCategory(Category newCategory) { category = newCategory; }

	public Category getCategory() { return category; }

	public void setReminder(Reminder newReminder) {	reminder = newReminder; }

	public Reminder getReminder() { return reminder; }

	public void setAttachments(ArrayList<String> newAttachmentsList) { attachments = newAttachmentsList; }

	public ArrayList<String> getAttachments() { return attachments; }

	public void setDueDateTime(LocalDateTime newDateTime) { dueDateTime = newDateTime; }

	public LocalDateTime getDueDateTime() {	return dueDateTime; }

	public void setAccomplished(boolean value) { done = value; }

	public boolean isDone() { return done; }
	
	public void toggleDone() { done = !done; }

	@Override
	public String toString() {
		return "Task \"" + title + "\" (Priority: " + priority.getId() + ")";
	}

	@Override
	public int compareTo(Task anotherTask) {
		// Tasks with equal priority compare as 0 even when equals is false, so a sorted set would
		// treat them as duplicates.
		if (priority.getId() < anotherTask.priority.getId()) return -1;
		if (priority.getId() > anotherTask.priority.getId()) return 1;
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o.getClass() == this.getClass()) {
			Task t2 = (Task)o;
			if (!title.equals(t2.title)) return false;
			if (!description.equals(t2.description)) return false;
			if (priority.getId() != t2.priority.getId()) return false;
			if (category.getId() != t2.category.getId()) return false;
			if (reminder.getId() != t2.reminder.getId()) return false;
			if (dueDateTime != null && t2.dueDateTime != null) {
				if (!dueDateTime.equals(t2.dueDateTime)) return false;
			} else if ((dueDateTime == null) ^ (t2.dueDateTime == null)) return false;
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Uses only fields that equals compares, so equal tasks always hash alike.
		return priority.getId() + title.hashCode();
	}

	@Override
	public Task clone() {
		Task clonedTask = null;
		try { clonedTask = (Task)super.clone(); }
		catch (CloneNotSupportedException e) { System.err.println("Error cloning Task object!"); return null; }
		clonedTask.setPriority( new Priority(clonedTask.getPriority().getId()) );
		clonedTask.setCategory( new Category(clonedTask.getCategory().getId()) );
		// The reminder is rebuilt around the clone, so it reads the clone's due time rather than
		// the original's. Attachments are not copied, so both tasks share one list.
		clonedTask.setReminder( new Reminder(clonedTask, clonedTask.getReminder().getId()) );
		return clonedTask;
	}
}
