// Stand-in for the station host (not the real framework): the Workbench chart builder of histories.
package com.tridium.history.ui;

import javax.baja.workbench.view.BWbView;

public class BHistoryChartBuilder extends BWbView {}
