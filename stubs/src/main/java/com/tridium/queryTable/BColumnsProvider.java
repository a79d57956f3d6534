// Stand-in for the station host (not the real framework): provides a query table's columns.
package com.tridium.queryTable;

import com.tridium.query.BProjCol;

import javax.baja.query.BQuery;
import javax.baja.sys.BComponent;

public class BColumnsProvider extends BComponent
{
  public TypeSpecPath[] getDefaultColumns(BQuery query) { return new TypeSpecPath[0]; }
  public TypeSpecPath[] getHiddenColumns(BQuery query) { return new TypeSpecPath[0]; }
  public BProjCol makeColumn(TypeSpecPath path, BQuery query) { return new BProjCol(path); }
  public int getDefaultSortColumnIndex(BQuery query) { return -1; }
}
