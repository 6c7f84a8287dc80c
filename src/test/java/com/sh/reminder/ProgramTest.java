/*
 * Starts the program through main, then checks in a fixed order, over one shared main window, the
 * startup state, the reminder window, the tray icon and the exit path. Tests 3 and 4 use the
 * window that test 1 stores in the static field, so the order annotations must stay. Test 4
 * installs a security manager that records the exit status instead of letting the JVM end, and
 * removes it again in finally.
 */
package com.sh.reminder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sh.reminder.task.Reminder;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.ReminderWindow;
import com.sh.reminder.ui.SystemTrayIcon;
import com.sh.reminder.ui.TaskManagerWindow;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J1, J9, J19 and J20: the program as main starts it, its reminder window, tray and exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProgramTest {
	/**
	 * The default list and its .ini settings file are named after the user running the tests.
	 */
	private static final String USER_DATA = FileUtils.getRoot() + "resources/userdata/" + System.getProperty("user.name");
	private static TaskManagerWindow window;

	@Test
	@Order(1)
	void startOpensTheMainWindowWithAnEmptyDefaultList() throws Exception {
		Gui.resetUserData();
		// main shows the window on its own, so the test waits for it to appear.
		AnotherReminder.main(new String[0]);
		window = Gui.window(TaskManagerWindow.class);
		List<String> menus = Arrays.asList(window.getJMenuBar().getMenu(0).getText(), window.getJMenuBar().getMenu(1).getText(),
				window.getJMenuBar().getMenu(2).getText(), window.getJMenuBar().getMenu(3).getText());
		assertEquals(List.of("File", "Task", "Tools", "Help"), menus);
		assertEquals("Due in", window.getTaskTable().getColumnName(4));
		assertEquals(0, window.getTaskTableModel().getRowCount());
		// Startup has already written an empty default list and the settings file.
		assertEquals(0, TaskList.readFromFile(USER_DATA).size());
		assertTrue(new File(USER_DATA + ".ini").exists());
	}

	@Test
	@Order(2)
	void reminderWindowComesAtAReminderMarkAndShowsTheMainWindow() {
		TaskTableModel model = new TaskTableModel(new TaskList());
		List<Boolean> onEdt = Collections.synchronizedList(new ArrayList<>());
		// Records, for each table change, whether it came on the event thread.
		model.addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
		int[] built = { 0 };
		TaskManagerWindow main = Gui.onEdt(() -> {
			TaskManagerWindow w = new TaskManagerWindow(model);
			// The count after construction marks the changes made while building, so the wait
			// below looks only for later ones.
			built[0] = onEdt.size();
			return w;
		});
		// the timer's first run, at once, updates the table on the event thread too
		Gui.waitUntil(() -> onEdt.size() > built[0]);
		assertFalse(onEdt.contains(false));

		// Ten minutes past due is beyond the due-now mark, so no reminder window opens.
		Gui.onEdt(() -> main.getTaskTableModel().addTask(Gui.task("Overdue", LocalDateTime.now().minusMinutes(10), Reminder.PERIOD_DUE_NOW)));
		Gui.onEdt(() -> main.invokeReminder(false));
		assertFalse(Gui.showing(ReminderWindow.class));

		// Thirty seconds past due is at the due-now mark, so the window opens and lists the
		// overdue task as well.
		Gui.onEdt(() -> main.getTaskTableModel().addTask(Gui.task("Now", LocalDateTime.now().minusSeconds(30), Reminder.PERIOD_DUE_NOW)));
		Gui.onEdt(() -> main.invokeReminder(false));
		ReminderWindow reminder = Gui.window(ReminderWindow.class);
		assertEquals(2, Gui.all(reminder, JTable.class).get(0).getRowCount());
		// Show hides the reminder window and brings up the main window.
		Gui.click(reminder, Lang.txt("wnd_reminder_show"));
		assertFalse(reminder.isShowing());
		assertTrue(main.isShowing());

		// Called with true, the reminder window opens again, and Close then hides it.
		Gui.onEdt(() -> main.invokeReminder(true));
		Gui.window(ReminderWindow.class);
		Gui.click(reminder, Lang.txt("button_close"));
		assertFalse(reminder.isShowing());

		Gui.onEdt(() -> {
			model.getTask(0).setAccomplished(true);
			model.getTask(1).setAccomplished(true);
			main.invokeReminder(false);
		});
		// Once both tasks are done, the reminder table has no rows.
		assertEquals(0, Gui.all(reminder, JTable.class).get(0).getRowCount());
		Gui.onEdt(main::dispose);
	}

	private void mouse(SystemTrayIcon icon, int id, int button, int clicks, boolean popupTrigger) {
		// A made-up event at (100, 100) with the given button, click count and popup-trigger flag;
		// only mousePressed is sent to each listener.
		MouseEvent me = new MouseEvent(new JLabel(), id, System.currentTimeMillis(), 0, 100, 100, clicks, popupTrigger, button);
		Gui.onEdt(() -> { for (MouseListener l : icon.getMouseListeners()) l.mousePressed(me); });
	}

	/** Minimizes the main window and waits until the program has handled it. */
	private void minimize() {
		// The flag comes from a listener added just for this call, so the wait ends only after the
		// iconify event was delivered.
		AtomicBoolean iconified = new AtomicBoolean();
		WindowAdapter listener = new WindowAdapter() {
			@Override
			public void windowIconified(WindowEvent we) { iconified.set(true); }
		};
		Gui.onEdt(() -> {
			window.addWindowListener(listener);
			window.setState(Frame.ICONIFIED);
		});
		Gui.waitUntil(iconified::get);
		Gui.onEdt(() -> window.removeWindowListener(listener));
	}

	@Test
	@Order(3)
	void trayMenuAndDoubleClickBringTheMinimizedWindowBack() {
		SystemTrayIcon icon = AnotherReminder.getInstance().getSystemTrayIcon();
		assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(icon));
		minimize();
		// With minimize-to-tray on, the iconified window is no longer displayable.
		assertFalse(window.isDisplayable());

		mouse(icon, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1, true);
		// The popup shown by the right click is the first element of the menu selection path.
		JPopupMenu menu = (JPopupMenu) Gui.onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath()[0]);
		List<JMenuItem> items = Gui.all(menu, JMenuItem.class);
		assertEquals(List.of("Show tasks", "Exit"), items.stream().map(JMenuItem::getText).collect(Collectors.toList()));
		Gui.click(items.get(0));
		Gui.waitUntil(() -> window.isShowing());

		minimize();
		assertFalse(window.isDisplayable());
		// A left double click brings the window back without the menu.
		mouse(icon, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 2, false);
		Gui.waitUntil(() -> window.isShowing());

		mouse(icon, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1, true);
		Gui.click(items.get(1));
		// Exit from the tray asks first; no keeps the program running.
		assertEquals(Lang.txt("msg_confirm_exit"), Gui.answer(JOptionPane.NO_OPTION));

		Config.get().setMinimizeToTray(false);
		minimize();
		// With minimize-to-tray off, the minimized window stays displayable.
		assertTrue(window.isDisplayable());
		// Restored so that the next test starts from a normal window.
		Gui.onEdt(() -> window.setState(Frame.NORMAL));
	}

	@Test
	@Order(4)
	void exitAsksFirstThenSavesTheSettings() throws Exception {
		int[] exitStatus = { -1 };
		// checkPermission allows everything, so only exit is stopped; checkExit records the status
		// and throws, which keeps the JVM alive.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) { }

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit caught by the test");
			}
		});
		try {
			Config.get().setAutosaveOnChange(false);
			Config.get().setDataChanged(true);
			Gui.menu(window, "menu_file", "menu_file_exit");
			// With autosave off and changes pending, exit first asks to save; cancel stops it.
			assertEquals(Lang.txt("msg_save_changes"), Gui.answer(JOptionPane.CANCEL_OPTION));
			assertEquals(-1, exitStatus[0]);

			Config.get().setAutosaveOnChange(true);
			// With autosave on, the changes are saved without a question, so only the exit
			// question comes and the changed flag is clear afterwards.
			Gui.menu(window, "menu_file", "menu_file_exit");
			assertEquals(Lang.txt("msg_confirm_exit"), Gui.answer(JOptionPane.NO_OPTION));
			assertEquals(-1, exitStatus[0]);
			assertFalse(Config.get().getDataChanged());

			// Deleting the settings file shows that exiting writes it again.
			new File(USER_DATA + ".ini").delete();
			// Sent without waiting, so that the confirm dialog the close opens can be answered.
			Gui.start(() -> { window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)); return null; });
			Gui.answer(JOptionPane.YES_OPTION);
			// Yes ends in exit status 0.
			Gui.waitUntil(() -> exitStatus[0] == 0);
			assertTrue(new File(USER_DATA + ".ini").exists());
		} finally {
			System.setSecurityManager(null);
			Gui.closeAll();
		}
	}
}
