// Stand-in for the station host (not the real framework): a time range of one kind, computed when it is read; its ord parameter is period=<kind>.
package com.tridium.bql.util;

import java.time.LocalDate;
import java.time.ZoneId;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

public final class BDynamicTimeRange extends BSimple
{
  public static final BDynamicTimeRange TODAY = new BDynamicTimeRange(BDynamicTimeRangeType.today);
  public static final BDynamicTimeRange DEFAULT = TODAY;
  private final BDynamicTimeRangeType type;
  public BDynamicTimeRange(BDynamicTimeRangeType type) { this.type = type; }

  public BObject decodeFromString(String s) { return new BDynamicTimeRange((BDynamicTimeRangeType)type.getRange().get(s)); }
  public String encodeToString() { return type.getTag(); }
  public String toOrdParams() { return "period=" + type.getTag(); }
  public String toString(Context cx) { return type.getDisplayTag(cx); }
  public String toString() { return type.getTag(); }

  /** Whether t is in [start of the range's first day, start of the day after its last). */
  public boolean contains(BAbsTime t)
  {
    LocalDate d = LocalDate.now();
    LocalDate from = type == BDynamicTimeRangeType.today ? d : type == BDynamicTimeRangeType.yesterday ? d.minusDays(1) : d.minusDays(6);
    LocalDate to = type == BDynamicTimeRangeType.yesterday ? d : d.plusDays(1);
    ZoneId z = ZoneId.systemDefault();
    return t.getMillis() >= from.atStartOfDay(z).toInstant().toEpochMilli() && t.getMillis() < to.atStartOfDay(z).toInstant().toEpochMilli();
  }
}
