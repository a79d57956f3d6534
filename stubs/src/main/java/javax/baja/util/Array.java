// Stand-in for the station host (not the real framework): a growable array of one component type.
package javax.baja.util;

import java.util.ArrayList;
import java.util.Arrays;

public final class Array
{
  private final Class<?> of;
  private final ArrayList<Object> list = new ArrayList<>();
  public Array(Class<?> of) { this.of = of; }
  public void add(Object o) { list.add(o); }
  public void addAll(Object[] a) { list.addAll(Arrays.asList(a)); }
  public Object get(int i) { return list.get(i); }
  public void set(int i, Object o) { list.set(i, o); }
  public int size() { return list.size(); }
  public void clear() { list.clear(); }
  public Object trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(of, list.size())); }
}
