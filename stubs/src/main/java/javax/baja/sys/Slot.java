// Stand-in for the station host (not the real framework): a named slot of a complex.
package javax.baja.sys;

import javax.baja.util.TextUtil;

public class Slot
{
  final String name;
  final int flags;
  String displayName;
  public Slot(String name, int flags) { this.name = name; this.flags = flags; }
  public String getName() { return name; }
  public String getDefaultDisplayName(Context cx) { return displayName != null ? displayName : TextUtil.toFriendly(name); }
}
