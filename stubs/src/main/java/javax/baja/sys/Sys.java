// Stand-in for the station host (not the real framework): types, services and the registry.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.baja.registry.Registry;

public final class Sys
{
  private static final Map<Class<?>, Type> types = new HashMap<>();
  private static final Map<String, Type> byName = new HashMap<>();
  private static final Map<Type, BComponent> services = new HashMap<>();
  private static Registry registry;

  public static synchronized Type loadType(Class<?> c)
  {
    Type t = types.get(c);
    if (t == null) { types.put(c, t = new Type(c)); byName.put(t.toString(), t); }
    return t;
  }
  /** A type by its "module:Name", loading the class that the registry names for it. */
  public static Type getType(String name)
  {
    getRegistry();
    Type t = byName.get(name);
    if (t == null) throw new IllegalArgumentException("Unknown type " + name);
    return t;
  }
  public static BModule getModuleForClass(Class<?> c) { return new BModule(moduleOf(c)); }
  public static synchronized Registry getRegistry()
  {
    if (registry == null) registry = new Registry();
    return registry;
  }
  public static BComponent getService(Type t) { return services.get(t); }
  public static void addService(BComponent s) { services.put(s.getType(), s); }

  /** Module of a class: the package part after javax.baja or com.tridium. */
  static String moduleOf(Class<?> c)
  {
    String m = c.getName().split("\\.")[2];
    return m.equals("sys") ? "baja" : m.equals("ui") ? "bajaui" : m;
  }
  static Object instantiate(Class<?> c) throws Exception
  {
    Constructor<?> k = c.getDeclaredConstructor();
    k.setAccessible(true);
    return k.newInstance();
  }
}
