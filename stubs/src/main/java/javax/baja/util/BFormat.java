// Stand-in for the station host (not the real framework): text patterns whose %path% parts are read from an object.
package javax.baja.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public final class BFormat
{
  private static final Pattern PATH = Pattern.compile("%([^%]+)%");
  private final String pattern;
  private BFormat(String pattern) { this.pattern = pattern; }
  public static BFormat make(String pattern) { return new BFormat(pattern); }
  public String format(BObject obj) { return format(pattern, obj); }

  /** Each %path% becomes the value at that path of obj; a path that isn't there stays as written. */
  public static String format(String pattern, BObject obj)
  {
    Matcher m = PATH.matcher(pattern);
    StringBuffer b = new StringBuffer();
    while (m.find())
    {
      BObject v = resolve(obj, m.group(1));
      m.appendReplacement(b, Matcher.quoteReplacement(v == null ? m.group() : v.toString(null)));
    }
    return m.appendTail(b).toString();
  }

  /** The value at a dotted path through complexes and facets, or null. */
  public static BObject resolve(BObject obj, String path)
  {
    for (String p : path.split("\\."))
    {
      if (obj instanceof BComplex) obj = ((BComplex)obj).get(p);
      else if (obj instanceof BFacets) obj = ((BFacets)obj).get(p);
      else return null;
    }
    return obj;
  }
}
