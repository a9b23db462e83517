/*
 * Table model that exposes only the CBTabela columns listed in cdx, mapping view column j to data
 * column cdx[j]. Rows are the String[] arrays in d.dados: getValueAt formats a stored value
 * through the column's CFType, and setValueAt parses edited text back, notifies d.on_update and
 * marks the data dirty. The set_col methods find the JTable column showing a data column, size it
 * as a fraction of width, and install renderers and editors; filtra lets the CBTabela choose the
 * items of a filtered combo for the row being edited.
 */
package fme;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

// modelo da JTable de uma CBTabela: so as colunas visiveis (cdx = indices no modelo de dados)
class CHTabela extends AbstractTableModel
{
  /**
   * d owns the rows and column definitions, j is the JTable showing them, width is the pixel total
   * that column fractions multiply, and cdx maps view column to data column.
   */
  CBTabela d;
  JTable_Tip j;
  int width;
  int cdx[];

  /**
   * Background for cells that are not editable.
   */
  static final Color cinza = new Color (238, 238, 238);

  public int getRowCount ()
  {
    return d.dados.size ();
  }

  public int getColumnCount ()
  {
    return cdx == null ? 0 : cdx.length;
  }

  public String getColumnName (int j)
  {
    String s = d.cols [cdx [j]].col_name;
    if (s == null) return "";
    // HTML titles pass through; others are wrapped so headers can centre and break lines.
    if (s.startsWith ("<html>")) return s;
    return "<html><center>" + s + "</center></html>";
  }

  public Object getValueAt (int i, int j)
  {
    j = cdx [j];
    CFType vld = d.cols [j].vld;
    String s = ((String []) d.dados.elementAt (i)) [j];
    // Empty or untyped values are shown as stored; otherwise setString followed by getText
    // produces the display form, and since the column's vld holds state, the two calls must stay
    // together.
    if (vld != null && s.length () > 0)
    {
      vld.setString (s);
      s = vld.getText ();
    }
    return s;
  }

  public void setValueAt (Object v, int i, int j)
  {
    j = cdx [j];
    CFType vld = d.cols [j].vld;
    String[] row = (String []) d.dados.elementAt (i);
    // new_v starts as the current value, so text that vld rejects leaves the cell unchanged and
    // fires no event.
    String new_v = row [j];
    String s = v == null ? "" : v.toString ();

    // Empty text and untyped columns are stored exactly as typed.
    if (s.length () == 0 || vld == null) new_v = s;
    else if (vld.setText (s)) new_v = vld.getString ();

    String old_v = row [j];
    // Only a real change updates the row, calls d.on_update with the column tag, row, new and old
    // values, marks the data dirty, and repaints every row, not only row i.
    if (!new_v.equals (old_v))
    {
      row [j] = new_v;
      d.on_update (d.cols [j].col_tag, i, new_v, old_v);
      CBData.setDirty ();
      fireTableRowsUpdated (0, getRowCount () - 1);
    }
  }

  public boolean isCellEditable (int i, int j)
  {
    return d.cols [cdx [j]].editable;
  }

  // validacao do valor editado antes de fechar o editor; a mensagem so depois de sair do editor
  public boolean valOnline (Object v, int i, int j)
  {
    // valOnline receives a view column and converts it to the data column before reading its vld.
    j = cdx [j];
    final CFType vld = d.cols [j].vld;
    final String s = v == null ? "" : v.toString ();
    // Empty text, an untyped column, or text that passes setText(s, false) is accepted.
    if (s.length () == 0 || vld == null || vld.setText (s, false)) return true;
    // Rejected text returns false; the one-argument setText then runs later through invokeLater,
    // after the current editing event finishes.
    SwingUtilities.invokeLater (new Runnable () { public void run () { vld.setText (s); } });
    return false;
  }

  //---------------------------------------------------------------
  // configuracao das colunas (c = indice no modelo de dados)
  //---------------------------------------------------------------

  // coluna da JTable que mostra a coluna c (null se escondida)
  TableColumn coluna (int c, double frac, TableCellRenderer r)
  {
    // The first view column mapped to c is used, and only if the JTable's column model actually
    // has that many columns; a hidden c yields null, and callers then skip editor setup.
    for (int v = 0; cdx != null && v < cdx.length; v++)
      if (cdx [v] == c && v < j.getColumnModel ().getColumnCount ())
      {
        TableColumn tc = j.getColumnModel ().getColumn (v);
        // For example, frac 0.25 with width 800 gives 200 px.
        int w = (int) (frac * width);
        tc.setPreferredWidth (w);
        tc.setWidth (w);
        tc.setCellRenderer (r);
        return tc;
      }
    return null;
  }

  // renderer de texto alinhado; celulas nao editaveis a cinzento
  TableCellRenderer alinhado (String align)
  {
    DefaultTableCellRenderer r = new DefaultTableCellRenderer ()
    {
      public Component getTableCellRendererComponent (JTable t, Object v,
        boolean sel, boolean foco, int row, int col)
      {
        super.getTableCellRendererComponent (t, v, sel, foco, row, col);
        // Selected cells keep the selection colour; others are grey when not editable.
        if (!sel) setBackground (t.isCellEditable (row, col) ? t.getBackground () : cinza);
        return this;
      }
    };
    // "R" aligns right and "C" centres; null or any other code aligns left.
    r.setHorizontalAlignment (align == null ? SwingConstants.LEFT
      : align.equals ("R") ? SwingConstants.RIGHT
      : align.equals ("C") ? SwingConstants.CENTER : SwingConstants.LEFT);
    return r;
  }

