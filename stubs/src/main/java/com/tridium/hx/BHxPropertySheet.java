// Stand-in for the station host (not the real framework): Hx agent of the property sheet: the component's properties.
package com.tridium.hx;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.sys.BComplex;

public class BHxPropertySheet extends BHxView
{
  public static final BHxPropertySheet INSTANCE = new BHxPropertySheet();
  public void write(HxOp op) throws Exception
  {
    BComplex c = (BComplex)op.get();
    HtmlWriter out = op.getHtmlWriter().w("<table class='propertySheet'>");
    for (String n : c.list())
      out.w("<tr><td>").w(HtmlWriter.safe(n)).w("</td><td>").w(HtmlWriter.safe(c.get(n).toString(op))).w("</td></tr>");
    out.w("</table>");
  }
}
