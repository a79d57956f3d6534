// Stand-in for the station host (not the real framework): a point in time.
package javax.baja.sys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class BAbsTime extends BSimple
{
  public static final Type TYPE = Sys.loadType(BAbsTime.class);
  public static final BAbsTime NULL = new BAbsTime(0);
  private final long ms;
  private BAbsTime(long ms) { this.ms = ms; }
  public static BAbsTime make(long ms) { return ms == 0 ? NULL : new BAbsTime(ms); }
  public static BAbsTime now() { return make(System.currentTimeMillis()); }
  public long getMillis() { return ms; }
  public boolean isNull() { return this == NULL; }
  public boolean isAfter(BAbsTime t) { return ms > t.ms; }
  public boolean isBefore(BAbsTime t) { return ms < t.ms; }
  public BAbsTime add(BRelTime t) { return make(ms + t.getMillis()); }
  /**
   * Always the JVM default zone here; the framework's BAbsTime keeps the zone it was made with.
   */
  public TimeZone getTimeZone() { return TimeZone.getDefault(); }
  public String toString(Context cx) { return isNull() ? "null" : new SimpleDateFormat("dd-MMM-yy HH:mm").format(new Date(ms)); }
  public String toString() { return toString(null); }
}
