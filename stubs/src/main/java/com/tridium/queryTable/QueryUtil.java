// Stand-in for the station host (not the real framework): builds a query's projection from its columns provider, and runs it.
package com.tridium.queryTable;

import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.query.BProjCol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.baja.alarm.BAlarmDatabase;
import javax.baja.collection.BListTable;
import javax.baja.collection.Column;
import javax.baja.naming.BOrd;
import javax.baja.query.BProjection;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BQuery;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public final class QueryUtil
{
  /** A copy of the query whose projection is the provider's default columns, then its hidden ones. */
  public static BQuery getWorkingCopy(BQuery query, Context cx)
  {
    BQuery copy = new BQuery();
    copy.from(query.getExtent());
    copy.where(query.getPredicate());
    for (String n : query.list()) copy.add(n, query.get(n));
    BColumnsProvider p = provider(query);
    List<BProjectionColumn> cols = new ArrayList<>();
    for (TypeSpecPath t : p.getDefaultColumns(query)) cols.add(p.makeColumn(t, query));
    for (TypeSpecPath t : p.getHiddenColumns(query))
    {
      BProjCol c = p.makeColumn(t, query);
      c.set("hidden", BBoolean.TRUE);
      cols.add(c);
    }
    copy.setProjection(new BProjection(cols.toArray(new BProjectionColumn[0])));
    return copy;
  }

  /** Rows of the extent that pass the where clause and the columns' default filters, sorted newest first. */
  public static BListTable run(BQuery query, Context cx)
  {
    BAlarmDatabase db = (BAlarmDatabase)((BOrd)query.get("base")).get();
    List<BObject> rows = new ArrayList<>();
    for (BObject r : db.select(query.getExtent().list()[0]))
      if (query.getPredicate() == null || query.getPredicate().test(r)) rows.add(r);
    List<Column> cols = new ArrayList<>();
    for (BProjectionColumn pc : query.getProjection().getProjectionColumns())
    {
      TypeSpecPath t = ((BProjCol)pc).path;
      Column c = new Column(t.path, t.getDisplayName(cx), t.getExpression(), pc.get("hidden") != null);
      BAbsTimeFilter f = (BAbsTimeFilter)pc.get("defaultFilter");
      if (f != null) rows.removeIf(r -> !f.accept(c.expr.eval(r)));
      if (cols.stream().noneMatch(x -> x.name.equals(c.name))) cols.add(c);
    }
    int sort = provider(query).getDefaultSortColumnIndex(query);
    if (sort >= 0)
      rows.sort(Comparator.comparingLong((BObject r) -> ((BAbsTime)cols.get(sort).expr.eval(r)).getMillis()).reversed());
    return new BListTable(rows, cols, cx);
  }

  private static BColumnsProvider provider(BQuery query)
  {
    for (String n : query.list())
      if (query.get(n) instanceof BColumnsProvider) return (BColumnsProvider)query.get(n);
    throw new IllegalArgumentException("Query has no columns provider");
  }
}
