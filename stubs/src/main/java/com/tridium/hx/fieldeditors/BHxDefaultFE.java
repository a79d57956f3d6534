// Stand-in for the station host (not the real framework): edits a simple value as text, decoded by its type on save.
package com.tridium.hx.fieldeditors;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHxDefaultFE extends BHxFieldEditor
{
  public static final Type TYPE = Sys.loadType(BHxDefaultFE.class);
  public static final BHxDefaultFE INSTANCE = new BHxDefaultFE();

  public void write(HxOp op) throws Exception
  {
    BSimple v = (BSimple)op.get();
    op.getHtmlWriter().w("<input type='text'").attr("name", op.scope("value")).attr("value", v.toString(op))
      .w(op.isReadonly() ? " disabled" : "").w("/>");
  }
  public BObject save(HxOp op) throws Exception
  {
    String s = op.getFormValue("value");
    return op.isReadonly() || s == null ? op.get() : ((BSimple)op.get()).decodeFromString(s);
  }
}
