// Stand-in for the station host (not the real framework): a query's projection.
package javax.baja.query;

public final class BProjection
{
  private final BProjectionColumn[] cols;
  public BProjection(BProjectionColumn[] cols) { this.cols = cols; }
  public BProjectionColumn[] getProjectionColumns() { return cols; }
}
