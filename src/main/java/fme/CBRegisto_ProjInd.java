/*
 * Binds the controls of the ProjInd page to named fields, adds extra export output, sets flags in
 * other documents from some answers and checks the data in three stages. It follows the same
 * pattern as CBRegisto_ProjAgr, but its fields are three table-backed combos and one ISO yes/no
 * answer. The constructor reads the page once and registers nothing when it is missing. on_update
 * derives doc_2051 in CBData.Doc2 from tipologia and sector, copies tem_iso into doc_3181 of Doc3
 * and hands date changes to CBData.on_update_proj_ind. The validar_N methods append to and return
 * a shared CHValid_Grp.
 */
package fme;

import java.util.Date;

class CBRegisto_ProjInd extends CBRegisto {
  public String getPagina() { return pag; }
  // Ligacao
  Frame_ProjInd PAG = null;
  // Configuracao
  String pag = "ProjInd";
  CBRegisto_ProjInd() {
    // The record tag is "Proj", not the page name "ProjInd" used for the lookup below.
    tag = "Proj";
    PAG = (Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
    // Nao iniciar se nao tem pagina ligada
    if(PAG==null) return;
    // Marca como iniciado
    started = true;
    /* Adiciona campos ***********************************************************/
    Campos.add(new CHCampo_Text("designacao", PAG.getJTextField_Designacao(), null));
    Campos.add(new CHCampo_Combo("tipologia", CTabelas.Tipologia, PAG.getJComboBox_Tipologia(), this));
    Campos.add(new CHCampo_Combo("natureza",  CTabelas.Natureza,  PAG.getJComboBox_Natureza(), this));
    Campos.add(new CHCampo_Combo("sector",    CTabelas.Sectores,  PAG.getJComboBox_Sector(), this));
    Campos.add(new CHCampo_Text("data_inicio", PAG.getJTextField_Inicio(), CFLib.VLD_DATA, this));
    Campos.add(new CHCampo_Text("data_fim",    PAG.getJTextField_Fim(), CFLib.VLD_DATA, this));
    Campos.add(new CHCampo_Text("ano_cruz",    PAG.getJTextField_AnoCruzeiro(), CFLib.VLD_ANO, this));
    Campos.add(new CHCampo_Text("ano_conc",    PAG.getJTextField_AnoFimProj(), CFLib.VLD_ANO, this));
    Campos.add(new CHCampo_Text("investimento", PAG.getJTextField_InvTotal(), CFLib.VLD_VALOR_S));
    Campos.add(new CHCampo_Text("elegivel",     PAG.getJTextField_InvEleg(), CFLib.VLD_VALOR_S));
    /* Radio buttons *************************************************************/
    // Possui ISO14000 sim/nao
    String[] opt2 = new String[] { "1", "0" };
    CHCampo_Opt tem_iso = new CHCampo_Opt("tem_iso", opt2, this);
    tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Sim());
    tem_iso.addComponent(PAG.getJCheckBox_TemIso14_Nao());
    tem_iso.dummy = PAG.jCheckBox_TemIso14_Clear;
    Campos.add(tem_iso);
  }
  // On Export
  String on_xml(String tag) {
    // data_fim exports ano_base from CBData.anoInd; each of the three combos exports through
    // on_xml_d with the same table it was built with; other tags yield an empty string.
    if(tag.equals("data_fim")) {
      return _lib.xml_encode("ano_base", Integer.toString(CBData.anoInd));
    }
    if(tag.equals("tipologia")) return on_xml_d(tag, CTabelas.Tipologia);
    if(tag.equals("natureza") ) return on_xml_d(tag, CTabelas.Natureza);
    if(tag.equals("sector")   ) return on_xml_d(tag, CTabelas.Sectores);
    return "";
  }
  // Depois de carregar do xml
  void on_update(String tag) {
    // Flags
    if(tag.equals("tipologia") || tag.equals("sector")) {
      String tipo = CTabelas.Tipologia.lookup(0, getByName("tipologia").v, 2);
      String sector = CTabelas.Sectores.lookup(0, getByName("sector").v, 4);
      if(CBData.Doc2.started) {
        // Marca doc_2051 para tipologia "M" com sector "A"
        CBData.Doc2.getByName("doc_2051").setStringValue(
          tipo.equals("M") && sector.equals("A") ? "1" : "");
      }
    }
    // Only "1" sets doc_3181; "0" or any other value clears it.
    if(tag.equals("tem_iso") && CBData.Doc3.started) {
      CBData.Doc3.getByName("doc_3181").setStringValue(
        getByName(tag).v.equals("1") ? "1" : "");
    }
    // Verifica se os valores de datas mudam
    if(tag.equals("data_inicio")
     || tag.equals("data_fim")
     || tag.equals("ano_cruz") ) {
      CBData.on_update_proj_ind();
    }
  }
  // Validar etapa 1
  CHValid_Grp validar_1(CHValid_Grp err_list, String err_text) {
    // Stage 1 requires the name and all three combo choices.
    if(err_list==null) err_list = new CHValid_Grp(this, err_text);
    if(getByName("designacao").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "designacao", "Designação - %o"));
    }
    if(getByName("tipologia").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "tipologia", "Tipologia - %o"));
    }
    if(getByName("natureza").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "natureza", "Natureza - %o"));
    }
    if(getByName("sector").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "sector", "Fileira - %o"));
    }
    return err_list;
  }
  // Validar etapa 2
  CHValid_Grp validar_2(CHValid_Grp err_list, String err_text) {
    if(err_list==null) err_list = new CHValid_Grp(this, err_text);
    if(getByName("data_inicio").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "data_inicio", "Data de Início do Investimento - %o"));
    }
    if(getByName("data_fim").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "data_fim", "Data de Fim do Investimento - %o"));
    }
    if(getByName("ano_cruz").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "ano_cruz", "Ano Cruzeiro - %o"));
    }
    if(getByName("ano_conc").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "ano_conc", "Ano de Termo da Operação - %o"));
    }
    // A date that parses to null skips only the comparisons that use it, and year fields stand for
    // 31 December. Example: ano_cruz 2008 with data_fim 2008-11-15 passes, since 2008-12-31 is not
    // before it.
    Date data_inicio = CFType_Data.parse_date(getByName("data_inicio").v);
    Date data_fim = CFType_Data.parse_date(getByName("data_fim").v);
    Date min_inv = CFType_Data.parse_date("2007-01-01");
    Date min_cruz = CFType_Data.parse_date("2008-01-01");
    Date data_cruz = CFType_Data.parse_date(getByName("ano_cruz").v+"-12-31");
    Date data_conc = CFType_Data.parse_date(getByName("ano_conc").v+"-12-31");
    if(data_inicio != null && data_inicio.before(min_inv)) {
      err_list.add_msg(new CHValid_Msg(
        "data_inicio", "Início do Investimento não pode ser anterior a 2007"));
    }
    if(data_inicio != null && data_fim != null &&
      data_fim.before(data_inicio)) {
      err_list.add_msg(new CHValid_Msg(
        "data_fim", "Conclusão do Investimento não pode ser anterior ao Início"));
    }
    // ano_cruz 2007 gives 2007-12-31, before the 2008-01-01 minimum, so it is reported.
    if(data_cruz != null && data_cruz.before(min_cruz)) {
      err_list.add_msg(new CHValid_Msg(
        "ano_cruz", "Ano Cruzeiro não pode ser anterior a 2008"));
    }
    if(data_fim != null && data_cruz != null &&
      data_cruz.before(data_fim)) {
      err_list.add_msg(new CHValid_Msg(
        "ano_cruz", "Ano Cruzeiro não pode ser anterior ao Fim do Investimento"));
    }
    // ano_conc equal to ano_cruz passes; only an earlier year fails.
    if(data_cruz != null && data_conc != null &&
      data_conc.before(data_cruz)) {
      err_list.add_msg(new CHValid_Msg(
        "ano_conc", "Ano de Termo não pode ser anterior ao Ano Cruzeiro"));
    }
    return err_list;
  }
  // Validar etapa 3
  CHValid_Grp validar_3(CHValid_Grp err_list, String err_text) {
    // Stage 3 requires only the ISO answer that on_update copies into Doc3.
    if(err_list==null) err_list = new CHValid_Grp(this, err_text);
    if(getByName("tem_iso").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "tem_iso", "Certificação NP EN ISO 14001:2004 - %o"));
    }
    return err_list;
  }
}
