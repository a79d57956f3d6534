// Stand-in for the station host (not the real framework): a cursor over the rows of a table.
package javax.baja.collection;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;

public final class TableCursor implements Cursor
{
  private final BITable table;
  private final Context cx;
  private int row = -1;
  public TableCursor(BITable table, Context cx) { this.table = table; this.cx = cx; }
  public boolean next() { return ++row < table.size(); }
  public BObject get() { return ((BListTable)table).rows.get(row); }
  public BITable getTable() { return table; }
  public String getString(Column c)
  {
    BObject v = table.get(row, c);
    return v == null ? "" : v.toString(cx);
  }
}
