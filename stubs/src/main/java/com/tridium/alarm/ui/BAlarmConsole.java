// Stand-in for the station host (not the real framework): the Workbench alarm console.
package com.tridium.alarm.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.view.BWbView;

public class BAlarmConsole extends BWbView
{
  public static final Type TYPE = Sys.loadType(BAlarmConsole.class);
}
