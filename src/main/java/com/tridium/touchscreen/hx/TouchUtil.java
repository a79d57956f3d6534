/*
 * Static helpers that put the touchscreen keyboard and touch-friendly views onto Hx pages.
 * registerKeyboard adds the stylesheets, scripts and onload code to an HxOp page.
 * registerLoginKeyboard writes the same setup as an inline script to a raw login writer. Both then
 * call preloadImages, which writes an off-screen div of images from the touchscreen module's
 * images folder. hasView decides whether a view agent is offered, using the notTouchscreenFriendly
 * list and touchAgentFilter, and the user-agent methods detect Windows CE Internet Explorer and
 * Iris browsers.
 */
package com.tridium.touchscreen.hx;

import com.tridium.alarm.hx.BHxAlarmConsole;
import com.tridium.alarm.ui.BAlarmConsole;
import com.tridium.touchscreen.hx.chart.BHxPxFlashChartDataView;
import com.tridium.touchscreen.hx.chart.BHxPxFlashChartPane;
import com.tridium.touchscreen.hx.chart.BHxTouchHistoryChart;

import javax.baja.agent.AgentFilter;
import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.history.BIHistory;
import javax.baja.history.BNumericTrendRecord;
import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.util.TextUtil;
import javax.baja.workbench.view.BWbView;

/**
 * Touchscreen helper methods.
 */
public abstract class TouchUtil
{

  /**
   * Register the touchscreen keyboard on the page.
   */
   public static void registerKeyboard(HxOp op)
      throws Exception
   {
      addTouchStyle(op);

      op.addJavaScript("module://touchscreen/rc/touchscreen.js");
      op.addJavaScript("module://touchscreen/rc/keypad.js");
      op.addJavaScript("module://touchscreen/rc/selectKeypad.js");

      StringBuffer sb = new StringBuffer();
      sb.append("touchscreen.attachKeyboard(document.body);");
      // Quotes here are written as &quot; entities, whereas the login variant uses single quotes
      // inside a plain script element.
      sb.append("hx.dialogOnload=&quot;touchscreen.attachKeyboard(document.body);&quot;;");
      // The try/catch keeps the onload code running on pages where no save object exists.
      sb.append("try{ save.skipConfirm=true; }catch(err){}");
      sb.append("touchscreen.init();");

      op.addOnload(sb.toString());

      // With false, every image in the folder is preloaded through its "/ord?" URL.
      preloadImages(false, op.getHtmlWriter());
   }
   
   
  
   /**
    * Register the touchscreen keyboard on the login page.
    */
    public static void registerLoginKeyboard(HtmlWriter out)
       throws Exception
    {
       StringBuffer sb = new StringBuffer();
       // The login flag is set before attachKeyboard and init run, so the script sees it when they
       // start.
       sb.append("touchscreen.login=true;");
       sb.append("touchscreen.attachKeyboard(document.body);");
       sb.append("hx.dialogOnload='touchscreen.attachKeyboard(document.body);';");
       sb.append("try{ save.skipConfirm=true; }catch(err){}");
       sb.append("touchscreen.init();");

        // There is no HxOp on the login page, so the setup is written directly as a script element
        // instead of being added as onload code.
        out.println("<script type='text/javascript'> \n" + sb.toString() + " \n</script>");
        
        preloadImages(true, out);
    }   
  
  
  
  /**
   * Preload Images.
   */
  public static void preloadImages(boolean isLogin, HtmlWriter out)
    throws Exception
  {    
    // The div sits at left -10000px, so its images load and are cached but are never in view.
    out.w("<div id='preload' style='position:absolute;left:-10000px;top:0px;width:3500px;" +
      "height:50px;'>");

    // The images folder is resolved as a nav node, and each of its nav children is treated as one
    // image.
    BINavNode folder = (BINavNode)BOrd.make("module://touchscreen/rc/images").get();

    BINavNode[] nodes = folder.getNavChildren();
    
    for(int i=0; i<nodes.length; i++)
    {
      String image = "/ord?" + nodes[i].getNavOrd().toString();
      
      if (isLogin)
      {
        // on the login page only images with all lower case names are preloaded
        if (!TextUtil.toLowerCase(nodes[i].getNavName()).equals(nodes[i].getNavName()))
          continue;
        
        // otherwise, setup cacheable ord
        image = "login/touch/images/"+nodes[i].getNavName();
      }
      
      out.w("<img src='").w(image).w("' alt='loader image' />");
    }

    out.w("</div>");
  }

