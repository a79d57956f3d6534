/*
 * Supplies the column set and the subscription filter for a touch alarm console table built on the
 * query-table framework. getDefaultColumns lists the visible columns, two of them computed through
 * function expressions that name the static format and getAlarmClassDisplayName methods.
 * makeColumn gives the timestamp column a today filter, and getDefaultSortColumnIndex picks the
 * first time column. addInitialAlarmQuery rewrites a query's predicate so it covers only the alarm
 * classes the console recipient subscribes to and the current user may read at admin level. Column
 * labels come from the module lexicon held in lex.
 */
package com.tridium.touchscreen.hx.alarm;

import com.tridium.alarm.BConsoleRecipient;
import com.tridium.bql.filter.BAbsTimeFilter;
import com.tridium.bql.util.BDynamicTimeRangeType;
import com.tridium.query.BProjCol;
import com.tridium.queryTable.BColumnsProvider;
import com.tridium.queryTable.TypeSpecPath;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.hx.HxOp;
import javax.baja.naming.SlotPath;
import javax.baja.query.BProjectionColumn;
import javax.baja.query.BQuery;
import javax.baja.query.expression.BFunctionExpression;
import javax.baja.query.util.ExpressionBuilder;
import javax.baja.query.util.Exprs;
import javax.baja.query.util.Funcs;
import javax.baja.query.util.Predicates;
import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.util.Array;
import javax.baja.util.BFormat;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.util.TextUtil;

