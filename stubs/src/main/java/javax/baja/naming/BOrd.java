// Stand-in for the station host (not the real framework): an object name, resolved through the scheme it starts with.
package javax.baja.naming;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.baja.file.BModuleFile;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;

public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  /** Scheme name to resolver of the rest of the ord; the station adds its own. */
  public static final Map<String, Function<String, BObject>> schemes = new HashMap<>();
  static { schemes.put("module", BModuleFile::make); }

  private final String ord;
  private BOrd(String ord) { this.ord = ord; }
  public static BOrd make(String ord) { return ord == null || ord.equals("null") ? NULL : new BOrd(ord); }
  public static BOrd make(BOrd base, BOrd child) { return base.isNull() ? child : make(base + "|" + child); }
  public boolean isNull() { return this == NULL; }

  /** Drops everything before the last part that starts a whole ord of its own. */
  public BOrd normalize()
  {
    String[] parts = ord.split("\\|");
    int start = 0;
    for (int i = 0; i < parts.length; i++)
    {
      int c = parts[i].indexOf(':');
      if (c > 0 && schemes.containsKey(parts[i].substring(0, c))) start = i;
    }
    return make(String.join("|", java.util.Arrays.copyOfRange(parts, start, parts.length)));
  }

  public OrdTarget resolve() { return resolve(null); }
  public OrdTarget resolve(BObject base)
  {
    String s = normalize().ord;
    int c = s.indexOf(':');
    Function<String, BObject> f = c < 0 ? null : schemes.get(s.substring(0, c));
    BObject o = f == null ? null : f.apply(s.substring(c + 1));
    if (o == null) throw new IllegalArgumentException("Unresolved ord: " + s);
    OrdTarget t = new OrdTarget(null, o);
    t.ord = this;
    return t;
  }
  public BObject get() { return resolve().get(); }
  public String toString() { return ord; }
}
