package fme;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

// JTable com tooltips (texto completo da celula, tooltip do cabecalho)
// e botoes de linha (acrescentar, inserir, apagar, copiar, subir) no painel, por cima da tabela, a direita
class JTable_Tip extends JTable
{
  CBTabela tab = null;
  int bx, by;                  // distancia a direita do painel / base dos botoes
  JPanel panel;
  JButton bt[] = new JButton [10];

  static final int BW = 32, BH = 21;
  static final String txt[] = { "+", "Ins", "-", "Cop", "^" };
  static final String tip[] = { "Acrescentar linha", "Inserir linha", "Apagar linha",
                                "Copiar linha", "Subir linha" };

  JTable_Tip (int x, int y, JPanel _panel)
  {
    bx = x;
    by = y;
    panel = _panel;
    setAutoResizeMode (AUTO_RESIZE_OFF);
    setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    getTableHeader ().setReorderingAllowed (false);
    putClientProperty ("terminateEditOnFocusLost", Boolean.TRUE);
    getSelectionModel ().addListSelectionListener (new ListSelectionListener ()
    {
      public void valueChanged (ListSelectionEvent e)
      {
        if (!e.getValueIsAdjusting ()) enable_buttons ();
      }
    });
    // botoes de linha criados quando a tabela aparece (tab ja definido)
    addHierarchyListener (new HierarchyListener ()
    {
      public void hierarchyChanged (HierarchyEvent e)
      {
        if ((e.getChangeFlags () & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing ())
          botoes_linha ();
      }
    });
  }

  // cabecalho com o tooltip da coluna e a altura do titulo mais alto
  protected JTableHeader createDefaultTableHeader ()
  {
    JTableHeader h = new JTableHeader (columnModel)
    {
      public Dimension getPreferredSize ()
      {
        Dimension d = super.getPreferredSize ();
        if (getUI () instanceof GroupableTableHeaderUI) return d;
        TableCellRenderer r = getDefaultRenderer ();
        for (int c = 0; r != null && c < columnModel.getColumnCount (); c++)
          d.height = Math.max (d.height, r.getTableCellRendererComponent (table,
            columnModel.getColumn (c).getHeaderValue (), false, false, -1, c).getPreferredSize ().height);
        return d;
      }

      public String getToolTipText (MouseEvent e)
      {
        int c = columnAtPoint (e.getPoint ());
        if (c < 0 || !(getModel () instanceof CHTabela)) return null;
        CHTabela m = (CHTabela) getModel ();
        c = getColumnModel ().getColumn (c).getModelIndex ();
        return m.d.cols [m.cdx [c]].tooltip;
      }
    };
    ToolTipManager.sharedInstance ().registerComponent (h);
    return h;
  }

  // tooltip = texto completo da celula
  public String getToolTipText (MouseEvent e)
  {
    int r = rowAtPoint (e.getPoint ()), c = columnAtPoint (e.getPoint ());
    if (r < 0 || c < 0) return null;
    if (!(prepareRenderer (getCellRenderer (r, c), r, c) instanceof JLabel)) return null;
    Object v = getValueAt (r, c);
    return v == null || v.toString ().length () == 0 ? null : v.toString ();
  }

  // botao no lugar slot (0-4 botoes de linha, 7-9 extra), a direita por cima da tabela
  JButton add_button (int slot, JPanel p, Icon icon, String tooltip)
  {
    JButton b = new JButton (icon);
    b.setToolTipText (tooltip);
    b.setMargin (new Insets (0, 0, 0, 0));
    b.setFocusable (false);
    b.setFont (b.getFont ().deriveFont (Font.BOLD, 10f));
    int n = slot < 5 ? slot + 5 : slot < 7 ? slot - 5 : 11 - slot;   // extra a esquerda dos de linha
    b.setBounds (p.getWidth () - bx - (10 - n) * (BW + 2), by - BH, BW, BH);
    p.add (b);
    bt [slot] = b;
    return b;
  }

  void botoes_linha ()
  {
    if (tab == null || tab.keyCol >= 0 || bt [0] != null) return;
    for (int i = 0; i < 5; i++)
    {
      final int k = i;
      add_button (i, panel, null, tip [i]).setText (txt [i]);
      bt [i].addActionListener (new ActionListener ()
      {
        public void actionPerformed (ActionEvent e)
        {
          accao (k);
        }
      });
    }
    panel.repaint ();
    enable_buttons ();
  }

  // accao de um botao de linha (a CBTabela selecciona a linha resultante)
  void accao (int k)
  {
    if (isEditing () && !getCellEditor ().stopCellEditing ()) return;
    switch (k)
    {
      case 0: tab.on_add_row (); break;
      case 1: tab.on_ins_row (); break;
      case 2: tab.on_del_row (); break;
      case 3: tab.on_copy_row (); break;
      case 4: tab.on_up_row (); break;
    }
    enable_buttons ();
  }

  // botoes de linha conforme a linha seleccionada
  void enable_buttons ()
  {
    if (bt [0] == null) return;
    int n = getSelectedRow ();
    boolean on = isEnabled ();
    bt [0].setEnabled (on);
    bt [1].setEnabled (on && n >= 0);
    bt [2].setEnabled (on && n >= 0);
    bt [3].setEnabled (on && n >= 0);
    bt [4].setEnabled (on && n > 0);
  }
}
