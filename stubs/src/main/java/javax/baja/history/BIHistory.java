// Stand-in for the station host (not the real framework): a history of records.
package javax.baja.history;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public interface BIHistory extends BInterface
{
  Type TYPE = Sys.loadType(BIHistory.class);
  BTypeSpec getRecordType();
}
