// Stand-in for the station host (not the real framework): kinds of time range relative to now.
package com.tridium.bql.util;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

public final class BDynamicTimeRangeType extends BFrozenEnum
{
  public static final BDynamicTimeRangeType today = new BDynamicTimeRangeType(0, "today");
  public static final BDynamicTimeRangeType yesterday = new BDynamicTimeRangeType(1, "yesterday");
  public static final BDynamicTimeRangeType last7Days = new BDynamicTimeRangeType(2, "last7Days");
  private static final BEnumRange range = new BEnumRange(today, yesterday, last7Days);
  private BDynamicTimeRangeType(int o, String tag) { super(o, tag); }
  public BEnumRange getRange() { return range; }
}
