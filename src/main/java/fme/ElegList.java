/*
 * Builds an eligibility matrix on a panel, with one bordered row per table entry holding an HTML
 * label and up to three checkbox columns, laid out top-down from start_y. Each row with flag S
 * becomes an option field in the given record, named from the prefix and the row id. The size of
 * that field's value set follows the number of checkboxes in the row. Rows flagged B get a
 * stronger border and are stretched to enclose themselves and the following rows up to the next B
 * row. refresh later hides rows out of scope, shifts the rest up, and recomputes notes and height.
 */
package fme;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//==============================================================================
// ElegList: presenta matriz elegibilidade numa w_containerX

class ElegList
{ 
  /**
   * Per row, the components in creation order: row box, label, then the sim, nao and na checkboxes
   * that are present.
   */
  Vector[] jc = null;    // componentes indexados por [i]
  CTabela  tab = null;   // definição da tabela

  String notas = "";
  int n_notas = 0;

  int height = 0; // altura da lista (em pixéis)

  //--------------------------------------------------------------------------
  // construtor

  ElegList(CBRegisto cbr, CTabela tab, JPanel jp
  , int start_y  // coordenadas de inicio
  , String prefix
  , int box_left, int box_width
  , int all_width, int one_width) // larguras das caixas
  { 
    jc = new Vector[tab.data_table.size()];
    this.tab = tab;
    String sep = "";

    // --- loop pelos dados ---

    int curr_y = start_y;

    // Value sets for three, two and one checkbox; each has as many entries as the components added
    // to the option field below.
    String[] xsn = {"2","1","0"}, sn = {"1","0"}, s = {"1"};
    // Current group box and the height it has built up since its B row.
    JLabel BOX = null;
    int hx = 0;

    for (int i = 0; i < tab.data_table.size(); i++)
    { jc[i] = new Vector();
      String[] row = (String[]) tab.data_table.elementAt(i);

      // One text line gives 14 + 8 = 22 pixels, and the label sits inside with a 4-pixel inset on
      // every side.
      int h = 14 * Integer.parseInt(row[1]) + 8; // altura da linha

      // -- caixa --

      JLabel box = new JLabel();
      // Every row gets its own box only one pixel high, drawn as a line at its top; only a B row's
      // box is later resized to span its group.
      box.setBorder(fmeFrame.bordo_discreto);
      box.setBounds(box_left, curr_y, box_width, 1);
      box.setName(new StringBuffer("box_").append(row[0]).toString());
      jc[i].add(box); jp.add(box);

      // -- caixa no inicio da echelonagem --

      if (row[3].indexOf('B') >= 0)
      { if (BOX != null) BOX.setSize(box_width,hx+1);
        // Flag B closes the previous group box at its built-up height and starts a new one with a
        // count of zero.
        box.setBorder(fmeFrame.bordo_simples);
        BOX = box; hx = 0;
      }

      // -- label --

      JLabel txt = new JLabel();
      txt.setBounds(box_left + 4, curr_y + 4
                   ,box_width - all_width - 8, h - 8);
      txt.setText(new StringBuffer("<html>").append(row[2]).append("</html>").toString());
      txt.setFont(fmeFrame.letra);
      txt.setName(new StringBuffer("txt_").append(row[0]).toString());
      jc[i].add(txt);
      jp.add(txt);

      // Checkbox columns start all_width in from the box's right edge; each next column is
      // one_width - 1 further, so adjacent columns share a pixel.
      int curr_x = box_left + box_width - all_width;

      // -- simples ou bisimples ou trisimples --

      if (row[3].indexOf('S') >= 0)
      { // simples

        JCheckBox sim = new JCheckBox();
        sim.setBounds(curr_x + 4, curr_y + 4
                     ,one_width - 8, h - 8);
        sim.setHorizontalAlignment(SwingConstants.CENTER);
        sim.setName(new StringBuffer("sim_").append(row[0]).toString());
        jc[i].add(sim);
        jp.add(sim);

        JCheckBox nao = null, na = null;

        boolean bi_state = false,
                tri_state = false;
        // N is only checked inside S and adds a second checkbox; X is only checked inside N and
        // adds a third.
        if (row[3].indexOf('N') >= 0)
        { // bisimples
          bi_state = true;
          nao = new JCheckBox();
          curr_x += one_width - 1;
          nao.setBounds(curr_x + 4, curr_y + 4
                       ,one_width - 8, h - 8);
          nao.setHorizontalAlignment(SwingConstants.CENTER);
          nao.setName(new StringBuffer("nao_").append(row[0]).toString());
          jc[i].add(nao);
          jp.add(nao);

          if (row[3].indexOf('X') >= 0)
          { // trisimples
            tri_state = true;
            na = new JCheckBox();
            curr_x += one_width - 1;
            na.setBounds(curr_x + 4, curr_y + 4
                        ,one_width - 8, h - 8);
            na.setHorizontalAlignment(SwingConstants.CENTER);
            na.setName(new StringBuffer("na_").append(row[0]).toString());
            jc[i].add(na);
            jp.add(na);
          }
        }

        // --- acumular variáveis

        CHCampo_Opt opt
          = new CHCampo_Opt(new StringBuffer(prefix).append("_")
                                                    .append(row[0]).toString()
                           ,tri_state ? xsn : bi_state ? sn : s
                           ,cbr);
        // Components go in as na (trisimples only), sim, then nao (bi or tri), giving three, two
        // or one components to match the three, two or one values chosen above.
        if (tri_state) opt.addComponent(na);
        opt.addComponent(sim);

        // grupo de opções e checkbox limpar (checkbox invisível no grupo)
        // para permitir apurar implicitamente a não resposta por todas as
        // checkboxes estarem desligadas...

        if (bi_state)
        { ButtonGroup bg = new ButtonGroup(); // group
          // The clear checkbox is never added to the panel, so it stays out of sight while still
          // belonging to the group.
          JCheckBox clear = new JCheckBox(); // clear
          opt.addComponent(nao);
          opt.dummy = clear;
          bg.add(sim); bg.add(nao);
          if (tri_state) bg.add(na);
          bg.add(clear);
        }

        cbr.Campos.add(opt);
      } // simples

      // ---

      curr_y += h - 1;
      // hx grows with each row so the group box reaches the bottom of its last row.
      hx += h - 1;

      // --- notas ---

      if (! row[5].equals("0"))
      { n_notas += Integer.parseInt(row[5]);
        notas = new StringBuffer(notas).append(sep).append(row[6]).toString();
        sep = "<br>";
      }

    } // item

    // The last group is closed after the loop, as no further B row will do it.
    if (BOX != null) BOX.setSize(box_width,hx+1);

    // -- altura da tabela --

    height = curr_y + 1 - start_y;

  } // ElegList

