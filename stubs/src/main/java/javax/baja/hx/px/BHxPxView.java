// Stand-in for the station host (not the real framework): the Hx view of a Px page: each widget through the Hx agent
// that the user's profile allows, labels with their value binding.
package javax.baja.hx.px;

import java.util.ArrayList;
import java.util.List;

import javax.baja.hx.BHxView;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.BFacets;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;

public class BHxPxView extends BHxView
{
  public static final BHxPxView INSTANCE = new BHxPxView();

  public void write(HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    for (HxOp w : widgets(op))
    {
      out.w("<div class='pxWidget'>");
      if (w.get() instanceof BLabel)
        out.w("<span class='label'").attr("id", w.scope("text")).attr("onclick", "hx.fireEvent('" + w.scope("binding.click") + "');")
          .w(">").w(HtmlWriter.safe(((BLabel)w.get()).getText())).w("</span>");
      else
        ((BHxPxWidget)agent(w)).write(480, 320, w);
      out.w("</div>\n");
    }
  }

  public boolean process(HxOp op) throws Exception
  {
    for (HxOp w : widgets(op))
    {
      if (w.get() instanceof BLabel) w = w.make("binding", ((BLabel)w.get()).getBinding(), BFacets.DEFAULT);
      if (w.get() != null && agent(w).process(w)) return true;
    }
    return false;
  }

  public void update(HxOp op) throws Exception
  {
    for (HxOp w : widgets(op))
    {
      if (w.get() instanceof BLabel)
        op.getHtmlWriter().w("$('").w(w.scope("text")).w("').innerHTML=").w(Dialog.js(HtmlWriter.safe(((BLabel)w.get()).getText()))).w(";");
      else
        ((BHxPxWidget)agent(w)).update(0, 0, w.canWrite(), w);
    }
  }

  private static List<HxOp> widgets(HxOp op)
  {
    List<HxOp> r = new ArrayList<>();
    for (String n : op.get().asComplex().list())
      if (op.get().asComplex().get(n) instanceof BWidget) r.add(op.make(n, op.get().asComplex().get(n), BFacets.DEFAULT));
    return r;
  }
  private static BHxView agent(HxOp w) throws Exception
  {
    return w.getUser().getHxProfile().agentFor(w.get());
  }
}
