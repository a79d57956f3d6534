// Stand-in for the station host (not the real framework): a module of the station.
package javax.baja.sys;

public final class BModule
{
  private final String name;
  BModule(String name) { this.name = name; }
  public String getModuleName() { return name; }
}
