/*
 * Shows open alarms as a touch-oriented paged table and lets the user acknowledge, force-clear,
 * inspect or drill into them. getQuery reads open alarm records, narrowed to one source when the
 * HTTP session holds a "source" attribute. Without that filter, writeRows folds each page to one
 * row per source, with a cell counting its ack states. Rows are keyed "uuid.escapedSource" by
 * getRowKey, and getRecords parses the selected keys back into alarm record copies for the inner
 * commands. ShowRecurring sets and ShowAll clears the session filter, and SelectionType keeps its
 * toggle in the same session.
 */
package com.tridium.touchscreen.hx.alarm;

import com.tridium.alarm.hx.BHxAlarmConsole;
import com.tridium.hx.fieldeditors.BHxDefaultFE;
import com.tridium.hx.fieldeditors.BHxStringFE;
import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.queryTable.QueryUtil;
import com.tridium.queryTable.hx.BHxQueryTableView;
import com.tridium.smartTableHx.BHxFieldSheet;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.TableContents;
import com.tridium.smartTableHx.ToggleCommand;
import com.tridium.smartTableHx.tab.Tab;
import com.tridium.touchscreen.hx.TouchUtil;

import java.util.LinkedHashMap;

import javax.baja.alarm.BAckState;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BSourceState;
import javax.baja.collection.BICollection;
import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BImage;
import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.naming.SlotPath;
import javax.baja.query.BPredicate;
import javax.baja.query.BQuery;
import javax.baja.query.util.Predicates;
import javax.baja.security.BPermissions;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;

public class BHxTouchAlarmConsoleView extends BHxQueryTableView {
  /**
   * Shared instance, built through the public constructor and so holding its own command objects.
   */
  public static final BHxTouchAlarmConsoleView INSTANCE = new BHxTouchAlarmConsoleView();
  public static final Type TYPE = Sys.loadType(BHxTouchAlarmConsoleView.class);

  public BHxTouchAlarmConsoleView() {
    super();
    // Each command is built against this view and registered so the view can route its events; the
    // fields are set inside these calls so that writeRows, getButtonCommands and the handlers
    // reuse the same instances.
    registerEvent(acknowledgeCommand = new AcknowledgeCommand(this));
    registerEvent(detailsCommand = new DetailsCommand(this));
    registerEvent(forceClearCommand = new ForceClearCommand(this));
    registerEvent(showRecurring = new ShowRecurring(this));
    registerEvent(showAll = new ShowAll(this));
    registerEvent(selectionType = new SelectionType(this));
  }

  public Type getType() { return TYPE; }

  protected SmartCommand acknowledgeCommand;
  protected SmartCommand detailsCommand;
  protected SmartCommand forceClearCommand;
  protected SmartCommand showRecurring;
  protected SmartCommand showAll;
  protected ToggleCommand selectionType;
  
  /**
   * Row icons picked by getRowIcon from the mix of ack state and source state.
   */
  private static BImage yellowAlarmImg = BImage.make("module://icons/x16/alarm.png");
  private static BImage redAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmRed.png");
  private static BImage greenAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmGreen.png");
  private static BImage orangeAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmOrange.png");
  private static BImage whiteAlarmImg = BImage.make("module://alarm/com/tridium/alarm/icons/alarmWhite.png");
  
  /**
   * Replaces the ackState cell of a grouped row in writeRows and holds the number of that source's
   * rows in each ack state.
   */
  public static class AlarmTd extends TableContents.Td {
    public int acked;
    public int unacked;
    public int ackPending;
    
    /**
     * The ack-pending part appears only when its count is nonzero; for counts acked 2, unacked 1,
     * pending 0 the text is "2 " plus the acked tag, " / 1 " plus the unacked tag.
     */
    public void setText(HxOp op) {
      if (ackPending == 0) 
        text = acked + " " + BAckState.acked.getDisplayTag(op)
              + " / " + unacked + " " + BAckState.unacked.getDisplayTag(op);
      else 
        text = acked + " " + BAckState.acked.getDisplayTag(op) 
              + " / " + unacked + " " + BAckState.unacked.getDisplayTag(op)
              + " / " + ackPending + " " + BAckState.ackPending.getDisplayTag(op);
    }
    
