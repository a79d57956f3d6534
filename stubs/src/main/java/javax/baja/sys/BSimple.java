// Stand-in for the station host (not the real framework): an immutable value with a string encoding.
package javax.baja.sys;

public abstract class BSimple extends BValue
{
  public String encodeToString() { return toString(); }
  public BObject decodeFromString(String s) throws Exception { throw new UnsupportedOperationException(getType() + " can't be decoded"); }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && o.toString().equals(toString()); }
  public int hashCode() { return toString().hashCode(); }
}
