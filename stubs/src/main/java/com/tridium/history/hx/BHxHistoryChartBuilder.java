// Stand-in for the station host (not the real framework): the Hx chart builder of histories.
package com.tridium.history.hx;

import javax.baja.hx.BHxView;

public class BHxHistoryChartBuilder extends BHxView {}
