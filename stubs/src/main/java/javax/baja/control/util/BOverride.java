// Stand-in for the station host (not the real framework): the argument of an override action: value, duration and
// the longest duration allowed (0 for none).
package javax.baja.control.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BRelTime;

public class BOverride extends BComplex
{
  public BOverride() {}
  /** The value is the target's, set when the argument is asked for. */
  public BOverride(BRelTime maxOverrideDuration)
  {
    set("duration", BRelTime.make(0));
    set("maxOverrideDuration", maxOverrideDuration);
  }
  public BRelTime getDuration() { return (BRelTime)get("duration"); }
  public void setDuration(BRelTime d) { set("duration", d); }
  public BRelTime getMaxOverrideDuration() { return (BRelTime)get("maxOverrideDuration"); }
}
