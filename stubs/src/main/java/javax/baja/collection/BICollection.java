// Stand-in for the station host (not the real framework): a collection of objects.
package javax.baja.collection;

import javax.baja.sys.BInterface;
import javax.baja.sys.Cursor;

public interface BICollection extends BInterface
{
  Cursor cursor();
  BITable toTable();
}
