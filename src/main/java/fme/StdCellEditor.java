/*
 * Cell editor that checks each edited value with the table model before the edit may end. The
 * model, row and column are stored when editing begins, so getTableCellEditorComponent must run
 * before stopCellEditing.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class StdCellEditor extends DefaultCellEditor
{
  CHTabela handler;
  int eRow, eCol;

  StdCellEditor (JTextField jc)
  {
    super (jc);
    setClickCountToStart (1);
  }

  /**
   * Ends the edit without asking the model, so a value that valOnline would reject can still be
   * committed.
   */
  void force_stopCellEditing ()
  {
    super.stopCellEditing ();
  }

  public boolean stopCellEditing ()
  {
    if (handler != null)
    {
      boolean ok = handler.valOnline (getCellEditorValue (), eRow, eCol);
      // A false result keeps the editor open on the same cell.
      if (!ok) return false;
    }
    return super.stopCellEditing ();
  }

  public Component getTableCellEditorComponent (JTable table,
    Object value, boolean isSelected, int row, int column)
  {
    handler = (CHTabela) table.getModel ();
    eRow = row;
    eCol = column;
    return super.getTableCellEditorComponent (table, value, isSelected, row, column);
  }
}
