// Stand-in for the station host (not the real framework): the browser's User-Agent header.
package javax.baja.web;

public final class UserAgent
{
  private final String ua;
  public UserAgent(String ua) { this.ua = ua == null ? "" : ua; }
  public boolean isIE() { return ua.contains("MSIE") || ua.contains("Trident"); }
  /** The ";"-separated parts in the first parentheses, or null where there are none. */
  public String[] getComments()
  {
    int a = ua.indexOf('('), b = ua.indexOf(')', a + 1);
    if (a < 0 || b < 0) return null;
    String[] c = ua.substring(a + 1, b).split(";");
    for (int i = 0; i < c.length; i++) c[i] = c[i].trim();
    return c;
  }
  public String toString() { return ua; }
}
