/*
 * Binds the ExpJovem page's yes/no check boxes for strategic products and renewable energy, plus a
 * justification text area, as fields registered under the tag AgroJovem. validar requires both
 * questions to be answered, and requires the justification only when renewable energy is answered
 * yes.
 */
package fme;

class CBRegisto_ExpJovem extends CBRegisto
{
// Programa
public String getPagina () { return pag; }
Frame_ExpJovem PAG = null;
String pag = "ExpJovem";

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_ExpJovem ()
	{
	// The tag differs from the page name, so lookups by tag and by page use different keys.
	tag = "AgroJovem";
	
	PAG = (Frame_ExpJovem) fmeFrame.Paginas.getPage (pag);
	if (PAG==null) return; // não visualizar
	started=true; // permite alterações
	
	// Values are given in the same order as the boxes added below, Sim first and then Nao.
	String chk2[] = {"1","0"};
	
	CHCampo_Opt fil_est = new CHCampo_Opt ("fil_est", chk2, this);
	fil_est.addComponent( PAG.getJCheckBox_Fileira_Sim() );
	fil_est.addComponent( PAG.getJCheckBox_Fileira_Nao() );
	fil_est.dummy = PAG.jCheckBox_Fileira_Clear;
	Campos.add( fil_est );
	
	CHCampo_Opt e_renov = new CHCampo_Opt ("e_renov", chk2, this);
	e_renov.addComponent( PAG.getJCheckBox_ERenov_Sim() );
	e_renov.addComponent( PAG.getJCheckBox_ERenov_Nao() );
	e_renov.dummy = PAG.jCheckBox_ERenov_Clear;
	Campos.add( e_renov );
	
	Campos.add( new CHCampo_TextArea ( "e_renov_txt", PAG.getJTextArea_ERenov(), this) );
	}
	
// ---------- ---------- ---------- ---------- ---------- ----------    
void on_update (String tag)
	{ }

CHValid_Grp validar (CHValid_Grp err_list, String err_text)
	{
	if (err_list==null) err_list = new CHValid_Grp(this, err_text);

	if (getByName("fil_est").isEmpty())
		err_list.add_msg( new CHValid_Msg ( "fil_est", "Produtos Estratégicos - %o" ));
	// The justification is checked only when e_renov is answered and its value is "1". An
	// unanswered e_renov reports only its own message.
	if (getByName("e_renov").isEmpty())
		err_list.add_msg( new CHValid_Msg ( "e_renov", "Energias renováveis - %o" ));
	else
		if (getByName("e_renov").v.equals("1") && getByName("e_renov_txt").isEmpty())
			err_list.add_msg( new CHValid_Msg ( "e_renov_txt", "Justificação da utilização de energias renováveis - Necessário para a análise da candidatura" ));
	
	return err_list;
	}

// ---------- ---------- ---------- ---------- ---------- ----------
}
