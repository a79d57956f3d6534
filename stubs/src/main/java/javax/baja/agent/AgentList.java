// Stand-in for the station host (not the real framework): a list of agents.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public final class AgentList
{
  private final List<AgentInfo> list;
  public AgentList(List<AgentInfo> list) { this.list = list; }
  public AgentList filter(AgentFilter f)
  {
    List<AgentInfo> r = new ArrayList<>();
    for (AgentInfo a : list) if (f.include(a)) r.add(a);
    return new AgentList(r);
  }
  public int size() { return list.size(); }
  public AgentInfo get(int i) { return list.get(i); }
}