  /**
    * add touch style stylesheet
    **/
   public static void addTouchStyle(HxOp op)
   {
     op.addStyleSheet("module://touchscreen/rc/keyboard.css");
     op.addStyleSheet("module://touchscreen/rc/touchscreen.css");
   }

   /**
    * Reattach the touchscreen keyboard after an update.
    */
   public static void updateKeyboard(HxOp op)
      throws Exception
   {
      HtmlWriter out = op.getHtmlWriter();
      // Bare statements are written with no script element around them. They reattach the keyboard
      // and then call reconnect.
      out.w("touchscreen.attachKeyboard(document.body);").w(" touchscreen.reconnect();");
   }

   /**
    * get the application name
    * @return appName
    **/
   public static String getAppName()
   {
      return "touchscreen";
   }

   /**
    * Return whether the view can be used on the touchscreen for the object.
    */
   public static boolean hasView(BObject obj, AgentInfo view)
   {
      // Any agent type whose string form exactly matches an entry in the list is rejected before
      // the other checks run.
      for (int i=0; i<notTouchscreenFriendly.length; i++)
      {
         if (view.getAgentType().toString().equals(notTouchscreenFriendly[i]))
            return false;
      }
      
      // A workbench view is allowed only if the registry has at least one agent for its type that
      // passes touchAgentFilter, that is, an Hx view other than the two excluded types.
      if (view.getAgentType().is(BWbView.TYPE))
      {
         
         AgentList agents = Sys.getRegistry().getAgents(view.getAgentType()).filter(touchAgentFilter);
         return agents.size() > 0;
      }
      
      // On history objects, the three chart views are refused unless the record type resolves to a
      // numeric trend record. Other views on histories fall through to true.
      if (obj.getType().is(BIHistory.TYPE))
      {
         // if its a history chart
         if (view.getAgentType().is(BHxPxFlashChartDataView.TYPE) ||
             view.getAgentType().is(BHxPxFlashChartPane.TYPE) ||
             view.getAgentType().is(BHxTouchHistoryChart.TYPE))
         {
            // only numeric is supported
            if(!((BIHistory)obj).getRecordType().getResolvedType().is(BNumericTrendRecord.TYPE))
            {
               return false;
            }
         }
      }
      
      return true;
   }   
   
   /**
    * TouchAgentFilter
    **/
   public static TouchAgentFilter touchAgentFilter = new TouchAgentFilter();

   
   
   /**
    * TouchAgentFilter
    **/   
   public static class TouchAgentFilter extends AgentFilter
   {
     public boolean include(AgentInfo agentInfo)
     {
       // Accepts Hx view types except two, which are matched by their exact type strings.
       if (agentInfo.getAgentType().is(BHxView.TYPE) && !agentInfo.getAgentType().toString().equals("hx:HxPxWbView") && !agentInfo.getAgentType().toString().equals("entsecHx:HxPxWbWrapper"))
       {
         return true;
       }
       return false;
     }
   }

   /**
    * Agent types that are not available on the touchscreen.
    */
   public static String[] notTouchscreenFriendly = {
     BHxAlarmConsole.TYPE.toString(), 
     BAlarmConsole.TYPE.toString(),
     "chart:HxPxChartPane",
     "history:HistoryChartBuilder", 
     "history:HxHistoryChartBuilder", 
     "pxEditor:PxEditor",
     "hx:HxPxChartPane",
     "hx:HxPxCheckbox", 
     "hx:HxPxValueBinding"
   };

   

   // IE Simple identifiers
   private static final String IESIMPLE = "MISE 6.0 SIMPLE";
   private static final String IESIMPLE_COMMENT = "Windows CE";



   /**
    * A client counts as mobile if it is Internet Explorer with a "Windows CE" comment, or if
    * "Iris" appears in its user agent.
    */
   public static boolean isUserAgentMobile(HxOp op)
   {
     return isUserAgentIESimple(op) || isUserAgentIris(op);
   }


   public static boolean isUserAgentIESimple(HxOp op)
   {
     if (op.getUserAgent().isIE())
     {
       String[] comments = op.getUserAgent().getComments();
       // Missing comments are treated as not matching.
       if (comments == null)
         return false;

       for (int index = 0; index < comments.length; index++)
       {
         if (comments[index].indexOf(IESIMPLE_COMMENT) > -1)
           return true;
       }
     }

     return false;
   }


   public static boolean isUserAgentIris(HxOp op)
   {
     // Iris identifier
     return op.getUserAgent().toString().indexOf("Iris") > -1;
   }



}
