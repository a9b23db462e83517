/*
 * Filters keys typed into the table's open cell editor through the validator of that cell's
 * column. When the table is a CHTabQuadro and the editing row has its own validator, that one is
 * used instead.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

class TableKeyListener extends KeyAdapter
{
  CBTabela t;

  TableKeyListener (CBTabela _t)
  {
    t = _t;
  }

  public void keyTyped (KeyEvent e)
  {
    JTable j = t.handler.j;
    if (!j.isEditing ()) return;
    int col = j.getEditingColumn ();
    // Maps the table's column index to the index into cols.
    col = t.handler.cdx [col];
    CFType vld = t.cols [col].vld;
    if (t.handler instanceof CHTabQuadro)
    {
      int row = j.getEditingRow ();
      if (((CHTabQuadro) t.handler).row_vld [row] != null)
        vld = ((CHTabQuadro) t.handler).row_vld [row];
    }
    if (vld == null) return;
    char c = e.getKeyChar ();
    if (c == KeyEvent.VK_BACK_SPACE) return;
    if (c == KeyEvent.VK_DELETE) return;
    char d = vld.acceptedKey (c);
    if (d == 0)
      e.consume ();
    else
      e.setKeyChar (d);
  }
}
