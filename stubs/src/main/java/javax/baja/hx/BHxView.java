// Stand-in for the station host (not the real framework): a web (Hx) view and its events.
package javax.baja.hx;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxView extends BObject
{
  public static final Type TYPE = Sys.loadType(BHxView.class);
  private final List<Command> events = new ArrayList<>();

  public void registerEvent(Command c) { events.add(c); }
  public void write(HxOp op) throws Exception {}
  /** Script that brings the written page up to date. */
  public void update(HxOp op) throws Exception {}
  public BObject save(HxOp op) throws Exception { return op.get(); }
  public String getPageTitle(HxOp op) throws Exception
  {
    BComponent c = op.getComponent();
    return c == null ? String.valueOf(op.get()) : c.getDisplayName(op);
  }

  /** Handles the command whose scoped name is the posted event, else asks each command. */
  public boolean process(HxOp op) throws Exception
  {
    String event = op.getRequest().getParameter("event");
    for (Command c : events)
      if (op.scope(c.getName(op)).equals(event)) { c.handle(op); return true; }
    for (Command c : events)
      if (c.process(op)) return true;
    return false;
  }
}
