/*
 * Builds a vertical list of documents on a panel from the rows of a table and keeps that list laid
 * out as rows come in and out of scope. The constructor creates, for each row, an optional group
 * box, an HTML label and an optional checkbox. It places them by a running y coordinate, registers
 * each checkbox as an option field in the given record, and gathers the row notes. refresh later
 * walks the same rows and stored components, shows or hides them, moves them, and recomputes the
 * notes and the total height.
 */
package fme;

import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//==============================================================================
// DocList: presenta documentos numa w_containerX

class DocList
{ 
  /**
   * One vector per table row, holding that row's components in creation order: box if any, then
   * label, then checkbox if any; refresh tells them apart by name prefix.
   */
  Vector[] jc = null;    // componentes indexados por [i]
  CTabela  tab = null;   // definição da tabela

  /**
   * Notes of rows whose column 5 is not "0", joined with HTML line breaks; the count adds up those
   * column 5 values.
   */
  String notas = "";
  int n_notas = 0;
  int height = 0; // altura da lista (em pixéis)

  //--------------------------------------------------------------------------
  // construtor

  DocList(CBRegisto cbr, CTabela tab, JPanel jp
  , int start_y  // coordenadas de inicio
  , int box_left, int box_width, int col_width) // coordenadas da coluna
  { 
    jc = new Vector[tab.data_table.size()];
    // The same hidden checkbox and the same one-value option array are handed to every option
    // field built below.
    JCheckBox clear = new JCheckBox();
    String[] chk = {"1"};
    String sep = "";

    this.tab = tab;
    int curr_y = start_y;
  
    boolean indent = false; // indentação

    JLabel box = null; // referência à última box
    int hx = 0;        // altura da última box

    // --- loop pelos dados ---

    for (int i = 0; i < tab.data_table.size(); i++)
    { jc[i] = new Vector(); // componentes da linha: box, txt, chk
      String[] row = (String[]) tab.data_table.elementAt(i);

      // Each text line takes 14 pixels plus 7 of padding, so a row with "2" in column 1 is 35
      // pixels high.
      int h = 14 * Integer.parseInt(row[1]) + 7; // altura da linha

      // -- box no inicio do grupo --

      if (row[3].indexOf('B') >= 0)
      { if (box != null) { curr_y += 4; hx += 4; box.setSize(box_width,hx+1); }
        // Flag B opens a new group; the previous box first gets a 4-pixel bottom margin and is
        // sized to cover its rows plus one pixel for its border.
        box = new JLabel();
        box.setBorder(fmeFrame.bordo_cinzento);
        box.setLocation(box_left, curr_y);
        box.setName(new StringBuffer("box_").append(row[0]).toString());
        jc[i].addElement(box);
        jp.add(box);
        curr_y += 4; // margem superior = 4
        hx  = 4;
        indent = false;
      }

      // -- label --

      JLabel txt = new JLabel();

      if (row[3].indexOf('T') >= 0) indent = false;

      // Rows after a T title are indented 6 more pixels and lose 6 in width, so the label's right
      // edge stays at box_left + box_width - col_width - 6 either way.
      txt.setBounds(box_left + (indent ? 12 : 6), curr_y
                   ,box_width - col_width - (indent ? 18 : 12), h);

      txt.setFont(row[3].indexOf('T') >= 0 ? fmeFrame.letra_bold
                                           : fmeFrame.letra);

      if (row[3].indexOf('T') >= 0) indent = true;

      txt.setText(new StringBuffer("<html>")
                         .append(row[2]).append("</html>").toString());

      txt.setName(new StringBuffer("txt_").append(row[0]).toString());
      jc[i].addElement(txt);
      jp.add(txt);

      // -- documento --

      if (row[3].indexOf('D') >= 0 || row[3].indexOf('E') >= 0)
      { JCheckBox doc = new JCheckBox();
        // Flag D alone gives a disabled checkbox and E an editable one, while S starts it ticked.
        doc.setEnabled(row[3].indexOf('E') >= 0);
        doc.setSelected(row[3].indexOf('S') >= 0);
        doc.setBounds(box_left + box_width - col_width + 4, curr_y
                   ,col_width - 8, h);
        doc.setHorizontalAlignment(SwingConstants.CENTER);
        doc.setName(new StringBuffer("chk_").append(row[0]).toString());
        jc[i].addElement(doc);
        jp.add(doc);
          // --- acumular variáveis
        CHCampo_Opt opt = new CHCampo_Opt(
                             new StringBuffer("doc_").append(row[0]).toString()
                             ,chk
                             );
        opt.addComponent(doc);
        opt.dummy = clear;
        cbr.Campos.add(opt);
      }
  
      // Rows advance by h - 1, so neighbouring rows share one pixel line.
      curr_y += h - 1;
      hx  += h - 1;

      // --- notas ---

      if (! row[5].equals("0"))
      { n_notas += Integer.parseInt(row[5]);
        notas = new StringBuffer(notas).append(sep).append(row[6]).toString();
        sep = "<br>";
      }

    } // item

    // -- margem inferior da box --

    if (box != null) { curr_y += 4; hx += 4; box.setSize(box_width,hx+1); }

    // -- altura da tabela --

    height = curr_y + 1 - start_y;

  } // construtor

  //--------------------------------------------------------------------------
  // refresh: acerta visibilidades

  public void refresh(int start_y) // coordenada de inicio
  { String sep = "";
    // Lays the list out again from start_y using the components stored by the constructor, with
    // hidden rows taking no vertical space.
    int curr_y = start_y;
    JComponent box = null;
    int hx = 0;  // altura da última box
    int hy = 0;  // posição vertical do último texto

    notas = ""; n_notas = 0;
    for (int i = 0; i < tab.data_table.size(); i++)
    { String[] row = (String[]) tab.data_table.elementAt(i); // linha da tabela
      // The result for column 4 decides whether every component of the row is shown.
      boolean sel = CBData.no_ambito(row[4]);
      for (int j = 0; j < jc[i].size(); j++)
      { JComponent c= (JComponent) jc[i].elementAt(j);
        c.setVisible(sel);
        if (c.getName().startsWith("box_"))
        { if (box != null)
          { if (box.isVisible()) { curr_y += 4; }
            // Closing a box always adds its 4-pixel bottom margin to its height, but only moves
            // curr_y when that box is visible.
            hx += 4;
            box.setSize(box.getWidth(),hx+1);
          }
          box = c;
          box.setLocation(box.getX(), curr_y);
          if (sel) { curr_y += 4; }
          hx = 4;
        }
        if (c.getName().startsWith("txt_"))
        { int h = c.getHeight(); hy = curr_y;
          c.setLocation(c.getX(), curr_y);
          if (sel) { curr_y += h - 1; hx  += h - 1; }
        }
        // The checkbox takes the y of the last label, which works because each row's vector holds
        // the label before the checkbox.
        if (c.getName().startsWith("chk_"))
          c.setLocation(c.getX(), hy);

      } // componente

      // Notes and their count are rebuilt from visible rows only.
      if (sel && !row[5].equals("0"))
      { n_notas += Integer.parseInt(row[5]);
        notas = new StringBuffer(notas).append(sep).append(row[6]).toString();
        sep = "<br>";
      }

    } // item

    if (box != null) // margem inferior da box
    { if (box.isVisible()) { curr_y += 4; }
      hx += 4;
      box.setSize(box.getWidth(),hx+1);
    }

    // -- altura da tabela --

    height = curr_y + 1 - start_y;

  } // refresh

} // classe DocList

//==============================================================================
