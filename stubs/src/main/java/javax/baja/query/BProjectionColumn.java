// Stand-in for the station host (not the real framework): a column of a query's projection.
package javax.baja.query;

import javax.baja.sys.BComponent;

public class BProjectionColumn extends BComponent {}
