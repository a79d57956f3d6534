// Stand-in for the station host (not the real framework): an object reached through an ord, with the target it was reached from.
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class OrdTarget implements Context
{
  private final OrdTarget base;
  private final BObject obj;
  BOrd ord;

  public OrdTarget(OrdTarget base, BObject obj) { this.base = base; this.obj = obj; }
  public BObject get() { return obj; }
  public OrdTarget getBase() { return base; }
  public OrdTarget getBaseOrdTarget() { return base; }
  public BOrd getOrd() { return ord != null ? ord : base != null ? base.getOrd() : BOrd.NULL; }
  public void setOrd(BOrd ord) { this.ord = ord; }
  public BUser getUser() { return base == null ? null : base.getUser(); }
  /** The nearest component: this target's object or a base's. */
  public BComponent getComponent()
  {
    for (OrdTarget t = this; t != null; t = t.base)
      if (t.obj instanceof BComponent) return (BComponent)t.obj;
    return null;
  }
}
