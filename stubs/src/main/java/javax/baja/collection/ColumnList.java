// Stand-in for the station host (not the real framework): the columns of a table.
package javax.baja.collection;

import java.util.List;

public final class ColumnList
{
  public final List<Column> list;
  public ColumnList(List<Column> list) { this.list = list; }
  public Column get(String name)
  {
    for (Column c : list) if (c.name.equals(name)) return c;
    return null;
  }
}
