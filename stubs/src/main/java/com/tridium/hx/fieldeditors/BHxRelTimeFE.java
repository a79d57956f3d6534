// Stand-in for the station host (not the real framework): edits a duration as its milliseconds.
package com.tridium.hx.fieldeditors;

public class BHxRelTimeFE extends BHxDefaultFE
{
  public static final BHxRelTimeFE INSTANCE = new BHxRelTimeFE();
}
