package com.tridium.touchscreen.hx.profile;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marker Interface used to identify Touch HxProfiles.
 */
public interface BITouchHxProfile
  extends BInterface
{
///////////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////////

  static public final Type TYPE = Sys.loadType(BITouchHxProfile.class);

}
