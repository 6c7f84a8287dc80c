package com.sh.reminder.ui;

import com.sh.reminder.AnotherReminder;
import com.sh.reminder.Config;
import com.sh.reminder.task.Task;
import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.actions.EditTaskAction;
import com.sh.reminder.ui.actions.ExitAction;
import com.sh.reminder.ui.actions.LoadTaskListAction;
import com.sh.reminder.ui.actions.NewTaskAction;
import com.sh.reminder.ui.actions.NewTaskListAction;
import com.sh.reminder.ui.actions.OpenInfoAction;
import com.sh.reminder.ui.actions.OpenNotesAction;
import com.sh.reminder.ui.actions.OpenReadMeAction;
import com.sh.reminder.ui.actions.OpenSettingsAction;
import com.sh.reminder.ui.actions.OpenWebsiteAction;
import com.sh.reminder.ui.actions.RemoveTaskAction;
import com.sh.reminder.ui.actions.SaveTaskListAction;
import com.sh.reminder.ui.actions.SetTaskDoneAction;
import com.sh.reminder.ui.tables.TaskTable;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.ui.util.UIConstants;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**********************************************************************
 * Main window that allows the user to manage his tasks.
 **********************************************************************
 */
public class TaskManagerWindow extends JFrame {
	private static final long serialVersionUID = 1L;
	
	/** Shows the list of managed tasks */
	private JTable tbl_tasks;
	/** Manages the tasklist */
	private TaskTableModel taskTableModel;
	/** Window notifying the user about open tasks */
	private ReminderWindow reminderWindow;

	private NewTaskListAction newTaskListAction;
	private LoadTaskListAction loadTaskListAction;
	private SaveTaskListAction saveTaskListAction;
	private SaveTaskListAction saveTaskListAsAction;
	private ExitAction exitAction;
	private NewTaskAction newTaskAction;
	private NewTaskAction copyTaskAction;
	private EditTaskAction editTaskAction;
	private RemoveTaskAction removeTaskAction;
	private SetTaskDoneAction setTaskDoneAction;
	private OpenSettingsAction openSettingsAction;
	private OpenNotesAction openNotesAction;
	private OpenReadMeAction openReadMeAction;
	private OpenWebsiteAction openWebsiteAction;
	private OpenInfoAction openInfoAction;

