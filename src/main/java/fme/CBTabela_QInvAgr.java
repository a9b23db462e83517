/*
 * Drives the QInvAgr investment table: it builds 19 column models, keeps hidden code columns in
 * step with their description combos, derives montante from sem_iva, escalao and the promoter's
 * pro_rata, and checks rows against the project dates and local areas. Edits come in through
 * on_update, which fixes up the row, renumbers, recomputes the Doc2 flags in analisar and then
 * calls CBData.calc_dados_proj_agr so project totals follow. The row insert, delete, move and copy
 * hooks wrap the base class and then refresh the page's enabled controls.
 */
package fme;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

class CBTabela_QInvAgr extends CBTabela {

  public String getPagina() {
    return pag;
  }

  /**
   * Holds the n_estab combo returned by set_col_comboD; it is replaced each time on_update_colunas
   * rebuilds the columns.
   */
  JComboBox cboEstabs=null;

  Frame_QInvAgr PAG = null;
  String pag = "QInvAgr";

  /**
   * Chooses the column layout: when true, taxa_iva and montante are shown and montante is computed
   * from the rate; when false, montante just copies sem_iva.
   */
  boolean iva = false;

  CBTabela_QInvAgr() {

    tag = "QInvAgr";

    PAG = (Frame_QInvAgr) fmeFrame.Paginas.getPage(pag);

    // Without the page the object stays not started, so on_update_colunas and the handler setup
    // are skipped and the table is inert.
    if (PAG==null) return;

    started = true;

    PAG.getJTable_QInvAgr().tab = this;
    PAG.getJTable_QInvAgr().setName(tag);
    PAG.getJTable_QInvAgr().addKeyListener(new TableKeyListener(this));

    on_update_colunas(iva);

    init_dados(14);
  }


  /**
   * Rebuilds every column model and width, so it can be called again later to switch between the
   * two layouts; existing row data is kept and only montante is recomputed.
   */
  void on_update_colunas(boolean iva) {

    if (!started) {
      return;
    }

    this.iva = iva;

    cols = new CHTabColModel [19];

    cols[ordCol=0] = new CHTabColModel("n_ordem","Nº no<br>Dossier",true,false,true,null);
    cols[1] = new CHTabColModel("design","Designação",true,true,true,null);
    cols[2] = new CHTabColModel("rubinv",null,true,false,false,null);
    cols[3] = new CHTabColModel("rubinv_d","Rubrica de<br>Investimento",true,true,true,null);
    cols[4] = new CHTabColModel("aplic",null,true,false,false,null);
    cols[5] = new CHTabColModel("aplic_d","Tipo de<br>Investi\u00ad<br>mento",true,true,true,null);
    cols[6] = new CHTabColModel("sem_iva",(iva?"Investimento<br>sem IVA":"Investimento<br>Total"),true,true,true,CFLib.VLD_VALOR_0);
    cols[7] = new CHTabColModel("escalao",null,true,true,false,null);
    cols[8] = new CHTabColModel("taxa_iva","Taxa<br>IVA",2,true,iva,null);
    cols[9] = new CHTabColModel("montante","Investimento<br>com IVA elegível",2,false,iva,CFLib.VLD_VALOR_0);
    cols[10] = new CHTabColModel("elegivel","Investimento<br>Elegível",true,true,true,CFLib.VLD_VALOR_0);
    cols[11] = new CHTabColModel("residual","Valor<br>Residual",true,true,true,CFLib.VLD_VALOR_0);
    cols[12] = new CHTabColModel("n_estab","Nº do<br>Local",true,true,true,null);
    cols[13] = new CHTabColModel("geo","GEO",true,false,true,null);
    cols[14] = new CHTabColModel("geo_dir","Cartografia [GEO]",true,true,false,null);
    cols[15] = new CHTabColModel("unidade",null,true,true,false,null);
    cols[16] = new CHTabColModel("unidade_d","Unidade",true,true,true,null);
    cols[17] = new CHTabColModel("quantidade","Quant.",true,true,true,CFLib.VLD_VALOR);
    cols[18] = new CHTabColModel("calendario","Realização<br>(aaaa-mm)",true,true,true,CFLib.VLD_ANO_MES);

    init_handler(PAG.getJTable_QInvAgr());

    // The 21 pixels are taken off the scroll pane width before the percentage widths below are
    // applied.
    handler.width = PAG.getJScrollPane_QInvAgr().getWidth() -21;

    handler.set_col_text(0,7.5/100,"C");
    handler.set_col_text(1,25.0/100,null);
    handler.set_col_comboS(3,28.0/100,null,CTabelas.DespAgr,1,680);
    handler.set_col_comboF(5,10.0/100,null,CTabelas.GenEsp,1,0);
    handler.set_col_text(6,15.0/100,"R");
    // taxa_iva and montante only get an editor and a width when iva is true, matching their
    // visible flag in the models above.
    if (iva) handler.set_col_comboS(8,7.5/100,"C",CTabelas.Iva,1,0);
    if (iva) handler.set_col_text(9,15.0/100,"R");
    handler.set_col_text(10,15.0/100,"R");
    handler.set_col_text(11,15.0/100,"R");
    cboEstabs = handler.set_col_comboD(12,7.5/100,"C",CTabelas.EstabAgr,0,200);
    handler.set_col_check(13,7.0/100);
    handler.set_col_comboS(16,14.0/100,null,CTabelas.UniExp,1,120);
    handler.set_col_text(17,12.0/100,"R");
    handler.set_col_text(18,10.0/100,"C");

    // The column rebuild can run before the table data exists; in that case there is nothing to
    // recompute yet.
    if (CBData.QInvAgr==null) return;

    for (int i=0 ; i < dados.size() ; i++) refresh_row(i);

    CBData.calc_dados_proj_agr();
  }


