// Stand-in for the station host (not the real framework): writes a command as a button.
package com.tridium.smartTableHx.tab;

import javax.baja.hx.Command;
import javax.baja.hx.HxOp;

public final class HxTabUtil
{
  public static void writeCommand(Command c, boolean enabled, HxOp op)
  {
    op.getHtmlWriter().w("<input type='button'").attr("value", c.getDisplayName(op)).attr("onclick", c.getScript(op))
      .w(enabled ? "" : " disabled").w("/>");
  }
}
