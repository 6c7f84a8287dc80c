/*
 * Renders each Locale in a list or combo box as its display language, followed by the display
 * country in parentheses when it has one, then lets the default renderer draw that text.
 */
package com.sh.reminder.ui.util;

import java.awt.Component;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A {@code ListCellRenderer} for {@code Locale} objects.
 */
public class LocaleComboBoxRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// Each value must be a Locale, or the cast fails.
		String tmp_Language = ((Locale) value).getDisplayLanguage();
		String tmp_Country = ((Locale) value).getDisplayCountry();
		value = tmp_Language;
		if (tmp_Country.length() > 0) {
			value += " (" + tmp_Country + ")";
		}
		return super.getListCellRendererComponent(list, value, index,
				isSelected, cellHasFocus);
	}
}
