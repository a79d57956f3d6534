// Stand-in for the station host (not the real framework): web helpers.
package com.tridium.web;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.servlet.http.HttpServletRequest;

public final class WebUtil
{
  public static String getAbsolutePathBase(HttpServletRequest req) { return req.getContextPath() + "/"; }
  public static String toUri(Context cx, HttpServletRequest req, BOrd ord)
  {
    return getAbsolutePathBase(req) + "ord?" + URLEncoder.encode(ord.toString(), StandardCharsets.UTF_8);
  }
}
