// Stand-in for the station host (not the real framework): a file or folder of a module, read from the class path
// (module://m/path is the class path resource "path").
package javax.baja.file;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;

public final class BModuleFile extends BObject implements BINavNode
{
  private final String module, path;
  private final URL url;
  private BModuleFile(String module, String path, URL url) { this.module = module; this.path = path; this.url = url; }

  /** From "//module/path"; null where the class path has no such file. */
  public static BModuleFile make(String rest)
  {
    String m = rest.substring(2, rest.indexOf('/', 2)), p = rest.substring(rest.indexOf('/', 2) + 1);
    URL u = BModuleFile.class.getClassLoader().getResource(p);
    return u == null || p.endsWith(".class") ? null : new BModuleFile(m, p, u);
  }
  public boolean isDirectory() { return url.getProtocol().equals("file") && new File(url.getPath()).isDirectory(); }
  public InputStream open() throws Exception { return url.openStream(); }
  public String getNavName() { return path.substring(path.lastIndexOf('/') + 1); }
  public BOrd getNavOrd() { return BOrd.make("module://" + module + "/" + path); }
  public BINavNode[] getNavChildren()
  {
    String[] names = isDirectory() ? new File(url.getPath()).list() : new String[0];
    Arrays.sort(names);
    return Arrays.stream(names).map(n -> make("//" + module + "/" + path + "/" + n)).toArray(BINavNode[]::new);
  }
}
