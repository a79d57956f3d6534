// Stand-in for the station host (not the real framework): a history and its records; "history:/id" names it, and
// "history:/id?period=<range>;delta=<bool>" its records in that range, as differences when delta.
package com.tridium.history;

import com.tridium.bql.util.BDynamicTimeRange;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BListTable;
import javax.baja.collection.Column;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BTrendRecord;
import javax.baja.naming.BOrd;
import javax.baja.naming.ViewQuery;
import javax.baja.query.util.Exprs;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;

public abstract class BHistory extends BComponent
{
  private final BHistoryConfig config;
  public final List<BTrendRecord> records = new ArrayList<>();

  /** Named by the last part of its id. */
  protected BHistory(BHistoryConfig config) { this.config = config; displayName = config.getId().substring(config.getId().lastIndexOf('/') + 1); }
  public BHistoryConfig getConfig() { return config; }
  public String getId() { return config.getId(); }
  public BOrd getOrdInSession() { return BOrd.make("history:" + getId()); }
  public BOrd getOrdInHost() { return getOrdInSession(); }
  public BOrd getAbsoluteOrd() { return getOrdInSession(); }

  public BObject query(String params)
  {
    ViewQuery q = new ViewQuery(params);
    BDynamicTimeRange range = (BDynamicTimeRange)BDynamicTimeRange.DEFAULT.decodeFromString(q.getParameter("period", "today"));
    boolean delta = q.getParameter("delta", "false").equals("true");
    List<BTrendRecord> rows = new ArrayList<>();
    BTrendRecord prev = null;
    for (BTrendRecord r : records)
    {
      if (!range.contains((BAbsTime)r.get("timestamp"))) continue;
      if (!delta) rows.add(r);
      else if (prev != null)
        rows.add(new BTrendRecord().make((BAbsTime)r.get("timestamp"),
          BDouble.make(((BDouble)r.get("value")).getDouble() - ((BDouble)prev.get("value")).getDouble()), (javax.baja.history.BTrendFlags)r.get("trendFlags")));
      prev = r;
    }
    List<Column> cols = new ArrayList<>();
    for (String c : new String[] { "timestamp", "value", "trendFlags" }) cols.add(new Column(c, c, Exprs.path(c), false));
    return new BListTable(rows, cols, null);
  }
}
