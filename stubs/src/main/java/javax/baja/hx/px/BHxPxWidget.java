// Stand-in for the station host (not the real framework): the Hx agent of a Px widget.
package javax.baja.hx.px;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.ui.BWidget;

public abstract class BHxPxWidget extends BHxView
{
  public void write(int width, int height, HxOp op) throws Exception {}
  public void update(int index, int tags, boolean enabled, HxOp op) throws Exception {}
  public BWidget[] getChildWidgets(HxOp op) { return new BWidget[0]; }
}
