// Stand-in for the station host (not the real framework): a view that answers a request by itself.
package javax.baja.web;

import javax.baja.sys.BObject;

public abstract class BServletView extends BObject
{
  public abstract void doGet(WebOp op) throws Exception;
}
