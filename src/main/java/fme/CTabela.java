package fme;

import java.util.Vector;

import javax.swing.JComboBox;

//==============================================================================
// CTabela: tabela de códigos (linhas String[]), lida de tabelas/<nome>.txt

class CTabela
{
  String name = null;
  int cCol = 0;                  // coluna do código
  int dCol = 1;                  // coluna da designação
  Vector data_table = new Vector();

  // tabelas dinâmicas (CEstab*) refazem as linhas
  void refresh()
  {
  }

  // coluna outCol da primeira linha com row[inCol] igual a v
  String lookup(int inCol, String v, int outCol)
  {
    for (int i = 0; i < data_table.size(); i++)
    { String[] row = (String[]) data_table.elementAt(i);
      if (row[inCol].equals(v)) return row[outCol];
    }
    return "";
  }

  // índices das combos: 1 = primeira linha (0 é o item vazio)
  String getCodeFromIndex(int i)
  {
    return ((String[]) data_table.elementAt(i - 1))[cCol];
  }

  String getDesignFromIndex(int i)
  {
    return ((String[]) data_table.elementAt(i - 1))[dCol];
  }

  // linha (base 0) do código, ou -1
  int getIndexFromCode(String code)
  {
    for (int i = 0; i < data_table.size(); i++)
      if (((String[]) data_table.elementAt(i))[cCol].equals(code)) return i;
    return -1;
  }

  // item vazio + uma designação por linha
  void _populateComboBox(JComboBox cbo)
  {
    cbo.removeAllItems();
    cbo.addItem("");
    for (int i = 0; i < data_table.size(); i++)
      cbo.addItem(((String[]) data_table.elementAt(i))[dCol]);
  }
}
