// Stand-in for the station host (not the real framework): a label; its text may name values of its binding's target as %path%.
package javax.baja.ui;

import javax.baja.sys.BString;
import javax.baja.util.BFormat;

public class BLabel extends BWidget
{
  public BValueBinding getBinding() { return (BValueBinding)get("binding"); }
  public String getText()
  {
    String text = String.valueOf(get("text"));
    return getBinding() == null ? text : BFormat.format(text, getBinding().getTarget().get());
  }
  public void setText(String text) { set("text", BString.make(text)); }
}
