// Stand-in for the station host (not the real framework): a user's alarm console: the classes it subscribes to.
package com.tridium.alarm;

import javax.baja.sys.BComponent;

public class BConsoleRecipient extends BComponent
{
  private final String[] classes;
  private final String[][] escalated;
  /** escalated[i] are the classes subscribed at escalation level i+1. */
  public BConsoleRecipient(String[] classes, String[][] escalated) { this.classes = classes; this.escalated = escalated; }
  public BConsoleRecipient() { this(new String[0], new String[][] { {}, {}, {} }); }
  public String[] getSubscribedAlarmClasses() { return classes; }
  public String[] getSubscribedEscalatedAlarmClasses(int level) { return escalated[level - 1]; }
}
