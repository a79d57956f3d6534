package com.tridium.touchscreen.hx.chart;

import com.tridium.history.hx.BHxHistoryChart;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHxTouchHistoryChart is the touchscreen variant of the Hx history chart.
 * It extends BHxHistoryChart.
 */
public class BHxTouchHistoryChart extends BHxHistoryChart
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;

////////////////////////////////////////////////////////////////
// Instance
////////////////////////////////////////////////////////////////

  /**
   * Protected constructor.
   */
  protected BHxTouchHistoryChart() {}


 /**
   * Published instance.
   */
  public static final BHxTouchHistoryChart INSTANCE = new BHxTouchHistoryChart();


  //
  // Infrastructure
  //

  static
  {
    // Registers this subclass's own Type at class load. getType returns it, so the framework sees
    // this class rather than BHxHistoryChart.
    TYPE = Sys.loadType( BHxTouchHistoryChart.class );
  }
}
