package fme;

import java.util.Vector;

import javax.swing.JComboBox;

//==============================================================================
// CTabelaF1: vista filtrada de uma tabela base (data_table = subconjunto actual)
// SectAgro coluna 2: "V" vegetal, "A" animal (raça), "T" turismo

class CTabelaF1 extends CTabela
{
  CTabela base = null;

  CTabelaF1(CTabela base)
  {
    this.base = base;
    name = base.name + "F1";
    cCol = base.cCol;
    dCol = base.dCol;
  }

  // subconjunto vazio (falta a coluna de que depende)
  void clear_combo()
  {
    data_table = new Vector();
  }

  // todas as linhas da base
  void clear_filter()
  {
    data_table = new Vector(base.data_table);
  }

  // linhas da base com row[col] igual a v
  void set_filter(int col, String v)
  {
    data_table = new Vector();
    for (int i = 0; i < base.data_table.size(); i++)
    { String[] row = (String[]) base.data_table.elementAt(i);
      if (row[col].equals(v)) data_table.add(row);
    }
  }

  // actividades ligadas ao sector na tabela de ligação (sector | actividade)
  void set_filter(CTabela link, String sector)
  {
    data_table = new Vector();
    for (int i = 0; i < base.data_table.size(); i++)
    { String[] row = (String[]) base.data_table.elementAt(i);
      if (isValidLink(sector, row[cCol], link)) data_table.add(row);
    }
  }

  // sectores admitidos no local: vegetais se veg, turísticos se tur,
  // animais se existem em ani (Efectivos Animais) para o local
  void set_sector(String local, CBTabela ani, boolean veg, boolean tur)
  {
    data_table = new Vector();
    for (int i = 0; i < base.data_table.size(); i++)
    { String[] row = (String[]) base.data_table.elementAt(i);
      if (isValidSector(local, row[cCol], ani, veg, tur)) data_table.add(row);
    }
  }

  // certificações declaradas em ani para o local e sector
  void set_qual(String local, String sector, CBTabela ani)
  {
    String quals = ",";
    for (int i = 0; ani != null && ani.started && i < ani.dados.size(); i++)
      if (ani.getColValue("n_estab", i).equals(local) && ani.getColValue("sector", i).equals(sector))
        quals += ani.getColValue("qual", i) + ",";
    data_table = new Vector();
    for (int i = 0; i < base.data_table.size(); i++)
    { String[] row = (String[]) base.data_table.elementAt(i);
      if (quals.indexOf("," + row[cCol] + ",") >= 0) data_table.add(row);
    }
  }

  void _populateComboBox(JComboBox cbo, String selCode)
  {
    _populateComboBox(cbo, dCol, selCode);
  }

  // enche com a coluna col do subconjunto e selecciona o código
  void _populateComboBox(JComboBox cbo, int col, String selCode)
  {
    cbo.removeAllItems();
    cbo.addItem("");
    for (int i = 0; i < data_table.size(); i++)
      cbo.addItem(((String[]) data_table.elementAt(i))[col]);
    cbo.setSelectedIndex(getIndexFromCode(selCode) + 1);
  }

  //---------------------------------------------------------------------------
  // regras

  static boolean isValidSector(String local, String sector, CBTabela ani, boolean veg, boolean tur)
  {
    String tipo = CTabelas.SectAgro.lookup(0, sector, 2);
    if (tipo.equals("V")) return veg;
    if (tipo.equals("T")) return tur;
    if (tipo.equals("A")) return existe(local, sector, null, ani);
    return false;
  }

  static boolean isValidLink(String sector, String activ, CTabela link)
  {
    for (int i = 0; i < link.data_table.size(); i++)
    { String[] row = (String[]) link.data_table.elementAt(i);
      if (row[0].equals(sector) && row[1].equals(activ)) return true;
    }
    return false;
  }

  // a certificação é obrigatória se o efectivo do local e sector a declara
  static boolean wantQual(String local, String sector, CBTabela ani)
  {
    for (int i = 0; ani != null && ani.started && i < ani.dados.size(); i++)
      if (ani.getColValue("n_estab", i).equals(local) && ani.getColValue("sector", i).equals(sector)
          && ani.getColValue("qual", i).length() > 0) return true;
    return false;
  }

  // existe em ani uma linha do local e sector com as certificações qual
  static boolean isValidRow(String local, String sector, String qual, CBTabela ani, boolean veg, boolean tur)
  {
    String tipo = CTabelas.SectAgro.lookup(0, sector, 2);
    if (tipo.equals("V")) return veg;
    if (tipo.equals("T")) return tur;
    return existe(local, sector, qual, ani);
  }

  private static boolean existe(String local, String sector, String qual, CBTabela ani)
  {
    for (int i = 0; ani != null && ani.started && i < ani.dados.size(); i++)
    { if (!ani.getColValue("n_estab", i).equals(local) || !ani.getColValue("sector", i).equals(sector)) continue;
      if (qual == null || qual.length() == 0) return true;
      String tem = "," + ani.getColValue("qual", i) + ",";
      String[] q = qual.split(",");
      int j = 0;
      while (j < q.length && tem.indexOf("," + q[j] + ",") >= 0) j++;
      if (j == q.length) return true;
    }
    return false;
  }
}
