// Stand-in for the station host (not the real framework): the host's Hx agent of a check box; a click sets the
// selection where the user may write.
package com.tridium.hx.px;

import javax.baja.hx.Command;
import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.sys.BBoolean;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.enums.BButtonStyle;

public class BHxPxCheckbox extends BHxPxWidget
{
  public static final BHxPxCheckbox INSTANCE = new BHxPxCheckbox();

  public BHxPxCheckbox()
  {
    registerEvent(new Command(this)
    {
      public String getName(HxOp op) { return "set"; }
      public void handle(HxOp op)
      {
        if (op.canWrite()) ((BCheckBox)op.get()).set("selected", BBoolean.make(op.getFormValue("value") != null));
      }
    });
  }

  public void write(int width, int height, HxOp op) throws Exception
  {
    BCheckBox cb = (BCheckBox)op.get();
    op.getHtmlWriter().w("<input type='checkbox'").attr("id", op.scope("value")).attr("name", op.scope("value"))
      .attr("onclick", "hx.fireEvent('" + op.scope("set") + "');").w(cb.isSelected() ? " checked" : "")
      .w(op.canWrite() ? "" : " disabled").w("/>").w(cb.getDisplayName(op));
  }
  public void update(int index, int tags, boolean enabled, HxOp op) throws Exception
  {
    op.getHtmlWriter().w("$('").w(op.scope("value")).w("').checked=").w(((BCheckBox)op.get()).isSelected()).w(";");
    updateButtonStyle(op);
  }
  protected void updateButtonStyle(HxOp op) throws Exception
  {
    boolean hidden = ((BCheckBox)op.get()).getButtonStyle() == BButtonStyle.hidden;
    op.getHtmlWriter().w("$('").w(op.scope("value")).w("').style.display='").w(hidden ? "none" : "").w("';");
  }
}
