// Stand-in for the station host (not the real framework): text helpers.
package javax.baja.util;

public final class TextUtil
{
  public static String[] split(String s, char c) { return s.split(java.util.regex.Pattern.quote(String.valueOf(c)), -1); }
  public static String replace(String s, String from, String to) { return s.replace(from, to); }
  public static String toLowerCase(String s) { return s.toLowerCase(); }
  /** "ackPending" gives "Ack Pending". */
  public static String toFriendly(String s)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (i == 0) c = Character.toUpperCase(c);
      else if (Character.isUpperCase(c) && Character.isLowerCase(s.charAt(i-1))) b.append(' ');
      b.append(c);
    }
    return b.toString();
  }
}
