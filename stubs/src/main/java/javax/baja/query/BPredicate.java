// Stand-in for the station host (not the real framework): a query's where clause.
package javax.baja.query;

import javax.baja.query.expression.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;

public final class BPredicate extends BObject
{
  private final BExpression expr;
  public BPredicate(BExpression expr) { this.expr = expr; }
  public BExpression getPredicateExpr() { return expr; }
  public boolean test(BObject row) { return expr == null || ((BBoolean)expr.eval(row)).getBoolean(); }
}
