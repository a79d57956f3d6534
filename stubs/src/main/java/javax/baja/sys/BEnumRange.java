// Stand-in for the station host (not the real framework): the range of a frozen enum.
package javax.baja.sys;

public final class BEnumRange
{
  private final BFrozenEnum[] values;
  public BEnumRange(BFrozenEnum... values) { this.values = values; }
  public int[] getOrdinals()
  {
    int[] o = new int[values.length];
    for (int i = 0; i < o.length; i++) o[i] = values[i].getOrdinal();
    return o;
  }
  public BFrozenEnum get(int ordinal) { return values[ordinal]; }
  public BFrozenEnum get(String tag)
  {
    for (BFrozenEnum v : values) if (v.getTag().equals(tag)) return v;
    throw new IllegalArgumentException("Unknown tag " + tag);
  }
  public String getDisplayTag(int ordinal, Context cx) { return get(ordinal).getDisplayTag(cx); }
}
