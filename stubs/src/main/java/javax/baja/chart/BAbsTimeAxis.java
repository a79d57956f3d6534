// Stand-in for the station host (not the real framework): a time axis; ticks as for a numeric axis, over milliseconds.
package javax.baja.chart;

import java.util.TimeZone;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;

public class BAbsTimeAxis extends BObject
{
  private BAbsTime min, max;
  private double[] ticks = new double[0];

  public void setTimeZone(TimeZone tz) {}
  public void setAxisMin(BAbsTime t) { min = t; }
  public void setAxisMax(BAbsTime t) { max = t; }
  public void setDimension(BAxisDimension d) {}
  public void doLayout() { ticks = BNumericAxis.ticks(min.getMillis(), max.getMillis()); }
  public double[] getTickValues() { return ticks; }
}
