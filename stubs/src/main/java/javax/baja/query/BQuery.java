// Stand-in for the station host (not the real framework): a query: extent, children (base ord, columns provider), where clause, projection.
package javax.baja.query;

import javax.baja.query.expression.BExpression;
import javax.baja.sys.BComponent;

public class BQuery extends BComponent
{
  private BSingleExtent extent;
  private BPredicate predicate;
  private BProjection projection = new BProjection(new BProjectionColumn[0]);

  public void from(BSingleExtent e) { extent = e; }
  public BSingleExtent getExtent() { return extent; }
  public void where(BPredicate p) { predicate = p; }
  public void where(BExpression e) { predicate = new BPredicate(e); }
  public BPredicate getPredicate() { return predicate; }
  public BProjection getProjection() { return projection; }
  public void setProjection(BProjection p) { projection = p; }
}
