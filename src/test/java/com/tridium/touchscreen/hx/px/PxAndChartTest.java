/*
 * Tests touch Px and chart output on the example station. It covers the checkbox update script,
 * the value binding's action dialog and hyperlink, the override editor, the Flash chart pane, its
 * data view, and the touch history chart. Each test starts a fresh station logged in as operator,
 * so overrides and setpoint changes do not carry over. Some tests also start test-station.xml to
 * check other users and histories. Actions are run by posting the binding's invokeAction event,
 * and their effect is read back from a later update or from the target component's page.
 */
package com.tridium.touchscreen.hx.px;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.station.Station;
import com.tridium.touchscreen.hx.StationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Touch checkbox, touch value binding, Flash chart pane and data, touch history chart,
 * override editor.
 */
public class PxAndChartTest
{
  static final String PANEL = "station:|slot:/Plant/Panel", AHU = "station:|slot:/Plant/AHU1";
  /**
   * The data view's query sets delta and range; the chart pane appends a timestamp to it.
   */
  static final String DATA = "history:/demo/SupplyTemp|view:touchscreen:HxPxFlashChartDataView?delta=false;range=today";
  Station station;
  StationClient op;

  @Before public void start() throws Exception
  {
    station = StationClient.start("stubs/station.xml");
    op = new StationClient(station, "operator", "touch1");
  }
  @After public void stop() throws Exception { station.stop(); }

  @Test public void checkboxUpdateStylesTheTouchElement() throws Exception
  {
    assertTrue(op.page(PANEL).contains("<input type='checkbox' id=\"FanEnable.value\""));
    String update = op.post(PANEL, "update", "true");
    // The update styles the checkbox's previous sibling, which is the touch element.
    assertTrue(update.startsWith("var checkbox = $('FanEnable.value');if(checkbox != null && checkbox.previousSibling != null){"
      + "checkbox.previousSibling.className='checkOn';checkbox.previousSibling.style.display='block';}$('FanEnable.value').checked=true;$('AhuLabel"));
    // The checkbox's own display must not be changed.
    assertFalse(update.contains("$('FanEnable.value').style.display"));
    // The mobile user gets the disabled style.
    assertTrue(new StationClient(station, "mobile", "touch2").post(PANEL, "update", "true").contains("className='checkOnDisabled';"));
    Station s = StationClient.start("src/test/resources/test-station.xml");
    // On the test station default gets the off style with the element hidden.
    try { assertTrue(new StationClient(s, "default", "p").post("station:|slot:/Page", "update", "true").contains("className='checkOff';checkbox.previousSibling.style.display='none';")); }
    finally { s.stop(); }
  }

  @Test public void valueBindingOpensActionsOrFollowsTheHyperlink() throws Exception
  {
    String menu = op.post(PANEL, "event", "AhuLabel.binding.click");
    assertTrue(menu.startsWith("hx.openDialog('AHU 1', "));
    // The dialog offers a button that follows the binding's hyperlink. Action buttons close the
    // dialog and fire invokeAction with the action name.
    assertTrue(menu.contains("value=\"Go to AHU1\" onclick=\"location.href=\\'/ord?station%3A%7Cslot%3A%2FPlant%2FAHU1\\';\""));
    assertTrue(menu.contains("onclick=\"hx.closeDialog(null,null,null);hx.fireEvent(\\'AhuLabel.binding.invokeAction\\',\\'AhuLabel.binding.action=setpointUp\\');\" value=\"Setpoint Up\""));
    // Emergency Stop and calibrate must not be offered to the operator.
    assertTrue(menu.contains("value=\"Override\"") && !menu.contains("Emergency Stop") && !menu.contains("calibrate"));
    // Running setpointUp asks the page to update, and the next update shows 23.0.
    assertEquals("hx.update();", op.post(PANEL, "event", "AhuLabel.binding.invokeAction", "AhuLabel.binding.action", "setpointUp"));
    assertTrue(op.post(PANEL, "update", "true").contains("$('AhuLabel.text').innerHTML='AHU 1: 23.0';"));
    // The Boiler label's click answers with a redirect script, not a dialog.
    assertEquals("window.location='/ord?station%3A%7Cslot%3A%2FPlant%2FBoiler';", op.post(PANEL, "event", "BoilerLabel.binding.click"));
  }

  @Test public void actionVisibilityByFlagsAndPermissions() throws Exception
  {
    Station s = StationClient.start("src/test/resources/test-station.xml");
    try
    {
      String admin = new StationClient(s, "default", "p").post("station:|slot:/Page", "event", "L.binding.click");
      // default sees the hyperlink, Op, Adm and Override, but not Hidden.
      assertTrue(admin.contains("value=\"Go to touchscreen.css\"") && admin.contains("value=\"Op\"") && admin.contains("value=\"Adm\"") && admin.contains("value=\"Override\"") && !admin.contains("Hidden"));
      String reader = new StationClient(s, "handheld", "p").post("station:|slot:/Page", "event", "L.binding.click");
      // handheld still gets a dialog, titled Dev, but without Op or Adm.
      assertTrue(reader.startsWith("hx.openDialog('Dev'") && !reader.contains("value=\"Op\"") && !reader.contains("value=\"Adm\""));
    }
    finally { s.stop(); }
  }

