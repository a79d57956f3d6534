// Stand-in for the station host (not the real framework): function expression maker.
package javax.baja.query.util;

import javax.baja.query.expression.BExpression;
import javax.baja.query.expression.BFunctionExpression;
import javax.baja.sys.Type;

public final class Funcs
{
  public static BFunctionExpression make(String name, Type resultType, BExpression arg) { return new BFunctionExpression(name, arg); }
}
