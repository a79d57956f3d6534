// Stand-in for the station host (not the real framework): chooses agents from a list.
package javax.baja.agent;

public abstract class AgentFilter
{
  public abstract boolean include(AgentInfo agentInfo);
}
