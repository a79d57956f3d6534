// Stand-in for the station host (not the real framework): a check box widget.
package javax.baja.ui;

import javax.baja.sys.BBoolean;
import javax.baja.ui.enums.BButtonStyle;

public class BCheckBox extends BWidget
{
  public boolean isSelected() { return ((BBoolean)get("selected")).getBoolean(); }
  public BButtonStyle getButtonStyle() { return (BButtonStyle)get("buttonStyle"); }
}
