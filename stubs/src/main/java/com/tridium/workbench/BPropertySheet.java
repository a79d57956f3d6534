// Stand-in for the station host (not the real framework): the Workbench property sheet; served on the web by hx:HxPropertySheet.
package com.tridium.workbench;

import javax.baja.workbench.view.BWbView;

public class BPropertySheet extends BWbView {}
