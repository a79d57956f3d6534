// Stand-in for the station host (not the real framework): calls the static method "module:Type.method"(row, argument).
package javax.baja.query.expression;

import java.lang.reflect.Method;

import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

public final class BFunctionExpression extends BExpression
{
  private final String name;
  private final BExpression arg;
  public BFunctionExpression(String name, BExpression arg) { this.name = name; this.arg = arg; }
  public BObject eval(BObject row)
  {
    try
    {
      int dot = name.lastIndexOf('.');
      Method m = Sys.getType(name.substring(0, dot)).getTypeClass().getMethod(name.substring(dot + 1), BObject.class, BString.class);
      return (BObject)m.invoke(null, row, arg.eval(row));
    }
    catch (Exception e) { throw new IllegalStateException("Can't call " + name, e); }
  }
}
