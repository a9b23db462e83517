/*
 * Links a Frame_Financ page, chosen by name, to a record holding one free-text field for the
 * financing rationale, and caps that text's length.
 */
package fme;

class CBRegisto_Contas extends CBRegisto
{
  public String getPagina() { return pag; }
//-----
  Frame_Financ PAG = null;
  String pag = null;
//-----
  CBRegisto_Contas(String pag, String tag)
   {
     this.pag = pag;
     this.tag = tag;

     PAG = (Frame_Financ) fmeFrame.Paginas.getPage(pag);

     if (PAG == null)
        return;

     // The page keeps a back-reference to this record.
     PAG.CBData_Contas = this;

     started = true;

     Campos.add(new CHCampo_TextArea("txt_proj_financ", PAG.getJTextArea_Fundam(), this));
   }
//-----
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
   {
     if (err_list == null)
         err_list = new CHValid_Grp(this, err_text);

     String erro = "Texto demasiado extenso. Por favor, abrevie at\u00e9 32000 caracteres.";

     // Empty text passes; text longer than 32000 characters gets one message.
     if (! getByName("txt_proj_financ").isEmpty() && getByName("txt_proj_financ").v.length() > 32000)
        err_list.add_msg( new CHValid_Msg ("txt_proj_financ", erro));

     return err_list;
   }
//-----
}
