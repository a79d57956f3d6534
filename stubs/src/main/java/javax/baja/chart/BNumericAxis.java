// Stand-in for the station host (not the real framework): a numeric axis; its ticks are the multiples of a round
// step (1, 2 or 5 times a power of ten, about a fifth of the span) between min and max.
package javax.baja.chart;

import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;

public class BNumericAxis extends BObject
{
  private double min = Double.NaN, max = Double.NaN;
  private double[] ticks = new double[0];

  public void setAxisMin(BDouble v) { min = v.getDouble(); }
  public void setAxisMax(BDouble v) { max = v.getDouble(); }
  public void setDimension(BAxisDimension d) {}
  public void doLayout() { ticks = ticks(min, max); }
  public double[] getTickValues() { return ticks; }

  static double[] ticks(double min, double max)
  {
    if (Double.isNaN(min) || Double.isNaN(max)) return new double[0];
    if (min == max) return new double[] { min };
    double raw = (max - min) / 5, mag = Math.pow(10, Math.floor(Math.log10(raw))), step = 10 * mag;
    for (double f : new double[] { 1, 2, 5 }) if (f * mag >= raw) { step = f * mag; break; }
    int first = (int)Math.ceil(min / step), last = (int)Math.floor(max / step);
    double[] t = new double[last - first + 1];
    for (int i = 0; i < t.length; i++) t[i] = (first + i) * step;
    return t;
  }
}
