// Stand-in for the station host (not the real framework): keeps times in a dynamic time range.
package com.tridium.bql.filter;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.bql.util.BDynamicTimeRangeType;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;

public class BAbsTimeFilter extends BValue
{
  private BDynamicTimeRange range = BDynamicTimeRange.TODAY;
  public void setTimeRangeType(BDynamicTimeRangeType t) { range = new BDynamicTimeRange(t); }
  public boolean accept(BObject v) { return v instanceof BAbsTime && range.contains((BAbsTime)v); }
}
