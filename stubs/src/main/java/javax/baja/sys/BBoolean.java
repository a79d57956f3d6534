// Stand-in for the station host (not the real framework): boolean value with its two singletons.
package javax.baja.sys;

public final class BBoolean extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true), FALSE = new BBoolean(false);
  private final boolean b;
  private BBoolean(boolean b) { this.b = b; }
  public static BBoolean make(boolean b) { return b ? TRUE : FALSE; }
  public boolean getBoolean() { return b; }
  public BObject decodeFromString(String s) { return make(Boolean.parseBoolean(s.trim())); }
  public String toString() { return String.valueOf(b); }
}
