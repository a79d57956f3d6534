// Stand-in for the station host (not the real framework): a value that a complex can hold.
package javax.baja.sys;

public class BValue extends BObject
{
  public BValue newCopy() { return this; }
}
