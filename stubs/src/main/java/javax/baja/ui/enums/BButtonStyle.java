// Stand-in for the station host (not the real framework): how a button is drawn: hidden, as a check box, or as a push button.
package javax.baja.ui.enums;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

public final class BButtonStyle extends BFrozenEnum
{
  public static final BButtonStyle hidden = new BButtonStyle(0, "hidden");
  public static final BButtonStyle checkBox = new BButtonStyle(1, "checkBox");
  public static final BButtonStyle button = new BButtonStyle(2, "button");
  private static final BEnumRange range = new BEnumRange(hidden, checkBox, button);
  private BButtonStyle(int o, String tag) { super(o, tag); }
  public BEnumRange getRange() { return range; }
}
