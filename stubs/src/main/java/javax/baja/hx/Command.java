// Stand-in for the station host (not the real framework): a named event of a view.
package javax.baja.hx;

import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;

public abstract class Command
{
  protected final BHxView view;
  public Command(BHxView view) { this.view = view; }

  public abstract String getName(HxOp op);
  public void handle(HxOp op) throws Exception {}
  public boolean process(HxOp op) throws Exception { return false; }
  /** From the lexicon of the command's module ("name.displayName"), else the friendly name. */
  public String getDisplayName(HxOp op)
  {
    String n = getName(op);
    return Lexicon.make(Sys.getModuleForClass(getClass()).getModuleName()).get(n + ".displayName", TextUtil.toFriendly(n));
  }
  /** Whether the posted event is inside this command's scope. */
  public boolean matchesScope(HxOp op)
  {
    String event = op.getRequest().getParameter("event");
    return event != null && event.startsWith(op.scope(getName(op)) + ".");
  }
  /** Client script that fires this command. */
  public String getScript(HxOp op) { return "hx.fireEvent('" + op.scope(getName(op)) + "');"; }
}
