// Stand-in for the station host (not the real framework): a type named by "module:Name".
package javax.baja.util;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BSimple
{
  private final String spec;
  private BTypeSpec(String spec) { this.spec = spec; }
  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public Type getResolvedType() { return Sys.getType(spec); }
  public String toString() { return spec; }
}
