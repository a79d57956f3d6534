// Stand-in for the station host (not the real framework): comparisons of a row's value, by its text, with a given value.
package javax.baja.query.util;

import javax.baja.query.expression.BExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;

public final class Predicates
{
  public static BExpression eq(Object path, Object value) { return compare(path, value, true); }
  public static BExpression ne(Object path, Object value) { return compare(path, value, false); }

  private static BExpression compare(Object path, Object value, boolean equal)
  {
    BExpression p = Exprs.path(path instanceof Slot ? ((Slot)path).getName() : (String)path);
    return new BExpression()
    {
      public BObject eval(BObject row) { return BBoolean.make(String.valueOf(p.eval(row)).equals(String.valueOf(value)) == equal); }
    };
  }
}