    public AlarmTd() { acked = 0; unacked = 0; ackPending = 0; }
    public AlarmTd(String s) { super(s); acked = 0; unacked = 0; ackPending = 0; }
    /**
     * Counts change after construction in writeRows, so setText has to run again after each
     * increment; this constructor only sets the first text.
     */
    public AlarmTd(int acked, int unacked, int ackPending, HxOp op) { super(""); this.acked = acked; this.unacked = unacked; this.ackPending = ackPending; setText(op); } 
  }
  
  /**
   * Lets the parent write the page rows and then, unless the source filter is set, regroups them
   * by source.
   */
  public TableContents writeRows(BITable data, BQuery query, HxOp op) {
      TableContents tc = super.writeRows(data, query, op);
      
      // add an onload to fix the height of the divs
      tc.addOnload("touchscreen.fixHeight();");
      // Adds the "check" class that SelectionType also sets on the client, so the table keeps its
      // selection look when rows are written again.
      if (selectionType.isSelected(op))
        tc.className = "check";
      // With the source filter set, each alarm keeps its own row and no grouping is done.
      if (getSourceOrdList(op) != null) { // only showing "recurring" events
        return tc;
      }

      // Insertion order is kept, so the grouped rows follow the order in which each source first
      // appears on the page.
      LinkedHashMap sourceRows = new LinkedHashMap();
      
      // find ackState column index
      int ackStateColNum = -1;
      for (int i = 0; i < tc.columns.td.size(); i++) {
        TableContents.Td col = (TableContents.Td)tc.columns.td.get(i);
        // The header may be written with the localized or the default display name, so both are
        // tried; the index stays -1 when neither matches, and the grouping below depends on the
        // column being present.
        if (col.text.equals(BAlarmRecord.ackState.getDefaultDisplayName(op)) || col.text.equals(BAlarmRecord.ackState.getDefaultDisplayName(null))) {
          ackStateColNum = i;
        }
      }
      
      // group rows by source, counting the ack states per source
      for (int i = 0; i < tc.tr.size(); i++) {
        TableContents.Tr row = (TableContents.Tr)tc.tr.get(i);
        // Row ids come from getRowKey as uuid, '.', escaped source, so the second piece is taken
        // as the source key.
        String source = TextUtil.split(row.id, '.')[1]; // source is the index
        AlarmTd cell;
        
        TableContents.Tr existingRow = (TableContents.Tr)sourceRows.get(source);
        if (existingRow == null) {
          // The first row seen for a source becomes the row shown for it; its ackState cell is
          // swapped for a counting cell.
          TableContents.Td td = (TableContents.Td)row.td.get(ackStateColNum);
          if (td.text.equals(BAckState.unacked.getDisplayTag(op)) || td.text.equals(BAckState.unacked.getDisplayTag(null)))
            cell = new AlarmTd(0, 1, 0, op);
          else if (td.text.equals(BAckState.acked.getDisplayTag(op)) || td.text.equals(BAckState.acked.getDisplayTag(null)))
            cell = new AlarmTd(1,  0, 0, op);
          else 
            cell = new AlarmTd(0, 0, 1, op);

          row.td.set(ackStateColNum, cell);
          sourceRows.put(source, row);
        } else {
          TableContents.Td td = (TableContents.Td)row.td.get(ackStateColNum);
          // The cast holds because the first row for this source already had its cell replaced
          // with an AlarmTd.
          AlarmTd existingCell = (AlarmTd)existingRow.td.get(ackStateColNum);
          // Example: three rows for one source read unacked, acked, unacked; the first makes
          // counts (0,1,0), then acked becomes 1 and unacked 2, and the text reads 1 acked / 2
          // unacked.
          if (td.text.equals(BAckState.unacked.getDisplayTag(op)) || td.text.equals(BAckState.unacked.getDisplayTag(null)))
            existingCell.unacked++;
          else if (td.text.equals(BAckState.acked.getDisplayTag(op)) || td.text.equals(BAckState.acked.getDisplayTag(null)))
            existingCell.acked++;
          else 
            existingCell.ackPending++;
          
          // update the text after counting
          existingCell.setText(op);
        }
      }
      
      // Only the rows of the current page are grouped, so a source spread over two pages shows on
      // both with partial counts.
      Object rows[] = sourceRows.values().toArray();
      tc.tr.clear();
      tc.tr.addAll(rows);
      
      return tc;
  }
  
