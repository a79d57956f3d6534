// Stand-in for the station host (not the real framework): the web service and its login template.
package javax.baja.web;

import com.tridium.web.BDefaultLoginTemplate;

import javax.baja.sys.BComponent;

public class BWebService extends BComponent
{
  private final BDefaultLoginTemplate template;
  public BWebService(BDefaultLoginTemplate template) { this.template = template; }
  public BDefaultLoginTemplate getLoginTemplate() { return template; }
}
