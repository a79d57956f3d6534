// Stand-in for the station host (not the real framework): the Workbench wire sheet; it has no Hx agent.
package com.tridium.workbench;

import javax.baja.workbench.view.BWbView;

public class BWireSheet extends BWbView {}