  /**
   * The drill-in button is swapped for show-all while a source filter is active.
   */
  public SmartCommand[] getButtonCommands(HxOp op) {
    Array a = new Array(SmartCommand.class);
    a.addAll(new SmartCommand[] {acknowledgeCommand, detailsCommand, forceClearCommand, filterCommand, refreshCommand });
    if (getSourceOrdList(op) == null) {
      a.add(showRecurring); 
    } else {
      a.add(showAll);
    }
    a.add(selectionType);
    return (SmartCommand[]) a.trim();
  }
  
  /**
   * While a source is filtered, the title gets the alarm module's "showRecurring" text as a
   * suffix.
   */
  public String getPageTitle(HxOp op) throws Exception {
    StringBuffer title = new StringBuffer();
    title.append(super.getPageTitle(op));
    if (getSourceOrdList(op) != null) {
      title.append(" - ");
      Lexicon lex = Lexicon.make(BHxAlarmConsole.TYPE.getModule().getModuleName(), op);
      title.append(lex.getText("hx.showRecurring"));
    }
    return title.toString();
  }
  
  /**
   * Mobile user agents get 6 rows a page, others 12; defaultPageSize uses the same values.
   */
  public int minimumPageSize(HxOp op) {
    if (TouchUtil.isUserAgentMobile(op))
      return 6;
    return 12;
  }

  public int defaultPageSize(HxOp op) {
    if (TouchUtil.isUserAgentMobile(op))
      return 6;
    return 12;
  }

  /**
   * Builds the open-alarm query under the "alarm:" base, adds the filter on the session source
   * when present, and returns QueryUtil's working copy.
   */
  public BQuery getQuery(HxOp op) {
    BQuery query = new BQuery();
    query.from(new BOpenAlarmsExtent(BAlarmRecord.TYPE.getTypeSpec()));
    query.add("base", BOrd.make("alarm:"));
    query.add(null, new BTouchAlarmConsoleProvider());
    
    BOrdList matchedSource = getSourceOrdList(op);
    
    if (matchedSource != null) {
      query.where(new BPredicate(Predicates.eq("source", matchedSource)));
    }
    BTouchAlarmConsoleProvider.addInitialAlarmQuery(query, op);
    return QueryUtil.getWorkingCopy(query, op);
  }
  
  /**
   * Key format is uuid, '.', escaped source, for example "<uuid>.<escaped ord list>"; writeRows,
   * getRecords and ShowRecurring all split it on '.'.
   */
  public String getRowKey(Type type, TableCursor c, HxOp op)
  {
    BITable table = c.getTable();
    String uuid = c.getString(table.getColumns().get("uuid"));
    String source = c.getString(table.getColumns().get("source"));
    return uuid + '.' + SlotPath.escape(source);
  }

  /**
   * The cursor yields display strings, so each state is found by comparing the string with the
   * display tag of every ordinal in the enum range.
   */
  public BImage getRowIcon(TableCursor cursor, HxOp op) {
    try {
      Column ackStateColumn = cursor.getTable().getColumns().get("ackState");
      
      // default case
      BAckState ackState = BAckState.acked;
      BEnumRange er = ackState.getRange(); 
      int[] ords = er.getOrdinals();
      String ackStateStr = cursor.getString(ackStateColumn);
      
      for (int i = 0; i < ords.length; i++) {
        if (er.getDisplayTag(ords[i], op).equals(ackStateStr))
          ackState = BAckState.make(ords[i]);
      }
      
      Column sourceStateColumn = cursor.getTable().getColumns().get("sourceState");
      
      // default case
      BSourceState sourceState = BSourceState.alert;
      BEnumRange sr = sourceState.getRange(); 
      int[] sords = sr.getOrdinals();
      String sourceStateStr = cursor.getString(sourceStateColumn);
      
      for (int i = 0; i < sords.length; i++) {
        if (sr.getDisplayTag(sords[i], op).equals(sourceStateStr))
          sourceState = BSourceState.make(sords[i]);
      }
      
      
      // Alert wins first; otherwise acked and not normal gives yellow, not acked and not normal
      // red, not acked and normal green, and acked and normal white. Ack pending counts as not
      // acked.
      if (sourceState == BSourceState.alert) 
        return orangeAlarmImg;
      else if (ackState == BAckState.acked && sourceState != BSourceState.normal) 
        return yellowAlarmImg;
      else if (ackState != BAckState.acked && sourceState != BSourceState.normal)
        return redAlarmImg;
      else if (ackState != BAckState.acked && sourceState == BSourceState.normal)
        return greenAlarmImg;
      else 
        return whiteAlarmImg;
    } catch (Exception e) {
      // Any failure in the lookup is printed and the row gets no icon.
      e.printStackTrace();
    }
    return null;
  } 
  
