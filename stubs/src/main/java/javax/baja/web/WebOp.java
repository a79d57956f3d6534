// Stand-in for the station host (not the real framework): one web request on a target.
package javax.baja.web;

import javax.baja.naming.OrdTarget;
import javax.baja.naming.ViewQuery;
import javax.baja.sys.BObject;
import javax.baja.user.BUser;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebOp extends OrdTarget
{
  private final HttpServletRequest req;
  private final HttpServletResponse res;
  private final BUser user;
  private final ViewQuery viewQuery;

  public WebOp(OrdTarget base, BObject obj, HttpServletRequest req, HttpServletResponse res, BUser user, ViewQuery viewQuery)
  {
    super(base, obj);
    this.req = req; this.res = res; this.user = user; this.viewQuery = viewQuery;
  }
  public HttpServletRequest getRequest() { return req; }
  public HttpServletResponse getResponse() { return res; }
  public BUser getUser() { return user; }
  public ViewQuery getViewQuery() { return viewQuery; }
  public UserAgent getUserAgent() { return new UserAgent(req.getHeader("User-Agent")); }
}
