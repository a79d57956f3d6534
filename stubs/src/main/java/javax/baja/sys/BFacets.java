// Stand-in for the station host (not the real framework): an immutable map of named values.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple
{
  public static final BFacets DEFAULT = new BFacets(new LinkedHashMap<>());
  private final Map<String, BObject> map;
  private BFacets(Map<String, BObject> map) { this.map = map; }

  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BFacets(m);
  }
  /** Name, value pairs; a Java boolean becomes a BBoolean. */
  public static BFacets make(Object... kv)
  {
    Map<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < kv.length; i += 2)
      m.put((String)kv[i], kv[i+1] instanceof Boolean ? BBoolean.make((Boolean)kv[i+1]) : (BObject)kv[i+1]);
    return new BFacets(m);
  }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public BObject get(String name) { return map.get(name); }
  public String toString() { return map.toString(); }
}
