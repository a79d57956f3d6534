// Stand-in for the station host (not the real framework): which way an axis runs.
package javax.baja.chart;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

public final class BAxisDimension extends BFrozenEnum
{
  public static final BAxisDimension x = new BAxisDimension(0, "x"), y = new BAxisDimension(1, "y");
  private static final BEnumRange range = new BEnumRange(x, y);
  private BAxisDimension(int o, String tag) { super(o, tag); }
  public BEnumRange getRange() { return range; }
}
