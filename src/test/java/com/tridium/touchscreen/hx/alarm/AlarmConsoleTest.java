/*
 * Tests the touch alarm console of the example station: which alarms it lists and how, and its
 * Acknowledge, details, force-clear, recurring and selection-type commands. Each test starts a
 * fresh station and logs in as operator, so acknowledgements, force clears and view modes do not
 * carry over between tests. Commands are posted as an event field plus selection fields holding
 * row ids. Results are checked in the next page render, parsed by row and rows, and sometimes in
 * the alarm database reached through the alarm service.
 */
package com.tridium.touchscreen.hx.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.station.Station;
import com.tridium.touchscreen.hx.StationClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The touch alarm console of the example station and its commands.
 */
public class AlarmConsoleTest
{
  static final String CONSOLE = "station:|slot:/Consoles/operator";
  /**
   * A row id is an alarm uuid, a dot and the escaped source ord. In the default view the AHU1 row
   * carries a3 and the FirePanel row carries f2.
   */
  static final String AHU = "a3.station$3a$7cslot$3a$2fPlant$2fAHU1", FIRE = "f2.station$3a$7cslot$3a$2fPlant$2fFirePanel";
  Station station;
  StationClient op;

  @Before public void start() throws Exception
  {
    station = StationClient.start("stubs/station.xml");
    op = new StationClient(station, "operator", "touch1");
  }
  @After public void stop() throws Exception { station.stop(); }

  /** Row id to the row's cells, text only. */
  static String row(String page, String id)
  {
    // The lazy .*? stops at the first </tr> after the id. Without DOTALL the whole row must sit on
    // one line.
    Matcher m = Pattern.compile("<tr id=\"" + Pattern.quote(id) + "\".*?</tr>").matcher(page);
    // Each <td> becomes "|" and every other tag is removed, so cells x and y give "|x|y". An id
    // that is not found gives null.
    return m.find() ? m.group().replaceAll("<td>", "|").replaceAll("<[^>]*>", "") : null;
  }
  /**
   * The split yields one piece more than the number of "<tr id=" markers; "a<tr id=b<tr id=c"
   * gives 3 pieces, so 2 rows.
   */
  static int rows(String page) { return page.split("<tr id=").length - 1; }

  @Test public void consoleShowsTodaysReadableSubscribedAlarmsOneRowPerSource() throws Exception
  {
    String page = op.page(CONSOLE);
    // Three rows, one each for FirePanel, AHU1 and Boiler.
    assertEquals(3, rows(page));
    assertTrue(page.indexOf(FIRE) < page.indexOf(AHU));
    // The dd-Mon-yy date prefix is stripped so the expected text does not depend on the day the
    // test runs.
    assertEquals("||10:00|null|AHU 1|Alert|1 Acked / 1 Unacked / 1 Ack Pending|50|HVAC Alarms|AHU 1 fan alert",
      row(page, AHU).replaceAll("\\d\\d-\\w\\w\\w-\\d\\d ", ""));
    assertTrue(row(page, FIRE).contains("1 Acked / 1 Unacked|10|Fire Alarms"));
    assertTrue(row(page, "b1.station$3a$7cslot$3a$2fPlant$2fBoiler").contains("0 Acked / 1 Unacked"));
    // Door alarms, yesterday's alarm, b3 and the pull station alarm must all be left out.
    assertFalse(page.contains("Door") || page.contains("yesterday") || page.contains("b3.") || page.contains("pull station"));
    assertTrue(page.contains("alarmOrange.png") && page.contains("x16%2Falarm.png") && page.contains("alarmGreen.png"));
    assertTrue(page.contains("value=\"Acknowledge\"") && page.contains("value=\"Show Recurring\""));

    StationClient mobile = new StationClient(station, "mobile", "touch2");
    // The mobile user's console shows different counts for FirePanel.
    assertTrue(row(mobile.page("station:|slot:/Consoles/mobile"), FIRE).contains("1 Acked / 2 Unacked"));
    // Changing the agent on the same session is enough, because userAgent is read on every
    // request.
    mobile.userAgent = "Mozilla/4.0 (compatible; MSIE 6.0; Windows CE; IEMobile 7.11)";
    assertTrue(row(mobile.page("station:|slot:/Consoles/mobile"), FIRE).contains("1 Acked / 1 Unacked"));
  }

  @Test public void acknowledgeAcksEverySourceAlarm() throws Exception
  {
    StationClient mobile = new StationClient(station, "mobile", "touch2");
    // The mobile console refuses Acknowledge but still opens the details dialog.
    assertEquals("alert('Acknowledge is not enabled');", mobile.post("station:|slot:/Consoles/mobile", "event", "ackAlarm", "selection", AHU));
    assertTrue(mobile.post("station:|slot:/Consoles/mobile", "event", "showAlarmDetails", "selection", AHU).startsWith("hx.openDialog("));
    // Acknowledging the AHU1 row moves it from 1 acked, 1 unacked and 1 pending to 3 acked and 0
    // unacked, so every alarm of that source is acknowledged.
    assertEquals("location.reload();", op.post(CONSOLE, "event", "ackAlarm", "selection", AHU));
    assertTrue(row(op.page(CONSOLE), AHU).contains("3 Acked / 0 Unacked|"));
    // a1 is stored as acknowledged by the posting user.
    BAlarmRecord a1 = db().select("openAlarms").stream().filter(r -> r.get("uuid").toString().equals("a1")).findFirst().get();
    assertEquals("operator", a1.get("user").toString());
  }

