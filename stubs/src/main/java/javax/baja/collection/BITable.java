// Stand-in for the station host (not the real framework): a collection of rows with columns.
package javax.baja.collection;

import javax.baja.sys.BObject;

public interface BITable extends BICollection
{
  ColumnList getColumns();
  int size();
  BObject get(int row, Column column);
  TableCursor cursor();
}
