/*
 * Checks what a touch session sees: the login page and the files it links, the mapping from login
 * resource paths to module ords, the page and update output of each touch profile, which views the
 * touch filter refuses, and the alarm console's page size for different user agents. All HTTP
 * tests share one station, started from test-station.xml before the first test and stopped after
 * the last. Each test opens its own StationClient session, so cookies are not shared between
 * tests. The users basic, default and handheld all log in with password "p". The last three tests
 * call the classes directly, with no HTTP.
 */
package com.tridium.touchscreen.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.station.Station;
import com.tridium.touchscreen.hx.alarm.BHxTouchAlarmConsoleView;

import java.lang.reflect.Proxy;

import javax.baja.agent.AgentInfo;
import javax.baja.hx.HxOp;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Touch login page, login resources, touch profiles, touch view filter.
 */
public class LoginAndProfileTest
{
  /**
   * Shared by every test in the class, so a test that changes station state affects the tests that
   * run after it.
   */
  static Station station;
  @BeforeClass public static void start() throws Exception { station = StationClient.start("src/test/resources/test-station.xml"); }
  @AfterClass public static void stop() throws Exception { station.stop(); }

  @Test public void loginPageAddsTouchFilesAndPreloadsLowerCaseImages() throws Exception
  {
    // A null user skips the login post, so this fetches the login page as an anonymous session.
    String page = new StationClient(station, null, null).get("/login");
    // indexOf gives -1 for a missing marker.
    int form = page.indexOf("name='password'"), css = page.indexOf("href='/login/touch/keyboard.css'");
    int keypad = page.indexOf("src='/login/touch/keypad.js'"), inline = page.indexOf("touchscreen.login=true;touchscreen.attachKeyboard(document.body);");
    // Requiring form > 0 and each later index to be larger fails on any missing marker and also
    // fixes the order: password field, keyboard stylesheet, keypad script, inline attach script.
    assertTrue(form > 0 && css > form && keypad > css && inline > keypad);
    assertTrue(page.contains("hx.dialogOnload='touchscreen.attachKeyboard(document.body);';"));
    assertTrue(page.contains("<img src='login/touch/images/checkon.png'"));
    // The lower-case checkon.png is preloaded, while the disabled checkbox image must not appear
    // on the login page.
    assertFalse(page.contains("CheckOnDisabled.png"));
  }

  @Test public void loginResourcesComeFromTheirModules() throws Exception
  {
    StationClient c = new StationClient(station, null, null);
    assertTrue(c.get("/login/touch/keyboard.css").contains("#keypad"));
    // StationClient prefixes every answer that is not 200 or 302 with "status", so this only
    // asserts that the PNG was served.
    assertFalse(c.get("/login/touch/images/CheckOnDisabled.png").startsWith("status"));
    assertTrue(c.get("/login/hx/hx.js").contains("fireEvent"));
    assertTrue(c.get("/login/login.css").contains("body"));
    // Unknown names under touch/ and images/ must give 404 rather than some other file.
    assertTrue(c.get("/login/touch/missing.css").startsWith("status 404"));
    assertTrue(c.get("/login/images/nothing.png").startsWith("status 404"));
  }

  @Test public void resourceToOrdBranches()
  {
    BTouchLoginTemplate t = new BTouchLoginTemplate();
    // Paths under touch/images map into the touchscreen module's rc folder.
    assertEquals("module://touchscreen/rc/images/a.png", t.resourceToOrd("touch/images/a.png").toString());
    // A leading segment before touch/ is dropped, so x/touch/hx/a.js still maps to touchscreen
    // rc/hx.
    assertEquals("module://touchscreen/rc/hx/a.js", t.resourceToOrd("x/touch/hx/a.js").toString());
    // hx/ paths go to the hx module and images/ paths to the web module's rc images.
    assertEquals("module://hx/javax/baja/hx/hx.js", t.resourceToOrd("hx/hx.js").toString());
    assertEquals("module://web/com/tridium/web/rc/images/refresh.png", t.resourceToOrd("images/refresh.png").toString());
  }

