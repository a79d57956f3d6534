// Stand-in for the station host (not the real framework): slot name escaping: all but letters, digits and _ become $xx.
package javax.baja.naming;

public final class SlotPath
{
  public static String escape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray())
    {
      if (Character.isLetterOrDigit(c) && c < 128 || c == '_') b.append(c);
      else if (c < 256) b.append(String.format("$%02x", (int)c));
      else b.append(String.format("$u%04x", (int)c));
    }
    return b.toString();
  }
  public static String unescape(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c != '$') { b.append(c); continue; }
      boolean u = s.charAt(i+1) == 'u';
      b.append((char)Integer.parseInt(s.substring(u ? i + 2 : i + 1, u ? i + 6 : i + 3), 16));
      i += u ? 5 : 2;
    }
    return b.toString();
  }
}
