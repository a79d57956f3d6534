/*
 * Renders an Hx widget that embeds a Flash chart fed by the chart data view. Both write and update
 * walk up the ord target's bases to the enclosing BHistoryChart and take its current value as the
 * history. They then build a data URL from the chart's default delta and time range. write emits
 * the player markup and a script that exposes it as a window global. update emits JavaScript that
 * reloads that element with a new URL, so both methods must compute the element id the same way.
 */
package com.tridium.touchscreen.hx.chart;

import com.tridium.bql.util.BDynamicTimeRange;
import com.tridium.history.db.BLocalDbHistory;
import com.tridium.history.ui.BHistoryChart;

import java.io.IOException;
import java.net.URLEncoder;

import javax.baja.hx.HxOp;
import javax.baja.hx.px.BHxPxWidget;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BHxPxFlashChartPane extends BHxPxWidget
{

  public Type getType() { return TYPE; }
  public static final Type TYPE;

  public void write( int width, int height, HxOp op )
    throws Exception
  {
    BHistoryChart historyChart = null;
    OrdTarget target = op;

    // The loop ends only when a BHistoryChart is found, and each base is cast to OrdTarget.
    while( true )   { // find HistoryChart
      if( target.get() instanceof BHistoryChart) {
        historyChart = (BHistoryChart)target.get(); break;
      }
      else {
        target = (OrdTarget)target.getBase();
      }
    }

    BLocalDbHistory history = (BLocalDbHistory)historyChart.getCurrentValue();

    // Any exception while building markup is printed and swallowed, so the page keeps whatever was
    // already written.
    try
    {
      HtmlWriter h = op.getHtmlWriter();


      String dataFilePath = getDataFilePath( history, historyChart.getDefaultDelta(), historyChart.getDefaultTimeRange(), op);

      h.w("<div style='position: relative; text-align: center;'>");

      // The id is "Flash" plus the hex of the absolute hash of the "flash" scope. If the hash is
      // Integer.MIN_VALUE, Math.abs returns it unchanged and the id becomes "Flash80000000".
      String instanceId = "Flash" + Integer.toHexString( Math.abs(op.scope("flash").hashCode()));

      // IE gets an object element and other agents get an embed element. Both use the same id,
      // size and data URL.
      if( op.getUserAgent().isIE() )
      {
        h.w("<object classid=\"clsid:d27cdb6e-ae6d-11cf-96b8-444553540000\"");
        h.w("  codebase=\"http://fpdownload.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=8,0,0,0\"");
        h.w("  width=\"").w(width).w("\"");
        h.w("  height=\"").w(height).w("\"");
        h.w("  id=\"").w(instanceId).w("\"");
        h.w("  align=\"middle\">");
        // The data URL goes in unescaped, but its ord part is already percent-encoded by
        // getDataFilePath.
        h.w("<param name=\"flashvars\" value=\"data=").w(dataFilePath).w("&delta=true&timerange=0\">");
        h.w("<param name=\"wmode\" value=\"transparent\">");
        h.w("<param name=\"allowScriptAccess\" value=\"always\" />");
        h.w("<param name=\"movie\" value=\"/ord?module://touchscreen/rc/flash/open-flash-chart.swf\" />");
        h.w("<param name=\"quality\" value=\"high\" />");
        h.w("<param name=\"bgcolor\" value=\"#FFFFFF\" />");
        h.w("</object>");
      }
      else
      {
        h.w("<embed id=\"").w(instanceId).w("\" src=\"/ord?module://touchscreen/rc/flash/open-flash-chart.swf\" wmode=\"transparent\" flashvars=\"data=").w(dataFilePath).w("&delta=true&timerange=0\" quality=\"high\" bgcolor=\"#FFFFFF\" width=\"").w(width).w("\" height=\"").w(height).w("\" name=\"open-flash-chart\" align=\"middle\" allowScriptAccess=\"always\" type=\"application/x-shockwave-flash\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" />");
      }

      // expose the flash object as a global on the window
      h.w("<script type='text/javascript'>");
      // The element is read as a named property of the page's first form.
      h.w("window.").w(instanceId).w(" = document.forms[0].").w(instanceId).w(";");
      h.w("</script>");
      h.w("</div>");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The pane writes its own markup and has no child widgets.
   */
  public BWidget[] getChildWidgets( HxOp op )
  {
    return new BWidget[0];
  }

  /**
   * This emits script text, and reload is called only when the element exposes it.
   */
  public void update( int cur, int prev, boolean nameChanged, HxOp op )
    throws IOException
  {
    HtmlWriter h = op.getHtmlWriter();

    BHistoryChart historyChart = null;
    OrdTarget target = op;

    while( true )   { // find HistoryChart
      if( target.get() instanceof BHistoryChart) {
        historyChart = (BHistoryChart)target.get(); break;
      }
      else {
        target = (OrdTarget)target.getBase();
      }
    }

    BLocalDbHistory history = (BLocalDbHistory)historyChart.getCurrentValue();


    // This must match the id formula in write, or the lookup below finds nothing.
    String instanceId = "Flash" + Integer.toHexString( Math.abs(op.scope("flash").hashCode()));

    h.write("var flashObj;");
    h.write("flashObj = document.getElementById('" + instanceId + "');");

    h.write("if(flashObj.reload) ");
    h.write("flashObj.reload('" + getDataFilePath(history, historyChart.getDefaultDelta(), historyChart.getDefaultTimeRange(), op) + "');");
  }

  //
  // Private
  // 

  private final String getDataFilePath( BLocalDbHistory history, boolean delta, BDynamicTimeRange range, HxOp op )
    throws IOException
  {
    // Builds an absolute URL with the request's scheme. The port is left out only when it is 80.
    StringBuffer url = new StringBuffer();
    
    url.append( op.getRequest().getScheme() ).append( "://" );

    url.append( op.getRequest().getServerName() );

    if( op.getRequest().getServerPort() != 80 )
      url.append( ":" ).append( op.getRequest().getServerPort() );

    url.append( "/ord?" );

    StringBuffer ordQuery = new StringBuffer();

    ordQuery.append( history.getOrdInHost().toString() );

    // This selects BHxPxFlashChartDataView, whose doGet reads the delta and range parameters.
    ordQuery.append( "|view:touchscreen:HxPxFlashChartDataView?" );

    ordQuery.append( "delta=" ).append( delta ).append( ";" );

    ordQuery.append( "range=" ).append( range.encodeToString() ).append( ";" );

    // The millisecond value makes each URL different, and the data view does not read it.
    ordQuery.append( "timestamp=" ).append( BAbsTime.now().getMillis() );

    try
    { 
      // The whole ord query is encoded once, so '|', '?', ';' and ':' become percent escapes. If
      // encoding throws, the URL ends at "/ord?".
      url.append( URLEncoder.encode( ordQuery.toString(), "UTF-8" ) );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    return url.toString();
  }

////////////////////////////////////////////////////////////////
// Instance
////////////////////////////////////////////////////////////////

  /**
   * Protected constructor.
   */
  protected BHxPxFlashChartPane() {}

 /**
   * Published instance.
   */
  public static final BHxPxFlashChartPane INSTANCE = new BHxPxFlashChartPane();

  //
  // Infrastructure
  //

  static
  {
    TYPE = Sys.loadType( BHxPxFlashChartPane.class );
  }
}
