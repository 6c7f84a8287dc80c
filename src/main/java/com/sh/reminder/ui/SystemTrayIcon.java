package com.sh.reminder.ui;

import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import java.awt.AWTException;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Adapts the JXTrayIcon class for AnotherReminder.
 */
public class SystemTrayIcon extends JXTrayIcon {

	public SystemTrayIcon(final Frame owner) {
		// The superclass needs an image at construction. The tray-sized image chosen below
		// replaces this one.
		super(Toolkit.getDefaultToolkit().getImage(""));
		
		// check for system tray support
		if (!SystemTray.isSupported()) {
			System.err.println("System tray is not supported!");
			// The icon is then never added to the tray. remove() must not be called in this case,
			// because getSystemTray() throws when the tray is unsupported.
			return;
		}
		
		// set image, the largest icon fitting the tray icon width is chosen
		String path = FileUtils.getRoot() + "resources/images/icon/";
		// Picks the largest file not exceeding the next step. Width 16 gives 16px, 20 gives 24px,
		// 40 gives 64px, and 100 gives 128px.
		double width = SystemTray.getSystemTray().getTrayIconSize().getWidth();
		String iconFile = "icon_16px.png";
		if (width > 16) iconFile = "icon_24px.png";
		if (width > 24) iconFile = "icon_32px.png";
		if (width > 32) iconFile = "icon_64px.png";
		if (width > 64) iconFile = "icon_128px.png";
		path += iconFile;
		
		setImage(Toolkit.getDefaultToolkit().getImage(path));
		// Scales the chosen file to the actual tray slot size.
		setImageAutoSize(true);
		setToolTip("Another Reminder");
		setJPopupMenu(createPopupMenu(owner));
		
		// add it to the system tray
		try {
			// A failure is only logged. The object exists but shows nothing in the tray.
			SystemTray.getSystemTray().add(this);
		} catch (AWTException e) {
			System.err.println("Error creating system tray icon!");
		}
		
		// add double click listener
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				// Only left-button presses with a click count of 2 or more restore the window.
				if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() >= 2) { 
					ComponentTools.setWindowFocused(owner); // restore window
				}
			}
		});
	}
	
	/** Creates the popup menu */
	private JPopupMenu createPopupMenu(final Frame owner) {
		// define where icons are located
		String path = FileUtils.getRoot() + "resources/images/menu/";
		
		// create menu items and set icon
		JMenuItem itm_showTasks = new JMenuItem(Lang.txt("tray_show"));
		itm_showTasks.setIcon(new ImageIcon(path +"menu_file_show.png"));
		itm_showTasks.setMargin(new Insets(1, 0, 1, 0));
		itm_showTasks.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { ComponentTools.setWindowFocused(owner); }
		});
		JMenuItem itm_exit = new JMenuItem(Lang.txt("tray_exit"));
		itm_exit.setIcon(new ImageIcon(path +"menu_file_exit.png"));
		itm_exit.setMargin(new Insets(1, 0, 1, 0));
		itm_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Runs the owner's first window listener directly, so exiting takes the same path
				// as closing the window. The owner must have at least one window listener.
				owner.getWindowListeners()[0].windowClosing(new WindowEvent(owner, 0));
			}
		});

		// add items to popup menu
		JPopupMenu menu = new JPopupMenu();	
		menu.add(itm_showTasks);
		menu.addSeparator();
		menu.add(itm_exit);
		
		return menu;
	}
	
	/** Removes the tray icon from the system tray */
	public void remove() {
		SystemTray.getSystemTray().remove(this);
	}

}
