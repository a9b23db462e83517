/*
 * Financing plan table. Its rows come from the given CTabela, where column 0 is the code, 1 the
 * description, 2 "S" for editable and 3 a formula or "*". It has one value column per year, for at
 * most MAX years, followed by a total. The constructor builds the columns through
 * on_update_limites, copies codes and descriptions into dados and records which rows are the
 * investment ("01") and eligible ("02") rows. on_update recomputes formula rows and totals.
 * validar checks that each year's editable rows add up to the investment row.
 */
package fme;

// Plano de financiamento: quadro de linhas fixas (CTabelas.FinancInd/FinancAgr/FinaJovem), uma coluna por ano
class CBTabela_Financ extends CBTabela
{
  public String getPagina() { return pag; }

  Frame_Financ PAG = null;
  CTabela tab = null;
  String pag = null;

  /**
   * Year columns created every time; years past ano_fim are hidden rather than removed.
   */
  static final int MAX = CBData.MAX_ANO_INV;

  int ano_inicio = 0, ano_fim = -1;       // anos das colunas val_1.. (coluna 2 = ano_inicio)
  /**
   * Stay -1 when no row has code "01" or "02"; validar then checks nothing.
   */
  int investimento = -1, elegivel = -1;   // linhas preenchidas pelo quadro de investimentos

  CBTabela_Financ(String pag, String tag, CTabela tab)
  {
    this.pag = pag;
    this.tag = tag;
    this.tab = tab;

    PAG = (Frame_Financ) fmeFrame.Paginas.getPage(pag);
    if (PAG == null) return;

    PAG.CBData_Financ = this;
    started = true;

    PAG.getJTable_Financ().tab = this;
    PAG.getJTable_Financ().addKeyListener(new TableKeyListener(this));

    // Both limits are the candidate's first year, so at this point only one year column is
    // visible.
    int ano = CFLib.VLD_ANO_CAND.ano_inicial;
    on_update_limites(ano, ano);

    init_dados(tab.data_table.size());
    ((CHTabQuadro)handler).start_rows();
    keyCol = 0;
    for (int i=0; i<df_nlines; i++)
    {
      String[] row = (String[]) tab.data_table.elementAt(i);
      ((String[])dados.elementAt(i))[0] = row[0];
      ((String[])dados.elementAt(i))[1] = row[1];
      // Rows not flagged "S" are read-only, and a value other than "*" in column 3 becomes the
      // row's formula for autocalc.
      if (!row[2].equals("S")) ((CHTabQuadro)handler).row_editable[i] = false;
      if (!row[3].equals("*")) ((CHTabQuadro)handler).row_autocalc[i] = row[3];
      if (row[0].equals("01")) investimento = i;
      if (row[0].equals("02")) elegivel = i;
    }
    PAG.setComponentSize(df_nlines);
  }

