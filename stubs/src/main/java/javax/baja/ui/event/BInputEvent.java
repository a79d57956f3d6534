// Stand-in for the station host (not the real framework): an input event.
package javax.baja.ui.event;

import javax.baja.sys.BObject;

public class BInputEvent extends BObject {}
