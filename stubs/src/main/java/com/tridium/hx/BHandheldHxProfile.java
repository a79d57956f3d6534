// Stand-in for the station host (not the real framework): the host's handheld Hx profile.
package com.tridium.hx;

import javax.baja.hx.BHxProfile;

public class BHandheldHxProfile extends BHxProfile {}
