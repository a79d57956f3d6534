// Stand-in for the station host (not the real framework): an object of named properties, in a tree.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.naming.SlotPath;

public class BComplex extends BValue
{
  protected final Map<String, BValue> props = new LinkedHashMap<>();
  String name;
  BComplex parent;
  public String displayName;

  public BValue get(String name) { return props.get(name); }
  public String[] list() { return props.keySet().toArray(new String[0]); }
  public void set(String name, BValue v)
  {
    props.put(name, v);
    if (v instanceof BComplex) { ((BComplex)v).name = name; ((BComplex)v).parent = this; }
  }
  public String getName() { return name; }
  public String getDisplayName(Context cx) { return displayName != null ? displayName : SlotPath.unescape(String.valueOf(name)); }
  public String getSlotPath() { return parent == null ? "" : parent.getSlotPath() + "/" + name; }

  public BValue newCopy()
  {
    try
    {
      BComplex c = (BComplex)Sys.instantiate(getClass());
      for (Map.Entry<String, BValue> e : props.entrySet()) c.set(e.getKey(), e.getValue().newCopy());
      // Unlike the framework, the copy keeps the original's name and parent, so it reports the
      // same slot path.
      c.name = name; c.parent = parent; c.displayName = displayName;
      return c;
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }
}
