package com.sh.reminder.ui;

import java.awt.Image;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A tray icon that shows a Swing popup menu at the pointer on the popup trigger (right click).
 */
public class JXTrayIcon extends TrayIcon {
	private JPopupMenu menu;
	/** Invisible window at the pointer that owns the popup menu while it is shown */
	private JDialog dlg_invoker;

	public JXTrayIcon(Image image) {
		super(image);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) { showJPopupMenu(me); }
			public void mouseReleased(MouseEvent me) { showJPopupMenu(me); }
		});
	}

	public void setJPopupMenu(JPopupMenu newMenu) {
		menu = newMenu;
		dlg_invoker = new JDialog();
		dlg_invoker.setUndecorated(true);
		dlg_invoker.setAlwaysOnTop(true);
		dlg_invoker.setSize(1, 1);
		// The menu goes away when the invoker loses focus, and the invoker when the menu closes.
		dlg_invoker.addWindowFocusListener(new WindowAdapter() {
			public void windowLostFocus(WindowEvent we) { menu.setVisible(false); }
		});
		menu.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent pe) {}
			public void popupMenuWillBecomeInvisible(PopupMenuEvent pe) { dlg_invoker.setVisible(false); }
			public void popupMenuCanceled(PopupMenuEvent pe) { dlg_invoker.setVisible(false); }
		});
	}

	private void showJPopupMenu(MouseEvent me) {
		if (me.isPopupTrigger() && menu != null) {
			// Tray mouse events carry screen coordinates.
			dlg_invoker.setLocation(me.getX(), me.getY());
			dlg_invoker.setVisible(true);
			menu.show(dlg_invoker.getContentPane(), 0, 0);
			dlg_invoker.toFront();
		}
	}
}
