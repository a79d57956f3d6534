// Stand-in for the station host (not the real framework): string value.
package javax.baja.sys;

public final class BString extends BSimple
{
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);
  private final String s;
  private BString(String s) { this.s = s; }
  public static BString make(String s) { return new BString(s); }
  public BObject decodeFromString(String s) { return make(s); }
  public String toString() { return s; }
}
