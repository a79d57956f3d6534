// Stand-in for the station host (not the real framework): sorting.
package javax.baja.util;

public final class SortUtil
{
  public static void sort(String[] a) { java.util.Arrays.sort(a); }
}