  /**
   * Recomputes montante for one row. If iva is false it is a plain copy of sem_iva; if iva is true
   * and escalao is empty it becomes blank, and if sem_iva is empty it stays blank.
   */
  void refresh_row(int nRow) {

    String montante = getColValue("sem_iva",nRow);

    if (iva) {

      String escalao = getColValue("escalao",nRow);

      if (escalao.length()==0) montante = "";

      else if (montante.length()!=0) {

        // Column 2 of the Iva table, looked up by the escalao code in column 0, gives the rate
        // that is parsed below.
        String taxa_iva = CTabelas.Iva.lookup(0,escalao,2);

        double valor = Double.parseDouble(montante);
        double taxa  = Double.parseDouble(taxa_iva);

        double rata=0;
        // The pro_rata share only applies when regime_iva is "2"; otherwise the full rate is
        // added. Example: sem_iva 1000, rate 0.2, pro_rata 50 gives rata 0.5 and montante
        // 1000*(1+0.2*0.5) = 1100.
        if (CBData.Promotor.getByName("regime_iva").v.equals("2"))
            rata = CBData.Promotor.getByName("pro_rata").valueAsDouble() / 100;

        montante = _lib.to_number( valor * (1+ taxa*(1-rata)) );
      }
    }

    setColValue("montante",nRow,montante);
  }


  /**
   * aplic choices are offered only when the row's rubric has "M" in column 2 of DespAgr; otherwise
   * the combo is emptied, and validar then marks aplic_d with 'N'.
   */
  void _filter_populate_aplic(SteppedComboBox cboFiltered, int row) {

    String rubinv = getColValue("rubinv",row);
    String aplic  = getColValue("aplic",row);

    if (rubinv.length()!=0 && CTabelas.DespAgr.lookup(0,rubinv,2).equals("M"))
      CTabelas.GenEspF1.clear_filter();

    else CTabelas.GenEspF1.clear_combo();

    CTabelas.GenEspF1._populateComboBox(cboFiltered,aplic);
  }


  void on_set_geo() {

    CBData.on_set_geo(this);

    PAG.enable_QInvAgr();
  }


  public void clear() {

    CBData.clear_geo(this);

    super.clear();

    PAG.enable_QInvAgr();
  }


  /**
   * geo_dir is read before the base delete because the row is gone afterwards; the bounds check
   * gives "" when nothing is selected (-1).
   */
  boolean on_del_row() {

    int n = handler.j.getSelectedRow();
    int m = handler.j.getRowCount();

    String geo_dir = (n<m && n!=-1) ? getColValue("geo_dir",n) : "";

    if (!super.on_del_row()) return false;

    CBData.delete_geo(geo_dir);

    PAG.enable_QInvAgr();

    // Removing a row can drop a rubric code, so the Doc2 flags and project totals are recomputed.
    analisar();

    CBData.calc_dados_proj_agr();

    return true;
  }



