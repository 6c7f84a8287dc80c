package com.sh.reminder;

import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from the test thread the way a user does: clicks run on the event
 * thread without waiting, so that modal dialogs can be found and answered afterwards.
 */
public class Gui {
	/** Where the test opener (src/test/xdg) logs the files and URIs the desktop is asked to open */
	public static final File OPENED_LOG = new File(FileUtils.getRoot() + "xdg/opened.log");

	/** Removes the user data under the test root and resets settings and texts to English. */
	public static void resetUserData() throws Exception {
		File dir = new File(FileUtils.getRoot() + "resources/userdata");
		if (dir.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		Locale.setDefault(Locale.US);
		Config.get().initDefault();
	}

	/** Opens the main window as AnotherReminder.start does. */
	public static TaskManagerWindow openMainWindow() {
		return onEdt(() -> new TaskManagerWindow(new TaskTableModel(new TaskList())));
	}

	/** Disposes every window still shown. */
	public static void closeAll() {
		onEdt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
	}

	public static Task task(String title, LocalDateTime due, int period) {
		Task task = new Task();
		task.setTitle(title);
		task.setDueDateTime(due);
		task.getReminder().setId(period);
		return task;
	}

	public static <T> T onEdt(Callable<T> c) {
		FutureTask<T> f = new FutureTask<>(c);
		try {
			SwingUtilities.invokeAndWait(f);
			return f.get();
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	public static void onEdt(Runnable r) { onEdt(() -> { r.run(); return null; }); }

	/** Runs on the event thread without waiting for modal dialogs it opens. */
	public static <T> FutureTask<T> start(Callable<T> c) {
		FutureTask<T> f = new FutureTask<>(c);
		SwingUtilities.invokeLater(f);
		return f;
	}

	/** Clicks the button and waits until the click was handled or opened a modal dialog. */
	public static void click(AbstractButton b) {
		start(() -> { b.doClick(); return null; });
		onEdt(() -> { });
	}

	public static void click(Container c, String text) { click(button(c, text)); }

	public static void menu(JFrame frame, String menuKey, String itemKey) { click(menuItem(frame, menuKey, itemKey)); }

	public static JMenuItem menuItem(JFrame frame, String menuKey, String itemKey) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			if (m.getText().equals(Lang.txt(menuKey)))
				for (Component item : m.getMenuComponents())
					if (item instanceof JMenuItem && ((JMenuItem) item).getText().startsWith(Lang.txt(itemKey)))
						return (JMenuItem) item;
		}
		throw new AssertionError("no menu item " + itemKey);
	}

	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()) || text.equals(b.getToolTipText())) return b;
		throw new AssertionError("no button " + text);
	}

	public static void waitUntil(BooleanSupplier condition) {
		await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
	}

	private static <T> T await(Supplier<T> found) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T t = onEdt(found::get);
			if (t != null) return t;
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		throw new AssertionError("timed out");
	}

	/** Waits for a shown window of the type. */
	public static <T extends Window> T window(Class<T> type) {
		return await(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			return null;
		});
	}

	public static boolean showing(Class<? extends Window> type) {
		return onEdt(() -> Stream.of(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isShowing()));
	}

	/** Waits for a shown component of the type inside a dialog, such as a JOptionPane. */
	public static <T extends Component> T inDialog(Class<T> type) {
		return await(() -> {
			for (Window w : Window.getWindows()) {
				List<T> found = w.isShowing() ? all(w, type) : List.of();
				if (!found.isEmpty()) return found.get(0);
			}
			return null;
		});
	}

	/** Answers the shown message or confirm dialog and returns its message. */
	public static String answer(int option) {
		JOptionPane pane = inDialog(JOptionPane.class);
		String message = pane.getMessage().toString();
		onEdt(() -> pane.setValue(option));
		onEdt(() -> { });
		return message;
	}

	/** Chooses the file in the shown file chooser. */
	public static void choose(File file) {
		JFileChooser fc = inDialog(JFileChooser.class);
		onEdt(() -> { fc.setSelectedFile(file); fc.approveSelection(); });
		onEdt(() -> { });
	}
}
