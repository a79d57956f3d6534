// Stand-in for the station host (not the real framework): a table page of a query: the first page of rows, a
// selection box a row, and the view's command buttons, enabled by their policies.
package com.tridium.queryTable.hx;

import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.queryTable.QueryUtil;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.TableContents;
import com.tridium.web.WebUtil;

import java.util.List;

import javax.baja.collection.BITable;
import javax.baja.collection.BListTable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.gx.BImage;
import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.query.BQuery;
import javax.baja.sys.Type;

public abstract class BHxQueryTableView extends BHxView
{
  protected SmartCommand filterCommand = new Reload(this, "filter"), refreshCommand = new Reload(this, "refresh");

  public BHxQueryTableView()
  {
    registerEvent(filterCommand);
    registerEvent(refreshCommand);
  }

  public abstract BQuery getQuery(HxOp op);
  public int minimumPageSize(HxOp op) { return 10; }
  public int defaultPageSize(HxOp op) { return 20; }
  public String getRowKey(Type type, TableCursor c, HxOp op) { return String.valueOf(c.get().hashCode()); }
  public BImage getRowIcon(TableCursor c, HxOp op) { return null; }
  public SmartCommand[] getButtonCommands(HxOp op) { return new SmartCommand[] { filterCommand, refreshCommand }; }
  public boolean scopeRowIds(HxOp op) { return false; }
  public void reloadTable(HxOp op) { op.getHtmlWriter().w("location.reload();"); }

  /** Header of the shown columns; a row a cursor row with its key, icon and shown cells. */
  public TableContents writeRows(BITable data, BQuery query, HxOp op)
  {
    TableContents tc = new TableContents();
    List<Column> cols = data.getColumns().list;
    for (Column c : cols) if (!c.hidden) tc.columns.td.add(new TableContents.Td(c.displayName));
    TableCursor cursor = data.cursor();
    while (cursor.next())
    {
      TableContents.Tr tr = new TableContents.Tr();
      tr.id = getRowKey(cursor.get().getType(), cursor, op);
      tr.icon = getRowIcon(cursor, op);
      for (Column c : cols) if (!c.hidden) tr.td.add(new TableContents.Td(cursor.getString(c)));
      tc.tr.add(tr);
    }
    return tc;
  }

  public void write(HxOp op) throws Exception
  {
    BQuery query = getQuery(op);
    BListTable all = QueryUtil.run(query, op);
    BListTable page = new BListTable(all.rows.subList(0, Math.min(all.size(), defaultPageSize(op))), all.getColumns().list, op);
    TableContents tc = writeRows(page, query, op);
    String dflt = "";
    for (SmartCommand c : getButtonCommands(op)) if (c.isDefaultAction() && enabled(c, 1, op)) dflt = c.getScript(op);
    HtmlWriter out = op.getHtmlWriter().w("<div class='tableDiv'><table").attr("id", op.scope("records")).attr("class", tc.className).w(">\n<tr><th class='sel'></th><th></th>");
    for (int i = 0; i < tc.columns.td.size(); i++) out.w("<th>").w(HtmlWriter.safe(((TableContents.Td)tc.columns.td.get(i)).text)).w("</th>");
    for (int i = 0; i < tc.tr.size(); i++)
    {
      TableContents.Tr tr = (TableContents.Tr)tc.tr.get(i);
      out.w("</tr>\n<tr").attr("id", tr.id).attr("onclick", "hx.tap(this);").attr("ondblclick", "hx.tap(this,1);" + dflt)
        .w("><td class='sel' onclick='event.stopPropagation()'><input type='checkbox'").attr("name", op.scope("selection")).attr("value", tr.id).w(" onchange='hx.select(this)'/></td><td>");
      if (tr.icon != null) out.w("<img").attr("src", WebUtil.toUri(op, op.getRequest(), tr.icon.getOrd())).w(" alt=''/>");
      out.w("</td>");
      for (int j = 0; j < tr.td.size(); j++) out.w("<td>").w(HtmlWriter.safe(String.valueOf(((TableContents.Td)tr.td.get(j)).text))).w("</td>");
    }
    out.w("</tr>\n</table></div>\n<div class='buttons'>");
    for (SmartCommand c : getButtonCommands(op))
    {
      out.w("<input type='button'").attr("value", c.getDisplayName(op)).attr("onclick", c.getScript(op));
      if (!enabled(c, 1, op)) out.w(" disabled");
      else if (c.getEnablePolicy() != BCommandEnablePolicy.always) out.attr("data-policy", c.getEnablePolicy().getTag()).w(" disabled");
      out.w("/>");
    }
    out.w("</div>\n");
    for (String js : tc.onloads) op.addOnload(js);
  }

  /** A button command runs only when the selection fits its policy and the user may write the target, or it allows read only. */
  public boolean process(HxOp op) throws Exception
  {
    for (SmartCommand c : getButtonCommands(op))
      if (op.scope(c.getName(op)).equals(op.getRequest().getParameter("event")) && !enabled(c, SmartCommand.getSelectionList(op).length, op))
        throw new IllegalStateException(c.getDisplayName(op) + " is not enabled");
    return super.process(op);
  }
  private static boolean enabled(SmartCommand c, int selected, HxOp op)
  {
    BCommandEnablePolicy p = c.getEnablePolicy();
    return (op.canWrite() || c.readonlyEnablePolicy(op))
      && (p == BCommandEnablePolicy.always || selected > 0 && (p == BCommandEnablePolicy.anySelection || selected == 1));
  }

  /** Filter and refresh: the page is read again. */
  static class Reload extends SmartCommand
  {
    private final String name;
    Reload(BHxView view, String name) { super(view); this.name = name; }
    public String getName(HxOp op) { return name; }
    public void handle(HxOp op) { refresh(op); }
    public boolean readonlyEnablePolicy(HxOp op) { return true; }
  }
}
