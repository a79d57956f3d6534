// Stand-in for the station host (not the real framework): a record of a numeric history.
package javax.baja.history;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericTrendRecord extends BTrendRecord
{
  public static final Type TYPE = Sys.loadType(BNumericTrendRecord.class);
}
