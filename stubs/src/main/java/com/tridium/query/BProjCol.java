// Stand-in for the station host (not the real framework): a projection column made from a column path.
package com.tridium.query;

import com.tridium.queryTable.TypeSpecPath;

import javax.baja.query.BProjectionColumn;

public class BProjCol extends BProjectionColumn
{
  public final TypeSpecPath path;
  public BProjCol(TypeSpecPath path) { this.path = path; set("typeSpec", path.typeSpec); }
}
