// Stand-in for the station host (not the real framework): the state of a login attempt.
package javax.baja.web;

public final class LoginState
{
  private final String message;
  public LoginState(String message) { this.message = message; }
  public String getMessage() { return message; }
}
