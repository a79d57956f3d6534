// Stand-in for the station host (not the real framework): edits a string value as text.
package com.tridium.hx.fieldeditors;

public class BHxStringFE extends BHxDefaultFE
{
  public static final BHxStringFE INSTANCE = new BHxStringFE();
}
