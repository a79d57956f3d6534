// Stand-in for the station host (not the real framework): a property slot and the type of its value.
package javax.baja.sys;

public class Property extends Slot
{
  private final Type valueType;
  public Property(String name, Type valueType) { super(name, 0); this.valueType = valueType; }
  public Type getValueType() { return valueType; }
}
