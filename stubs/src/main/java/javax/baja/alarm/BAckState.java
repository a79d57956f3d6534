// Stand-in for the station host (not the real framework): acknowledgement state of an alarm.
package javax.baja.alarm;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;

public final class BAckState extends BFrozenEnum
{
  public static final BAckState acked = new BAckState(0, "acked");
  public static final BAckState unacked = new BAckState(1, "unacked");
  public static final BAckState ackPending = new BAckState(2, "ackPending");
  private static final BEnumRange range = new BEnumRange(acked, unacked, ackPending);
  private BAckState(int o, String tag) { super(o, tag); }
  public static BAckState make(int ordinal) { return (BAckState)range.get(ordinal); }
  public BEnumRange getRange() { return range; }
}
