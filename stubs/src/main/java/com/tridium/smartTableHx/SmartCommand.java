// Stand-in for the station host (not the real framework): a command of a table view; its selection is the posted row ids.
package com.tridium.smartTableHx;

import com.tridium.platform.ui.util.BCommandEnablePolicy;

import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.HxOp;

public abstract class SmartCommand extends Command
{
  public SmartCommand(BHxView view) { super(view); }
  public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.always; }
  public boolean isDefaultAction() { return false; }
  public boolean readonlyEnablePolicy(HxOp op) { return false; }
  public static String[] getSelectionList(HxOp op)
  {
    String[] ids = op.getRequest().getParameterValues(op.scope("selection"));
    return ids == null ? new String[0] : ids;
  }
  /** Reloads the page. */
  public void refresh(HxOp op) { op.getHtmlWriter().w("location.reload();"); }
}
