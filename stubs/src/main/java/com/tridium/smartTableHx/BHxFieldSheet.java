// Stand-in for the station host (not the real framework): edits the fields of an object that its facets name, each
// with the editor they name.
package com.tridium.smartTableHx;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.util.TextUtil;

public class BHxFieldSheet extends BHxFieldEditor
{
  public static final BHxFieldSheet INSTANCE = new BHxFieldSheet();

  public static BFacets getFieldsProvidedFacets(String[] fields) { return BFacets.make("fields", BString.make(String.join(",", fields))); }
  public static BFacets getFieldEditorsProvidedFacets(String[] editors) { return BFacets.make("fieldEditors", BString.make(String.join(",", editors))); }

  public void write(HxOp op) throws Exception
  {
    String[] fields = list(op, "fields"), editors = list(op, "fieldEditors");
    HtmlWriter out = op.getHtmlWriter().w("<table class='fieldSheet'>");
    for (int i = 0; i < fields.length; i++)
    {
      out.w("<tr><td>").w(HtmlWriter.safe(TextUtil.toFriendly(SlotPath.unescape(fields[i])))).w("</td><td>");
      editor(editors[i]).write(field(op, fields[i]));
      out.w("</td></tr>");
    }
    out.w("</table>");
  }

  public boolean process(HxOp op) throws Exception
  {
    String[] fields = list(op, "fields"), editors = list(op, "fieldEditors");
    for (int i = 0; i < fields.length; i++)
      if (editor(editors[i]).process(field(op, fields[i]))) return true;
    return false;
  }

  private static String[] list(HxOp op, String facet) { return TextUtil.split(op.getFacets().get(facet).toString(), ','); }
  private static BHxFieldEditor editor(String type) throws Exception { return (BHxFieldEditor)Sys.getType(type).getInstance(); }
  private static HxOp field(HxOp op, String name) { return op.make(name, new OrdTarget(op, ((BComplex)op.get()).get(name))); }
}
