// Stand-in for the station host (not the real framework): marker of framework interfaces.
package javax.baja.sys;

public interface BInterface {}
