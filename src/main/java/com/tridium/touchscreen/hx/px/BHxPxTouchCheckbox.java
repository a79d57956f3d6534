package com.tridium.touchscreen.hx.px;

import com.tridium.hx.px.BHxPxCheckbox;

import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;

/**
 * BHxPxTouchCheckbox updates the check state, enabled state and
 * display style of the element next to a BCheckBox on a touchscreen page.
 */
public class BHxPxTouchCheckbox
  extends BHxPxCheckbox
{
  public Type getType() { return TYPE; }
  
  public void update(int index, int tags, boolean enabled, HxOp op)
    throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();

    BCheckBox cb = (BCheckBox)op.get();
  
    out.write("var checkbox = ");
    out.write("$('");
    out.write(op.scope("value"));
    out.write("');");
    // The script does nothing when the scoped element is missing or has no previous sibling, so
    // pages without the styled element skip it.
    out.write("if(checkbox != null && checkbox.previousSibling != null){");
  
    // The class name is "check" plus "On" or "Off", plus "Disabled" when the op cannot write; a
    // selected read-only box gets "checkOnDisabled".
    out.write("checkbox.previousSibling.className='check");
    if (cb.isSelected())
    {
      out.w("On");
    }
    else
    {
      out.w("Off");
    }
    
    if (op.canWrite() == false)
    {
      out.w("Disabled");
    }
    out.w("';");
    
    out.write("checkbox.previousSibling.style.display='");
    // button style ordinal: 0 hides the element, 1 and 2 show it
    switch (cb.getButtonStyle().getOrdinal())
    {
      case 0:
      {
        out.write("none");
        break;
      }
      case 1:
      case 2:
      {
        out.write("block");
        break;
      }
      // Other ordinals write nothing here, leaving display set to an empty string.
      default:
        break;
    }
    out.w("';}");
  
    super.update(index, tags, enabled, op);
  }
  
  /**
   * Overridden to write nothing for the button style.
   **/  
  protected void updateButtonStyle(HxOp op)
    throws Exception
  {
    /* do nothing */
  }

  protected BHxPxTouchCheckbox() {}

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  
  public static final BHxPxTouchCheckbox INSTANCE = new BHxPxTouchCheckbox();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BHxPxTouchCheckbox.class);

}