  @Test public void chartPaneWritesThePlayerAndReloadsIt() throws Exception
  {
    // The expected data URL ends with the encoded ";timestamp=" (%3B, %3D) as the prefix the page
    // writes.
    String url = "http://127.0.0.1:" + station.getPort() + "/ord?" + StationClient.enc(DATA) + "%3Btimestamp%3D";
    assertTrue(op.page(PANEL).contains("<embed id=\"Flash") && op.page(PANEL).contains("src=\"/ord?module://touchscreen/rc/flash/open-flash-chart.swf\""));
    // A Firefox agent gets an embed tag with the data URL in flashvars.
    assertTrue(op.page(PANEL).contains("flashvars=\"data=" + url));
    op.userAgent = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)";
    // An MSIE 8 agent gets the same URL in a param element instead.
    assertTrue(op.page(PANEL).contains("<param name=\"flashvars\" value=\"data=" + url));
    // An update reloads the player with a fresh data URL.
    assertTrue(op.post(PANEL, "update", "true").contains("if(flashObj.reload) flashObj.reload('" + url));
  }

  @Test public void chartDataFromTheRecordsInRange() throws Exception
  {
    String data = op.page(DATA);
    // 900000ms is a 15-minute interval.
    assertTrue(data.startsWith("// history = /demo/SupplyTemp\n// delta = false\n// range = Today\n// interval = 900000ms\n"));
    // Slots with no record in range stay empty, so the values and labels have the same 8
    // positions.
    assertTrue(data.contains("&values=20.5,21.0,21.5,,,,22.5,23.0&"));
    assertTrue(data.matches("(?s).*&x_labels=[^,]+ 08:00,[^,]+ 08:15,[^,]+ 08:30,,,,[^,]+ 09:30,[^,]+ 10:00&.*"));
    assertTrue(data.contains("&y_ticks=5,10,2&\n") && data.contains("&y_min=20&\n&y_max=99&\n"));
    // With delta the series has 7 entries, one fewer than the plain 8.
    assertTrue(op.page(DATA.replace("delta=false", "delta=true")).contains("&values=0.5,0.5,,,,0.5,-76.0&"));
    // A history without a regular interval gets a message instead of data.
    assertTrue(op.page("history:/demo/Energy|view:touchscreen:HxPxFlashChartDataView").contains("History must have a regular interval"));
    Station s = StationClient.start("src/test/resources/test-station.xml");
    try
    {
      StationClient c = new StationClient(s, "default", "p");
      // Even for these histories, y_min and y_max differ.
      assertTrue(c.page("history:/t/Flat|view:touchscreen:HxPxFlashChartDataView").contains("&y_min=4&\n&y_max=6&"));
      assertTrue(c.page("history:/t/Zero|view:touchscreen:HxPxFlashChartDataView").contains("&y_min=-1&\n&y_max=1&"));
    }
    finally { s.stop(); }
  }

  @Test public void touchHistoryChartOnlyForNumericHistories() throws Exception
  {
    String chart = op.page("history:/demo/SupplyTemp");
    // A numeric history gets the touch chart with the Flash player.
    assertTrue(chart.contains("touchscreen%3AHxTouchHistoryChart") && chart.contains("<embed id=\"Flash"));
    // FanStatus is offered no chart view, and a direct request for one is refused with 403.
    assertFalse(op.page("history:/demo/FanStatus").contains("Chart"));
    assertTrue(op.page("history:/demo/FanStatus|view:touchscreen:HxTouchHistoryChart").startsWith("status 403"));
  }

  @Test public void overrideEditorPresetsAndSave() throws Exception
  {
    // invoke is reused below; its elements are spread out so the submit fields can follow them in
    // the same varargs call.
    String[] invoke = { "event", "AhuLabel.binding.invokeAction", "AhuLabel.binding.action", "override" };
    String editor = op.post(PANEL, invoke);
    assertTrue(editor.startsWith("hx.openDialog('Override', "));
    // Only the 1 hour (4) and Custom (7) presets are offered.
    assertTrue(editor.contains("<option value=\\'4\\'>1 hour<\\/option><option value=\\'7\\'>Custom<\\/option>"));
    assertFalse(editor.contains("Permanent") || editor.contains("2 hours"));
    assertTrue(editor.contains("name=\"AhuLabel.binding.arg.value.value\" value=\"21.5\""));
    // The editor starts at the current value 21.5 with a zero duration.
    assertTrue(editor.contains("name=\"AhuLabel.binding.arg.duration.value\" value=\"0ms\"/>"));
    // Preset 0 with a 0ms duration is rejected, since the duration must be between 1 ms and
    // 3600000ms (1 hour). The component keeps 21.5.
    assertEquals("alert('Override duration must be between 1 ms and 3600000ms');",
      op.post(PANEL, invoke[0], invoke[1], invoke[2], invoke[3], "submit", "true", "AhuLabel.binding.arg.list", "0", "AhuLabel.binding.arg.value.value", "17"));
    assertTrue(op.page(AHU).contains("<td>value</td><td>21.5</td>"));
    // Preset 3 writes 18.5 with a duration of 1800000ms, which is 30 minutes.
    op.post(PANEL, invoke[0], invoke[1], invoke[2], invoke[3], "submit", "true", "AhuLabel.binding.arg.list", "3", "AhuLabel.binding.arg.value.value", "18.5");
    assertTrue(op.page(AHU).contains("<td>value</td><td>18.5</td></tr><tr><td>overrideDuration</td><td>1800000ms</td>"));

    Station s = StationClient.start("src/test/resources/test-station.xml");
    try
    {
      String twenty = new StationClient(s, "default", "p").post("station:|slot:/Page", "event", "L.binding.invokeAction", "L.binding.action", "override");
      // The test station's binding offers other presets: 1 minute (1), 15 minutes (2) and Custom
      // (7).
      assertTrue(twenty.contains("<select  name=\"L.binding.arg.list\"><option value=\\'1\\'>1 minute<\\/option><option value=\\'2\\'>15 minutes<\\/option><option value=\\'7\\'>Custom"));
    }
    finally { s.stop(); }
  }
}
