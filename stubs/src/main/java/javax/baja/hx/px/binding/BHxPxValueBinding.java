// Stand-in for the station host (not the real framework): the Hx agent of a value binding: a click follows the
// hyperlink; invokeAction invokes an action of the target, asking for its argument first (an override's from the
// target's current value).
package javax.baja.hx.px.binding;

import com.tridium.web.WebUtil;

import java.io.IOException;

import javax.baja.control.util.BOverride;
import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.event.BInputEvent;
import javax.baja.ui.event.BMouseEvent;

public class BHxPxValueBinding extends BHxView
{
  public static final BHxPxValueBinding INSTANCE = new BHxPxValueBinding();
  public final InvokeActionCommand invokeActionCommand = new InvokeActionCommand(this);

  public BHxPxValueBinding()
  {
    registerEvent(new Command(this)
    {
      public String getName(HxOp op) { return "click"; }
      public void handle(HxOp op) throws Exception { BHxPxValueBinding.this.handle(new BMouseEvent(), op); }
    });
    registerEvent(invokeActionCommand);
  }

  public void handle(BInputEvent event, HxOp op) throws IOException
  {
    BValueBinding vb = (BValueBinding)op.get();
    if (!vb.getHyperlink().isNull())
      op.getHtmlWriter().w("window.location='").w(WebUtil.toUri(op, op.getRequest(), vb.getHyperlink())).w("';");
  }

  /** Whether the target has actions to offer. */
  public boolean hasContextMenu(BValueBinding vb, HxOp op)
  {
    return vb.getTarget().get() instanceof BComponent && ((BComponent)vb.getTarget().get()).getActions().next();
  }

  public class InvokeActionCommand extends Command
  {
    public InvokeActionCommand(BHxView view) { super(view); }
    public String getName(HxOp op) { return "invokeAction"; }
    public String getInvokeCode(Action a, HxOp op)
    {
      return "hx.fireEvent('" + op.scope(getName(op)) + "','" + op.scope("action") + "=" + a.getName() + "');";
    }

    public void handle(HxOp op) throws Exception
    {
      BComponent target = (BComponent)((BValueBinding)op.get()).getTarget().get();
      Action a = target.getAction(op.getFormValue("action"));
      BValue arg = a.getParameterDefault();
      if (arg instanceof BOverride && target.get("value") != null) arg.asComplex().set("value", target.get("value").newCopy());
      if (arg != null)
      {
        HxOp argOp = op.make("arg", arg, BFacets.DEFAULT);
        BHxFieldEditor fe = BHxFieldEditor.makeFor(arg, op);
        Dialog dialog = new Dialog(target.getDisplayName(a, op), this)
        {
          protected void writeContent(HxOp o) throws Exception
          {
            o.getHtmlWriter().w("<input type='hidden'").attr("name", op.scope("action")).attr("value", a.getName()).w("/>");
            fe.write(argOp);
          }
        };
        if (!dialog.isSubmit(op)) { dialog.open(op); return; }
        arg = (BValue)fe.save(argOp);
      }
      target.invoke(a, arg, op);
      op.getHtmlWriter().w("hx.update();");
    }
  }
}
