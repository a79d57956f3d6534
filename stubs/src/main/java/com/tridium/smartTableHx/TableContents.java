// Stand-in for the station host (not the real framework): the header and rows of a table page before they are written.
package com.tridium.smartTableHx;

import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.BImage;
import javax.baja.util.Array;

public class TableContents
{
  public Tr columns = new Tr();
  public Array tr = new Array(Tr.class);
  public String className = "";
  public final List<String> onloads = new ArrayList<>();
  public void addOnload(String js) { onloads.add(js); }

  public static class Td
  {
    public String text;
    public Td() {}
    public Td(String text) { this.text = text; }
  }
  public static class Tr
  {
    public String id;
    public BImage icon;
    public Array td = new Array(Td.class);
  }
}
