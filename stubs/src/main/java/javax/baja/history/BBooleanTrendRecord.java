// Stand-in for the station host (not the real framework): a record of a boolean history.
package javax.baja.history;

public class BBooleanTrendRecord extends BTrendRecord {}
