// Stand-in for the station host (not the real framework): when a table command is enabled: always, on any selection, on one.
package com.tridium.platform.ui.util;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

public final class BCommandEnablePolicy extends BFrozenEnum
{
  public static final BCommandEnablePolicy always = new BCommandEnablePolicy(0, "always");
  public static final BCommandEnablePolicy anySelection = new BCommandEnablePolicy(1, "anySelection");
  public static final BCommandEnablePolicy singleSelection = new BCommandEnablePolicy(2, "singleSelection");
  private static final BEnumRange range = new BEnumRange(always, anySelection, singleSelection);
  private BCommandEnablePolicy(int o, String tag) { super(o, tag); }
  public BEnumRange getRange() { return range; }
}
