// Stand-in for the station host (not the real framework): the alarm database and the two BQL forms the console uses:
// "select * from <extent> where uuid = Uuid '<id>'" and "... where source = OrdList '<escaped>'".
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.collection.BListTable;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;

public class BAlarmDatabase extends BObject
{
  private static final Pattern BQL = Pattern.compile("\\|bql:select \\* from (\\w+) where (uuid|source) = (?:Uuid|OrdList) '([^']*)'");
  private final List<BAlarmRecord> records = Collections.synchronizedList(new ArrayList<>());

  public void update(BAlarmRecord r)
  {
    synchronized (records)
    {
      records.removeIf(x -> x.get("uuid").equals(r.get("uuid")));
      records.add((BAlarmRecord)r.newCopy());
    }
  }
  /** The open alarms for "openAlarms", else all. */
  public List<BAlarmRecord> select(String extent)
  {
    List<BAlarmRecord> r = new ArrayList<>();
    synchronized (records) { for (BAlarmRecord a : records) if (!extent.equals("openAlarms") || a.isOpen()) r.add(a); }
    return r;
  }
  /** The rest of an "alarm:" ord: this database, or a BQL query's rows. */
  public BObject resolve(String rest)
  {
    if (rest.isEmpty()) return this;
    Matcher m = BQL.matcher(rest);
    if (!m.matches()) return null;
    String value = m.group(2).equals("source") ? SlotPath.unescape(m.group(3)) : m.group(3);
    List<BAlarmRecord> rows = select(m.group(1));
    rows.removeIf(a -> !a.get(m.group(2)).toString().equals(value));
    return new BListTable(rows, new ArrayList<>(), null);
  }
}
