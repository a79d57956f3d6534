// Stand-in for the station host (not the real framework): a PrintWriter for HTML.
package javax.baja.io;

import java.io.PrintWriter;
import java.io.Writer;

public class HtmlWriter extends PrintWriter
{
  public HtmlWriter(Writer out) { super(out); }
  public HtmlWriter w(Object o) { print(o); return this; }
  public HtmlWriter w(int i) { print(i); return this; }
  public HtmlWriter attr(String name, String value) { return w(" ").w(name.trim()).w("=\"").w(safe(value)).w("\""); }
  public static String safe(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
