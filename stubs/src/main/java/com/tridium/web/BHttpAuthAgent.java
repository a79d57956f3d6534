// Stand-in for the station host (not the real framework): the HTTP authentication agent.
package com.tridium.web;

import javax.baja.sys.BObject;

public class BHttpAuthAgent extends BObject
{
  private static final BHttpAuthAgent INSTANCE = new BHttpAuthAgent();
  public static BHttpAuthAgent getAuthAgent() { return INSTANCE; }
}