  boolean on_ins_row() {

    if (!super.on_ins_row()) return false;

    PAG.enable_QInvAgr();

    return true;
  }


  boolean on_up_row() {

    if (!super.on_up_row()) return false;

    PAG.enable_QInvAgr();

    return true;
  }


  boolean on_copy_row() {

    int n = handler.j.getSelectedRow();

    if (!super.on_copy_row()) return false;

    // The copy is taken to be the row right after the selected one; its geo_dir is blanked so two
    // rows never point at the same cartography entry.
    n++;

    updateValue("geo_dir",n,"");

    CBData.calc_dados_proj_agr();

    return true;
  }


  /**
   * Scans all rubric codes and sets each Doc2 flag to "1" if any row falls in its range and to ""
   * otherwise, so flags also clear when rows go. Example: a single row with code 270 sets etar and
   * construcoes, and leaves the rest empty.
   */
  void analisar() {

    String construcoes="";
    String inst_anim="";
    String etar="";
    String barragens="";
    String agua_sub="";
    String agua_sup="";

    int c = getColIndex("rubinv");

    for (int i=0 ; i < dados.size() ; i++) {

      String[] row = (String[]) dados.elementAt(i);

      if (row[c].length() > 0) {

        int cod = Integer.parseInt(row[c]);

        if (cod>=100 && cod<120) barragens="1";
        if (cod==120) agua_sub="1";
        if (cod>=130 && cod<140) agua_sup="1";

        if (cod>=250 && cod<330) {

          if (cod==310) inst_anim="1";
          if (cod==270) etar="1";
          if (cod==290) etar="1";

          construcoes="1";
        }
      }
    }

    // Doc2 may not have been built; its fields are written only once it has started.
    if (CBData.Doc2.started) {

      CBData.Doc2.getByName("doc_2081").setStringValue(inst_anim);
      CBData.Doc2.getByName("doc_2091").setStringValue(construcoes);
      CBData.Doc2.getByName("doc_2092").setStringValue(construcoes);
      CBData.Doc2.getByName("doc_2093").setStringValue(etar);
      CBData.Doc2.getByName("doc_2131").setStringValue(barragens);
      CBData.Doc2.getByName("doc_2132").setStringValue(agua_sub);
      CBData.Doc2.getByName("doc_2133").setStringValue(agua_sup);
    }
  }


  /**
   * Code columns follow their description columns through table lookups; every edit then ends with
   * renumbering, the Doc2 flags and the project totals, whichever column changed.
   */
  void on_update(String colname, int nRow, String v, String x) {

    if (colname.equals("rubinv_d")) {

      String rubinv = CTabelas.DespAgr.lookup(1,v,0);

      if (!rubinv.equals(getColValue("rubinv",nRow)) ) {

        setColValue("rubinv",nRow,rubinv);

        // A new rubric changes which aplic values are allowed, so the old choice is cleared.
        updateValue("aplic_d",nRow,"");
      }
    }

    if (colname.equals("aplic_d")) {
      String aplic = CTabelas.GenEsp.lookup(1,v,0);
      setColValue("aplic",nRow,aplic);
    }

    if (colname.equals("sem_iva")) {
      refresh_row(nRow);
    }

    // escalao and taxa_iva mirror each other through columns 0 and 1 of the Iva table, so editing
    // either sets the other before montante is recomputed.
    if (colname.equals("escalao")) {
      String taxa_iva = CTabelas.Iva.lookup(0,v,1);
      setColValue("taxa_iva",nRow,taxa_iva);
      refresh_row(nRow);
    }

    if (colname.equals("taxa_iva")) {
      String escalao = CTabelas.Iva.lookup(1,v,0);
      setColValue("escalao",nRow,escalao);
      refresh_row(nRow);
    }

    if (colname.equals("unidade_d")) {
      String unidade = CTabelas.UniExp.lookup(1,v,0);
      setColValue("unidade",nRow,unidade);
    }

    if (colname.equals("geo_dir")) {
      // geo is "1" whenever a cartography entry exists for the row, and "" when it is removed.
      setColValue("geo",nRow, v.length()==0 ? "" : "1");
    }

    numerar();

    analisar();

    CBData.calc_dados_proj_agr();
  }


  CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

    if (err_list==null) err_list = new CHValid_Grp(this,err_text);

    // An empty table gives one "quadro" error and skips all per-row checks.
    if (isEmpty()) {

      err_list.add_msg(new CHValid_Msg("quadro","Lista vazia"));
      return err_list;
    }

    Calendar cal = Calendar.getInstance();

    int r = getColIndex("rubinv");
    int n = getColIndex("n_estab");
    int u = getColIndex("unidade");
    int q = getColIndex("quantidade");
    int c = getColIndex("calendario");
    int v = getColIndex("elegivel");
    int m = getColIndex("montante");
    int g = getColIndex("geo_dir");

    Date data_inicio = CFType_Data.parse_date(CBData.ProjAgr.getByName("data_inicio").v);
    Date data_fim    = CFType_Data.parse_date(CBData.ProjAgr.getByName("data_fim").v);


    for (int i=0 ; i < dados.size() ; i++) {

      if (isRowEmpty(i)) continue;

      String[] row = (String[]) dados.elementAt(i);

      // Each character lines up with a column index, as setCharAt with getColIndex shows;
      // isIncompletAll checks the row against it.
      StringBuffer mask = new StringBuffer("-R-R-R------R---RRR");

      if (row[r].length()>0&&!CTabelas.DespAgr.lookup(0,row[r],2).equals("M")) mask.setCharAt(getColIndex("aplic_d"),'N');

      // Rubrics with "S" in column 3 of DespAgr also make the geo column required.
      if (CTabelas.DespAgr.lookup(0,row[r],3).equals("S")) mask.setCharAt(getColIndex("geo"),'R');

      TabError[] e=isIncompletAll(i,mask.toString());

      for (int ii=0 ; e!=null&&ii<e.length ; ii++) err_list.add_msg(new CHValid_Msg(e[ii]));

      // Only full "aaaa-mm" values are checked. dt_qi is the first day of that month and dt_qf its
      // last day, found by adding a month and taking off a day; a month that touches the project
      // period at all is accepted.
      if (row[c].length()==7) {

        Date dt_qi = CFType_Data.parse_date(row[c]+"-01");

        cal.setTime(dt_qi);
        cal.add(Calendar.MONTH,1);
        cal.add(Calendar.DATE,-1);
        Date dt_qf = cal.getTime();

        if (data_inicio!=null && dt_qf.before(data_inicio))
          err_list.add_msg(new CHValid_Msg(new TabError(i,c,this),"Linha %L: Ano-mês de Realização anterior à Data de Início do Investimento"));

        if (data_fim!=null && dt_qi.after(data_fim))
          err_list.add_msg(new CHValid_Msg(new TabError(i,c,this),"Linha %L: Ano-mês de Realização posterior à Data de Fim do Investimento"));
      }

      double eleg = _lib.to_double(row[v]);
      double inv  = _lib.to_double(row[m]);

      // Both values are rounded before comparison, so tiny floating-point differences do not raise
      // the error.
      if (_lib.round(eleg) > _lib.round(inv))
        err_list.add_msg(new CHValid_Msg(new TabError(i,v,this),"Linha %L: o Elegível não pode ser superior ao Investimento"));

      // For rubrics with "D" in column 3 and no cartography, the row must name a local, give a
      // quantity and use unit "041", and that quantity must equal the area LocalAgr records for
      // the local.
      if (row[g].length()==0 && CTabelas.DespAgr.lookup(0,row[r],3).equals("D")) {

        if (row[n].length()==0 || row[q].length()==0 ||
            !row[u].equals("041") || Double.parseDouble(row[q])!=CBData.LocalAgr.getArea(row[n]))

          err_list.add_msg(new CHValid_Msg(new TabError(i,u,this),"Linha %L incompleta: Cartografia [GEO] - Preenchimento necessário se a área, em hectares, é diferente da indicada na Localização [Nº do Local]"));
      }
    }

    return err_list;
  }


}
