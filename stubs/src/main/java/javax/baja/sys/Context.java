// Stand-in for the station host (not the real framework): the context handed to display and permission calls.
package javax.baja.sys;

public interface Context {}
