/*
 * Partners table on page "PlanoForm" (number, name, NIF). refresca numbers the rows, then rebuilds
 * CTabelas.SocJovem and the partner combo of CBData.Voluntaria from the rows that have a name.
 * Edits, row deletion, copying and moving, clearing and after_open all call it after the base
 * operation succeeds, so both lists follow the table.
 */
package fme;

import javax.swing.JComboBox;

// Socios gerentes do jovem agricultor (pagina PlanoForm): alimenta CTabelas.SocJovem {n_socio, nome}
class CBTabela_SocJovem extends CBTabela
{
  public String getPagina() { return pag; }

  Frame_PlanoForm PAG = null;
  String pag = "PlanoForm";

  CBTabela_SocJovem()
  {
    tag = "SocJovem";
    PAG = (Frame_PlanoForm) fmeFrame.Paginas.getPage(pag);
    if (PAG == null) return;
    started = true;

    cols = new CHTabColModel[3];
    // n_socio is the order column (ordCol), which numerar fills in refresca.
    cols[ordCol=0] = new CHTabColModel("n_socio", "Nº", true, false, true, null);
    cols[1] = new CHTabColModel("nome", "Nome", true, true, true, null);
    cols[2] = new CHTabColModel("nif", "NIF", true, true, true, CFLib.VLD_NIF);
    init_dados(6);

    init_handler(PAG.getJTable_SocJovem());
    PAG.getJTable_SocJovem().tab = this;
    PAG.getJTable_SocJovem().addKeyListener(new TableKeyListener(this));
    handler.width = PAG.getJScrollPane_SocJovem().getWidth() - 21;
    handler.set_col_text(0, 0.08, "C");
    handler.set_col_text(1, 0.72, null);
    handler.set_col_text(2, 0.20, "C");
  }

  //---------------------------------------------------------
  // refaz a tabela de socios e o combo do plano de formacao
  void refresca()
  {
    if (!started) return;
    // Numbering comes first, so the n_socio values copied into SocJovem are current.
    numerar();
    JComboBox cbo = (CBData.Voluntaria != null) ? CBData.Voluntaria.cboSocios : null;
    // The combo is rebuilt from scratch and starts with a blank entry.
    if (cbo != null) { cbo.removeAllItems(); cbo.addItem(""); }
    CTabelas.SocJovem.data_table.clear();
    for (int i=0; i<dados.size(); i++)
    {
      String nome = getColValue("nome", i);
      // Rows without a name are left out of both lists, so combo item k+1 is not always table row
      // k.
      if (nome.length() == 0) continue;
      CTabelas.SocJovem.data_table.add(new String[]{getColValue("n_socio", i), nome});
      if (cbo != null) cbo.addItem(nome);
    }
  }

  void on_update(String colname, int nRow, String v, String x) { refresca(); }
  boolean on_del_row()  { if (!super.on_del_row())  return false; refresca(); return true; }
  boolean on_copy_row() { if (!super.on_copy_row()) return false; refresca(); return true; }
  boolean on_up_row()   { if (!super.on_up_row())   return false; refresca(); return true; }
  public void clear()   { super.clear(); refresca(); }
  void after_open()     { super.after_open(); refresca(); }

  //---------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
  {
    if (err_list == null) err_list = new CHValid_Grp(this, err_text);
    if (isEmpty())
    {
      err_list.add_msg(new CHValid_Msg("lista", "Lista vazia"));
      return err_list;
    }
    for (int i=0; i<dados.size(); i++)
    {
      // Name and NIF are required on every row, including blank ones; the number is not checked.
      TabError e[] = isIncompletAll(i, "-RR");
      for (int ii=0; e!=null && ii<e.length; ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
    }
    return err_list;
  }
}
