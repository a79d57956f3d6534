/*
 * Renders an alarm data value as one details command that opens a dialog, whose content is written
 * by the BAlarmDataFE singleton. Requests the base editor does not handle go to that same
 * singleton. Saving hands back the value the op already holds, so the value is shown here but not
 * edited.
 */
package com.tridium.touchscreen.hx.alarm;

import com.tridium.platform.ui.util.BCommandEnablePolicy;
import com.tridium.smartTableHx.SmartCommand;
import com.tridium.smartTableHx.tab.HxTabUtil;

import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.BHxView;
import javax.baja.hx.Command;
import javax.baja.hx.Dialog;
import javax.baja.hx.HxOp;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHxTouchAlarmDataFE
 */
public class BHxTouchAlarmDataFE
  extends BHxFieldEditor
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.touchscreen.hx.alarm.BHxTouchAlarmDataFE(1164267254)1.0$ @*/

////////////////////////////////////////////////////////////////
// Singleton
////////////////////////////////////////////////////////////////

  public static final BHxTouchAlarmDataFE INSTANCE = new BHxTouchAlarmDataFE();

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxTouchAlarmDataFE.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  protected SmartCommand detailsCommand;

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  protected BHxTouchAlarmDataFE()
  {
    // Registering the command as an event is what lets its requests reach process. The field keeps
    // the reference that write renders.
    registerEvent(detailsCommand = new DetailsCommand(this));
  }

////////////////////////////////////////////////////////////////
// BHxFieldEditor
////////////////////////////////////////////////////////////////

  public void write(HxOp op)
    throws Exception
  {
    HxTabUtil.writeCommand(detailsCommand, true, op);
  }

  public boolean process(HxOp op)
    throws Exception
  {
    if (super.process(op))
      return true;

    // Falls back to BAlarmDataFE, the editor that also writes the dialog content, only when the
    // base class reports the request as unhandled.
    return BAlarmDataFE.INSTANCE.process(op);
  }

  public BObject save(HxOp op)
    throws Exception
  {
    // Returns the op's current value as it is, so nothing from the details dialog is copied back.
    return op.get();
  }

////////////////////////////////////////////////////////////////
// Commands
////////////////////////////////////////////////////////////////

  public class DetailsCommand
    extends SmartCommand
  {
    public String getName(HxOp op)
    {
      return "alarmData";
    }

    public BCommandEnablePolicy getEnablePolicy()
    {
      return BCommandEnablePolicy.always;
    }

    public boolean readonlyEnablePolicy(HxOp op)
    {
      return true;
    }

    public void handle(HxOp op)
      throws Exception
    {
      // The first call opens the dialog. The call that arrives as its submission falls through and
      // does no further work.
      if (!dialog.isSubmit(op))
      {
        dialog.open(op);
        return;
      }
    }

    public DetailsCommand(BHxView view)
    {
      super(view);
      // The dialog is built once per command and titled with the command's display name, looked up
      // with no op.
      dialog = new DetailsDialog(getDisplayName(null), this);
    }

    DetailsDialog dialog;

    public class DetailsDialog
      extends Dialog
    {
      protected void writeContent(HxOp op)
        throws Exception
      {
        BAlarmDataFE.INSTANCE.write(op);
      }

      public Command[] getCommands()
      {
        // Offers only a submit command, which handle later sees as the dialog's submission.
        return new Command[] { makeSubmitCommand() };
      }

      public DetailsDialog(String title, Command cmd)
      {
        super(title, cmd);
      }
    }
  }
}