  /**
   * Reads the session filter set by ShowRecurring, unescapes it and parses it as an ord list; null
   * when it is absent or fails to parse.
   */
  public BOrdList getSourceOrdList(HxOp op) {
    String matchedSourceString = (String)op.getRequest().getSession().getAttribute("source");
    if (matchedSourceString == null)
      return null;
    else {
      try {
        return BOrdList.make(SlotPath.unescape(matchedSourceString));
      } catch (Exception e) {
        e.printStackTrace();
      } 
    }
    
    return null;
  }
  
  /**
   * Turns the selected row keys into alarm records: with a source filter each key yields the alarm
   * with its uuid, without one it yields every open alarm of its source, so one grouped row can
   * expand to many records.
   */
  public BAlarmRecord[] getRecords(HxOp op) throws Exception {
    String[] ids = SmartCommand.getSelectionList(op);
    
    Array a = new Array(BAlarmRecord.class);
    
    for (int i = 0; i < ids.length; i++) {
      String id = ids[i];
      // Scoped row ids carry a prefix ending at '~', which is dropped before the key is split.
      if (scopeRowIds(op)) {
        id = TextUtil.split(id, '~')[1];
      }
      
      String[] uuid_source = TextUtil.split(id, '.');
      if (getSourceOrdList(op) != null) {
        BUuid uuid = BUuid.make(uuid_source[0]);
        
        // Each record is copied with newCopy, so callers work on records of their own rather than
        // the cursor's.
        BOrd ord = BOrd.make("alarm:|bql:select * from openAlarms where uuid = Uuid '"+uuid+"'");
        BICollection data = (BICollection)ord.resolve(op.get()).get();
        
        Cursor cursor = data.cursor();
        
        while (cursor.next()) {
          BAlarmRecord rec = (BAlarmRecord) cursor.get();      
          a.add((BAlarmRecord) rec.newCopy());
        } 
      } else {
        BOrdList source = BOrdList.make(SlotPath.unescape(uuid_source[1]));

        // The source is decoded from the key and escaped again before it goes into the BQL
        // literal.
        BOrd ord = BOrd.make("alarm:|bql:select * from openAlarms where source = OrdList '" + SlotPath.escape(source.encodeToString()) +"'");
        BICollection data = (BICollection)ord.resolve(op.get()).get();

        Cursor cursor = data.cursor();

        while (cursor.next()) {
          BAlarmRecord rec = (BAlarmRecord) cursor.get();  
          a.add((BAlarmRecord) rec.newCopy());
        }
      }
    }
    return (BAlarmRecord[])a.trim();
  }
  
  /**
   * Acknowledges every record that getRecords returns for the selection.
   */
  public class AcknowledgeCommand extends SmartCommand {
    NotesDialog dialog;
    final BHxTouchAlarmConsoleView consoleView;
    public AcknowledgeCommand(BHxView view) {
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
      // The notes dialog is built here but is reached only through the needDialog branch in
      // handle.
      dialog = new NotesDialog("Notes", this);
    }
    
    public class NotesDialog extends Dialog {
      public NotesDialog(String title, Command command) {
        super(title, command);
      }
      protected void writeContent(HxOp op) throws Exception {
        getNotesTab(op).write();
     }
    }
    
    public String getName(HxOp op) { return "ackAlarm"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.anySelection; }

