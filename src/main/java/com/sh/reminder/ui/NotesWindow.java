/*
 * Lets the user view and edit a task's free-text notes in a modal, resizable dialog with a
 * wrapped, length-limited text area below a header. The constructor fills the area from the given
 * text and then shows the dialog, which blocks until it is closed. A caller then reads the edited
 * text through getNotes; this still works after dispose because the text area stays in the field.
 * setNotes and getNotes both use that field, which the constructor sets.
 */
package com.sh.reminder.ui;

import com.sh.reminder.ui.util.ButtonBar;
import com.sh.reminder.ui.util.ComponentTools;
import com.sh.reminder.ui.util.HeaderPanel;
import com.sh.reminder.ui.util.UIConstants;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import info.clearthought.layout.TableLayout;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Provides a dialog to edit task notes.
 */
public class NotesWindow extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Text field for notes */
	private JTextArea txa_notes;


	/********************************************************************
	 * Constructor
	 ********************************************************************/

	/** Creates the dialog */
	public NotesWindow(Frame owner, String notes) {
		super(owner);
		setTitle(Lang.txt("wnd_notes_title"));
		setIconImages(owner.getIconImages());
		// A fixed starting size is used instead of pack, so the text area gets room instead of
		// shrinking to fit its content.
		setSize(450, 500);
		setLocationByPlatform(true);
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// create borders
		int border = UIConstants.FRAME_BORDER;
		// Header and button rows take their preferred height, and the text area row fills the rest.
		double[][] layout = {{ border, TableLayout.FILL, border },
							 {	TableLayout.PREFERRED, border, TableLayout.FILL, border, TableLayout.PREFERRED, border }};
		setLayout(new TableLayout(layout));
		
		// create components
		txa_notes = new JTextArea();
		txa_notes.setLineWrap(true);
		// The document is replaced before setText. Text set earlier would be lost with the old
		// document, and this order makes the initial notes pass through the 2000-character limited
		// document.
		txa_notes.setDocument(ComponentTools.createLimitedDocument(2000));
		txa_notes.setText(notes);
		ComponentTools.setDefaultFocusTraversalKeys(txa_notes);
		
		// add components
		add(new HeaderPanel(Lang.txt("wnd_notes_header"),
				new ImageIcon(FileUtils.getRoot() + "resources/images/icon_notes.png"), HeaderPanel.ICON_RIGHT), "0,0,2,0");		
		// Long notes scroll inside the fill row instead of growing the dialog.
		add(new JScrollPane(txa_notes), "1,2");
		add(createButtonBar(), "1,4");
		
		// show dialog
		setLocationRelativeTo(owner);
		// The dialog is modal, so the constructor returns only after the dialog is closed.
		setVisible(true);
	}


	/********************************************************************
	 * Private initialization methods
	 ********************************************************************/	
	
	/** Creates a button bar */
	private JComponent createButtonBar() {
		JButton btn_close = new JButton(Lang.txt("button_close"));
		btn_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { dispose(); }
		});
		// Enter activates Close only when focus is outside the text area, because the text area
		// uses Enter for new lines.
		getRootPane().setDefaultButton(btn_close);
		
		JPanel buttonBar = new ButtonBar();
		buttonBar.add(btn_close);
		
		return buttonBar;
	}


	/********************************************************************
	 * Public methods
	 ********************************************************************/

	/** Sets the notes */
	public void setNotes(String notes) { txa_notes.setText(notes); }
	
	/** Returns the notes */
	public String getNotes() { return txa_notes.getText(); }
	
}
