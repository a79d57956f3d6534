// Stand-in for the station host (not the real framework): a widget of a Px page; a page is a widget holding widgets.
package javax.baja.ui;

import javax.baja.sys.BComponent;

public class BWidget extends BComponent {}
