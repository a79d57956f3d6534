// Stand-in for the station host (not the real framework): a unique id.
package javax.baja.util;

import javax.baja.sys.BSimple;

public final class BUuid extends BSimple
{
  private final String id;
  private BUuid(String id) { this.id = id; }
  public static BUuid make(String id) { return new BUuid(id); }
  public String toString() { return id; }
}
