// Stand-in for the station host (not the real framework): an action slot; the station file gives its flags, the value it sets or its argument.
package javax.baja.sys;

public class Action extends Slot
{
  final BValue value, parameter;
  public Action(String name, int flags, String displayName, BValue value, BValue parameter)
  {
    super(name, flags);
    this.displayName = displayName;
    this.value = value;
    this.parameter = parameter;
  }
  public BValue getParameterDefault() { return parameter == null ? null : parameter.newCopy(); }
}
