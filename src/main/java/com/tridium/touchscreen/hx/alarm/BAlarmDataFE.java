/*
 * Writes the alarm data facets of an alarm as a field sheet. write() sorts the facet names and
 * treats each string value as a BFormat pattern formatted against the alarm record found two base
 * ords above the op. It labels each entry through the alarm lexicon, adds the values to a
 * temporary component, and hands that component to BHxFieldSheet. save returns the op's value
 * unchanged, so edits made in the sheet are not applied to the facets.
 */
package com.tridium.touchscreen.hx.alarm;

import com.tridium.smartTableHx.BHxFieldSheet;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.hx.BHxFieldEditor;
import javax.baja.hx.HxOp;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.Lexicon;
import javax.baja.util.SortUtil;
import javax.baja.util.TextUtil;

/**
 * BAlarmDataFE shows the alarm data facets in a field sheet.
 */

public class BAlarmDataFE
  extends BHxFieldEditor
{

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////

  public static final BAlarmDataFE INSTANCE = new BAlarmDataFE();

  /**
   * Callers use the shared INSTANCE.
   */
  protected BAlarmDataFE()
  {
  }

////////////////////////////////////////////////////////////////
// Write
////////////////////////////////////////////////////////////////

  public void write(HxOp op)
    throws Exception
  {
    //extract data from the facets
    Lexicon alarmLexicon = Lexicon.make("alarm");
    BComponent alarmData = new BComponent();
    BFacets fields = (BFacets) op.get();
    String[] names = fields.list();
    String[] editors = new String[names.length];
    // The names are sorted in place, so fields appear in order of their raw facet keys, and
    // editors[i] stays aligned with names[i].
    SortUtil.sort(names);

    //get the current alarm record that is being edited
    BAlarmRecord record = null;
    
    try {
      // The record is looked up two base-ord levels up. Any failure leaves it null, and string
      // facets are then formatted with a null record.
      record = (BAlarmRecord)op.getBaseOrdTarget().getBaseOrdTarget().get();
    } catch (Exception e) {
      record = null;
    }

    for(int i=0; i<names.length; ++i)
    {
      BValue obj = (BValue)fields.get(names[i]);
      
      if(obj instanceof BString)
      {
        BFormat output = BFormat.make(obj.toString());
        obj = BString.make(output.format(record));
      }


      // The lexicon key is "alarmData." plus the facet name, with the friendly form of the name as
      // fallback. The result is escaped so it can serve as a slot name.
      String fieldDisplayName = SlotPath.escape(alarmLexicon.get("alarmData." + names[i], TextUtil.toFriendly(names[i])));

      // The name is overwritten so the fields list below names the same slots that were just added
      // to alarmData.
      names[i] = fieldDisplayName;
      alarmData.add(fieldDisplayName, obj);
      editors[i] = "hx:HxDefaultFE";
    }



    // The names and editors arrays are parallel, so each field gets the default Hx field editor.
    BFacets facets = BFacets.make(BHxFieldSheet.getFieldsProvidedFacets(names),
                                  BHxFieldSheet.getFieldEditorsProvidedFacets(editors));

    BHxFieldSheet.INSTANCE.write(op.make("alarmData", alarmData, facets));

  }

  public BObject save(HxOp op)
    throws Exception
  {
    return op.get();
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmDataFE.class);

}
