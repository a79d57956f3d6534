// Stand-in for the station host (not the real framework): a component of the station tree with children and actions.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.util.BOverride;
import javax.baja.naming.OrdTarget;
import javax.baja.security.BPermissions;

public class BComponent extends BComplex
{
  public final List<Action> actions = new ArrayList<>();

  public void add(String name, BValue v) { set(name == null ? "_" + props.size() : name, v); }
  public SlotCursor getActions() { return new SlotCursor(actions); }
  public Action getAction(String name)
  {
    for (Action a : actions) if (a.name.equals(name)) return a;
    return null;
  }
  public int getFlags(Slot s) { return s.flags; }
  public String getDisplayName(Slot s, Context cx) { return s.getDefaultDisplayName(cx); }
  public BPermissions getPermissions(Context cx) { return ((OrdTarget)cx).getUser().getPermissionsFor(this); }

  /** Station actions set "value": an override argument gives value and duration, else the action's own value. */
  public BValue invoke(Action a, BValue arg, Context cx)
  {
    if (arg instanceof BOverride)
    {
      if (arg.asComplex().get("value") != null) set("value", arg.asComplex().get("value"));
      set("overrideDuration", ((BOverride)arg).getDuration());
    }
    else if (a.value != null) set("value", a.value);
    return null;
  }
}
