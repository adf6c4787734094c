/*
 * Holds a font and an ellipse flag, each starting from a shared static default.
 */
package rwd.gui.editor;

import java.awt.Font;


public class Options
{
  public Font getFont() {
    return font;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public boolean isAsEllipse() {
    return asEllipse;
  }

  public void setAsEllipse(boolean asEllipse) {
    this.asEllipse = asEllipse;
  }

  protected Font font = DEFAULT_FONT;
  protected boolean asEllipse = AS_ELLIPSE;
  
  public static String DEFAULT_FONT_NAME = "SansSerif";
  public static int DEFAULT_FONT_TYPE = Font.BOLD;
  public static int DEFAULT_FONT_SIZE = 250;
  /**
   * Built once at class load; later changes to the name, style or size statics do not alter it.
   */
  public static Font DEFAULT_FONT = new Font(DEFAULT_FONT_NAME, DEFAULT_FONT_TYPE, DEFAULT_FONT_SIZE);
  public static boolean AS_ELLIPSE = false;
}
