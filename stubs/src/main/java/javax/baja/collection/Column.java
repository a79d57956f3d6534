// Stand-in for the station host (not the real framework): a table column: the expression that reads it from a row.
package javax.baja.collection;

import javax.baja.query.expression.BExpression;

public final class Column
{
  public final String name, displayName;
  public final BExpression expr;
  public final boolean hidden;
  public Column(String name, String displayName, BExpression expr, boolean hidden)
  {
    this.name = name; this.displayName = displayName; this.expr = expr; this.hidden = hidden;
  }
}
