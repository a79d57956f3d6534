/*
 * Adds Touch behaviour to the basic Hx profile by wrapping three of its hooks. Body rendering and
 * document updates each run the base behaviour first and then the matching TouchUtil keyboard
 * call. View availability needs TouchUtil's approval before the basic profile is consulted at all.
 */
package com.tridium.touchscreen.hx.profile;

import com.tridium.hx.BBasicHxProfile;
import com.tridium.touchscreen.hx.TouchUtil;

import javax.baja.agent.AgentInfo;
import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Basic HxProfile extended for Touch; registers and updates the touch
 * keyboard and restricts views through TouchUtil.
 *
 * @see BDefaultHxProfile
 * @see BHandheldHxProfile
 */
public class BTouchBasicHxProfile 
  extends BBasicHxProfile
  implements BITouchHxProfile
{
  public BTouchBasicHxProfile() {}
  
///////////////////////////////////////////////////////////////////////////
// BHxProfile
///////////////////////////////////////////////////////////////////////////

  public void doBody(BHxView view, HxOp op)
    throws Exception
  {
    // The base body is rendered first, so the keyboard registration runs after the page content
    // exists.
    super.doBody(view, op);
    TouchUtil.registerKeyboard(op);
  }

  public void updateDocument(BHxView view, HxOp op)
    throws Exception
  {
    super.updateDocument(view, op);
    // Follows the same order as doBody, with the base update done before the keyboard update.
    TouchUtil.updateKeyboard(op);
  }
   
  public boolean hasView(BObject obj, AgentInfo ai)
  {
    // TouchUtil acts as a veto: a false here hides the view whatever the basic profile says, and
    // the base check runs only when TouchUtil allows it.
    if(!TouchUtil.hasView(obj, ai)) return false;
    return super.hasView(obj, ai);
  }

///////////////////////////////////////////////////////////////////////////
// BITouchHxProfile
///////////////////////////////////////////////////////////////////////////

  public String getAppName() { return TouchUtil.getAppName(); }

// BEGIN GENERATED SECTION
///////////////////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////////////////

  static public final BTouchBasicHxProfile INSTANCE = new BTouchBasicHxProfile(); 
  static public final Type TYPE = Sys.loadType(BTouchBasicHxProfile.class);
  public Type getType() { return TYPE; }

// END GENERATED SECTION	  

}
