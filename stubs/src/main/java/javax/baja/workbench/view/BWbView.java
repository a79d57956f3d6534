// Stand-in for the station host (not the real framework): a Workbench (desktop) view; the web serves it through an Hx agent.
package javax.baja.workbench.view;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWbView extends BObject
{
  public static final Type TYPE = Sys.loadType(BWbView.class);
}
