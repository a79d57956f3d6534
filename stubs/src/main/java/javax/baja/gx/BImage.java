// Stand-in for the station host (not the real framework): an image named by its ord.
package javax.baja.gx;

import javax.baja.naming.BOrd;
import javax.baja.sys.BSimple;

public final class BImage extends BSimple
{
  private final BOrd ord;
  private BImage(BOrd ord) { this.ord = ord; }
  public static BImage make(String ord) { return new BImage(BOrd.make(ord)); }
  public BOrd getOrd() { return ord; }
  public String toString() { return ord.toString(); }
}
