// Stand-in for the station host (not the real framework): thrown when a user lacks a permission.
package javax.baja.security;

public class PermissionException extends SecurityException
{
  public PermissionException(String msg) { super(msg); }
}
