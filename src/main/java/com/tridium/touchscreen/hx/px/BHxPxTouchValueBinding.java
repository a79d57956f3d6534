/*
 * Turns a mouse event on a bound Px widget into browser script that either opens a dialog of
 * buttons or navigates to the binding's hyperlink. handle reads the BValueBinding from the op and,
 * when hasContextMenu approves it, builds a ContextMenu and opens it; otherwise it writes a
 * window.location assignment for a non-null hyperlink. ContextMenu reads the same binding from the
 * op to title itself with the target component's display name and to list a "Go to" button plus
 * one button per permitted action.
 */
package com.tridium.touchscreen.hx.px;

import com.tridium.web.WebUtil;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.hx.Command;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.hx.px.binding.BHxPxValueBinding;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.nav.BINavNode;
import javax.baja.security.BPermissions;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * Handles mouse events by displaying available action menu,
 * or by following the binding's hyperlink.
 */
public class BHxPxTouchValueBinding
  extends BHxPxValueBinding
  implements BIAgent
{

  public Type getType() { return TYPE; }
  
  /**
   * Only BMouseEvent produces output; any other event type writes nothing and returns quietly.
   */
  public void handle(BInputEvent event, HxOp op)
    throws IOException
  {
    BValueBinding vb = (BValueBinding)op.get();
    HtmlWriter out = op.getHtmlWriter();
    
    if(event instanceof BMouseEvent)
    {
      if (hasContextMenu(vb,op))
      {
        try
        {
          ContextMenu menu = new ContextMenu();
          menu.open(op);
        }
        catch(Exception e)
        {
          // Failures while opening the menu are printed and handed on, so the host reports them.
          e.printStackTrace();
          throw new IOException(e.getMessage(), e);
        }
      }
      else
      {
        BOrd navUrl = vb.getHyperlink();
        if (!navUrl.isNull())
        {
          // The hyperlink is resolved against the page's own ord, so a relative link lands beside
          // the current page, and is normalized before it becomes a URI.
          BOrd ord = BOrd.make(op.getOrd(),navUrl);
          out.w("window.location='")
          .w(WebUtil.toUri(op, op.getRequest(), ord.normalize()))
          .w("';");
        }
      }
    }
  }

  
  /**
   * Dialog whose only command is Cancel; every other choice is a button written by writeContent,
   * so the Cancel command is the only way to dismiss it without acting.
   */
  public class ContextMenu
    extends Dialog
  {

    public ContextMenu()
    {
      super(null, null);
    }

    public Command[] getCommands()
    {
      return new Command[] { makeCancelCommand() };
    }
    
    protected String getTitle(HxOp op)
    {
      BValueBinding vb = (BValueBinding)op.get();
      // The title assumes the binding target resolves to a component; getComponent is called
      // without a check.
      BComponent parent = vb.getTarget().getComponent();
      return parent.getDisplayName(op);
    }

    protected void writeContent(HxOp op)
      throws Exception
    {
      HtmlWriter out = op.getHtmlWriter();
      BValueBinding vb = (BValueBinding)op.get();
      OrdTarget ot = vb.getTarget();
      BComponent component = ot.getComponent();
      BPermissions perms = component.getPermissions(op);
      SlotCursor cur = component.getActions();

      out.w("<div align='center'>");
      BOrd ord = vb.getHyperlink();
      if (!ord.isNull())
      {
        
        // A hyperlink to a file or page is named by its nav name.
        BObject link = ord.resolve(component).get();
        String name = "Go to " + (link instanceof BComplex ? ((BComplex)link).getName() : ((BINavNode)link).getNavName());
        
        out.w("<input style='width:250px; height:30px; margin:2px;' ")
            .attr("type", "button"); 
        out.attr(" value", name);
        out.attr(" onclick", 
          "location.href='" + 
          WebUtil.toUri(ot, op.getRequest(), ord) + 
          "';");
        out.w("><br/>");
      }
        
      // An action is skipped when flag bit 0x04 is set. Otherwise it needs perms.has(4) if flag
      // bit 0x100 is set, or perms.has(64) if not. For example, flags 0x100 with perms holding 4
      // shows the button, while flags 0x104 always hides it.
      while(cur.next())
      {
        Action a = cur.action();
        int flags = component.getFlags(a);
        boolean isSuper = (flags & 0x04) != 0;
        boolean operatorRequired = (flags & 0x100) != 0;

        if (isSuper || 
          (operatorRequired ? !perms.has(4) : !perms.has(64)))
        {
          continue;
        }
        String name = component.getDisplayName(a, op);
        //write out the action menu item
        out.w("<input style='width:250px; height:30px; margin:2px;' ")
           .attr("type", "button");
           
          // The onclick first closes the dialog, then runs the action's invoke code, so the menu
          // is gone when the action starts.
          out.attr(" onclick", "hx.closeDialog(null,null,null);" + invokeActionCommand.getInvokeCode(a, op));

          out.attr(" value", name);
        
          out.w("><br/>");
      }
      
      out.w("</div>");
    }
  }

  ////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

public static final BHxPxTouchValueBinding INSTANCE = new BHxPxTouchValueBinding();    

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

public static final Type TYPE = Sys.loadType(BHxPxTouchValueBinding .class);

   
}
