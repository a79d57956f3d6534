// Stand-in for the station host (not the real framework): root of all framework objects.
package javax.baja.sys;

public class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }
  public BComplex asComplex() { return (BComplex)this; }
  public String toString(Context cx) { return toString(); }
}
