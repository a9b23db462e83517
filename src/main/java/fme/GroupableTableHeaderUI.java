/*
 * Paints a table header of nRows equal rows in which registered cells span several columns and
 * rows. Each cell is stored as {col, row, colSpan, rowSpan} plus HTML text. paint first draws the
 * cells, marking the columns they cover, and then draws each uncovered column's own title over the
 * full header height. The preferred size is the total column width by nRows × altura.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

// cabecalho de varias linhas com celulas agrupadas (colunas da vista)
class GroupableTableHeaderUI extends BasicTableHeaderUI
{
  int nRows = 1;
  Vector cels = new Vector ();   // Object[] { int[] {col, row, colSpan, rowSpan}, html }

  void setH (int n, JTable t)
  {
    nRows = n;
  }

  void add_col (int col, int row, int colSpan, int rowSpan, String html)
  {
    cels.addElement (new Object[] { new int[] { col, row, colSpan, rowSpan }, html });
  }

  // altura de uma linha do cabecalho
  int altura ()
  {
    // One header row is the font height plus 4; a 15 px font gives 19, so three rows need 57 px.
    return header.getFontMetrics (header.getFont ()).getHeight () + 4;
  }

  public Dimension getPreferredSize (JComponent c)
  {
    return new Dimension (header.getColumnModel ().getTotalColumnWidth (), nRows * altura ());
  }

  // x da coluna da vista c
  int xcol (TableColumnModel cm, int c)
  {
    int x = 0;
    // Stops at the column count, so a span running past the last column ends at the right edge of
    // the table.
    for (int i = 0; i < c && i < cm.getColumnCount (); i++)
      x += cm.getColumn (i).getWidth ();
    return x;
  }

  void celula (Graphics g, Object v, int col, Rectangle r)
  {
    // Cells outside the clip area are skipped, so a partial repaint renders only what it needs.
    if (!r.intersects (g.getClipBounds ())) return;
    TableCellRenderer rd = header.getDefaultRenderer ();
    Component c = rd.getTableCellRendererComponent (header.getTable (), v, false, false, -1, col);
    rendererPane.paintComponent (g, c, header, r.x, r.y, r.width, r.height, true);
  }

  public void paint (Graphics g, JComponent c)
  {
    TableColumnModel cm = header.getColumnModel ();
    int n = cm.getColumnCount (), h = altura ();
    boolean coberta[] = new boolean [n];
    for (int i = 0; i < cels.size (); i++)
    {
      Object o[] = (Object []) cels.elementAt (i);
      int k[] = (int []) o [0];
      // A cell whose start column is no longer in the model is skipped rather than drawn.
      if (k [0] >= n) continue;
      int x = xcol (cm, k [0]), w = xcol (cm, k [0] + k [2]) - x;
      for (int j = k [0]; j < k [0] + k [2] && j < n; j++) coberta [j] = true;
      celula (g, "<html><center>" + o [1] + "</center></html>", k [0],
              new Rectangle (x, k [1] * h, w, k [3] * h));
    }
    // colunas sem grupo: titulo da coluna em toda a altura
    for (int j = 0; j < n; j++)
      if (!coberta [j])
        celula (g, cm.getColumn (j).getHeaderValue (), j,
                new Rectangle (xcol (cm, j), 0, cm.getColumn (j).getWidth (), nRows * h));
    // Removes the renderer components that paintComponent left in rendererPane once every cell is
    // drawn.
    rendererPane.removeAll ();
  }
}
