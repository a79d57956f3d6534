// Stand-in for the station host (not the real framework): a query expression, evaluated on one row.
package javax.baja.query.expression;

import javax.baja.sys.BObject;
import javax.baja.sys.BValue;

public abstract class BExpression extends BValue
{
  public abstract BObject eval(BObject row);
  public BExpression newExprCopy() { return this; }
}
