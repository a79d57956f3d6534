// Stand-in for the station host (not the real framework): binds a widget to a target ord, with an optional hyperlink.
package javax.baja.ui;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BComponent;

public class BValueBinding extends BComponent
{
  public OrdTarget getTarget() { return ((BOrd)get("ord")).resolve(); }
  public BOrd getHyperlink() { return get("hyperlink") == null ? BOrd.NULL : (BOrd)get("hyperlink"); }
}
