// Stand-in for the station host (not the real framework): joins expressions with and / or, in the order given.
package javax.baja.query.util;

import javax.baja.query.expression.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;

public final class ExpressionBuilder
{
  private BExpression expr;
  public void and(BExpression e) { join(e, true); }
  public void or(BExpression e) { join(e, false); }
  public BExpression getExpression() { return expr; }

  private void join(BExpression e, boolean and)
  {
    BExpression a = expr;
    expr = a == null ? e : new BExpression()
    {
      public BObject eval(BObject row)
      {
        boolean x = ((BBoolean)a.eval(row)).getBoolean();
        return BBoolean.make(and ? x && ((BBoolean)e.eval(row)).getBoolean() : x || ((BBoolean)e.eval(row)).getBoolean());
      }
    };
  }
}
