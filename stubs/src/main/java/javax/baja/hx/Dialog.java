// Stand-in for the station host (not the real framework): a dialog that a command opens on the client.
package javax.baja.hx;

import java.io.StringWriter;

import javax.baja.io.HtmlWriter;

public abstract class Dialog
{
  private final String title;
  protected final Command command;
  public Dialog(String title, Command command) { this.title = title; this.command = command; }

  protected String getTitle(HxOp op) { return title; }
  protected abstract void writeContent(HxOp op) throws Exception;
  public Command[] getCommands() { return new Command[] { makeSubmitCommand(), makeCancelCommand() }; }
  public boolean isSubmit(HxOp op) { return op.getRequest().getParameter("submit") != null; }

  /** Writes script that shows the title, the content and a button per command. */
  public void open(HxOp op) throws Exception
  {
    StringWriter content = new StringWriter();
    HtmlWriter old = op.setHtmlWriter(new HtmlWriter(content));
    try
    {
      writeContent(op);
      HtmlWriter out = op.getHtmlWriter().w("<div class='dialogButtons'>");
      for (Command c : getCommands())
        out.w("<input type='button'").attr("value", c.getDisplayName(op)).attr("onclick", c.getScript(op)).w("/>");
      out.w("</div>").flush();
    }
    finally { op.setHtmlWriter(old); }
    op.getHtmlWriter().w("hx.openDialog(").w(js(getTitle(op))).w(", ").w(js(content.toString())).w(");");
  }

  /** Posts the event that opened the dialog again, with "submit", and closes it. */
  protected Command makeSubmitCommand()
  {
    return new Command(null)
    {
      public String getName(HxOp op) { return "ok"; }
      public String getScript(HxOp op) { return "hx.fireEvent('" + op.getRequest().getParameter("event") + "','submit=true');hx.closeDialog(null,null,null);"; }
    };
  }
  protected Command makeCancelCommand()
  {
    return new Command(null)
    {
      public String getName(HxOp op) { return "cancel"; }
      public String getScript(HxOp op) { return "hx.closeDialog(null,null,null);"; }
    };
  }

  public static String js(String s)
  {
    return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "").replace("</", "<\\/") + "'";
  }
}
