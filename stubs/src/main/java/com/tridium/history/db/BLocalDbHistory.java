// Stand-in for the station host (not the real framework): a history kept by this station.
package com.tridium.history.db;

import com.tridium.history.BHistory;

import java.util.HashMap;
import java.util.Map;

import javax.baja.history.BHistoryConfig;
import javax.baja.history.BIHistory;
import javax.baja.sys.BObject;
import javax.baja.util.BTypeSpec;

public class BLocalDbHistory extends BHistory implements BIHistory
{
  /** The station's histories by id. */
  public static final Map<String, BLocalDbHistory> db = new HashMap<>();
  private final BTypeSpec recordType;

  public BLocalDbHistory(BHistoryConfig config, BTypeSpec recordType) { super(config); this.recordType = recordType; }
  public BTypeSpec getRecordType() { return recordType; }

  /** The rest of a "history:" ord. */
  public static BObject resolve(String rest)
  {
    int q = rest.indexOf('?');
    BLocalDbHistory h = db.get(q < 0 ? rest : rest.substring(0, q));
    return h == null || q < 0 ? h : h.query(rest.substring(q + 1));
  }
}
