// Stand-in for the station host (not the real framework): a list of ords, one a line in its string form.
package javax.baja.naming;

import javax.baja.sys.BSimple;

public final class BOrdList extends BSimple
{
  private final String list;
  private BOrdList(String list) { this.list = list; }
  public static BOrdList make(String s) { return new BOrdList(s); }
  public String encodeToString() { return list; }
  public String toString() { return list; }
}
