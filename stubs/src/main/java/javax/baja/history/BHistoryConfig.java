// Stand-in for the station host (not the real framework): a history's id and collection interval.
package javax.baja.history;

import javax.baja.sys.BRelTime;

public final class BHistoryConfig
{
  private final String id;
  private final BRelTime interval;
  /** A null interval is irregular. */
  public BHistoryConfig(String id, BRelTime interval) { this.id = id; this.interval = interval; }
  public String getId() { return id; }
  public Interval getInterval() { return new Interval(); }

  public final class Interval
  {
    public boolean isIrregular() { return interval == null; }
    public BRelTime getInterval() { return interval; }
    public String toString() { return interval == null ? "irregular" : interval.toString(); }
  }
}
