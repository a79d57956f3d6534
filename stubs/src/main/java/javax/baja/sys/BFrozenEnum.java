// Stand-in for the station host (not the real framework): an enum of fixed tags; display tags are the friendly tags.
package javax.baja.sys;

import javax.baja.util.TextUtil;

public abstract class BFrozenEnum extends BSimple
{
  private final int ordinal;
  private final String tag;
  protected BFrozenEnum(int ordinal, String tag) { this.ordinal = ordinal; this.tag = tag; }
  public int getOrdinal() { return ordinal; }
  public String getTag() { return tag; }
  public String getDisplayTag(Context cx) { return TextUtil.toFriendly(tag); }
  public String toString(Context cx) { return getDisplayTag(cx); }
  public String toString() { return tag; }
  public abstract BEnumRange getRange();
}
