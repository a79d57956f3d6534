// Stand-in for the station host (not the real framework): a history chart widget: the history's ord, default delta and range.
package com.tridium.history.ui;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.db.BLocalDbHistory;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.ui.BWidget;

public class BHistoryChart extends BWidget
{
  public BHistoryChart() {}
  public BHistoryChart(BOrd history, boolean delta, BDynamicTimeRange range)
  {
    set("history", history); set("delta", BBoolean.make(delta)); set("range", range);
  }
  public BLocalDbHistory getCurrentValue() { return (BLocalDbHistory)((BOrd)get("history")).get(); }
  public boolean getDefaultDelta() { return ((BBoolean)get("delta")).getBoolean(); }
  public BDynamicTimeRange getDefaultTimeRange() { return (BDynamicTimeRange)get("range"); }
}
