// Stand-in for the station host (not the real framework): a table over a list of rows, each column read by its expression.
package javax.baja.collection;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public final class BListTable extends BObject implements BITable
{
  public final List<BObject> rows;
  private final ColumnList columns;
  private final Context cx;
  public BListTable(List<? extends BObject> rows, List<Column> columns, Context cx)
  {
    this.rows = new ArrayList<>(rows); this.columns = new ColumnList(columns); this.cx = cx;
  }
  public ColumnList getColumns() { return columns; }
  public int size() { return rows.size(); }
  public BObject get(int row, Column c) { return c.expr.eval(rows.get(row)); }
  public TableCursor cursor() { return new TableCursor(this, cx); }
  public BITable toTable() { return this; }
}
