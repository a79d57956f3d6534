// Stand-in for the station host (not the real framework): the default login page and its resources.
package com.tridium.web;

import java.io.PrintWriter;

import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.web.BWebService;
import javax.baja.web.LoginState;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes a bare HTML login form that posts username and password to "login" under the context
 * path, showing any login message HTML-escaped.
 */
public class BDefaultLoginTemplate extends BObject
{
  public void write(BWebService ws, HttpServletRequest req, HttpServletResponse res, LoginState loginState) throws Exception
  {
    String base = WebUtil.getAbsolutePathBase(req);
    res.setContentType("text/html;charset=UTF-8");
    PrintWriter out = res.getWriter();
    out.println("<!DOCTYPE html>\n<html><head><title>Login</title>");
    out.println(" <link rel='stylesheet' type='text/css' href='" + base + "login/login.css'/>");
    out.println("</head><body><form method='post' action='" + base + "login'><img src='" + base + "login/images/logo.png' alt=''/>");
    if (loginState.getMessage() != null) out.println("<p class='error'>" + HtmlWriter.safe(loginState.getMessage()) + "</p>");
    out.println("<p>User <input type='text' name='username'/></p><p>Password <input type='password' name='password'/></p>");
    out.println("<p><input type='submit' value='Login'/></p></form>");
  }
  public BOrd resourceToOrd(String res) { return BOrd.make("module://web/com/tridium/web/rc/" + res); }
}
