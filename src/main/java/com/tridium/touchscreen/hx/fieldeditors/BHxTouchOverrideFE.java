/*
 * Edits an override's duration, and its "value" slot when one exists, as an HTML form. write
 * renders a table holding the value's own field editor, a select of preset durations and a
 * relative-time editor for a custom duration, all scoped under the same op. save reads the select
 * back by its "list" name, maps the chosen index to milliseconds, checks it against the maximum
 * override duration, and writes the duration and then the value onto the override. Both methods
 * derive the maximum the same way, so the presets that are offered match the range that is
 * accepted.
 */
package com.tridium.touchscreen.hx.fieldeditors;

import com.tridium.hx.fieldeditors.BHxRelTimeFE;

import javax.baja.control.util.BOverride;
import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.io.HtmlWriter;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Override field editor for Touch, offering a list of preset durations
 * along with a custom duration.
 */
public class BHxTouchOverrideFE
  extends BHxFieldEditor
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final BHxTouchOverrideFE INSTANCE = new BHxTouchOverrideFE();
  public static final Type TYPE = Sys.loadType(BHxTouchOverrideFE.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  protected BHxTouchOverrideFE() {}

////////////////////////////////////////////////////////////////
// BHxFieldEditor
////////////////////////////////////////////////////////////////

  @Override
  public void write(HxOp op)
    throws Exception
  {
    BOverride override = (BOverride)op.get();
    BValue value = override.get("value");
    BRelTime duration = override.getDuration();
    // Stays 0 when the maximum cannot be read, because any Throwable from the lookup is swallowed;
    // 0 is then treated as no maximum.
    long maxDuration = 0;
    try {
      maxDuration = override.getMaxOverrideDuration().getMillis();
    }
    catch(Throwable e) {}

    HtmlWriter out = op.getHtmlWriter();

    // render table
    out.w("<table>");

    // render value cell
    if (value != null) {
      out.w("<tr>");
      out.w("<td>Value</td>");
      out.w("<td>");
      BHxFieldEditor fe = BHxFieldEditor.makeFor(value, op);
      // The value editor is scoped under "value" and inherits the parent's facets, so its form
      // fields stay separate from the "duration" ones.
      HxOp target = op.make("value", new OrdTarget(op, value));
      target.mergeFacets(op.getFacets());
      fe.write(target);
      out.w("</td>");
      out.w("</tr>");
    }

    // render duration cell
    out.w("<tr>");
    out.w("<td>Duration</td>");
    out.w("<td>");

    makeSelect(op, maxDuration);
    HxOp target = op.make("duration", new OrdTarget(op, duration));
    // A negative maximum makes the custom duration read-only while the select still offers every
    // preset, since makeSelect treats any maximum of 0 or less as unlimited.
    target.setReadonly(maxDuration < 0);

    BFacets facets = BFacets.DEFAULT;
    // With a maximum of 30 minutes, for example, the custom editor is bounded to 1 ms through
    // 1800000 ms; otherwise only a lower bound of 0 applies.
    if (maxDuration > 0)
      facets = BFacets.make(
        "min", BRelTime.make(1),
        "max", BRelTime.make(maxDuration),
        "showMilliseconds", BBoolean.TRUE);
    else
      facets = BFacets.make(
        "min", BRelTime.make(0),
        "showMilliseconds", BBoolean.TRUE);
    target.mergeFacets(facets);

    BHxRelTimeFE.INSTANCE.write(target);
    out.w("</td>");
    out.w("</tr>");

    out.w("</table>");
  }

  /**
   * Returns the same override it was given, changed in place.
   */
  public BObject save(HxOp op)
    throws Exception
  {
    BOverride override = (BOverride)op.get();
    BRelTime duration = override.getDuration();
    BValue value = override.get("value");
    long maxDuration = 0;
    try {
      maxDuration = override.getMaxOverrideDuration().getMillis();
    }
    catch(Throwable e) {}
 
    // A missing or non-numeric "list" value throws NumberFormatException; an index outside 0 to 7
    // leaves the override's current duration unchanged.
    switch(Integer.parseInt(op.getFormValue("list")))
    {
      case 0:
        duration = BRelTime.make(0);
        break;
      case 1:
        // Presets are in milliseconds, so 15 minutes is 15*60*1000 = 900000.
        duration = BRelTime.make(1*60*1000);
        break;
      case 2:
        duration = BRelTime.make(15*60*1000);
        break;
      case 3:
        duration = BRelTime.make(30*60*1000);
        break;
      case 4:
        duration = BRelTime.make(60*60*1000);
        break;
      case 5:
        duration = BRelTime.make(2*60*60*1000);
        break;
      case 6:
        duration = BRelTime.make(3*60*60*1000);
        break;
      case 7:
        // Only the Custom choice reads the relative-time editor's field, under the same "duration"
        // scope that write used.
        duration = (BRelTime)BHxRelTimeFE.INSTANCE.save(op.make("duration", new OrdTarget(op, duration)));
        break;
    }
    // With a maximum of 1800000, choosing 1 hour (3600000) throws here before anything is set;
    // Permanent (0) is also rejected whenever a positive maximum exists.
    if (maxDuration > 0 && (duration.getMillis() <= 0 || duration.getMillis() > maxDuration))
      throw new IllegalArgumentException("Override duration must be between 1 ms and " + BRelTime.make(maxDuration));
    // The duration is stored before the value is saved, so a failure in the value editor leaves
    // the new duration already applied.
    override.setDuration(duration);

    if (value != null)
    {
      BHxFieldEditor fe = BHxFieldEditor.makeFor(value, op);
      HxOp target = op.make("value", new OrdTarget(op, value));
      value = (BValue)fe.save(target);
      override.set("value", value);
    }
    return override;
  }

////////////////////////////////////////////////////////////////
// Implementation
////////////////////////////////////////////////////////////////
 
  private final void makeSelect(HxOp op, long maxDuration) 
    throws Exception
  {
    HtmlWriter out = op.getHtmlWriter();
    out.w("<select ");
    out.attr("name", op.scope("list")).w(">");
  
    // no maximum override duration: every preset is offered
    boolean isPermanent = maxDuration <= 0;

    // Permanent is offered only when there is no positive maximum, which matches save rejecting 0
    // when a maximum exists.
    if (isPermanent)
      out.w("<option value='0'>Permanent</option>");

    if (isPermanent || maxDuration >= 1*60*1000)
      out.w("<option value='1'>1 minute</option>");

    if (isPermanent || maxDuration >= 15*60*1000)
      out.w("<option value='2'>15 minutes</option>");

    if (isPermanent || maxDuration >= 30*60*1000)
      out.w("<option value='3'>30 minutes</option>");

    if (isPermanent || maxDuration >= 60 * 60 * 1000)
      out.w("<option value='4'>1 hour</option>");

    if (isPermanent || maxDuration >= 2 * 60 * 60 * 1000)
      out.w("<option value='5'>2 hours</option>");
    
    if (isPermanent || maxDuration >= 3 * 60 * 60 * 1000)
      out.w("<option value='6'>3 hours</option>");

    // Custom is always offered, so the list is never empty; for a maximum of 20 minutes it holds 1
    // minute, 15 minutes and Custom.
    out.w("<option value='7'>Custom</option>");

    out.w("</select>");
  }

}
