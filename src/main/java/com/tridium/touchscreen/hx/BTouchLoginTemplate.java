/*
 * Renders the touchscreen login page and resolves the resources that page asks for. write() lets
 * the default login template write its panel first, then appends touchscreen and hx stylesheets
 * and scripts plus an inline keyboard script. Those tags request relative paths under
 * "login/touch/" and "login/hx/", and resourceToOrd maps each path back to a module ord by the
 * same prefixes. The links written in write() and the prefixes checked in resourceToOrd must
 * therefore stay in step.
 */
package com.tridium.touchscreen.hx;

import com.tridium.web.BDefaultLoginTemplate;
import com.tridium.web.BHttpAuthAgent;
import com.tridium.web.WebUtil;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebService;
import javax.baja.web.LoginState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Login template for the mobile (touchscreen) version.
 */
public class BTouchLoginTemplate
    extends BDefaultLoginTemplate
{

////////////////////////////////////////////////////////////////
// Login
////////////////////////////////////////////////////////////////

  /**
   * Write the login panel contents
   */
  public void write(BWebService ws,
                    HttpServletRequest req,
                    HttpServletResponse res,
                    LoginState loginState)
    throws Exception
  {
    // The default panel markup is written first, so every tag added below follows it in the
    // response.
    super.write(ws, req, res, loginState);
    
    // The absolute path base of the request prefixes each link, so the links resolve under the
    // login servlet and come back through resourceToOrd.
    String base = WebUtil.getAbsolutePathBase(req);

    // touchscreen stylesheets and scripts
    HtmlWriter out = new HtmlWriter(res.getWriter());    
    out.println(" <link rel='stylesheet' type='text/css' href='" + base + "login/hx/default.css'/>");
    out.println(" <link rel='stylesheet' type='text/css' href='" + base + "login/touch/keyboard.css'/>");
    out.println(" <link rel='stylesheet' type='text/css' href='" + base + "login/touch/keyboardlogin.css'/>");
    out.println(" <link rel='stylesheet' type='text/css' href='" + base + "login/touch/touchscreen.css'/>");
    out.println(" <script type='text/javascript' src='" + base + "login/touch/touchscreen.js'></script>");
    out.println(" <script type='text/javascript' src='" + base + "login/touch/keypad.js'></script>");
    out.println(" <script type='text/javascript' src='" + base + "login/hx/hx.js'></script>");
    
    // This runs after the script tags above because the inline script it writes calls touchscreen
    // functions defined in touchscreen.js.
    TouchUtil.registerLoginKeyboard(out);
  }
  
  ////////////////////////////////////////////////////////////////
  // BWebLoginTemplate
  ////////////////////////////////////////////////////////////////

  private final BHttpAuthAgent getAuthAgent() { return BHttpAuthAgent.getAuthAgent(); }

  /**
   * The login template needs to know how to map resources.
   */
  public BOrd resourceToOrd(String res)
  {
    // check for touchscreen resources
    int index = res.indexOf("touch/");
    if (index>-1)
    {
      String touchRes = res.substring(index + "touch/".length(), res.length());
      
      return BOrd.make("module://touchscreen/rc/"+touchRes); 
    }
  
    // check for hx resources
    index = res.indexOf("hx/");
    if (index>-1)
    {
      String hxRes = res.substring(index + "hx/".length(), res.length());
    
      return BOrd.make("module://hx/javax/baja/hx/"+hxRes); 
    }

    // otherwise, this must be a web resource (e.g. "images/refresh.png")
    return BOrd.make("module://web/com/tridium/web/rc/"+res); 
  }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTouchLoginTemplate.class);
  
}
