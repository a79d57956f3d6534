// Stand-in for the station host (not the real framework): state of an alarm's source.
package javax.baja.alarm;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

/**
 * Four source states, ordinals 0 to 3, looked up by make.
 */
public final class BSourceState extends BFrozenEnum
{
  public static final BSourceState normal = new BSourceState(0, "normal");
  public static final BSourceState offnormal = new BSourceState(1, "offnormal");
  public static final BSourceState fault = new BSourceState(2, "fault");
  public static final BSourceState alert = new BSourceState(3, "alert");
  private static final BEnumRange range = new BEnumRange(normal, offnormal, fault, alert);
  private BSourceState(int o, String tag) { super(o, tag); }
  public static BSourceState make(int ordinal) { return (BSourceState)range.get(ordinal); }
  public BEnumRange getRange() { return range; }
}
