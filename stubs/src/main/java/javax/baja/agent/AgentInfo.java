// Stand-in for the station host (not the real framework): what the registry knows of one agent.
package javax.baja.agent;

import javax.baja.sys.Type;

public final class AgentInfo
{
  private final Type type;
  public AgentInfo(Type type) { this.type = type; }
  public Type getAgentType() { return type; }
  public Object getInstance() throws Exception { return type.getInstance(); }
}