public class BTouchAlarmConsoleProvider
  extends BColumnsProvider
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.touchscreen.hx.alarm.BTouchAlarmConsoleProvider(3924414684)1.0$ @*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTouchAlarmConsoleProvider.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public TypeSpecPath[] getDefaultColumns(BQuery query)
  {
    // Array keeps insertion order, so the default columns are: time, normal time, source name,
    // source state, ack state, priority, alarm class, message.
    Array paths = new Array(TypeSpecPath.class);

    paths.add(new TypeSpecPath(BAbsTime.TYPE.getTypeSpec(), "timestamp", lex.getText("alarmTime")));
    paths.add(new TypeSpecPath(BAlarmRecord.normalTime));
    paths.add(new TypeSpecPath(BString.TYPE.getTypeSpec(), "alarmData.sourceName", lex.getText("sourceName")));
    paths.add(new TypeSpecPath(BAlarmRecord.sourceState));
    paths.add(new TypeSpecPath(BAlarmRecord.ackState));
    paths.add(new TypeSpecPath(BAlarmRecord.priority));

    // add the derived alarm class name
    BFunctionExpression expr = Funcs.make(TYPE + ".getAlarmClassDisplayName", BString.TYPE, Exprs.simple(BString.DEFAULT));
    // The argument is just BString.DEFAULT. getAlarmClassDisplayName ignores it and reads the
    // class from the record itself.
    paths.add(new TypeSpecPath(BTypeSpec.make("baja:String"), "alarmClassDisplayName", lex.getText("alarmClass"), expr));
   
    // The argument is the path text itself, which format walks against each record before running
    // BFormat over the value it finds. This column is given a null label.
    BFunctionExpression formatExpr = Funcs.make("touchscreen:TouchAlarmConsoleProvider.format", BString.TYPE, Exprs.simple(BString.make("alarmData.msgText")));
    paths.add(new TypeSpecPath(BTypeSpec.make("baja:String"), "alarmData.msgText", null, formatExpr));
    
    // trim gives an array sized to the eight added paths, typed by the Array's component class.
    return (TypeSpecPath[])paths.trim();
  }

  public TypeSpecPath[] getHiddenColumns(BQuery query)
  {
    Array paths = new Array(TypeSpecPath.class);
    // The hidden columns carry the record's identity and source. sourceState and ackState also
    // appear among the default columns.
    paths.add(new TypeSpecPath(BAlarmRecord.uuid));
    paths.add(new TypeSpecPath(BAlarmRecord.source));
    paths.add(new TypeSpecPath(BAlarmRecord.sourceState));
    paths.add(new TypeSpecPath(BAlarmRecord.ackState));
    return (TypeSpecPath[])paths.trim();
  }

  public BProjCol makeColumn(TypeSpecPath path, BQuery query)
  {
    BProjCol col = super.makeColumn(path, query);

    // set a default time filter on the timestamp column
    if (path.typeSpec.equals(BAbsTime.TYPE.getTypeSpec()) && path.path.equals("timestamp"))
    {
      BAbsTimeFilter filter = new BAbsTimeFilter();
      filter.setTimeRangeType(BDynamicTimeRangeType.today);
      col.add("defaultFilter", filter);
    }
    return col;
  }

  public int getDefaultSortColumnIndex(BQuery query)
  {
    // Scans the columns the query actually projects, not the default list. The first absolute-time
    // column wins, and -1 means none is present.
    BProjectionColumn[] cols = query.getProjection().getProjectionColumns();
    for (int i = 0; i < cols.length; i++)
    {
      if (cols[i].get("typeSpec").equals(BAbsTime.TYPE.getTypeSpec()))
        return i;
    }
    return -1;
  }

  // restrict the query to the alarm classes the recipient subscribes to and the user may read
  public static void addInitialAlarmQuery(BQuery query, HxOp op)
  {
    // op.get() must be a BConsoleRecipient; any other value fails this cast before a predicate is
    // built.
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    BConsoleRecipient recipient = (BConsoleRecipient)op.get();
    BUser user = op.getUser();
    String[] classes;
    ExpressionBuilder subExpBuilder = new ExpressionBuilder();
    ExpressionBuilder andExpBuilder;
    ExpressionBuilder currentLevel;

    // Stays true until at least one subscribed class, plain or escalated, passes the permission
    // check.
    boolean noClassPermission = true;

    //need to check standard alarm classes first

    classes = recipient.getSubscribedAlarmClasses();

    // Each readable plain subscription adds an alarmClass equality, OR-ed with the rest. The class
    // name is compared in slot-escaped form.
    for (int j = 0; j < classes.length; j++)
    {
      try
      {
        String alarmClassName = classes[j];
        BAlarmClass alarmClass = service.lookupAlarmClass(alarmClassName);
        // A PermissionException skips just this class. One unreadable class does not stop the
        // others from being added.
        user.check(alarmClass, BPermissions.adminRead);
        subExpBuilder.or(Predicates.eq(BAlarmRecord.alarmClass,
          BString.make(SlotPath.escape(alarmClassName))));
        noClassPermission = false;
      }
      catch (PermissionException e) {}
    }

    //escalated level 1 classes - match on the escalation level in the alarm data

    classes = recipient.getSubscribedEscalatedAlarmClasses(1);
    // Escalated subscriptions pair the class equality with tests on the alarm data escalation
    // entry. Level 1 compares against levels 3, 2 and 1, level 2 against 3 and 2, and level 3
    // against 3 only.
    for (int j = 0; j < classes.length; j++)
    {
      try
      {
        String alarmClassName = classes[j];
        BAlarmClass alarmClass = service.lookupAlarmClass(alarmClassName);
        user.check(alarmClass, BPermissions.adminRead);
        andExpBuilder = new ExpressionBuilder();
        andExpBuilder.and(Predicates.eq(BAlarmRecord.alarmClass,
          BString.make(SlotPath.escape(alarmClassName))));
          
        currentLevel = new ExpressionBuilder();
      
        currentLevel.and(Predicates.ne("alarmData." + BAlarmClass.ESCALATED, "null"));
        currentLevel.and(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_3));
      
        currentLevel.or(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_2));
        currentLevel.or(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_1));
        
        // The class test and the level test are AND-ed into their own expression before being
        // OR-ed into the overall filter, so a record must pass both for the same class.
        andExpBuilder.and(currentLevel.getExpression());
        subExpBuilder.or(andExpBuilder.getExpression());

        noClassPermission = false;
      }
      catch (PermissionException e) {}
    }

    classes = recipient.getSubscribedEscalatedAlarmClasses(2);
    for (int j = 0; j < classes.length; j++)
    {
      try
      {
        String alarmClassName = classes[j];
        BAlarmClass alarmClass = service.lookupAlarmClass(alarmClassName);
        user.check(alarmClass, BPermissions.adminRead);
        andExpBuilder = new ExpressionBuilder();
        andExpBuilder.and(Predicates.eq(BAlarmRecord.alarmClass,
          BString.make(SlotPath.escape(alarmClassName))));
          
        currentLevel = new ExpressionBuilder();
      
        currentLevel.and(Predicates.ne("alarmData." + BAlarmClass.ESCALATED, "null"));
        currentLevel.and(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_3));
      
        currentLevel.or(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_2)); 
        
        andExpBuilder.and(currentLevel.getExpression());
        subExpBuilder.or(andExpBuilder.getExpression());

        noClassPermission = false;
      }
      catch (PermissionException e) {}
    }

    classes = recipient.getSubscribedEscalatedAlarmClasses(3);
    for (int j = 0; j < classes.length; j++)
    {
      try
      {
        String alarmClassName = classes[j];
        BAlarmClass alarmClass = service.lookupAlarmClass(alarmClassName);
        user.check(alarmClass, BPermissions.adminRead);
        andExpBuilder = new ExpressionBuilder();
        andExpBuilder.and(Predicates.eq(BAlarmRecord.alarmClass,
          BString.make(SlotPath.escape(alarmClassName))));
          
        currentLevel = new ExpressionBuilder();
      
        currentLevel.and(Predicates.ne("alarmData." + BAlarmClass.ESCALATED, "null"));
        currentLevel.and(Predicates.eq("alarmData." + BAlarmClass.ESCALATED, BAlarmClass.LEVEL_3));
        
        andExpBuilder.and(currentLevel.getExpression());
        subExpBuilder.or(andExpBuilder.getExpression());

        noClassPermission = false;
      }
      catch (PermissionException e) {}
    }

    // When no class is readable, the filter compares the alarm class with the text null instead of
    // being left empty.
    if (noClassPermission)
      subExpBuilder.and(Predicates.eq(BAlarmRecord.alarmClass, BString.make("null")));

    // combine subscription part with existing predicate

    ExpressionBuilder andExpressionBuilder = new ExpressionBuilder();
    andExpressionBuilder.and(subExpBuilder.getExpression());

    // A copy of any predicate already on the query is AND-ed in, so the subscription filter can
    // only narrow the existing results.
    if (query.getPredicate() != null && query.getPredicate().getPredicateExpr() != null)
    {
      andExpressionBuilder.and(query.getPredicate().getPredicateExpr().newExprCopy());
    }

    // where replaces the old predicate with the combined one. A second call would copy this result
    // and AND the subscription filter in once more.
    query.where(andExpressionBuilder.getExpression());
  }
  
  public static BString format(BObject obj, BString val)
  {
    // Without a dot, the name is read straight off obj as a complex, and its string form goes
    // through BFormat with obj as context.
    if (val.toString().indexOf(".") == -1)
    {
      return BString.make(BFormat.format(obj.asComplex().get(val.toString()).toString(), obj));
    }
    else
    {
      String[] split = TextUtil.split(val.toString(), '.');
      BObject next = obj;
      BValue prop = null;
      // Walking 'alarmData.msgText' on a record: alarmData returns facets, which become next.
      // msgText then returns a plain value, which stays in prop and is formatted.
      for (int i = 0; i < split.length; i++)
      {
        if (next instanceof BComplex)
        {
          prop = next.asComplex().get(split[i]);
        }
        else
        {
          prop = (BValue)((BFacets)next).get(split[i]);
        }

        // Only complex or facets values are walked into; a plain value leaves next unchanged for
        // the following segment.
        if (prop instanceof BComplex || prop instanceof BFacets)
        {
          next = prop;
        }
      }
      // A path that finds nothing, such as alarm data without a message text, gives empty text.
      return BString.make(prop == null ? "" : BFormat.format(prop.toString(), obj));
    }
  }
  
  public static BObject getAlarmClassDisplayName(BObject obj, BString val)
  {
    // val is unused. obj must be a BAlarmRecord, and the alarm service gives the display name for
    // the record's class with a null context.
    BAlarmRecord record = (BAlarmRecord)obj;
    BAlarmService service = (BAlarmService)Sys.getService(BAlarmService.TYPE);
    return service.getAlarmClassDisplayName(record.getAlarmClass(), null);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  public static final Lexicon lex = Lexicon.make(Sys.getModuleForClass(BTouchAlarmConsoleProvider.class).getModuleName());
}
