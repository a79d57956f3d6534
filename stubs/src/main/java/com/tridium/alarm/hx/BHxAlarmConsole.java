// Stand-in for the station host (not the real framework): the host's Hx alarm console; it acknowledges alarms.
package com.tridium.alarm.hx;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHxAlarmConsole extends BHxView
{
  public static final Type TYPE = Sys.loadType(BHxAlarmConsole.class);
  public static final BHxAlarmConsole INSTANCE = new BHxAlarmConsole();

  /** Acknowledged by the op's user now, with the notes when there are any, and saved. */
  public void ackAlarm(BAlarmRecord rec, String notes, HxOp op)
  {
    rec.setAckState(BAckState.acked);
    rec.setAckTime(BAbsTime.now());
    rec.setUser(op.getUser().getUsername());
    if (!notes.isEmpty()) rec.addAlarmFacet("notes", BString.make(notes));
    ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb().update(rec);
  }
}