    public boolean isDefaultAction()      { return true; }
    public void handle(HxOp op) throws Exception {
      // With needDialog false, handle skips the dialog and acknowledges with BString.DEFAULT as
      // the notes.
      boolean needDialog = false;
      if (!dialog.isSubmit(op) && needDialog) {
        dialog.open(op);
        return;
      }
      BString notes = BString.DEFAULT;
      if (needDialog)  {
        notes = (BString)getNotesTab(op).save();
        
      }
      BAlarmRecord[] records = consoleView.getRecords(op);
      for (int i = 0; i < records.length; i++) {
        // Acknowledgement is delegated to the standard alarm console's ackAlarm, one record at a
        // time.
        BHxAlarmConsole.INSTANCE.ackAlarm(records[i], notes.toString(), op);
      }
      
      // The table is reloaded so that counts and icons show the new ack states.
      consoleView.reloadTable(op);
    }
    
    public Tab getNotesTab(HxOp op) {
      // A multi-line string editor bound to a "notes" slot seeded with BString.DEFAULT.
      BFacets facets = BFacets.make("multiLine", true);
      HxOp parent = op.make("notes", BString.DEFAULT, facets);
      return new Tab(BHxStringFE.INSTANCE, parent, op);
    }
  }
  
  /**
   * Shows the fields of one selected alarm in a dialog with only a submit button.
   */
  public class DetailsCommand extends SmartCommand {
    DetailsDialog dialog;
    final BHxTouchAlarmConsoleView consoleView;
    public DetailsCommand(BHxView view) {
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
      dialog = new DetailsDialog("Alarm Details", this);
    }
    public class DetailsDialog extends Dialog {
      public DetailsDialog(String title, Command command) {
        super(title, command);
      }
      protected void writeContent(HxOp op) throws Exception {
        getTab(op).write();
      }
      public Command[] getCommands() {
       return new Command[] {makeSubmitCommand()};
      }
     }
    
    public String getName(HxOp op) { return "showAlarmDetails"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.singleSelection; }

    public boolean readonlyEnablePolicy(HxOp op)
    {
      return true;
    }
    /**
     * The first request opens the dialog; a submit request does nothing further here.
     */
    public void handle(HxOp op) throws Exception {
      if (!dialog.isSubmit(op))
      {
        dialog.open(op);
        return;
      }
    }

    /**
     * Form processing is left to the field tab, and only when this command matches the request
     * scope.
     */
    public boolean process(HxOp op) throws Exception {
      if (!matchesScope(op)) return false;

      Tab tab = getTab(op);

      return tab.process();
    }
    
