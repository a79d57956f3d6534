// Stand-in for the station host (not the real framework): a node of the navigation tree.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;

public interface BINavNode extends BInterface
{
  BINavNode[] getNavChildren();
  String getNavName();
  BOrd getNavOrd();
}
