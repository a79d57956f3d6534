// Stand-in for the station host (not the real framework): writes whole pages and updates around a view, and says which views a user gets.
package javax.baja.hx;

import com.tridium.web.WebUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public abstract class BHxProfile extends BObject
{
  /** The page: head with the op's style sheets and scripts, onloads on the body, then the body. */
  public void write(BHxView view, HxOp op) throws Exception
  {
    op.addStyleSheet("module://hx/javax/baja/hx/default.css");
    op.addJavaScript("module://hx/javax/baja/hx/hx.js");
    StringWriter body = new StringWriter();
    HtmlWriter page = op.setHtmlWriter(new HtmlWriter(body));
    doBody(view, op);
    op.setHtmlWriter(page);
    page.w("<!DOCTYPE html>\n<html><head><title>").w(HtmlWriter.safe(view.getPageTitle(op))).w("</title>\n");
    page.w("<meta name='application-name' content=\"").w(HtmlWriter.safe(getAppName())).w("\"/>\n");
    for (String s : op.styleSheets) page.w("<link rel='stylesheet' type='text/css' href='").w(uri(s, op)).w("'/>\n");
    for (String s : op.scripts) page.w("<script type='text/javascript' src='").w(uri(s, op)).w("'></script>\n");
    page.w("</head>\n<body onload=\"").w(String.join("", op.onloads)).w("\"><form onsubmit='return false'>\n");
    page.w(body).w("\n</form></body></html>\n").flush();
  }

  /** The view menu, the title, then the view. */
  public void doBody(BHxView view, HxOp op) throws Exception
  {
    HtmlWriter out = op.getHtmlWriter().w("<div class='viewMenu'>");
    for (AgentInfo a : views(op.get()))
      out.w("<a href='").w(uri(op.getOrd().normalize() + "|view:" + a.getAgentType(), op)).w("'>").w(a.getAgentType()).w("</a> ");
    out.w("</div>\n<h1>").w(HtmlWriter.safe(view.getPageTitle(op))).w("</h1>\n");
    view.write(op);
  }

  /** The application that the profile's pages belong to. */
  public String getAppName() { return "hx"; }
  public void updateDocument(BHxView view, HxOp op) throws Exception { view.update(op); }
  public boolean hasView(BObject obj, AgentInfo agentInfo) { return true; }

  /** The agents on the object's type that this profile allows. */
  public List<AgentInfo> views(BObject obj)
  {
    List<AgentInfo> r = new ArrayList<>();
    AgentList agents = Sys.getRegistry().getAgents(obj.getType());
    for (int i = 0; i < agents.size(); i++) if (hasView(obj, agents.get(i))) r.add(agents.get(i));
    return r;
  }
  /** The first allowed Hx agent of the object, such as a Px widget's. */
  public BHxView agentFor(BObject obj) throws Exception
  {
    for (AgentInfo a : views(obj)) if (a.getAgentType().is(BHxView.TYPE)) return (BHxView)a.getInstance();
    throw new IllegalStateException("No Hx agent for " + obj.getType());
  }

  private static String uri(String ord, HxOp op) { return WebUtil.toUri(op, op.getRequest(), BOrd.make(ord)); }
}
