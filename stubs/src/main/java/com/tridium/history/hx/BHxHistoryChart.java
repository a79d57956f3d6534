// Stand-in for the station host (not the real framework): the Hx chart of a history: a history chart of today,
// drawn by the chart agent that the user's profile allows.
package com.tridium.history.hx;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.BHistory;
import com.tridium.history.ui.BHistoryChart;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.sys.BFacets;

public class BHxHistoryChart extends BHxView
{
  public void write(HxOp op) throws Exception { HxOp chart = chart(op); agent(chart).write(640, 400, chart); }
  public void update(HxOp op) throws Exception { HxOp chart = chart(op); agent(chart).update(0, 0, true, chart); }

  private static HxOp chart(HxOp op)
  {
    return op.make("chart", new BHistoryChart(((BHistory)op.get()).getOrdInSession(), false, BDynamicTimeRange.TODAY), BFacets.DEFAULT);
  }
  private static BHxPxWidget agent(HxOp chart) throws Exception { return (BHxPxWidget)chart.getUser().getHxProfile().agentFor(chart.get()); }
}
