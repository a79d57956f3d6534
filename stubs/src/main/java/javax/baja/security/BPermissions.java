// Stand-in for the station host (not the real framework): permission masks: operator r/w/i = 1, 2, 4; admin r/w/i = 16, 32, 64.
package javax.baja.security;

import javax.baja.sys.BSimple;

public final class BPermissions extends BSimple
{
  private static final String LETTERS = "rwi_RWI";
  public static final BPermissions none = new BPermissions(0);
  public static final BPermissions operatorWrite = new BPermissions(2);
  public static final BPermissions adminRead = new BPermissions(16);
  public static final BPermissions adminWrite = new BPermissions(32);
  private final int mask;
  private BPermissions(int mask) { this.mask = mask; }
  /** Letters as in "rwiRWI". */
  public static BPermissions make(String letters)
  {
    int m = 0;
    for (char c : letters.toCharArray()) m |= 1 << LETTERS.indexOf(c);
    return new BPermissions(m);
  }
  public boolean has(int m) { return (mask & m) == m; }
  public boolean includes(BPermissions p) { return has(p.mask); }
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < LETTERS.length(); i++) if (has(1 << i)) b.append(LETTERS.charAt(i));
    return b.toString();
  }
}
