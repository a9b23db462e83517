/*
 * Binds the Params page's four checkboxes and two text areas to named fields of this record,
 * storing a ticked box as "1", and picks a configuration file from the ticked boxes. The
 * constructor adds the fields and sets started only when the page is found. mount_config and
 * validar use PAG directly, so they rely on the constructor having found the page. mount_config
 * sends the parameter configuration, preceded by the group one once the group record has started,
 * plus the chosen file to the frame's reconfig.
 */
package fme;

class CBRegisto_Params extends CBRegisto {
  public String getPagina() { return pag; }
  // Ligacao
  Frame_Params PAG = null;
  // Configuracao
  String pag = "Params";
  CBRegisto_Params() {
    tag = "Params";
    PAG = (Frame_Params)fmeFrame.Paginas.getPage(pag);
    // Nao iniciar se nao tem pagina ligada
    if(PAG==null) return;
    // Marca como iniciado
    started = true;
    // Valor para marcado
    String[] chk = new String[] { "1" };
    // Adiciona campos
    CHCampo_Opt ind = new CHCampo_Opt("agroind", chk);
    ind.addComponent(PAG.getJCheckBox_AgroInd());
    ind.dummy = PAG.jCheckBox_Clear;
    Campos.add(ind);
    CHCampo_Opt exp = new CHCampo_Opt("agroexp", chk);
    exp.addComponent(PAG.getJCheckBox_AgroExp());
    exp.dummy = PAG.jCheckBox_Clear;
    Campos.add(exp);
    CHCampo_Opt gst = new CHCampo_Opt("entgest", chk);
    gst.addComponent(PAG.getJCheckBox_EntGest());
    gst.dummy = PAG.jCheckBox_Clear;
    Campos.add(gst);
    CHCampo_Opt jvm = new CHCampo_Opt("jovem", chk);
    jvm.addComponent(PAG.getJCheckBox_Jovem());
    jvm.dummy = PAG.jCheckBox_Clear;
    Campos.add(jvm);
    // Campos de texto
    Campos.add(new CHCampo_TextArea("txt_objectinv", PAG.getJTextArea_ObjectInv(), this));
    Campos.add(new CHCampo_TextArea("txt_fundament", PAG.getJTextArea_Fundament(), this));
  }
  // Depois de carregar do xml
  void on_update(String tag) {
  }
  // Decisao de configuracao
  void mount_config() {
    String config = null;
    // The prefix is "fmp" only when CBData.pir is exactly "1"; any other value gives "fme", so pir
    // "1" with only agroInd ticked yields "fmp-agroind.xml".
    String pre = CBData.pir.equals("1") ? "fmp" : "fme";
    boolean agroInd = PAG.getJCheckBox_AgroInd().isSelected();
    boolean agroExp = PAG.getJCheckBox_AgroExp().isSelected();
    boolean entGest = PAG.getJCheckBox_EntGest().isSelected();
    boolean jovem = PAG.getJCheckBox_Jovem().isSelected();
    // Faz a configuracao
    if(agroInd && agroExp) {
      config = pre+"-individ.xml";
    } else
    if(jovem && agroExp) {
      config = pre+"-jovemxp.xml";
    } else
    if(agroInd) {
      config = pre+"-agroind.xml";
    } else
    if(agroExp) {
      config = pre+"-agroexp.xml";
    } else
    if(entGest) {
      config = pre+"-entgest.xml";
    } else 
    if(jovem) {
      config = pre+"-jovem.xml";
    }
    // Reconfigura os campos de dados
    if(CBData.Grupo.started)
      fmeMain.frame.reconfig(new String[] { CBData.cfg_grupo, CBData.cfg_param, config });
    else
      fmeMain.frame.reconfig(new String[] { CBData.cfg_param, config });
    // Muda de pagina
    if(!CBData.reading_xml)
      fmeMain.frame.select_page("Params");
  }
  // Validar
  CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
    // A null list makes this record start its own group titled err_text; otherwise messages are
    // added to the caller's list, which is returned.
    if(err_list==null) err_list = new CHValid_Grp(this, err_text);
    // Verifica campo Objectivo da op
    if(getByName("txt_objectinv").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "txt_objectinv", "Objecto do Investimento necessário para avaliação da candidatura."));
    }
    else if(getByName("txt_objectinv").v.length() > 1000) {
      err_list.add_msg(new CHValid_Msg(
        tag, "Texto demasiado extenso. Por favor, abrevie até " +
        CFLib.VLD_NUM.FMT.format(1000L)+" caracteres."));
    }
    // Verifica campo de descricao dos fundamentos
    if(getByName("txt_fundament").isEmpty()) {
      err_list.add_msg(new CHValid_Msg(
        "txt_fundament", "Descrição dos fundamentos necessário para avaliação da candidatura."));
    }
    return err_list;
  }
}
