// Stand-in for the station host (not the real framework): one Hx request on a target; child ops are scoped by name.
package javax.baja.hx;

import java.util.ArrayList;
import java.util.List;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.ViewQuery;
import javax.baja.security.BPermissions;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.user.BUser;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HxOp extends WebOp
{
  private final HxOp root;
  private final String path;
  private BFacets facets = BFacets.DEFAULT;
  private boolean readonly;
  private HtmlWriter out;
  final List<String> styleSheets = new ArrayList<>(), scripts = new ArrayList<>(), onloads = new ArrayList<>();

  public HxOp(BObject obj, BOrd ord, HttpServletRequest req, HttpServletResponse res, BUser user, ViewQuery vq, HtmlWriter out)
  {
    super(null, obj, req, res, user, vq);
    setOrd(ord);
    root = this; path = ""; this.out = out;
  }
  private HxOp(HxOp parent, String name, OrdTarget base, BObject obj, BFacets facets)
  {
    super(base, obj, parent.getRequest(), parent.getResponse(), parent.getUser(), parent.getViewQuery());
    root = parent.root; path = parent.path + name + "."; this.facets = facets;
  }

  public HxOp make(String name, BObject value, BFacets facets) { return new HxOp(this, name, this, value, facets); }
  public HxOp make(String name, OrdTarget target) { return new HxOp(this, name, target, target.get(), BFacets.DEFAULT); }
  public String scope(String name) { return path + name; }
  public String getFormValue(String name) { return getRequest().getParameter(scope(name)); }

  public BFacets getFacets() { return facets; }
  public void mergeFacets(BFacets f) { facets = BFacets.make(facets, f); }
  public void setReadonly(boolean readonly) { this.readonly = readonly; }
  public boolean isReadonly() { return readonly; }
  /** Not read-only, and the user may write the nearest component. */
  public boolean canWrite()
  {
    BComponent c = getComponent();
    return !readonly && (c == null || c.getPermissions(this).includes(BPermissions.operatorWrite));
  }

  public HtmlWriter getHtmlWriter() { return root.out; }
  HtmlWriter setHtmlWriter(HtmlWriter w) { HtmlWriter old = root.out; root.out = w; return old; }
  public void addStyleSheet(String ord) { if (!root.styleSheets.contains(ord)) root.styleSheets.add(ord); }
  public void addJavaScript(String ord) { if (!root.scripts.contains(ord)) root.scripts.add(ord); }
  public void addOnload(String js) { root.onloads.add(js); }
}
