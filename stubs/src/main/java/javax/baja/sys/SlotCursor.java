// Stand-in for the station host (not the real framework): a cursor over slots.
package javax.baja.sys;

import java.util.Iterator;
import java.util.List;

public class SlotCursor
{
  private final Iterator<? extends Slot> it;
  private Slot cur;
  public SlotCursor(List<? extends Slot> slots) { it = slots.iterator(); }
  public boolean next() { cur = it.hasNext() ? it.next() : null; return cur != null; }
  public Action action() { return (Action)cur; }
}
