// Stand-in for the station host (not the real framework): a user of the station, from the station file.
package javax.baja.user;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.hx.BHxProfile;
import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public class BUser extends BObject
{
  private final String name, password, profile;
  /** Slot path to permissions; the longest path that holds a component counts. */
  public final Map<String, BPermissions> permissions = new LinkedHashMap<>();

  public BUser(String name, String password, String profile) { this.name = name; this.password = password; this.profile = profile; }
  public String getUsername() { return name; }
  public boolean checkPassword(String p) { return password.equals(p); }
  public BHxProfile getHxProfile() throws Exception { return (BHxProfile)Sys.getType(profile).getInstance(); }

  public BPermissions getPermissionsFor(BComponent c)
  {
    String path = c.getSlotPath() + "/", best = null;
    for (String p : permissions.keySet())
      if (path.startsWith(p.endsWith("/") ? p : p + "/") && (best == null || p.length() > best.length())) best = p;
    return best == null ? BPermissions.none : permissions.get(best);
  }
  public void check(BComponent c, BPermissions p)
  {
    if (!getPermissionsFor(c).includes(p))
      throw new PermissionException(name + " lacks permission " + p + " on " + c.getDisplayName(null));
  }
}
