// Stand-in for the station host (not the real framework): the one extent (table) that a query reads.
package javax.baja.query;

import javax.baja.sys.BComponent;
import javax.baja.util.BTypeSpec;

public abstract class BSingleExtent extends BComponent
{
  public void setBaseExtent(BTypeSpec spec) { set("baseExtent", spec); }
  public abstract String[] list();
}
