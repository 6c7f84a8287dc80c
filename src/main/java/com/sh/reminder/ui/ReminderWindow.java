/*
 * Shows a separate top-level window that lists tasks in a table, with one button to close it and
 * one to bring the main window forward. The constructor builds the frame but leaves it hidden. A
 * caller supplies tasks through setTaskList, asks hasDueTasks whether the model has any rows, and
 * decides whether to show the window. The owner frame is kept only so the show button can focus it
 * after this window is disposed.
 */
package com.sh.reminder.ui;

import com.sh.reminder.task.TaskList;
import com.sh.reminder.ui.tables.TaskTable;
import com.sh.reminder.ui.tables.TaskTableModel;
import com.sh.reminder.ui.util.ButtonBar;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.ui.util.HeaderPanel;
import com.sh.reminder.ui.util.UIConstants;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public class ReminderWindow extends JFrame {
	private static final long serialVersionUID = 1L;
	/** Table for tasks */ 
	private JTable tbl_tasks;
	/** Table model for tasks */
	private TaskTableModel taskTableModel;
	/** Parent frame */
	private Frame frm_parent;
	
	
	/********************************************************************
	 * Constructor
	 ********************************************************************/	

	/** Creates the frame */
	public ReminderWindow(Frame owner) {
		setTitle(Lang.txt("wnd_reminder_title"));
		setIconImages(owner.getIconImages());
		// This is the starting size; the user can resize the window, but not below 300 by 300
		// pixels.
		setSize(380, 340);
		setMinimumSize(new Dimension(300, 300));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		frm_parent = owner;
		
		// create borders
		int border = UIConstants.FRAME_BORDER;
		double[][] layout = {{ border, TableLayout.FILL, border },
							 {	TableLayout.PREFERRED, border, TableLayout.FILL, border, TableLayout.PREFERRED, border }};
		setLayout(new TableLayout(layout));
		
		// create table
		taskTableModel = new TaskTableModel(null);
		tbl_tasks = new TaskTable(taskTableModel);		
		
		// add components
		add(new HeaderPanel(Lang.txt("wnd_reminder_header"),
				new ImageIcon(FileUtils.getRoot() + "resources/images/icon_reminder.png"), HeaderPanel.ICON_RIGHT), "0,0,2,0");		
		add(new JScrollPane(tbl_tasks), "1,2");
		add(createButtonBar(), "1,4");
		
		// position frame, it stays hidden until needed
		setLocationRelativeTo(null);
		// The window stays hidden; a caller decides when to show it.
		setVisible(false);
	}	
	
	/********************************************************************
	 * Public methods
	 ********************************************************************/
	
	/** Sets the task list */
	public void setTaskList(TaskList taskList) {
		// Only the model is given the list, and the table updates through its model.
		taskTableModel.setTaskList(taskList);
	}

	/********************************************************************
	 * Private methods
	 ********************************************************************/
	
	private JComponent createButtonBar() {
		
		// create close button
		JButton btn_close = new JButton(Lang.txt("button_close"));
		btn_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { dispose(); }
		});
		
		// create show button
		JButton btn_show = new JButton(Lang.txt("wnd_reminder_show"));
		btn_show.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { 
				// This window is disposed first, so the main window is focused last and ends up in
				// front.
				dispose();
				ComponentTools.setWindowFocused(frm_parent);
			}
		});		
	
		// add buttons to button bar
		getRootPane().setDefaultButton(btn_close);
		JPanel buttonBar = new ButtonBar();
		buttonBar.add(btn_show);
		buttonBar.add(btn_close);		
		
		return buttonBar;
	}
	
	public boolean hasDueTasks() {
		// Due tasks are reported purely by row count, so which tasks count as due depends on the
		// rows the model exposes. For example, 0 rows gives false and 1 row gives true.
		if(taskTableModel.getRowCount() > 0) return true;
		else return false;
	}
	
}