  @Test public void eachTouchProfileWritesPagesAndUpdatesWithTheKeyboard() throws Exception
  {
    for (String user : new String[] { "basic", "default", "handheld" })
    {
      StationClient c = new StationClient(station, user, "p");
      // The same ord is requested under each profile's user.
      String page = c.page("station:|slot:/Dev");
      for (String f : new String[] { "keyboard.css", "touchscreen.css", "touchscreen.js", "keypad.js", "selectKeypad.js" })
        assertTrue(user + " " + f, page.contains("rc%2F" + f));
      assertTrue(page.contains("<body onload=\"touchscreen.attachKeyboard(document.body);hx.dialogOnload=&quot;"));
      assertTrue(page.contains("<meta name='application-name' content=\"touchscreen\"/>"));
      // The disabled checkbox image must come after the property sheet table.
      assertTrue(page.indexOf("<table class='propertySheet'>") < page.indexOf("<img src='/ord?module://touchscreen/rc/images/CheckOnDisabled.png'"));
      // Posting update=true returns the update script rather than a page. It must begin with the
      // checkbox script and end by reattaching the keyboard and reconnecting.
      String update = c.post("station:|slot:/Page", "update", "true");
      assertTrue(update, update.startsWith("var checkbox") && update.endsWith("touchscreen.attachKeyboard(document.body); touchscreen.reconnect();"));
    }
  }

  @Test public void touchProfileRefusesHostViews() throws Exception
  {
    StationClient c = new StationClient(station, "default", "p");
    String console = c.page("station:|slot:/Consoles/default");
    // The default console view must be the touch alarm console, and no host alarm view may be
    // offered.
    assertTrue(console.contains("view%3Atouchscreen%3AHxTouchAlarmConsoleView"));
    assertFalse(console.contains("AlarmConsole'") || console.contains("view%3Aalarm%3A"));
    assertTrue(console.contains("<table id=\"records\""));
    // A direct request for the host alarm console view is refused with 403.
    assertTrue(c.page("station:|slot:/Consoles/default|view:alarm:HxAlarmConsole").startsWith("status 403"));
    String dev = c.page("station:|slot:/Dev");
    // The property sheet is offered on a component, but the wire sheet is not.
    assertTrue(dev.contains("PropertySheet") && !dev.contains("WireSheet"));
    assertTrue(c.page("history:/t/Flat").contains("HxTouchHistoryChart"));
  }

  @Test public void hasViewRefusals()
  {
    BComponent c = new BComponent();
    // On a plain component the checkbox and wire sheet views are refused and the property sheet is
    // allowed.
    assertFalse(TouchUtil.hasView(c, new AgentInfo(Sys.getType("hx:HxPxCheckbox"))));
    assertFalse(TouchUtil.hasView(c, new AgentInfo(Sys.getType("workbench:WireSheet"))));
    assertTrue(TouchUtil.hasView(c, new AgentInfo(Sys.getType("workbench:PropertySheet"))));
    javax.baja.history.BIHistory bool = new com.tridium.history.db.BLocalDbHistory(
      new javax.baja.history.BHistoryConfig("/b", null), Sys.loadType(javax.baja.history.BBooleanTrendRecord.class).getTypeSpec());
    // For a history of boolean trend records the Flash chart data view is refused, while the
    // property sheet is still allowed.
    assertFalse(TouchUtil.hasView((BComponent)bool, new AgentInfo(Sys.getType("touchscreen:HxPxFlashChartDataView"))));
    assertTrue(TouchUtil.hasView((BComponent)bool, new AgentInfo(Sys.getType("workbench:PropertySheet"))));
  }

  @Test public void mobileUserAgents()
  {
    // Windows CE/IEMobile and Windows Mobile agents get a page size of 6; desktop IE agents get
    // 12.
    assertEquals(6, pageSize("Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.11)"));
    assertEquals(6, pageSize("Iris/1.1.9 (Windows Mobile)"));
    assertEquals(12, pageSize("Mozilla/4.0 MSIE 6.0"));
    assertEquals(12, pageSize("Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)"));
  }

  static int pageSize(String ua)
  {
    // The proxy answers every method call with ua, so getHeader("User-Agent") yields it. Only
    // methods that return String can be called on this request.
    HttpServletRequest req = (HttpServletRequest)Proxy.newProxyInstance(LoginAndProfileTest.class.getClassLoader(),
      new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> ua);
    // The HxOp carries only the request; every other argument is null.
    return BHxTouchAlarmConsoleView.INSTANCE.defaultPageSize(new HxOp(null, null, req, null, null, null, null));
  }
}
