// Stand-in for the station host (not the real framework): a command that is on or off.
package com.tridium.smartTableHx;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;

public abstract class ToggleCommand extends SmartCommand
{
  public ToggleCommand(BHxView view) { super(view); }
  public boolean isSelected(HxOp op) { return false; }
  public boolean handle(boolean selected, HxOp op) throws Exception { return selected; }
  public void handle(HxOp op) throws Exception { handle(isSelected(op), op); }
}
