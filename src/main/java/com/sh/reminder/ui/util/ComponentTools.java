package com.sh.reminder.ui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Internal helper for Swing components.
 */
public class ComponentTools {
	// forbid instantiation
	private ComponentTools() {
	}

	/**
	 * Applies the system look and feel's for all components.
	 */
	public static void applyNativeLAF() {
		// Any failure is only reported. Because both calls share one try, the uniform look is then
		// skipped as well.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			applyUniformComponentLook();
		} catch (Exception e) {
			System.err.println("Error applying native look and feel!");
		}
	}

	/**
	 * Applies a uniform look for all {@code JComponent} elements.
	 */
	public static void applyUniformComponentLook() {
		// define default font
		JTextField textField = new JTextField();
		// Font name and size come from a fresh JTextField under the current look and feel, so this
		// must run after setLookAndFeel.
		Font default_Font = new Font(textField.getFont().getFontName(),
				Font.PLAIN, textField.getFont().getSize());
		// common settings
		UIManager.put("TextArea.font", default_Font);
		// Text fields and combo boxes reuse the scroll pane border, so they match
		// scroll-pane-wrapped components.
		UIManager.put("TextField.border", UIManager.getBorder("ScrollPane.border"));
		UIManager.put("ComboBox.border", UIManager.getBorder("ScrollPane.border"));
	}

	/**
	 * Resets any focus traversal keys that were set for the specified component
	 * before.
	 * 
	 * @param c
	 *            the component
	 */
	public static void setDefaultFocusTraversalKeys(JComponent c) {
		// Passing null makes the component inherit the traversal keys from its parent again.
		c.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				null);
		c.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				null);
	}

	/**
	 * Restores the window (if minimized) and brings it to the front.
	 * 
	 * @param window
	 *            the window
	 */
	public static void setWindowFocused(Frame window) {
		window.setState(Frame.NORMAL);
		window.setVisible(true);
		// Toggling always-on-top pushes the window above others where toFront alone may not.
		// NORMAL is set first so a minimized window is restored.
		window.setAlwaysOnTop(true);
		window.setAlwaysOnTop(false);
		window.toFront();
		window.requestFocus();
	}

	/**
	 * Enables/disables all components inside a {@code Container}.
	 * 
	 * @param c
	 *            the container
	 * @param enabled
	 *            {@code true} to enable all components, {@code false} to
	 *            disable them
	 */
	public static void setAllComponentsEnabled(Container c, boolean enabled) {
		// Recurses into every child Container, which includes every JComponent. The container
		// passed in is not itself enabled or disabled.
		for (int i = 0; i < c.getComponents().length; i++) {
			// set component enabled
			c.getComponents()[i].setEnabled(enabled);
			// go down rabbit hole
			if (c.getComponents()[i] instanceof Container)
				setAllComponentsEnabled((Container) c.getComponents()[i],
						enabled);
		}
	}

	/**
	 * Sets the tab focus to the specified component on window open.
	 * 
	 * @param window
	 *            the window that contains the specified component
	 * @param comp
	 *            the component to receive focus
	 */
	public static void setInitialFocus(Window window, final Component comp) {
		window.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent we) {
				// Focus is requested only once the window has opened, because requestFocusInWindow
				// needs a displayed window.
				comp.requestFocusInWindow();
			}
		});
	}

	/**
	 * Creates a {@code Document} that accepts a limited number of characters.
	 * 
	 * @param maxChars
	 *            the maximum number of allowed characters
	 * @return the {@code Document}
	 */
	public static Document createLimitedDocument(final int maxChars) {
		Document doc = new PlainDocument() {
			private static final long serialVersionUID = 1L;

			@Override
			public void insertString(int offset, String text,
					AttributeSet attributes) {
				// An insert that would exceed maxChars is dropped whole, not truncated. For
				// example, with maxChars 5 and length 3, inserting "abc" adds nothing. Removal is
				// never limited.
				if (getLength() + text.length() <= maxChars) {
					try {
						super.insertString(offset, text, attributes);
					} catch (BadLocationException e) {
						// should never happen
						e.printStackTrace();
					}
				}
			}
		};
		return doc;
	}
}
