/*
 * Holds shared pixel sizes for spacing, frame borders, toolbars and headers; the private
 * constructor prevents instances.
 */
package com.sh.reminder.ui.util;

public class UIConstants {

  // GUI 
  public static final int GAP = 5;
  public static final int FRAME_BORDER = 10;
  public static final int TOOLBAR_SIZE_BIG = 72;
  public static final int HEADER_GAP = 20;

  private UIConstants() {
  }

}
