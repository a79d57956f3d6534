// Stand-in for the station host (not the real framework): marker of agents.
package javax.baja.agent;

import javax.baja.sys.BInterface;

public interface BIAgent extends BInterface {}