  //---------------------------------------------------------
  void on_update_limites(int anoI, int anoF)
  {
    if (!started) return;
    // Clamps the range: an end before the start gives one year, and a span over MAX years is cut
    // to MAX (with MAX = 5, anoI..anoI+10 becomes anoI..anoI+4).
    if (anoF < anoI) anoF = anoI;
    if (anoF - anoI > MAX - 1) anoF = anoI + MAX - 1;
    ano_inicio = anoI;
    ano_fim = anoF;

    // Layout: 0 conta, 1 conta_d, 2..MAX+1 val_1..val_MAX, MAX+2 total, MAX+3 n_ordem, hence 4 +
    // MAX columns.
    cols = new CHTabColModel[4 + MAX];
    cols[0] = new CHTabColModel("conta", null, true, false, false, null);
    cols[1] = new CHTabColModel("conta_d", "Rubricas", false, false, true, null);
    int c = 2;
    for (int n=1; n<=MAX; n++, c++)
    {
      // val_n shows year anoI+n-1 and is hidden, with no header, past anoF.
      boolean vis = anoI + n - 1 <= anoF;
      cols[c] = new CHTabColModel("val_"+n, vis ? Integer.toString(anoI+n-1) : null, vis, true, vis, CFLib.VLD_VALOR);
    }
    cols[c++] = new CHTabColModel("total", "Total", true, false, true, CFLib.VLD_VALOR);
    cols[ordCol=c] = new CHTabColModel("n_ordem", null, false, false, false, null);

    // The handler is replaced on every call, so start_rows and the row flags are applied again
    // further down.
    init_handler(new CHTabQuadro(), PAG.getJTable_Financ());
    handler.width = PAG.getJScrollPane_Financ().getWidth() - 4;

    int nv = anoF - anoI + 1;
    // Description width is 1 - 1/8 per value column (years plus total), held between 0.25 and
    // 0.40. One year gives 0.75, clamped to 0.40, with 0.30 per value column. Five years give
    // 0.25, with 0.125 each.
    double r = Math.min(0.40, Math.max(0.25, 1 - 0.125 * (nv + 1)));   // rubricas; cada valor com 1/8 se couber
    double w = (1 - r) / (nv + 1);
    handler.set_col(1, r, null);
    for (c=2; c<2+nv; c++) handler.set_col_text(c, w, "R");
    handler.set_col(2+MAX, w, "R");

    cols[0].disable_row_calc = true;
    cols[1].disable_row_calc = true;
    cols[2+MAX].disable_row_calc = true;
    cols[3+MAX].disable_row_calc = true;

    // With no rows there are no flags to apply and no totals to compute.
    if (df_nlines == 0) return;

    ((CHTabQuadro)handler).start_rows();
    for (int i=0; i<df_nlines; i++)
    {
      String[] row = (String[]) tab.data_table.elementAt(i);
      if (!row[2].equals("S")) ((CHTabQuadro)handler).row_editable[i] = false;
      if (!row[3].equals("*")) ((CHTabQuadro)handler).row_autocalc[i] = row[3];
    }
    on_update("val_", -1, null, null);
  }

  //---------------------------------------------------------
  // nRow=-1: recalcula tudo (chamado pelo CBData apos preencher investimento/elegivel)
  void on_update(String colname, int nRow, String v, String x)
  {
    if (!started) return;
    // Formula rows are computed first, so their values are included in the totals below.
    autocalc();
    int t = getColIndex("total");
    int nv = ano_fim - ano_inicio + 1;
    for (int i=0; i<dados.size(); i++)
    {
      String[] row = (String[]) dados.elementAt(i);
      double s = 0;
      // Only visible year columns are summed; a zero sum leaves the total empty.
      for (int c=2; c<2+nv; c++) s += _lib.to_double(row[c]);
      row[t] = (s == 0) ? "" : _lib.to_string(s);
    }
    if (dados.size() > 0) handler.fireTableRowsUpdated(0, dados.size()-1);
    // documentos de financiamento (Doc2/DocJ), quando ja construidos
    if (CBData.DocJ != null) CBData.set_findoc();
  }

  //---------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
  {
    if (err_list == null) err_list = new CHValid_Grp(this, err_text);
    // Without an investment row there is nothing to compare against.
    if (investimento < 0) return err_list;

    // por ano: fontes de financiamento (linhas editaveis) = investimento
    int nv = ano_fim - ano_inicio + 1;
    for (int c=2; c<2+nv; c++)
    {
      double fontes = 0;
      for (int i=0; i<dados.size(); i++)
        if (((CHTabQuadro)handler).row_editable[i]) fontes += _lib.to_double(((String[])dados.elementAt(i))[c]);
      double inv = _lib.to_double(((String[])dados.elementAt(investimento))[c]);
      if (_lib.round(fontes) != _lib.round(inv))
        err_list.add_msg(new CHValid_Msg(new TabError(investimento, c, this),
            "Ano "+cols[c].col_name+" - O total das fontes de financiamento é diferente do investimento"));
    }
    return err_list;
  }
}
