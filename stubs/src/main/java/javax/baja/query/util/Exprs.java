// Stand-in for the station host (not the real framework): expression makers.
package javax.baja.query.util;

import javax.baja.query.expression.BExpression;
import javax.baja.sys.BObject;
import javax.baja.util.BFormat;

public final class Exprs
{
  public static BExpression simple(BObject v)
  {
    return new BExpression() { public BObject eval(BObject row) { return v; } };
  }
  /** The value at a dotted path of the row. */
  public static BExpression path(String path)
  {
    return new BExpression() { public BObject eval(BObject row) { return BFormat.resolve(row, path); } };
  }
}
