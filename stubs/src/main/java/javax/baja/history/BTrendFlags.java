// Stand-in for the station host (not the real framework): trend flags of a record; getBit tests a mask (1 gap start, 4 hidden).
package javax.baja.history;

import javax.baja.sys.BSimple;

public final class BTrendFlags extends BSimple
{
  private final int bits;
  private BTrendFlags(int bits) { this.bits = bits; }
  public static BTrendFlags make(int bits) { return new BTrendFlags(bits); }
  public boolean getBit(int mask) { return (bits & mask) != 0; }
  public String toString() { return String.valueOf(bits); }
}
