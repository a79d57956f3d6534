// Stand-in for the station host (not the real framework): the station. It loads a station file (users, alarm
// classes and alarms, histories, the component tree with Px pages) and serves the web on 127.0.0.1.
// Usage: Station <station file> [port]; port 0 picks a free one.
package com.tridium.station;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.db.BLocalDbHistory;
import com.tridium.history.ui.BHistoryChart;
import com.tridium.web.BDefaultLoginTemplate;
import com.tridium.web.WebUtil;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.control.util.BOverride;
import javax.baja.file.BModuleFile;
import javax.baja.history.BBooleanTrendRecord;
import javax.baja.history.BHistoryConfig;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.history.BTrendFlags;
import javax.baja.history.BTrendRecord;
import javax.baja.hx.BHxProfile;
import javax.baja.hx.BHxView;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.naming.ViewQuery;
import javax.baja.security.BPermissions;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BLabel;
import javax.baja.ui.BValueBinding;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.user.BUser;
import javax.baja.util.BUuid;
import javax.baja.web.BServletView;
import javax.baja.web.BWebService;
import javax.baja.web.LoginState;
import javax.baja.web.WebOp;
import javax.baja.workbench.view.BWbView;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Station extends HttpServlet
{
  private static final Pattern TIME = Pattern.compile("today(?:([+-]\\d+)d)?(?:\\+(\\d\\d):(\\d\\d))?");
  private final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
  private final BComponent root = new BComponent();
  private final BAlarmService alarms = new BAlarmService();
  private final Map<String, BUser> users = new HashMap<>();
  private final Map<String, BOrd> homes = new HashMap<>();
  private BWebService web;
  private Server server;

  public static void main(String[] args) throws Exception
  {
    Station s = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
    System.out.println("Station serving http://127.0.0.1:" + s.getPort() + "/login");
    s.server.join();
  }

  public static Station start(String file, int port) throws Exception
  {
    Station s = new Station();
    s.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getDocumentElement());
    s.server = new Server();
    ServerConnector c = new ServerConnector(s.server);
    c.setHost("127.0.0.1");
    c.setPort(port);
    s.server.addConnector(c);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.addServlet(new ServletHolder(s), "/*");
    s.server.setHandler(context);
    s.server.start();
    return s;
  }
  public int getPort() { return ((ServerConnector)server.getConnectors()[0]).getLocalPort(); }
  public void stop() throws Exception { server.stop(); }

