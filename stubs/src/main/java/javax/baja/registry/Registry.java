// Stand-in for the station host (not the real framework): the registry of types and agents, read from each module's
// module-include.xml (the host's own is host-include.xml).
package javax.baja.registry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Registry
{
  private final List<String[]> agents = new ArrayList<>(); // {on, agent}

  public Registry()
  {
    for (String file : new String[] { "host-include.xml", "module-include.xml" })
    {
      try (InputStream in = Registry.class.getClassLoader().getResourceAsStream(file))
      {
        NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("type");
        for (int i = 0; i < types.getLength(); i++)
        {
          Element t = (Element)types.item(i);
          String name = Sys.loadType(Class.forName(t.getAttribute("class"))).toString();
          NodeList on = t.getElementsByTagName("agent");
          for (int j = 0; j < on.getLength(); j++) agents.add(new String[] { ((Element)on.item(j)).getAttribute("on"), name });
        }
      }
      catch (Exception e) { throw new IllegalStateException("Can't read " + file, e); }
    }
  }

  /** Agents registered on the type, then on each of its supertypes. */
  public AgentList getAgents(Type type)
  {
    List<AgentInfo> list = new ArrayList<>();
    for (Class<?> c = type.getTypeClass(); c != null; c = c.getSuperclass())
    {
      addAgents(Sys.loadType(c), list);
      for (Class<?> i : c.getInterfaces()) addAgents(Sys.loadType(i), list);
    }
    return new AgentList(list);
  }

  private void addAgents(Type on, List<AgentInfo> list)
  {
    for (String[] a : agents)
      if (a[0].equals(on.toString())) list.add(new AgentInfo(Sys.getType(a[1])));
  }
}
