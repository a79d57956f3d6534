// Stand-in for the station host (not the real framework): a module's texts, read from lexicon/<module>.lexicon.
package javax.baja.util;

import java.io.InputStream;
import java.util.Properties;

import javax.baja.sys.Context;

public final class Lexicon
{
  private final Properties props = new Properties();

  private Lexicon(String module)
  {
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream("lexicon/" + module + ".lexicon"))
    {
      if (in != null) props.load(in);
    }
    catch (Exception e) { throw new IllegalStateException(e); }
  }
  public static Lexicon make(String module) { return new Lexicon(module); }
  /**
   * The context is ignored here; the framework's lexicon picks its language from it.
   */
  public static Lexicon make(String module, Context cx) { return new Lexicon(module); }
  public String get(String key, String def) { return props.getProperty(key, def); }
  public String getText(String key) { return props.getProperty(key, key); }
}
