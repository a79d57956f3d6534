/*
 * Serves a history's samples as chart parameter text for the Flash chart. It rejects irregular
 * histories, reads the "range" and "delta" query parameters, and runs a history query that yields
 * a table with "value", "timestamp" and "trendFlags" columns. A first pass over the rows sets the
 * time and value bounds used to lay out two axes. A second pass builds comma-separated value and
 * label lists, with blank slots for gaps. The response is plain text: "//" header lines, then
 * "&key=value&" lines, and the writer is closed in a finally block.
 */
package com.tridium.touchscreen.hx.chart;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.bql.util.BDynamicTimeRangeType;
import com.tridium.history.BHistory;

import java.io.PrintWriter;

import javax.baja.chart.BAbsTimeAxis;
import javax.baja.chart.BAxisDimension;
import javax.baja.chart.BNumericAxis;
import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.history.BTrendFlags;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDouble;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BServletView;
import javax.baja.web.WebOp;
import javax.servlet.ServletOutputStream;

public class BHxPxFlashChartDataView extends BServletView
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  /**
   * The target must be a BHistory, because op.get() is cast to it directly.
   */
  public void doGet(WebOp op) throws Exception
  {
    ServletOutputStream out = op.getResponse().getOutputStream();
    PrintWriter writer = new PrintWriter(out);

    BHistory history = (BHistory)op.get();

    BDynamicTimeRange timeRange;

    // This check runs before any output is written, and the gap filling below steps by this fixed
    // interval.
    if( history.getConfig().getInterval().isIrregular() )
      throw new RuntimeException("History must have a regular interval to use Flash chart.");

    // Today is the default whether the query is absent or the "range" parameter is missing,
    // because the fallback string is today's encoding.
    timeRange = BDynamicTimeRange.TODAY;
    if( op.getViewQuery() != null )
    {
      timeRange = (BDynamicTimeRange)BDynamicTimeRange.DEFAULT
          .decodeFromString(op.getViewQuery().getParameter("range", BDynamicTimeRangeType.today.encodeToString()));
    }

    boolean delta = false;
    if( op.getViewQuery() != null )
    {
      // Only the exact string "true" turns delta on; "TRUE" or "1" leave it false.
      delta = op.getViewQuery().getParameter("delta","false").equals("true");
    }

    BOrd historyOrd = history.getOrdInSession();
    // The range's ord params and the delta flag are appended to the session ord, as in
    // "<ord>?<range params>;delta=false", and the result is resolved against the absolute ord on
    // the next line.
    BOrd q = BOrd.make(historyOrd.toString() + '?' + timeRange.toOrdParams() + ";delta=" + delta);
    BITable table = ((BICollection)BOrd.make(history.getAbsoluteOrd(), q).normalize().resolve().get()).toTable();
    ColumnList columns = table.getColumns();

    writer.println("// history = " + history.getConfig().getId());
    writer.println("// delta = " + delta);
    writer.println("// range = " + timeRange.toString(op));
    writer.println("// interval = " + history.getConfig().getInterval());
    writer.println("");

    try
    {
      BAbsTime minTime = null;
      BAbsTime maxTime = null;
      double minVal = Double.NaN;
      double maxVal = Double.NaN;
      double numericVal;
      BAbsTime timestamp;

      BAbsTimeAxis xAxis = new BAbsTimeAxis();
      BNumericAxis yAxis = new BNumericAxis();

      StringBuffer xValuesBuf = new StringBuffer("&x_labels=");
      StringBuffer yValuesBuf = new StringBuffer("&values=");

      // The first pass only finds the min and max timestamp and value. The NaN and null seeds mean
      // the first row sets both bounds. Values are read from the "value" column as doubles.
      for( int i=0; i < table.size(); i++ )
      {
        // The cast assumes the value column holds BDouble, so any other value type throws
        // ClassCastException.
        numericVal = ((BDouble)table.get(i, columns.get("value"))).getDouble();
        timestamp = (BAbsTime)table.get(i, columns.get("timestamp"));

        if( maxTime == null || timestamp.isAfter(maxTime) ) maxTime = timestamp;
        if( minTime == null || timestamp.isBefore(minTime) ) minTime = timestamp;

        if( Double.isNaN(maxVal) || numericVal > maxVal ) maxVal = numericVal;
        if( Double.isNaN(minVal) || numericVal < minVal ) minVal = numericVal;
      }

      // define x axis (time)
      xAxis.setTimeZone( BAbsTime.now().getTimeZone() );
      // With no rows, both bounds fall back to now and the time axis has zero width.
      xAxis.setAxisMax( (maxTime==null?BAbsTime.now():maxTime) );
      xAxis.setAxisMin( (minTime==null?BAbsTime.now():minTime) );
      xAxis.setDimension( BAxisDimension.x );
      xAxis.doLayout();

      // define y axis (goes vertical)
      yAxis.setAxisMax( BDouble.make(maxVal) );
      yAxis.setAxisMin( BDouble.make(minVal) );
      yAxis.setDimension( BAxisDimension.y );
      yAxis.doLayout();

      int csvIndex = 0;
      // BAbsTime.NULL means no record has been kept yet, so a flagged first row goes to the else
      // branch instead of gap filling.
      BAbsTime lastTimestamp = BAbsTime.NULL;

      BTrendFlags trendFlags;

      for( int i=0; i < table.size(); i++ )
      {
        numericVal = ((BDouble)table.get(i, columns.get("value"))).getDouble();
        timestamp = (BAbsTime)table.get(i, columns.get("timestamp") );

        trendFlags = (BTrendFlags)table.get(i, columns.get("trendFlags"));

        // A row with bit 1 set is not written itself. Example: with the last kept row at 10:00,
        // this row at 10:45 and a 15-minute interval, gapTime steps to 10:15, 10:30 and 10:45,
        // adding three empty slots to each list.
        if( trendFlags.getBit( 1 ) == true && !lastTimestamp.isNull() )
        {
          // insert empty entries until we come to the next record
          BAbsTime gapTime = lastTimestamp;

          while( gapTime.isBefore( timestamp ) )
          {
            gapTime = gapTime.add( history.getConfig().getInterval().getInterval() );
            yValuesBuf.append( "," );
            xValuesBuf.append( "," );
          }
        }
        else
        {
          // Only rows in this branch advance lastTimestamp, so gaps are counted from the last kept
          // row.
          lastTimestamp = timestamp;

          // A row with bit 4 set adds nothing to either list but still moves lastTimestamp.
          if( trendFlags.getBit( 4 ) == false )
          {
            if( csvIndex > 0 ) yValuesBuf.append( "," );
            csvIndex++;
  
            yValuesBuf.append(numericVal);
          }

          if( trendFlags.getBit( 4 ) == false )
          {
            // csvIndex has already been advanced once for this record's value
            if( csvIndex > 1 ) xValuesBuf.append( "," );
            csvIndex++;

            xValuesBuf.append(timestamp.toString(op));
          }
        }
      }

      yValuesBuf.append("&");
      xValuesBuf.append("&");

  
      writer.println("&title=" + history.getId() + ",{font-size: 20;}&");

      if( table.size() > 0 )
      {
        writer.println("&line=1,0x3B3EC5,,10&");
        writer.println( yValuesBuf.toString() );
        writer.println( xValuesBuf.toString() );
      }

      writer.println("&y_label_size=15&");
      // The third field is one less than the number of y tick values, and never below 0.
      writer.println("&y_ticks=5,10," + ( Math.max(0,yAxis.getTickValues().length-1) ) + "&");

      if( table.size() > 0 && !Double.isNaN(minVal) && !Double.isNaN(maxVal) )
      {
        // This holds only when min and max are the same whole number. Padding by 10%, and by at
        // least 1, avoids a zero-height range: for 5 and 5, floor(4.5)=4 and ceil(5.5)=6; for 0
        // and 0, -1 and 1; for -5 and -5, -6 and -4.
        if( Math.floor( minVal ) == (int)Math.ceil( maxVal ) )
        {
          writer.println("&y_min=" + (int)Math.floor( Math.min( minVal * .9, minVal - 1 ) ) + "&");
          writer.println("&y_max=" + (int)Math.ceil( Math.max( maxVal * 1.1, maxVal + 1 ) ) + "&");
        }
        else
        {
          // Other bounds are widened outward to whole numbers: 2.3 and 7.6 give 2 and 8.
          writer.println("&y_min=" + (int)Math.floor( minVal ) + "&");
          writer.println("&y_max=" + (int)Math.ceil( maxVal ) + "&");
        }
      }

      writer.println("&y_grid_colour=#D9DEEF&");
      writer.println("&y_axis_colour=#000000&");

      // Integer division means fewer than 10 rows give a step of 0.
      if( table.size() > 0 && xAxis.getTickValues().length > 1 )
        writer.println("&x_axis_steps=" + (table.size() / 10) + "&");

      // The last field is the row count divided by 3 with integer division: 30 rows give 10, and 2
      // rows give 0.
      writer.println("&x_label_style=10,#000000,0," + (table.size() / 3) + "&");
      writer.println("&x_grid_colour=#D9DEEF&");
      writer.println("&x_axis_colour=#000000&");

      writer.println("&bg_colour=#EEEEEE&");
      writer.println("&inner_background=#FFFFFF,#FFFFFF,0&");
    }
    finally
    {
      // Closing here flushes the response even if building the chart throws.
      writer.close();
    }
  }

////////////////////////////////////////////////////////////////
// Instance
////////////////////////////////////////////////////////////////

  /**
   * Protected constructor.
   */
  protected BHxPxFlashChartDataView() {}

 /**
   * Published instance.
   */
  public static final BHxPxFlashChartDataView INSTANCE = new BHxPxFlashChartDataView();


  //
  // Infrastructure
  //

  static
  {
    TYPE = Sys.loadType( BHxPxFlashChartDataView.class );
  }

}
