// Stand-in for the station host (not the real framework): an alarm class; escalated alarms carry their level in alarm data.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

public class BAlarmClass extends BComponent
{
  public static final String ESCALATED = "escalated";
  public static final BString LEVEL_1 = BString.make("1"), LEVEL_2 = BString.make("2"), LEVEL_3 = BString.make("3");
}
