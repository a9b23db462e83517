/*
 * Binds the PlanoForm page's adequacy text area to a field under the tag FormVolText, adding it
 * only when the page exists.
 */
package fme;

class CBRegisto_PlanoForm extends CBRegisto {
  public String getPagina() { return pag; }
  // Ligacao
  Frame_PlanoForm PAG = null;
  // Configuracao
  String pag = "PlanoForm";
  CBRegisto_PlanoForm() {
    tag = "FormVolText";
    PAG = (Frame_PlanoForm)fmeFrame.Paginas.getPage(pag);
    // Nao iniciar se nao tem pagina ligada
    if(PAG==null) return;
    // Marca como iniciado
    started = true;
    /* Adiciona campos ***********************************************************/
    Campos.add(new CHCampo_TextArea("adequacao", PAG.getJTextArea_Adequacao(), this));
  }
  // Validar
  CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
    if(err_list==null) err_list = new CHValid_Grp(this, err_text);
    // The adequacy text is required only when the Voluntaria record has data; otherwise it may
    // stay empty.
    if( !CBData.Voluntaria.isEmpty() &&
         getByName("adequacao").isEmpty() ) {
      err_list.add_msg(new CHValid_Msg(
        "adequacao", "Adequação da formação - Necessário para a análise da candidatura"));
    }
    return err_list;
  }
}
