/*
 * Registers the two text areas of the "Grupo" page, objectinv and fundament, and saves them under
 * the XML tag "Params". validar requires both texts to be filled in. It also rejects an objectinv
 * text longer than 1000 characters.
 */
package fme;

class CBRegisto_GParams extends CBRegisto
{
// Programa
public String getPagina () { return pag; }
Frame_Grupo PAG = null;
String pag = "Grupo";

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_GParams ()
	{
	// The XML tag differs from the page name "Grupo".
	tag = "Params";
	
	PAG = (Frame_Grupo) fmeFrame.Paginas.getPage (pag);
	if (PAG==null) return; // não visualizar
	started=true; // permite alterações
	
	Campos.add( new CHCampo_TextArea ( "txt_objectinv", PAG.getJTextArea_ObjectInv(), this) );
	Campos.add( new CHCampo_TextArea ( "txt_fundament", PAG.getJTextArea_Fundament(), this) );
	}

// ---------- ---------- ---------- ---------- ---------- ----------    
void on_update (String tag)
	{ }

CHValid_Grp validar (CHValid_Grp err_list, String err_text)
	{
	if (err_list==null) err_list = new CHValid_Grp(this, err_text);

	// Length is checked only when the text is not empty, so one field gets at most one message;
	// 1001 characters fails, while 1000 passes.
	if (getByName("txt_objectinv").isEmpty()) 
		err_list.add_msg( new CHValid_Msg ( "txt_objectinv", "Objecto do Investimento necessário para avaliação da candidatura." ));
	else
		if (getByName("txt_objectinv").v.length()>1000 )
			err_list.add_msg( new CHValid_Msg ( "txt_objectinv", "Texto demasiado extenso. Por favor, abrevie até " +CFLib.VLD_NUM.FMT.format( 1000L )+ " caracteres." ));
	
	if (getByName("txt_fundament").isEmpty())
		err_list.add_msg( new CHValid_Msg ( "txt_fundament", "Descrição dos fundamentos necessário para avaliação da candidatura." ));
	
	return err_list;
	}

// ---------- ---------- ---------- ---------- ---------- ----------
}
