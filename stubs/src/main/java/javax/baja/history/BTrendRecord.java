// Stand-in for the station host (not the real framework): one record of a history: timestamp, value, trend flags.
package javax.baja.history;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BValue;

public class BTrendRecord extends BComplex
{
  public BTrendRecord make(BAbsTime timestamp, BValue value, BTrendFlags flags)
  {
    set("timestamp", timestamp); set("value", value); set("trendFlags", flags);
    return this;
  }
}
