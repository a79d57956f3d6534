// Stand-in for the station host (not the real framework): a mouse (or touch) event.
package javax.baja.ui.event;

public class BMouseEvent extends BInputEvent {}
