package com.sh.reminder.ui;

import com.sh.reminder.ui.util.ButtonBar;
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
import javax.swing.WindowConstants;

/**
 * Shows information about the program.
 */
public class InfoWindow extends JDialog {
	private static final long serialVersionUID = 1L;


	/********************************************************************
	 * Constructor
	 ********************************************************************/

	/** Creates the dialog */
	public InfoWindow(Frame owner) {
		super(owner);
		// The localized prefix is joined with the fixed program name, separated by one space.
		setTitle(Lang.txt("wnd_info_title") + " " + "Another Reminder");
		// The owner must not be null, because its icon images are read here and reused for this
		// dialog.
		setIconImages(owner.getIconImages());
		setResizable(false);
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// create borders
		int border = UIConstants.FRAME_BORDER;
		// Three columns and five rows: border strips surround a fill cell for the info panel, and
		// the button bar gets a preferred-height row below, after another border row.
		double[][] layout = {{ border, TableLayout.FILL, border },
							 { border, TableLayout.FILL, border, TableLayout.PREFERRED, border }};
		setLayout(new TableLayout(layout));
		
		// add components
		add(createInfoPanel(), "0,0,2,1");
		add(createButtonBar(), "1,3,0,0");
		
		// show dialog
		pack();
		// This comes after pack, so the dialog is centred using its final size.
		setLocationRelativeTo(owner);
		// The dialog is modal, so this call does not return until it is disposed.
		setVisible(true);		
	}


	/********************************************************************
	 * Private methods
	 ********************************************************************/

	/** Creates the panel showing program information */
	private JComponent createInfoPanel() {
		// The text is wrapped in HTML so the header can show bold text and line breaks.
		StringBuilder txt = new StringBuilder("<html>");
		txt.append("<b>Another Reminder v1.3</b><br><br>"); 
		txt.append("\u00a9 2015-2016 Jane Doe <br><br>");
		txt.append(Lang.txt("wnd_info_note") + "<br></html>");
		
		ImageIcon ico = new ImageIcon(FileUtils.getRoot() + "resources/images/icon/icon_96px.png");
		
		return new HeaderPanel(txt.toString(), ico, HeaderPanel.ICON_LEFT);
	}
	
	/** Creates a button bar */
	private JComponent createButtonBar() {
		JButton btn_cancel = new JButton(Lang.txt("button_close"));
		btn_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { dispose(); }
		});
		// Enter closes the dialog.
		getRootPane().setDefaultButton(btn_cancel);
		
		JPanel buttonBar = new ButtonBar();
		buttonBar.add(btn_cancel);		
		
		return buttonBar;
	}

}
