// Stand-in for the station host (not the real framework): a forward cursor.
package javax.baja.sys;

public interface Cursor
{
  boolean next();
  BObject get();
}
