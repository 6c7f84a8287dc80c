/*
 * Builds a white header strip that shows a title label and an icon label side by side, with a
 * two-tone line along its bottom edge. The constructor sets up a padded table layout, places both
 * labels according to the orientation argument, then installs the border from getBottomBorder.
 */
package com.sh.reminder.ui.util;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class HeaderPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  public static final int ICON_LEFT = 1;
  public static final int ICON_RIGHT = 2;

  public HeaderPanel(String title, ImageIcon image, int orientation) {
    this.setBackground(new Color(255, 255, 255));
    this.setOpaque(true);

    int gap = UIConstants.HEADER_GAP;
    // Column 1 fills the remaining width and column 3 takes its content's preferred width; the
    // last row is one pixel high.
    double[][] layoutData = {
        { gap, TableLayout.FILL, gap, TableLayout.PREFERRED, gap },
        { gap, TableLayout.FILL, gap, 1 } };
    this.setLayout(new TableLayout(layoutData));

    // Only ICON_LEFT and ICON_RIGHT add labels, so any other orientation value leaves the header
    // empty.
    if (orientation == ICON_RIGHT) {
      this.add(new JLabel(image), "3,1");
      this.add(new JLabel(title), "1,1");
    } else if (orientation == ICON_LEFT) {
      this.add(new JLabel(image), "1,1");
      this.add(new JLabel(title), "3,1");
    }

    this.setBorder(getBottomBorder());
  }

  private Border getBottomBorder() {
    return new EtchedBorder() {
      @Override
      public void paintBorder(Component c, Graphics g, int x, int y, int w,
          int h) {
        g.setColor(getShadowColor(c));
        // Drawing the shadow line one pixel above the highlight line across the bottom two rows
        // gives the etched look.
        g.drawLine(x, y + h - 2, x + w, y + h - 2);
        g.setColor(getHighlightColor(c));
        g.drawLine(x, y + h - 1, x + w, y + h - 1);
      }
    };
  }
}