    public Tab getTab(HxOp op) throws Exception {
      // Only the first record is shown; without a source filter that is the first open alarm the
      // query returns for the selected source.
      BAlarmRecord[] recs = consoleView.getRecords(op);
      BAlarmRecord ref = (BAlarmRecord)recs[0].newCopy();
      
      // lookup alarm class
      ref.setAlarmClass(((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmClassDisplayName(BString.make(ref.getAlarmClass()), op).toString());
    
      String fieldEditor = BHxDefaultFE.TYPE.toString();

      // Fields and editors are parallel arrays of 14 entries each; alarmData uses the touch alarm
      // data editor, every other field the default one.
      String[] fields = new String[]{ "timestamp", "uuid", "sourceState", "ackState", "ackRequired", "source", "alarmClass", "priority", "normalTime", "ackTime", "user", "alarmData", "alarmTransition", "lastUpdate"};
      String[] fieldEditors = new String[]{   fieldEditor,    fieldEditor, fieldEditor,    fieldEditor,  fieldEditor, fieldEditor,   fieldEditor,      fieldEditor,   fieldEditor,     fieldEditor, fieldEditor,  BHxTouchAlarmDataFE.TYPE.toString(), fieldEditor,     fieldEditor};

      HxOp parent = op.make("showAlarmDetails", ref, BFacets.make(BHxFieldSheet.getFieldsProvidedFacets(fields), BHxFieldSheet.getFieldEditorsProvidedFacets(fieldEditors)));
      return new Tab(BHxFieldSheet.INSTANCE, parent);
    }
  }
  
  
  /**
   * Marks each selected alarm acknowledged and normal, recording who did it, and writes the change
   * to the alarm database.
   */
  public class ForceClearCommand extends SmartCommand {
    final BHxTouchAlarmConsoleView consoleView;
    public ForceClearCommand(BHxView view) {
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
    }
    
    public String getName(HxOp op) { return "forceClear"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.anySelection; }

    public void handle(HxOp op) throws Exception {
      BAlarmService service=(BAlarmService)Sys.getService(BAlarmService.TYPE);
      BAlarmRecord[] records = consoleView.getRecords(op);
      
      for (int i = 0; i < records.length; i++) {
        
        BAlarmRecord alarm = records[i];
        BAlarmClass alarmClass = service.lookupAlarmClass(
          alarm.getAlarmClass());
        
        // check for admin write permissions
        op.getUser().check(alarmClass, BPermissions.adminWrite); 
        alarm.setUser(op.getUser().getUsername());
        alarm.setAckTime(BAbsTime.now());
        alarm.setAckState(BAckState.acked);
        alarm.setSourceState(BSourceState.normal);
        // add alarm facet
        alarm.addAlarmFacet("forceCleared", BString.make(op.getUser().getUsername()));
        
        // A failure to store or audit one record is printed and the loop moves on to the next.
        try {
          // persist to database
          service.getAlarmDb().update(alarm);
          // log audit event
          service.invoke(BAlarmService.auditForceClear, alarm, op);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Reloaded so that force-cleared alarms drop out of or update in the open-alarm view.
      consoleView.reloadTable(op);
    }
  }
  
  /**
   * Drills into the selected source by storing it as the session filter that getQuery, writeRows
   * and getButtonCommands read.
   */
  public class ShowRecurring extends SmartCommand {
    final BHxTouchAlarmConsoleView consoleView;
    public ShowRecurring(BHxView view) {
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
    }
    
    public String getName(HxOp op) { return "showRecurring"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.singleSelection; }

    public void handle(HxOp op) throws Exception {
      String[] ids = SmartCommand.getSelectionList(op);
      
      for (int i = 0; i < ids.length; i++) {
        String id = ids[i];
        if (consoleView.scopeRowIds(op)) {
          id = TextUtil.split(id, '~')[1];
        }
        
        // store the source part of the row key as the session filter
        String ordList = TextUtil.replace(TextUtil.split(id, '.')[1], " ", "|");
        
        op.getRequest().getSession().setAttribute("source", ordList);
        // The policy allows one selection, so in practice one source is stored and one refresh is
        // done.
        refresh(op);
      }
    }
  }
  
  /**
   * Clears the session filter so the view goes back to one row per source.
   */
  public class ShowAll extends SmartCommand {
    final BHxTouchAlarmConsoleView consoleView;
    public ShowAll(BHxView view) {
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
    }
    
    public String getName(HxOp op) { return "showAll"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.always; }

    public void handle(HxOp op) throws Exception {
      op.getRequest().getSession().setAttribute("source", null);
      refresh(op);
    }
  }

  /**
   * Toggles the check-style selection look and keeps the choice in the session.
   */
  public class SelectionType extends ToggleCommand {
    final BHxTouchAlarmConsoleView consoleView;
    public SelectionType(BHxView view) { 
      super(view);
      this.consoleView = BHxTouchAlarmConsoleView.this;
    }
      
    public String getName(HxOp op) { return "selectionType"; }
    public BCommandEnablePolicy getEnablePolicy() { return BCommandEnablePolicy.always; }

    public boolean isSelected(HxOp op) {
      BBoolean stored = (BBoolean)op.getRequest().getSession().getAttribute("selectionType");
      // An unset attribute reads as not selected.
      return stored == BBoolean.TRUE;
    }
    
    public boolean handle(boolean selected, HxOp op) throws Exception {
      // The incoming state is inverted before it is stored, and the new state is what handle
      // returns.
      selected = !selected;
      op.getRequest().getSession().setAttribute("selectionType", BBoolean.make(selected));
      // update the records table class on the client
      HtmlWriter out = op.getHtmlWriter();
      if (selected) {
        // Script is sent to reset the records table class on the client, matching the "check"
        // class writeRows adds when rows are written again.
        out.w("$('").w(op.scope("records")).w("').className = 'check loaded';");
      } else {
        out.w("$('").w(op.scope("records")).w("').className = 'loaded';");
      }

      return selected;
    }
  }
}