  //--------------------------------------------------------------------------
  // refresh: acerta visibilidades

  public void refresh(int start_y) // coordenada de inicio
  { String sep = "";
    notas = ""; n_notas = 0;
    int curr_y = start_y;
    for (int i = 0; i < tab.data_table.size(); i++)
    { String[] row = (String[]) tab.data_table.elementAt(i); // linha da tabela
      // Row height is recomputed from column 1 by the same formula as in the constructor.
      int h = 14 * Integer.parseInt(row[1]) + 8; // altura da linha
      boolean sel = CBData.no_ambito(row[4]);
      for (int j = 0; j < jc[i].size(); j++)
      { JComponent c= (JComponent) jc[i].elementAt(j);
        c.setVisible(sel);
        // Boxes go to the row's top and every other component 4 pixels lower, matching the
        // constructor's inset; hidden rows are still moved but do not advance curr_y, so the next
        // visible row takes their place.
        c.setLocation(c.getX(),curr_y + (c.getName().startsWith("box_") ? 0 : 4));
      }
      if (sel) curr_y += h - 1;

      // Notes and their count are rebuilt from visible rows only.
      if (sel && !row[5].equals("0"))
      { n_notas += Integer.parseInt(row[5]);
        notas = new StringBuffer(notas).append(sep).append(row[6]).toString();
        sep = "<br>";
      }

    } // item

    // -- altura da tabela --

    height = curr_y + 1 - start_y;
  } // refresh

} // ElegList

//==============================================================================
