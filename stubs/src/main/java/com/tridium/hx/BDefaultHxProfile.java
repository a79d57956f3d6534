// Stand-in for the station host (not the real framework): the host's default Hx profile.
package com.tridium.hx;

import javax.baja.hx.BHxProfile;

public class BDefaultHxProfile extends BHxProfile {}
