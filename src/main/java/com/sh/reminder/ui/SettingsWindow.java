/*
 * Shows a modal, fixed-size dialog for editing three on/off preferences and the interface
 * language, all read from and written back to the shared Config object. The constructor adds a
 * header, a general panel, a language panel and a button bar; each builder stores its controls in
 * fields. It then packs and shows the dialog, blocking until it closes. Only Apply copies the
 * controls into Config and saves; Cancel and the close box discard all edits. The Apply listener
 * reads every field, so both panels must be built before it can run.
 */
package com.sh.reminder.ui;

import com.sh.reminder.Config;
import com.sh.reminder.ui.util.ButtonBar;
import com.sh.reminder.ui.util.HeaderPanel;
import com.sh.reminder.ui.util.LocaleComboBoxRenderer;
import com.sh.reminder.ui.util.UIConstants;
import com.sh.reminder.util.FileUtils;
import com.sh.reminder.util.Lang;

import info.clearthought.layout.TableLayout;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Provides a dialog for the settings window.
 */
public class SettingsWindow extends JDialog {
	private static final long serialVersionUID = 1L;

	/** Checkbox to enable/disable automatic save on changes */
	private JCheckBox chk_autosaveOnChange;
	/** Checkbox to enable/disable showing tasks on start */
	private JCheckBox chk_showTasksOnStart;
	/** Checkbox to enable/disable minimize to tray */
	private JCheckBox chk_minimizeToTray;
	/** Combo box for locale */
	private JComboBox<Locale> cmb_locales;


	/********************************************************************
	 * Constructor
	 ********************************************************************/

	/** Creates the dialog */
	public SettingsWindow(Frame owner) {
		super(owner);
		setTitle(Lang.txt("wnd_settings_title"));
		setIconImages(owner.getIconImages());
		setResizable(false);
		setModalityType(Dialog.DEFAULT_MODALITY_TYPE);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		// create borders
		int border = UIConstants.FRAME_BORDER;
		// There are eight rows: header, general panel, language panel and buttons, each followed
		// by a border. The header row has no border above it, so it sits flush with the top edge.
		double[][] layout = {{ border, TableLayout.FILL, border },
							 { TableLayout.PREFERRED, border, TableLayout.PREFERRED, border, TableLayout.PREFERRED, border, TableLayout.PREFERRED, border }};
		setLayout(new TableLayout(layout));
		
		// add components
		add(new HeaderPanel(Lang.txt("wnd_settings_header"),
							new ImageIcon(FileUtils.getRoot() + "resources/images/icon_settings.png"),
							HeaderPanel.ICON_RIGHT), "0,0,2,0");
		add(createGeneralPanel(), "1,2");
		add(createLanguagePanel(), "1,4");
		add(createButtonBar(), "1,6");
		
		// show dialog
		pack();
		setLocationRelativeTo(owner);
		setVisible(true);		
	}


	/********************************************************************
	 * Private methods
	 ********************************************************************/

	/** Creates the panel for general settings */
	private JComponent createGeneralPanel() {
		// create components
		int border = UIConstants.GAP;
		// The inner gap borders pad the checkboxes inside the titled frame, and each checkbox
		// takes one preferred-height row.
		double[][] layout = {{ border, TableLayout.FILL, border },
							{ border, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, border }};
		JPanel panel = new JPanel(new TableLayout(layout));
		panel.setBorder(BorderFactory.createTitledBorder(Lang.txt("wnd_settings_general")));
		panel.setOpaque(false);
		chk_autosaveOnChange = new JCheckBox(Lang.txt("wnd_settings_autosave"));
		chk_showTasksOnStart = new JCheckBox(Lang.txt("wnd_settings_show_tasks"));
		chk_minimizeToTray = new JCheckBox(Lang.txt("wnd_settings_minimize_to_tray"));
		
		// read current settings
		chk_autosaveOnChange.setSelected(Config.get().getAutosaveOnChange());
		chk_showTasksOnStart.setSelected(Config.get().getShowTasksOnStart());
		chk_minimizeToTray.setSelected(Config.get().getMinimizeToTray());	
		
		// add components
		panel.add(chk_autosaveOnChange, "1,1");
		panel.add(chk_showTasksOnStart, "1,2");
		panel.add(chk_minimizeToTray, "1,3");
		
		return panel;
	}

	/** Creates the panel for applications language settings */
	private JComponent createLanguagePanel() {
		// create panel
		int border = UIConstants.GAP;
		double[][] layout = {{ border, TableLayout.FILL, border },
							{ border, TableLayout.PREFERRED, border, TableLayout.PREFERRED, border }};
		JPanel panel = new JPanel(new TableLayout(layout));
		panel.setBorder(BorderFactory.createTitledBorder(Lang.txt("wnd_settings_language")));
		panel.setOpaque(false);
		
		// create combo box
		cmb_locales = new JComboBox<Locale>(Lang.get().getAvailableLocales());
		// The JVM's current default locale is preselected. If it is not among the offered locales,
		// the non-editable combo box keeps its current selection, which is the first item.
		cmb_locales.setSelectedItem(Locale.getDefault());
		// The renderer decides how each Locale entry is displayed in the list.
		cmb_locales.setRenderer(new LocaleComboBoxRenderer());
		
		// add components
		panel.add(new JLabel(Lang.txt("wnd_settings_select_language")), "1,1");
		panel.add(cmb_locales, "1,3");
		
		return panel;
	}

	/** Creates a button bar */
	private JComponent createButtonBar() {
		// create OK button
		JButton btn_apply = new JButton(Lang.txt("button_apply"));
		btn_apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) { 
				Locale newLocale = (Locale) cmb_locales.getSelectedItem();
				
				// The choice is compared with the stored locale, not the JVM default. For example,
				// with German stored, choosing English shows the message and choosing German shows
				// nothing.
				if (!newLocale.equals(Config.get().getDefaultLocale())) {
					// if new locale is chosen show restart notification
					String msg = Lang.txt("wnd_settings_language_changed");
					// The message is modal, so the settings are written only after the user
					// dismisses it.
					JOptionPane.showMessageDialog(SettingsWindow.this, msg, "Another Reminder", JOptionPane.INFORMATION_MESSAGE);					
				}
							
				// All four values are set first and then saved in one call, so the saved
				// configuration holds the complete new set.
				Config.get().setAutosaveOnChange(chk_autosaveOnChange.isSelected());
				Config.get().setShowTasksOnStart(chk_showTasksOnStart.isSelected());
				Config.get().setMinimizeToTray(chk_minimizeToTray.isSelected());
				// This reads the same selection that was compared above.
				Config.get().setDefaultLocale((Locale) cmb_locales.getSelectedItem());
				Config.get().save();
				
				// The dialog closes only after saving, so a caller that continues after the modal
				// dialog sees the updated Config.
				dispose(); 
			}
		});
		
		// create cancel button
		JButton btn_cancel = new JButton(Lang.txt("button_cancel"));
		btn_cancel.addActionListener(new ActionListener() {
			// Cancel writes nothing, so all edits made in the dialog are dropped.
			public void actionPerformed(ActionEvent ae) { dispose(); }
		});		
	
		// add buttons to button bar
		getRootPane().setDefaultButton(btn_apply);
		JPanel buttonBar = new ButtonBar();
		buttonBar.add(btn_apply);
		buttonBar.add(btn_cancel);		
		
		return buttonBar;
	}

}