  @Test public void detailsDialogAndAlarmDataDialog() throws Exception
  {
    String details = op.post(CONSOLE, "event", "showAlarmDetails", "selection", AHU);
    assertTrue(details.startsWith("hx.openDialog('Alarm Details'"));
    assertTrue(details.contains("value=\"HVAC Alarms\"") && details.contains("value=\"a1\""));
    // Details accepts exactly one selection; two give the alert.
    assertEquals("alert('Details is not enabled');", op.post(CONSOLE, "event", "showAlarmDetails", "selection", AHU, "selection", FIRE));
    String data = op.post(CONSOLE, "event", "showAlarmDetails.alarmData.alarmData", "selection", AHU);
    assertTrue(data.startsWith("hx.openDialog('Alarm Data'"));
    // The dialog HTML is inside a JavaScript string, hence the \' and <\/ escapes. The space in
    // the field name is written as $20.
    assertTrue(data.contains("<td>Message Text<\\/td><td><input type=\\'text\\' name=\"showAlarmDetails.alarmData.alarmData.Message$20Text.value\" value=\"AHU 1 supply air above 26\""));
    assertTrue(data.contains("<td>High Limit<\\/td>"));
  }

  @Test public void forceClearNeedsAdminWrite() throws Exception
  {
    // The operator lacks write permission on Fire Alarms, so the force clear is refused and all 3
    // rows remain.
    assertEquals("alert('operator lacks permission W on Fire Alarms');", op.post(CONSOLE, "event", "forceClear", "selection", FIRE));
    assertEquals(3, rows(op.page(CONSOLE)));
    // Force-clearing the AHU1 row removes it from the console.
    op.post(CONSOLE, "event", "forceClear", "selection", AHU);
    String page = op.page(CONSOLE);
    assertEquals(2, rows(page));
    assertFalse(page.contains("AHU 1"));
    BAlarmRecord a2 = db().select("all").stream().filter(r -> r.get("uuid").toString().equals("a2")).findFirst().get();
    // a2 is marked forceCleared with the user's name in its alarm data. The audit holds 3 entries
    // afterwards.
    assertEquals("operator", ((BFacets)a2.get("alarmData")).get("forceCleared").toString());
    assertEquals(3, ((BAlarmService)Sys.getService(BAlarmService.TYPE)).audit.size());
  }

  @Test public void showRecurringThenShowAll() throws Exception
  {
    // In recurring mode the title changes and rows carry other uuids of the selected source, such
    // as a1 for AHU1. Each row is then shown as Unacked rather than with counts.
    assertEquals("location.reload();", op.post(CONSOLE, "event", "showRecurring", "selection", AHU));
    String page = op.page(CONSOLE);
    assertTrue(page.contains("<title>operator - Recurring</title>"));
    assertEquals(3, rows(page));
    assertTrue(row(page, "a1.station$3a$7cslot$3a$2fPlant$2fAHU1").contains("|Unacked|"));
    assertTrue(page.contains("alarmRed.png") && page.contains("x16%2Falarm.png") && page.contains("alarmOrange.png"));
    // The button switches from Show Recurring to Show All.
    assertTrue(page.contains("value=\"Show All\"") && !page.contains("value=\"Show Recurring\""));
    // Force-clearing one recurring row leaves 2 rows; Show All goes back to the per-source view
    // with 3.
    op.post(CONSOLE, "event", "forceClear", "selection", "a2.station$3a$7cslot$3a$2fPlant$2fAHU1");
    assertEquals(2, rows(op.page(CONSOLE)));
    op.post(CONSOLE, "event", "showAll");
    assertEquals(3, rows(op.page(CONSOLE)));
  }

  @Test public void selectionTypeToggles() throws Exception
  {
    // Each selectionType post flips the check class on the records table. The next page render
    // keeps the choice.
    assertEquals("$('records').className = 'check loaded';", op.post(CONSOLE, "event", "selectionType"));
    assertTrue(op.page(CONSOLE).contains("<table id=\"records\" class=\"check\">"));
    assertEquals("$('records').className = 'loaded';", op.post(CONSOLE, "event", "selectionType"));
    assertTrue(op.page(CONSOLE).contains("<table id=\"records\" class=\"\">"));
  }

  @Test public void userWithoutReadableClassSeesNothing() throws Exception
  {
    Station s = StationClient.start("src/test/resources/test-station.xml");
    try
    {
      // On the test station default sees one row and handheld sees none.
      assertEquals(1, rows(new StationClient(s, "default", "p").page("station:|slot:/Consoles/default")));
      assertEquals(0, rows(new StationClient(s, "handheld", "p").page("station:|slot:/Consoles/handheld")));
    }
    finally { s.stop(); }
  }

  @Test public void formatWithAndWithoutDot()
  {
    BAlarmRecord r = new BAlarmRecord();
    r.set("priority", BString.make("7"));
    r.set("user", BString.make("at %priority%"));
    r.set("alarmData", BFacets.make("msgText", BString.make("%priority% high")));
    // %priority% inside the field's text is replaced by the record's priority, so "at %priority%"
    // becomes "at 7".
    assertEquals("at 7", BTouchAlarmConsoleProvider.format(r, BString.make("user")).toString());
    // A dotted name reads the facet after the dot from alarmData and expands it the same way.
    assertEquals("7 high", BTouchAlarmConsoleProvider.format(r, BString.make("alarmData.msgText")).toString());
    r.set("alarmData", BFacets.make("highLimit", BString.make("26")));
    // A facet that is absent from alarmData gives an empty string.
    assertEquals("", BTouchAlarmConsoleProvider.format(r, BString.make("alarmData.msgText")).toString());
  }

  /**
   * Reaches the alarm database of the running station through the alarm service.
   */
  static javax.baja.alarm.BAlarmDatabase db() { return ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb(); }
}
