// Stand-in for the station host (not the real framework): an editor on one op, written, processed and saved as a unit.
package com.tridium.smartTableHx.tab;

import javax.baja.hx.BHxView;
import javax.baja.hx.HxOp;
import javax.baja.sys.BObject;

public class Tab
{
  private final BHxView editor;
  private final HxOp op;
  public Tab(BHxView editor, HxOp op) { this.editor = editor; this.op = op; }
  public Tab(BHxView editor, HxOp op, HxOp parent) { this(editor, op); }
  public void write() throws Exception { editor.write(op); }
  public boolean process() throws Exception { return editor.process(op); }
  public BObject save() throws Exception { return editor.save(op); }
}
