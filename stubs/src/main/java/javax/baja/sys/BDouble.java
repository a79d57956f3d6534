// Stand-in for the station host (not the real framework): double value; its text parses back as a double.
package javax.baja.sys;

public final class BDouble extends BSimple
{
  private final double d;
  private BDouble(double d) { this.d = d; }
  public static BDouble make(double d) { return new BDouble(d); }
  public double getDouble() { return d; }
  public BObject decodeFromString(String s) { return make(Double.parseDouble(s.trim())); }
  public String toString() { return Double.toString(d); }
}
