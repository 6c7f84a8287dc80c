package com.sh.reminder.ui.util;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * A {@code JPanel} that arranges all components in a horizontal row one after
 * the other.
 */
public class ButtonBar extends JPanel {

	private static final long serialVersionUID = 1L;
	private double[][] layoutData;
	private boolean isOpaque;

	/**
	 * Creates a new button bar.
	 */
	public ButtonBar() {
		this(UIConstants.GAP, 0);
		// Only this constructor copies the panel's default opacity. The two-argument constructor
		// leaves isOpaque false, so its wrappers stay non-opaque until setOpaque is called.
		isOpaque = super.isOpaque();
	}

	/**
	 * Creates a new button bar with the specified gaps between components and
	 * the edges of the bar.
	 * 
	 * @param spacingLeft
	 *            the spacing between the left edge of the bar and the first
	 *            component
	 * @param spacingRight
	 *            the spacing between the right edge of the bar and the last
	 *            component
	 */
	public ButtonBar(int spacingLeft, int spacingRight) {
		this.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		layoutData = new double[][] { { spacingLeft, TableLayout.PREFERRED,
				spacingRight }, { TableLayout.PREFERRED } };
	}

	@Override
	public Component add(Component comp) {
		// Each component gets its own wrapper panel so the left and right spacing columns surround
		// it. All wrappers share one layoutData array.
		JPanel newPanel = new JPanel(new TableLayout(layoutData));
		newPanel.add(comp, "1,0");
		newPanel.setOpaque(isOpaque);
		super.add(newPanel);
		return newPanel;
	}

	@Override
	public void setOpaque(boolean value) {
		super.setOpaque(value);
		// Only wrappers added after this call pick up the new value. Existing wrappers keep their
		// old opacity.
		isOpaque = value;
	}
}
