// Stand-in for the station host (not the real framework): the "?a=b;c=d" parameters of a view in an ord.
package javax.baja.naming;

import java.util.HashMap;
import java.util.Map;

public final class ViewQuery
{
  private final Map<String, String> params = new HashMap<>();
  public ViewQuery(String query)
  {
    for (String p : query.split(";"))
      if (p.contains("=")) params.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
  }
  public String getParameter(String name, String def) { return params.getOrDefault(name, def); }
}
