/*
 * Opens an InfoWindow owned by the frame given at construction, creating a new window each time
 * the action fires.
 */
package com.sh.reminder.ui.actions;

import com.sh.reminder.ui.InfoWindow;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenInfoAction  extends AbstractAction {

	private static final long serialVersionUID = 1L;
	private Frame frm_owner;
	
	public OpenInfoAction(String title, Frame owner) {
		super();
		
		putValue(Action.NAME, title);
		
		frm_owner = owner;
	}
	
	public void actionPerformed(ActionEvent ae) {
		new InfoWindow(frm_owner);
	}
}