  // coluna so de leitura (descricoes)
  void set_col (int c, double frac, String align)
  {
    coluna (c, frac, alinhado (align));
  }

  // coluna de texto editavel, teclas filtradas pelo vld da coluna
  void set_col_text (int c, double frac, String align)
  {
    TableColumn tc = coluna (c, frac, alinhado (align));
    if (tc == null) return;
    JTextField tf = new JTextField ();
    tf.setBorder (null);
    // The cast holds because coluna was given an alinhado renderer, so the editor text lines up
    // with the displayed text.
    tf.setHorizontalAlignment (((DefaultTableCellRenderer) tc.getCellRenderer ()).getHorizontalAlignment ());
    tf.addKeyListener (new TableKeyListener (d));
    tc.setCellEditor (new StdCellEditor (tf));
  }

  // coluna de visto: valores "1" / ""
  void set_col_check (int c, double frac)
  {
    // One checkbox instance renders every cell of the column and is reconfigured per cell.
    final JCheckBox rc = new JCheckBox ();
    rc.setHorizontalAlignment (SwingConstants.CENTER);
    rc.setBorderPainted (false);
    TableColumn tc = coluna (c, frac, new TableCellRenderer ()
    {
      public Component getTableCellRendererComponent (JTable t, Object v,
        boolean sel, boolean foco, int row, int col)
      {
        // Only "1" is checked; "", null and any other value show unchecked.
        rc.setSelected ("1".equals (v));
        rc.setBackground (sel ? t.getSelectionBackground ()
          : t.isCellEditable (row, col) ? t.getBackground () : cinza);
        return rc;
      }
    });
    if (tc == null) return;
    final JCheckBox ec = new JCheckBox ();
    ec.setHorizontalAlignment (SwingConstants.CENTER);
    tc.setCellEditor (new DefaultCellEditor (ec)
    {
      public Component getTableCellEditorComponent (JTable t, Object v,
        boolean sel, int row, int col)
      {
        // super sets up the default delegate first; the selection is then forced from the string
        // value, and getCellEditorValue writes back "1" or "".
        super.getTableCellEditorComponent (t, v, sel, row, col);
        ec.setSelected ("1".equals (v));
        return ec;
      }

      public Object getCellEditorValue ()
      {
        return ec.isSelected () ? "1" : "";
      }
    });
  }

  // preenche a combo com a coluna tcol da tabela t (primeiro item vazio)
  static void enche (JComboBox cb, CTabela t, int tcol)
  {
    cb.removeAllItems ();
    // The leading empty item makes combo index equal table row + 1, the convention
    // CTabela.getCodeFromIndex uses.
    cb.addItem ("");
    for (int i = 0; i < t.data_table.size (); i++)
      cb.addItem (((String []) t.data_table.elementAt (i)) [tcol]);
  }

  // combo estatica: a celula guarda o texto mostrado
  JComboBox set_col_comboS (int c, double frac, String align, CTabela t, int tcol, int popupW)
  {
    // The items are filled once here, so a static combo never sees later changes to t.
    SteppedComboBox cb = new SteppedComboBox (popupW);
    enche (cb, t, tcol);
    TableColumn tc = coluna (c, frac, alinhado (align));
    if (tc != null) tc.setCellEditor (new DefaultCellEditor (cb));
    return cb;
  }

  // combo de tabela dinamica (CEstab*): refresca antes de editar
  JComboBox set_col_comboD (int c, double frac, String align, final CTabela t, final int tcol, int popupW)
  {
    final SteppedComboBox cb = new SteppedComboBox (popupW);
    enche (cb, t, tcol);
    TableColumn tc = coluna (c, frac, alinhado (align));
    if (tc != null) tc.setCellEditor (new DefaultCellEditor (cb)
    {
      public Component getTableCellEditorComponent (JTable tb, Object v,
        boolean sel, int row, int col)
      {
        // The items are refilled from t each time editing starts; t.refresh does nothing in the
        // base CTabela.
        t.refresh ();
        enche (cb, t, tcol);
        return super.getTableCellEditorComponent (tb, v, sel, row, col);
      }
    });
    return cb;
  }

  // combo filtrada: os itens sao escolhidos pela CBTabela ao comecar a edicao
  JComboBox set_col_comboF (int c, double frac, String align, final CTabela t, int tcol, int popupW)
  {
    final SteppedComboBox cb = new SteppedComboBox (popupW);
    // No items are added here; filtra fills the combo for the edited row each time editing starts.
    TableColumn tc = coluna (c, frac, alinhado (align));
    if (tc != null) tc.setCellEditor (new DefaultCellEditor (cb)
    {
      public Component getTableCellEditorComponent (JTable tb, Object v,
        boolean sel, int row, int col)
      {
        filtra (t, cb, row);
        return super.getTableCellEditorComponent (tb, v, sel, row, col);
      }
    });
    return cb;
  }

  // tabela -> filtro da CBTabela
  void filtra (CTabela t, SteppedComboBox cb, int row)
  {
    // Tables are matched by identity; a table not listed leaves the combo with whatever items it
    // already had.
    if (t == CTabelas.SectAgro) d._filter_populate_sectores (cb, row);
    else if (t == CTabelas.ActivAgro) d._filter_populate_actividades (cb, row);
    else if (t == CTabelas.CertQual) d._filter_populate_qualidade (cb, row);
    else if (t == CTabelas.RacaAnim) d._filter_populate_racas (cb, row);
    else if (t == CTabelas.GenEsp) d._filter_populate_aplic (cb, row);
    else if (t == CTabelas.Freguesias) d._filter_populate_freguesias (cb, row);
    else if (t == CTabelas.Exploracao) d._filter_populate_exploracao (cb, row);
  }
}
