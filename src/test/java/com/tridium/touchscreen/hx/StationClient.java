/*
 * Drives a station over HTTP like a browser. start launches a station from a file, and the
 * constructor logs in by posting the login form when a user is given. get, page and post all go
 * through send, which uses one HttpClient per client with a cookie manager, so the session from
 * login carries over to later requests. userAgent is public and read on every send, so tests can
 * switch it in the middle of a session.
 */
package com.tridium.touchscreen.hx;

import com.tridium.station.Station;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * A browser session on a station started on a free port.
 */
public class StationClient
{
  /**
   * Port 0 leaves the choice of port to the station; getPort then tells clients which one was
   * taken.
   */
  public static Station start(String file) throws Exception { return Station.start(file, 0); }

  public StationClient(Station station, String user, String password) throws Exception
  {
    base = "http://127.0.0.1:" + station.getPort();
    // The user and password are sent without URL encoding, so they must not contain & or =.
    if (user != null) send("/login", "username=" + user + "&password=" + password);
  }

  /** GET path; the body, or "status N" when it isn't 200. */
  public String get(String path) throws Exception { return send(path, null); }
  /**
   * The ord is URL-encoded as the whole query, so "station:|slot:/Dev" becomes
   * station%3A%7Cslot%3A%2FDev.
   */
  public String page(String ord) throws Exception { return get("/ord?" + enc(ord)); }
  /** POST form fields (name, value, ...) to the ord's page; the reply script. */
  public String post(String ord, String... fields) throws Exception
  {
    StringBuilder b = new StringBuilder();
    // Fields are read in name/value pairs and each pair is prefixed with &; substring(1) drops the
    // first &. At least one pair is required, since an empty builder makes substring(1) throw.
    for (int i = 0; i < fields.length; i += 2) b.append('&').append(enc(fields[i])).append('=').append(enc(fields[i+1]));
    return send("/ord?" + enc(ord), b.substring(1));
  }

  private String send(String path, String form) throws Exception
  {
    // The user agent is read per request, not once at construction.
    HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(base + path)).header("User-Agent", userAgent);
    // A form body makes the request a POST; otherwise the builder's default GET is sent.
    if (form != null)
      r.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
    HttpResponse<String> res = http.send(r.build(), HttpResponse.BodyHandlers.ofString());
    // HttpClient does not follow redirects by default, so a 302 after login returns its own body.
    // Every other status comes back as "status N " followed by the body.
    return res.statusCode() == 200 || res.statusCode() == 302 ? res.body() : "status " + res.statusCode() + " " + res.body();
  }

  public static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

  public String userAgent = "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0";
  private final String base;
  /**
   * The CookieManager keeps the session cookie between requests of this client only.
   */
  private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
}
