// Stand-in for the station host (not the real framework): a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple
{
  private final long ms;
  private BRelTime(long ms) { this.ms = ms; }
  public static BRelTime make(long ms) { return new BRelTime(ms); }
  public long getMillis() { return ms; }
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.replace("ms", "").trim())); }
  public String toString() { return ms + "ms"; }
}
