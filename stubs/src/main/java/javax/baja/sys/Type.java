// Stand-in for the station host (not the real framework): the type of a class, named "module:Name".
package javax.baja.sys;

import javax.baja.util.BTypeSpec;

public final class Type
{
  final Class<?> cls;
  private final String module, name;

  Type(Class<?> cls)
  {
    this.cls = cls;
    module = Sys.moduleOf(cls);
    String n = cls.getSimpleName();
    name = n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
  }
  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(toString()); }
  public BModule getModule() { return new BModule(module); }
  public Class<?> getTypeClass() { return cls; }
  /** The published INSTANCE of the class, else a new one. */
  public Object getInstance() throws Exception
  {
    try { return cls.getField("INSTANCE").get(null); }
    catch (NoSuchFieldException e) { return Sys.instantiate(cls); }
  }
  public String toString() { return module + ":" + name; }
}
