/*
 * Defines a query extent whose list holds the single name openAlarms, and which can be bound to a
 * base type spec when it is constructed.
 */
package com.tridium.touchscreen.hx.alarm;

import javax.baja.query.BSingleExtent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BOpenAlarmsExtent
 *
 */
public class BOpenAlarmsExtent
  extends BSingleExtent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.tridium.touchscreen.hx.alarm.BOpenAlarmsExtent(3920859333)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOpenAlarmsExtent.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Default Constructor
   */
  public BOpenAlarmsExtent()
  {
  }

  /**
   * Constructor with BTypeSpec
   * @param spec
   */
  public BOpenAlarmsExtent(BTypeSpec spec)
  {
    // Sets the extent's base to the given type spec. The no-argument constructor leaves the base
    // at whatever the base class sets.
    setBaseExtent(spec);
  }

////////////////////////////////////////////////////////////////
// BSingleExtent
////////////////////////////////////////////////////////////////
  public String[] list()
  {
    // A new one-element array is built on each call, so a caller may change it without affecting
    // later calls.
    return new String[] {"openAlarms"};
  }
}
