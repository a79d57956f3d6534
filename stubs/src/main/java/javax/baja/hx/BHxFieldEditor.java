// Stand-in for the station host (not the real framework): an Hx editor of one value.
package javax.baja.hx;

import javax.baja.agent.AgentList;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHxFieldEditor extends BHxView
{
  private static final Type TYPE = Sys.loadType(BHxFieldEditor.class);

  /** The first field editor registered on the value's type or a supertype. */
  public static BHxFieldEditor makeFor(BObject value, HxOp op) throws Exception
  {
    AgentList agents = Sys.getRegistry().getAgents(value.getType());
    for (int i = 0; i < agents.size(); i++)
      if (agents.get(i).getAgentType().is(TYPE)) return (BHxFieldEditor)agents.get(i).getInstance();
    throw new IllegalArgumentException("No field editor for " + value.getType());
  }
}
