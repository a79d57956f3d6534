// Stand-in for the station host (not the real framework): a column path: value type, path in the row, display name, optional expression.
package com.tridium.queryTable;

import javax.baja.query.expression.BExpression;
import javax.baja.query.util.Exprs;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.util.BTypeSpec;
import javax.baja.util.TextUtil;

public class TypeSpecPath
{
  public final BTypeSpec typeSpec;
  public final String path, displayName;
  public final BExpression expr;
  private Property property;

  public TypeSpecPath(Property p) { this(p.getValueType().getTypeSpec(), p.getName(), null, null); property = p; }
  public TypeSpecPath(BTypeSpec typeSpec, String path, String displayName) { this(typeSpec, path, displayName, null); }
  public TypeSpecPath(BTypeSpec typeSpec, String path, String displayName, BExpression expr)
  {
    this.typeSpec = typeSpec; this.path = path; this.displayName = displayName; this.expr = expr;
  }
  public String getDisplayName(Context cx)
  {
    return property != null ? property.getDefaultDisplayName(cx) : displayName != null ? displayName : TextUtil.toFriendly(path.substring(path.lastIndexOf('.') + 1));
  }
  public BExpression getExpression() { return expr != null ? expr : Exprs.path(path); }
}