////////////////////////////////////////////////////////////////
// Station file
////////////////////////////////////////////////////////////////

  private void load(Element station) throws Exception
  {
    BOrd.schemes.put("station", rest -> rest.isEmpty() ? root : slot(rest.replaceFirst("^\\|slot:", "")));
    BOrd.schemes.put("history", BLocalDbHistory::resolve);
    BOrd.schemes.put("alarm", alarms.getAlarmDb()::resolve);
    BLocalDbHistory.db.clear();
    Sys.addService(alarms);
    root.add("AlarmService", alarms);
    root.add("Consoles", new BComponent());
    web = new BWebService((BDefaultLoginTemplate)Sys.getType(station.getAttribute("loginTemplate")).getInstance());
    for (Element e : children(station, "alarmClass"))
    {
      BAlarmClass c = new BAlarmClass();
      c.displayName = e.getAttribute("displayName");
      alarms.add(SlotPath.escape(e.getAttribute("name")), c);
    }
    for (Element e : children(station, "user")) loadUser(e);
    for (Element e : children(station, "alarm")) loadAlarm(e);
    for (Element e : children(station, "history")) loadHistory(e);
    loadComponents(station, root);
  }

  private void loadUser(Element e)
  {
    String name = e.getAttribute("name");
    BUser u = new BUser(name, e.getAttribute("password"), e.getAttribute("profile"));
    for (Element p : children(e, "perm")) u.permissions.put(p.getAttribute("path"), BPermissions.make(p.getAttribute("value")));
    String[][] levels = { list(e, "level1"), list(e, "level2"), list(e, "level3") };
    ((BComponent)root.get("Consoles")).add(SlotPath.escape(name), new BConsoleRecipient(list(e, "subscribe"), levels));
    users.put(name, u);
    homes.put(name, BOrd.make(e.hasAttribute("home") ? e.getAttribute("home") : "station:|slot:/Consoles/" + SlotPath.escape(name)));
  }

  private void loadAlarm(Element e)
  {
    BAlarmRecord r = new BAlarmRecord();
    BAbsTime time = time(e.getAttribute("time"));
    BSourceState state = (BSourceState)BSourceState.normal.getRange().get(e.getAttribute("state"));
    r.set("timestamp", time);
    r.set("uuid", BUuid.make(e.getAttribute("uuid")));
    r.set("sourceState", state);
    r.set("ackState", BAckState.acked.getRange().get(e.getAttribute("ack")));
    r.set("ackRequired", BBoolean.TRUE);
    r.set("source", BOrdList.make(e.getAttribute("source")));
    r.set("alarmClass", BString.make(SlotPath.escape(e.getAttribute("class"))));
    r.set("priority", BString.make(e.getAttribute("priority")));
    r.set("normalTime", state == BSourceState.normal ? time : BAbsTime.NULL);
    r.set("ackTime", BAbsTime.NULL);
    r.set("user", BString.DEFAULT);
    BFacets data = BFacets.DEFAULT;
    for (Element d : children(e, "data")) data = BFacets.make(data, BFacets.make(d.getAttribute("name"), BString.make(d.getAttribute("value"))));
    r.set("alarmData", data);
    r.set("alarmTransition", state);
    r.set("lastUpdate", time);
    alarms.getAlarmDb().update(r);
  }

  private void loadHistory(Element e)
  {
    boolean numeric = e.getAttribute("kind").equals("numeric");
    BLocalDbHistory h = new BLocalDbHistory(
      new BHistoryConfig(e.getAttribute("id"), e.hasAttribute("interval") ? BRelTime.make(Long.parseLong(e.getAttribute("interval"))) : null),
      (numeric ? BNumericTrendRecord.TYPE : Sys.loadType(BBooleanTrendRecord.class)).getTypeSpec());
    for (Element r : children(e, "record"))
      h.records.add(new BTrendRecord().make(time(r.getAttribute("time")), value(r.getAttribute("value")),
        BTrendFlags.make(r.hasAttribute("flags") ? Integer.decode(r.getAttribute("flags")) : 0)));
    BLocalDbHistory.db.put(e.getAttribute("id"), h);
  }

  /** Components, Px pages and widgets, with their properties and actions. */
  private void loadComponents(Element parent, BComponent into)
  {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element)) continue;
      Element e = (Element)n;
      String name = e.getAttribute("name");
      switch (e.getTagName())
      {
        case "property": into.set(name, value(e.getAttribute("value"))); continue;
        case "action":
          BRelTime max = e.hasAttribute("override") ? BRelTime.make(Long.parseLong(e.getAttribute("override"))) : null;
          into.actions.add(new Action(name, e.hasAttribute("flags") ? Integer.decode(e.getAttribute("flags")) : 0,
            e.hasAttribute("displayName") ? e.getAttribute("displayName") : null,
            e.hasAttribute("value") ? value(e.getAttribute("value")) : null, max == null ? null : new BOverride(max)));
          continue;
        case "component": case "px": case "checkbox": case "label": case "chart": break;
        default: continue;
      }
      BComponent c;
      switch (e.getTagName())
      {
        case "px": c = new BWidget(); break;
        case "checkbox":
          c = new BCheckBox();
          c.set("selected", BBoolean.make(Boolean.parseBoolean(e.getAttribute("selected"))));
          c.set("buttonStyle", BButtonStyle.hidden.getRange().get(e.getAttribute("style")));
          break;
        case "label":
          BLabel l = new BLabel();
          l.setText(e.getAttribute("text"));
          BValueBinding b = new BValueBinding();
          b.set("ord", BOrd.make(e.getAttribute("target")));
          if (e.hasAttribute("hyperlink")) b.set("hyperlink", BOrd.make(e.getAttribute("hyperlink")));
          l.set("binding", b);
          c = l;
          break;
        case "chart":
          c = new BHistoryChart(BOrd.make(e.getAttribute("history")), Boolean.parseBoolean(e.getAttribute("delta")),
            (BDynamicTimeRange)BDynamicTimeRange.DEFAULT.decodeFromString(e.getAttribute("range")));
          break;
        default: c = new BComponent();
      }
      if (e.hasAttribute("displayName")) c.displayName = e.getAttribute("displayName");
      into.add(name, c);
      loadComponents(e, c);
    }
  }

  private BComponent slot(String path)
  {
    BComponent c = root;
    for (String p : path.split("/"))
      if (!p.isEmpty() && c != null) c = c.get(p) instanceof BComponent ? (BComponent)c.get(p) : null;
    return c;
  }
  /** "today", "today-1d+09:00": relative to the start of the day the station started. */
  private BAbsTime time(String s)
  {
    Matcher m = TIME.matcher(s);
    if (!m.matches()) throw new IllegalArgumentException("Bad time " + s);
    long t = today + (m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", "")) * 86400000L);
    if (m.group(2) != null) t += (Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 60000L;
    return BAbsTime.make(t);
  }
  private static BValue value(String s)
  {
    if (s.equals("true") || s.equals("false")) return BBoolean.make(Boolean.parseBoolean(s));
    try { return BDouble.make(Double.parseDouble(s)); }
    catch (NumberFormatException e) { return BString.make(s); }
  }
  private static String[] list(Element e, String attr) { return e.getAttribute(attr).isEmpty() ? new String[0] : e.getAttribute(attr).split(","); }
  private static List<Element> children(Element e, String tag)
  {
    List<Element> r = new java.util.ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && ((Element)n).getTagName().equals(tag)) r.add((Element)n);
    return r;
  }

////////////////////////////////////////////////////////////////
// Web
////////////////////////////////////////////////////////////////

  protected void service(HttpServletRequest req, HttpServletResponse res)
  {
    try { serve(req, res); }
    catch (Exception e)
    {
      e.printStackTrace();
      try { res.sendError(500, e.getMessage()); } catch (Exception ignore) {}
    }
  }

  private void serve(HttpServletRequest req, HttpServletResponse res) throws Exception
  {
    String path = req.getRequestURI();
    boolean post = req.getMethod().equals("POST");
    BDefaultLoginTemplate template = web.getLoginTemplate();
    if (path.equals("/login"))
    {
      BUser u = post ? users.get(req.getParameter("username")) : null;
      if (u != null && u.checkPassword(req.getParameter("password")))
      {
        req.getSession().setAttribute("user", u.getUsername());
        res.sendRedirect(WebUtil.toUri(null, req, homes.get(u.getUsername())));
      }
      else template.write(web, req, res, new LoginState(post ? "Invalid user name or password" : null));
      return;
    }
    if (path.startsWith("/login/")) { file(template.resourceToOrd(path.substring(7)), res); return; }
    BUser user = users.get(String.valueOf(req.getSession().getAttribute("user")));
    if (user == null) { res.sendRedirect("/login"); return; }
    if (!path.equals("/ord") || req.getQueryString() == null) { res.sendRedirect(WebUtil.toUri(null, req, homes.get(user.getUsername()))); return; }

    String s = URLDecoder.decode(req.getQueryString(), StandardCharsets.UTF_8);
    int v = s.indexOf("|view:");
    BOrd ord = BOrd.make(v < 0 ? s : s.substring(0, v));
    BObject obj;
    try { obj = ord.get(); }
    catch (IllegalArgumentException e) { res.sendError(404, e.getMessage()); return; }
    if (obj instanceof BModuleFile) { file(ord, res); return; }

    BHxProfile profile = user.getHxProfile();
    ViewQuery query = null;
    Object view;
    if (v >= 0)
    {
      String spec = s.substring(v + 6);
      if (spec.contains("?")) { query = new ViewQuery(spec.substring(spec.indexOf('?') + 1)); spec = spec.substring(0, spec.indexOf('?')); }
      Type t = Sys.getType(spec);
      if (!profile.hasView(obj, new AgentInfo(t))) { res.sendError(403, spec + " is not offered here"); return; }
      view = t.getInstance();
    }
    else
    {
      List<AgentInfo> views = profile.views(obj);
      if (views.isEmpty()) { res.sendError(404, "No view"); return; }
      view = views.get(0).getInstance();
    }
    if (view instanceof BServletView)
    {
      res.setContentType("text/plain;charset=UTF-8");
      ((BServletView)view).doGet(new WebOp(null, obj, req, res, user, query));
      return;
    }
    if (view instanceof BWbView)
    {
      AgentList hx = Sys.getRegistry().getAgents(((BWbView)view).getType());
      for (int i = 0; i < hx.size() && view instanceof BWbView; i++)
        if (hx.get(i).getAgentType().is(BHxView.TYPE)) view = hx.get(i).getInstance();
    }
    StringWriter out = new StringWriter();
    HxOp op = new HxOp(obj, ord, req, res, user, query, new HtmlWriter(out));
    if (!post)
    {
      profile.write((BHxView)view, op);
      res.setContentType("text/html;charset=UTF-8");
    }
    else
    {
      try
      {
        if (req.getParameter("event") != null) ((BHxView)view).process(op);
        else profile.updateDocument((BHxView)view, op);
      }
      catch (Exception e) { out = new StringWriter(); out.write("alert(" + Dialog.js(String.valueOf(e.getMessage())) + ");"); }
      res.setContentType("text/javascript;charset=UTF-8");
    }
    op.getHtmlWriter().flush();
    res.getWriter().write(out.toString());
  }

  private static void file(BOrd ord, HttpServletResponse res) throws Exception
  {
    BModuleFile f = BModuleFile.make(ord.toString().substring("module:".length()));
    if (f == null || f.isDirectory()) { res.sendError(404); return; }
    String n = f.getNavName(), ext = n.substring(n.lastIndexOf('.') + 1);
    res.setContentType(Map.of("css", "text/css", "js", "text/javascript", "png", "image/png", "swf", "application/x-shockwave-flash")
      .getOrDefault(ext, "application/octet-stream"));
    try (InputStream in = f.open()) { in.transferTo(res.getOutputStream()); }
  }
}
