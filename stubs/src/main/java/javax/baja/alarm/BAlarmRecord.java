// Stand-in for the station host (not the real framework): one alarm.
package javax.baja.alarm;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * Keeps an alarm's fields as named properties; setting the source state to normal also stamps
 * normalTime with the current time, and addAlarmFacet merges one facet into alarmData.
 */
public class BAlarmRecord extends BComplex
{
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);
  public static final Property uuid = new Property("uuid", Sys.loadType(BUuid.class));
  public static final Property source = new Property("source", Sys.loadType(BOrdList.class));
  public static final Property sourceState = new Property("sourceState", Sys.loadType(BSourceState.class));
  public static final Property ackState = new Property("ackState", Sys.loadType(BAckState.class));
  public static final Property alarmClass = new Property("alarmClass", BString.TYPE);
  public static final Property priority = new Property("priority", BString.TYPE);
  public static final Property normalTime = new Property("normalTime", BAbsTime.TYPE);

  public String getAlarmClass() { return get("alarmClass").toString(); }
  public void setAlarmClass(String c) { set("alarmClass", BString.make(c)); }
  public void setUser(String u) { set("user", BString.make(u)); }
  public void setAckTime(BAbsTime t) { set("ackTime", t); }
  public void setAckState(BAckState s) { set("ackState", s); }
  public void setSourceState(BSourceState s) { set("sourceState", s); if (s == BSourceState.normal) set("normalTime", BAbsTime.now()); }
  public void addAlarmFacet(String name, BObject value) { set("alarmData", BFacets.make((BFacets)get("alarmData"), BFacets.make(name, value))); }
  /** Open until it is both acknowledged and normal. */
  public boolean isOpen() { return get("ackState") != BAckState.acked || get("sourceState") != BSourceState.normal; }
}
