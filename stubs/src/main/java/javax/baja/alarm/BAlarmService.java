// Stand-in for the station host (not the real framework): the alarm service: alarm classes as children, the database, audits.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAlarmService.class);
  public static final Action auditForceClear = new Action("auditForceClear", 0, null, null, null);
  private final BAlarmDatabase db = new BAlarmDatabase();
  /** One line an audited force clear. */
  public final List<String> audit = new ArrayList<>();

  public BAlarmDatabase getAlarmDb() { return db; }
  public BAlarmClass lookupAlarmClass(String name)
  {
    BAlarmClass c = (BAlarmClass)get(SlotPath.escape(name));
    if (c == null) throw new IllegalArgumentException("Unknown alarm class " + name);
    return c;
  }
  /** The class's display name; a name that isn't a class is given back as it is. */
  public BString getAlarmClassDisplayName(Object name, Context cx)
  {
    BValue c = get(SlotPath.escape(name.toString()));
    return BString.make(c instanceof BAlarmClass ? ((BAlarmClass)c).getDisplayName(cx) : name.toString());
  }
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    if (a != auditForceClear) return super.invoke(a, arg, cx);
    audit.add("forceClear " + arg.asComplex().get("uuid") + " by " + arg.asComplex().get("user"));
    return null;
  }
}
