// Stand-in for the station host (not the real framework): the host's Hx agent of a history chart: a link to the history.
package com.tridium.hx.px;

import com.tridium.history.ui.BHistoryChart;
import com.tridium.web.WebUtil;

import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;

public class BHxPxChartPane extends BHxPxWidget
{
  public static final BHxPxChartPane INSTANCE = new BHxPxChartPane();
  public void write(int width, int height, HxOp op) throws Exception
  {
    BHistoryChart c = (BHistoryChart)op.get();
    op.getHtmlWriter().w("<a").attr("href", WebUtil.toUri(op, op.getRequest(), c.getCurrentValue().getOrdInSession())).w(">")
      .w(c.getCurrentValue().getId()).w("</a>");
  }
}