	/***************************************************
	 * Constructor 
	 ***************************************************
	 * @param newTaskTableModel The model all data are taken from
	 */
	public TaskManagerWindow(TaskTableModel newTaskTableModel) {
		//initialise main window
		setTitle("Another Reminder");
		setSize(620, 420);
		setMinimumSize(new Dimension(390, 300));
		// Closing does nothing by default so that windowClosing can route it through exitAction,
		// the same path as the menu entry and Alt+F4.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener();
		
		//set app icons in different sizes
		String path = FileUtils.getRoot() + "resources/images/icon/";
		List<Image> images = new ArrayList<Image>();
		images.add(new ImageIcon(path + "icon_16px.png").getImage());
		images.add(new ImageIcon(path + "icon_24px.png").getImage());
		images.add(new ImageIcon(path + "icon_32px.png").getImage());
		images.add(new ImageIcon(path + "icon_48px.png").getImage());
		images.add(new ImageIcon(path + "icon_64px.png").getImage());
		images.add(new ImageIcon(path + "icon_96px.png").getImage());
		images.add(new ImageIcon(path + "icon_128px.png").getImage());
		setIconImages(images);
		
		// Columns are a 5 px margin, the filling content and a 5 px margin. Rows are a margin, the
		// toolbar at its preferred height, a 5 px gap, the table filling the rest, and a margin.
		// This gives cell "1,1" for the toolbar and "1,3" for the table.
		double[][] layoutData = { {UIConstants.GAP, TableLayout.FILL, UIConstants.GAP}, {UIConstants.GAP, TableLayout.PREFERRED, UIConstants.GAP, TableLayout.FILL, UIConstants.GAP} };
		setLayout(new TableLayout(layoutData));
		
		//create task table
		taskTableModel = newTaskTableModel;
		add(createTaskTable(), "1,3");
		
		//create menu entries
		initActions();

		//start timer to update data
		initUpdateTask();
		
		//add menu-bar and tool-bar
		setJMenuBar(createMenuBar());
		add(createToolBar(), "1,1");
		
		//display main window
		setLocationRelativeTo(null);
		setVisible(true);
		// The window is first made visible and then either iconified or focused, depending on the
		// setting. The forced reminder afterwards shows any due tasks at start-up even when the
		// window is minimized.
		if ( !Config.get().getShowTasksOnStart() )
			setState(Frame.ICONIFIED);
		else
			ComponentTools.setWindowFocused(this);
		invokeReminder(true);
	}
	
	
	/***************************************************
	 * Starts the reminder window to notify the user about open tasks
	 * that should be done.
	 ***************************************************
	 * @param forceWindow If true, the window will appear even if no task has it's scheduled period.
	 * This is e.g. needed when invoking this method manually.
	 */
	public synchronized void invokeReminder(boolean forceWindow) {
		// Rebuilt on every call, so tasks that are no longer due drop out of the list handed to
		// the window.
		TaskList dueTasks = new TaskList();
		int compare = 0;
		boolean openReminderWindow = false;
		
		//search for open tasks which are due
		for (int i = 0; i < taskTableModel.getTaskList().size(); i++) {
			Task currentTask = taskTableModel.getTaskList().get(i);
			// A result of zero or less marks the task as due and lists it. Only a result of
			// exactly zero opens the reminder window on its own. Tasks below zero are listed but
			// never force the window open.
			compare = currentTask.getReminder().compareTimes();
			if ( compare <= 0 )
				dueTasks.add(currentTask);
			if ( compare == 0 )
				openReminderWindow = true;
		}
		
		//if we found any tasks, start reminder window
		if ( dueTasks.size() > 0 ) {
			// The window is created once, on the first due reminder, and reused. The sound plays
			// every time the window is brought up; the file is closed once it is read and the
			// clip once it stops. A missing or unplayable sound file only logs and never stops
			// the window.
			if ( forceWindow || openReminderWindow ) {
				if ( reminderWindow== null )
					reminderWindow = new ReminderWindow(this);
				try {
					File snd = new File(FileUtils.getRoot() + "resources/audio/notification.wav");
					AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(snd);
					Clip clip = AudioSystem.getClip();
					clip.open(audioInputStream);
					audioInputStream.close();
					clip.addLineListener(new LineListener() {
						@Override
						public void update(LineEvent le) {
							if ( le.getType() == LineEvent.Type.STOP )
								clip.close();
						}
					});
					clip.start(); 
				}
				catch (Exception e) {
					System.err.println("Error playing notification sound!");
				}
				ComponentTools.setWindowFocused(reminderWindow);
			}
		}
		// This also runs on timer calls without forcing, so an already created window keeps
		// its list in step with the current due tasks, and is emptied when none are left.
		if ( reminderWindow != null ) 
			reminderWindow.setTaskList(dueTasks);
	}
	
	
	/***************************************************
	 * Starts the timer to update the taskTable's entries every minute.
	 * This is needed because the tasks' due-times are relative and depend on the current system time.
	 ***************************************************/
	private void initUpdateTask() {
		Calendar now = Calendar.getInstance();
		now.set(Calendar.SECOND, 0);
		
		Timer updateTimer = new Timer();
		TimerTask updateTask = new TimerTask() {
			@Override
			public void run() {
				// The timer thread hands the update to the event thread, which owns the table.
				if ( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(this);
					return;
				}
				// fireTableDataChanged clears the JTable selection, so the selected view row and
				// column are remembered and restored afterwards. The same view position is
				// restored, which after re-sorting can hold a different task.
				int row =tbl_tasks.getSelectedRow();
				int col = tbl_tasks.getSelectedColumn();
				taskTableModel.fireTableDataChanged();
				invokeReminder(false);
				if ( tbl_tasks.getRowCount() > 0 && row > -1 ) {
					tbl_tasks.setRowSelectionInterval(row, row);
					if ( col > -1 )
						tbl_tasks.setColumnSelectionInterval(col, col);
				}
			}	
		};
		
		// The first run time is the current minute with seconds cleared, which is usually in the
		// past, so the Timer fires at once and then every 60000 ms on that grid. For example,
		// started at 10:15:42.300, it runs immediately, then at 10:16:00.300, 10:17:00.300 and so
		// on. Milliseconds are not cleared.
		updateTimer.scheduleAtFixedRate(updateTask, now.getTime(), 60000L);
		// Runs the update once on the calling thread as well, so the table and reminder are
		// refreshed before the constructor goes on. This needs tbl_tasks and taskTableModel, so it
		// must stay after createTaskTable().
		updateTask.run();
	}

	
	/***************************************************
	 * Assigns an action to every entry which has a separate function.
	 * Doing this makes it not only possible to assign multiple explicit actions to one entry
	 * (e.g. menu-entry, tool-bar) but also letting each entry handling itself dynamically.
	 ***************************************************/
	private void initActions() {
		//initialise actions
		exitAction = new ExitAction(Lang.txt("menu_file_exit"), this);
		newTaskListAction = new NewTaskListAction(Lang.txt("menu_file_new"), this);
		loadTaskListAction = new LoadTaskListAction(Lang.txt("menu_file_open"), this);
		// Both save actions share one class and differ only in the flag passed here.
		saveTaskListAction = new SaveTaskListAction(Lang.txt("menu_file_save"), this, true);
		saveTaskListAsAction = new SaveTaskListAction(Lang.txt("menu_file_save_as"), this, false);
		// New and copy share one class and differ only in the flag passed here.
		newTaskAction = new NewTaskAction(Lang.txt("menu_task_new"), this, false);
		copyTaskAction = new NewTaskAction(Lang.txt("menu_task_copy"), this, true);
		editTaskAction = new EditTaskAction(Lang.txt("menu_task_edit"), this);
		removeTaskAction = new RemoveTaskAction(Lang.txt("menu_task_delete"), this);
		setTaskDoneAction = new SetTaskDoneAction(Lang.txt("menu_task_set_done"), this);
		openSettingsAction = new OpenSettingsAction(Lang.txt("menu_tools_settings"), this);
		openNotesAction = new OpenNotesAction(Lang.txt("menu_tools_notes"), this);
		openReadMeAction = new OpenReadMeAction(Lang.txt("menu_help_readme"), this);
		openWebsiteAction = new OpenWebsiteAction(Lang.txt("menu_help_website"), this);
		openInfoAction = new OpenInfoAction(Lang.txt("menu_help_about") + " " + "Another Reminder", this);
		
		//set accelerator keys
		exitAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
		newTaskListAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.ALT_MASK));
		loadTaskListAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		saveTaskListAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		newTaskAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
		copyTaskAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		editTaskAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
		// Delete has no modifier, so it works as the plain key.
		removeTaskAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		setTaskDoneAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
		openNotesAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
		openReadMeAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		
		//set icons for menu-entries
		String path = FileUtils.getRoot() + "resources/images/menu/";
		exitAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_file_exit.png"));
		newTaskListAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_file_new.png"));
		loadTaskListAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_file_open.png"));
		saveTaskListAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_file_save.png"));
		saveTaskListAsAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_file_save_as.png"));
		newTaskAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_task_new.png"));
		copyTaskAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_task_copy.png"));
		editTaskAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_task_edit.png"));
		removeTaskAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_task_delete.png"));
		setTaskDoneAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_task_mark.png"));
		openSettingsAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_tools_settings.png"));
		openNotesAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_tools_notes.png"));
		openReadMeAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_help_help.png"));
		openWebsiteAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_help_website.png"));
		openInfoAction.putValue(Action.SMALL_ICON, new ImageIcon(path + "menu_help_about.png"));
	}
	

	
	/***************************************************
	 * Initialises the table model for this window.
	 ***************************************************/
	private void initTaskTableModel() {
		String path = Config.get().getDefaultTaskListFile();
		TaskList taskList = TaskList.readFromFile(path);
		// When the default file cannot be read, an empty list is written to that path, so the file
		// exists on later starts.
		if ( taskList == null ) {
			taskList = new TaskList();
			TaskList.writeToFile(taskList, path);
		}
		taskTableModel.setTaskList(taskList);
	}
	

	/***************************************************
	 * Creates and returns the task table of this window..
	 * @return The task table
	 ***************************************************/
	private JComponent createTaskTable() {
		//task list
		initTaskTableModel();
		tbl_tasks = new TaskTable(taskTableModel);
		
		//add mouse listener to table
		tbl_tasks.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				// A double click on any row opens the edit action, which works on the table's
				// current selection.
				if ( me.getClickCount() == 2 )
					editTaskAction.actionPerformed(new ActionEvent(this, 0, ""));
			}
		});
		
		//sort by column 4 by default
		tbl_tasks.getRowSorter().toggleSortOrder(TaskTableModel.COL_DUE_IN);
		taskTableModel.fireTableDataChanged();
		if ( tbl_tasks.getRowCount() > 0 )
			tbl_tasks.setRowSelectionInterval(0, 0);

		return new JScrollPane(tbl_tasks);
	}
	
	
	/***************************************************
	 * Creates and returns the tool bar of this window..
	 * @return The tool bar
	 ***************************************************/
	private JComponent createToolBar() {
		JToolBar toolBar;	//The tool bar
		JButton btn_newTask, btn_editTask, btn_deleteTask, btn_openNotes;
		
		int size = UIConstants.TOOLBAR_SIZE_BIG;
		// Four square cells of 72 px, one per toolbar button, in a single row.
		double[][] layoutData = { {size, size, size, size}, {size} };
		btn_newTask = new JButton(newTaskAction);
		btn_editTask = new JButton(editTaskAction);
		btn_deleteTask = new JButton(removeTaskAction);
		btn_openNotes = new JButton(openNotesAction);

		String path = FileUtils.getRoot() + "resources/images/";
		btn_newTask.setIcon(new ImageIcon(path + "icon_new_task.png"));
		btn_editTask.setIcon(new ImageIcon(path + "icon_edit_task.png"));
		btn_deleteTask.setIcon(new ImageIcon(path + "icon_delete_task.png"));
		btn_openNotes.setIcon(new ImageIcon(path + "icon_notes.png"));
		// The action name would show next to the icon, so the text is cleared and the tooltip
		// carries the label instead.
		btn_newTask.setText("");
		btn_editTask.setText("");
		btn_deleteTask.setText("");
		btn_openNotes.setText("");
		btn_newTask.setToolTipText(Lang.txt("toolbar_new_task"));
		btn_editTask.setToolTipText(Lang.txt("toolbar_edit_task"));
		btn_deleteTask.setToolTipText(Lang.txt("toolbar_delete_task"));
		btn_openNotes.setToolTipText(Lang.txt("toolbar_open_notes"));
		
		toolBar = new JToolBar();
		toolBar.setLayout(new TableLayout(layoutData));
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		toolBar.add(btn_newTask, "0,0");
		toolBar.add(btn_editTask, "1,0");
		toolBar.add(btn_deleteTask, "2,0");
		toolBar.add(btn_openNotes, "3,0");
		return toolBar;
	}

	
	/***************************************************
	 * Builds and returns the menu bar for this window.
	 ***************************************************
	 * @return The menu bar
	 */
	private JMenuBar createMenuBar() {
		final Insets 	itemInsets = new Insets(1, 0, 1, 0),
						menuInsets = new Insets(0, 5, 0, 5);
		JMenu fileMenu, taskMenu, toolsMenu, helpMenu;
		JMenuItem 
			fileMenu_new, fileMenu_open, fileMenu_save, 
			fileMenu_saveAs, fileMenu_exit;
		final JMenuItem 
			taskMenu_new, taskMenu_edit, taskMenu_copy, 
			taskMenu_delete, taskMenu_setDone;
		JMenuItem 
			toolsMenu_notes, toolsMenu_settings;
		JMenuItem 
			helpMenu_help, helpMenu_website, helpMenu_about;
		
		//create menu bar object
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		
		//add menus to main menu bar
		fileMenu = new JMenu(Lang.txt("menu_file"));
		taskMenu = new JMenu(Lang.txt("menu_task"));
		toolsMenu = new JMenu(Lang.txt("menu_tools"));
		helpMenu = new JMenu(Lang.txt("menu_help"));
		menuBar.add(fileMenu);
		menuBar.add(taskMenu);
		menuBar.add(toolsMenu);
		menuBar.add(helpMenu);
		
		//add menu items to file menu
		fileMenu_new = new JMenuItem(newTaskListAction);
		fileMenu_open = new JMenuItem(loadTaskListAction);
		fileMenu_save = new JMenuItem(saveTaskListAction);
		fileMenu_saveAs = new JMenuItem(saveTaskListAsAction);
		fileMenu_exit = new JMenuItem(exitAction);
		fileMenu_new.setMargin(itemInsets);
		fileMenu_open.setMargin(itemInsets);
		fileMenu_save.setMargin(itemInsets);
		fileMenu_saveAs.setMargin(itemInsets);
		fileMenu_exit.setMargin(itemInsets);
		fileMenu.add(fileMenu_new);
		fileMenu.add(fileMenu_open);
		fileMenu.add(fileMenu_save);
		fileMenu.add(fileMenu_saveAs);
		fileMenu.addSeparator();
		fileMenu.add(fileMenu_exit);
		
		//add menu items to task menu
		taskMenu_new = new JMenuItem(newTaskAction);
		taskMenu_edit = new JMenuItem(editTaskAction);
		taskMenu_copy = new JMenuItem(copyTaskAction);
		taskMenu_delete = new JMenuItem(removeTaskAction);
		taskMenu_setDone = new JMenuItem(setTaskDoneAction);
		taskMenu_new.setMargin(itemInsets);
		taskMenu_edit.setMargin(itemInsets);
		taskMenu_copy.setMargin(itemInsets);
		taskMenu_delete.setMargin(itemInsets);
		taskMenu_setDone.setMargin(itemInsets);
		taskMenu.add(taskMenu_new);
		taskMenu.add(taskMenu_edit);
		taskMenu.add(taskMenu_copy);
		taskMenu.add(taskMenu_delete);
		taskMenu.addSeparator();
		taskMenu.add(taskMenu_setDone);
		taskMenu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				//disable menu items on specific condition
				if ( tbl_tasks.getSelectedRow() < 0 ) {
					// Only these menu items change, not the shared actions, so toolbar buttons
					// bound to the same actions keep their own state.
					taskMenu_edit.setEnabled(false);
					taskMenu_copy.setEnabled(false);
					taskMenu_delete.setEnabled(false);
					taskMenu_setDone.setEnabled(false);
				}
				else {
					taskMenu_edit.setEnabled(true);
					taskMenu_copy.setEnabled(true);
					taskMenu_delete.setEnabled(true);
					taskMenu_setDone.setEnabled(true);
				}

				//manage setDone action, change texts to done/undone
				setTaskDoneAction.putValue(Action.NAME, Lang.txt("menu_task_set_done"));
				if ( tbl_tasks.getSelectedRow() < 0 )
					return;
				
				//we need to convert the viewIndex to modelIndex
				int selected = tbl_tasks.convertRowIndexToModel(tbl_tasks.getSelectedRow());
				if ( taskTableModel.getTask(selected).isDone() )
					setTaskDoneAction.putValue(Action.NAME, Lang.txt("menu_task_set_undone"));
			}
			@Override
			public void menuCanceled(MenuEvent e) {}
			@Override
			public void menuDeselected(MenuEvent e) {}
		});
				
		//add menu items to tools menu
		toolsMenu_notes = new JMenuItem(openNotesAction);
		toolsMenu_settings = new JMenuItem(openSettingsAction);
		toolsMenu_notes.setMargin(itemInsets);
		toolsMenu_settings.setMargin(itemInsets);
		toolsMenu.add(toolsMenu_notes);
		toolsMenu.addSeparator();
		toolsMenu.add(toolsMenu_settings);
		
		//add menu items to help menu
		helpMenu_help = new JMenuItem(openReadMeAction);
		helpMenu_website = new JMenuItem(openWebsiteAction);
		helpMenu_about = new JMenuItem(openInfoAction);
		helpMenu_help.setMargin(itemInsets);
		helpMenu_website.setMargin(itemInsets);
		helpMenu_about.setMargin(itemInsets);
		helpMenu.add(helpMenu_help);
		helpMenu.add(helpMenu_website);
		helpMenu.addSeparator();
		helpMenu.add(helpMenu_about);
		
		//fix insets of the menus
		fileMenu.setMargin(menuInsets);
		taskMenu.setMargin(menuInsets);
		toolsMenu.setMargin(menuInsets);
		helpMenu.setMargin(menuInsets);
		
		//add mnemonic keys
		try {
			// Each key string is parsed with KeyStroke.getKeyStroke(String), which gives null for
			// text it cannot parse. The getKeyCode() call then throws, and every mnemonic after
			// the failing one stays unset.
			KeyStroke 
				file_key = KeyStroke.getKeyStroke(Lang.txt("menu_file_key")),
				task_key = KeyStroke.getKeyStroke(Lang.txt("menu_task_key")),
				tools_key = KeyStroke.getKeyStroke(Lang.txt("menu_tools_key")),
				help_key = KeyStroke.getKeyStroke(Lang.txt("menu_help_key"));

			fileMenu.setMnemonic(file_key.getKeyCode());
			taskMenu.setMnemonic(task_key.getKeyCode());
			toolsMenu.setMnemonic(tools_key.getKeyCode());
			helpMenu.setMnemonic(help_key.getKeyCode());
		}
		catch ( Exception e ) {
			System.err.println("Error setting mnemonic keys!");
		}
		
		return menuBar;
	}
	
	
	/***************************************************
	 * Adds a window listener to this window.
	 ***************************************************/
	private void addWindowListener() {
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				// Passes this frame as the event source, so exitAction gets the same window it was
				// built with.
				exitAction.actionPerformed(new ActionEvent(TaskManagerWindow.this, 0, null));
			}

			@Override
			public void windowIconified(WindowEvent we) {
				boolean supported = SystemTray.isSupported();
				boolean enabled = Config.get().getMinimizeToTray();
				// The window is only disposed when a tray exists and the setting is on. Otherwise
				// it stays a normal iconified window.
				if ( supported && enabled ) {
					TaskManagerWindow.this.dispose();
					AnotherReminder.getInstance().getSystemTrayIcon().displayMessage(
						"Another Reminder",
						Lang.txt("msg_minimized_to_tray"), 
						TrayIcon.MessageType.INFO
					);
				}
			}
		});
	}
	
	
	/***************************************************
	 * Returns the task table of this window.
	 * @return Task Table
	 ***************************************************/
	public JTable getTaskTable() {
		return tbl_tasks;
	}
	
	
	/***************************************************
	 * Returns the task table model.
	 * @return The task table model
	 **************************************************/
	public TaskTableModel getTaskTableModel() {
		return taskTableModel;
	}
}
