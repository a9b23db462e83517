/*
 * Binds one free-text field, inf_comp, on the QInvAgr page under the tag InfQInv. validar adds no
 * checks; it only creates the group when the caller passes none.
 */
package fme;

class CBRegisto_InfQInv extends CBRegisto
{
// Programa
public String getPagina () { return pag; }
Frame_QInvAgr PAG = null;
String pag = "QInvAgr";

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_InfQInv ()
	{
	tag = "InfQInv";
	
	PAG = (Frame_QInvAgr) fmeFrame.Paginas.getPage (pag);
	if (PAG==null) return; // não visualizar
	started=true; // permite alterações
	
	// texto
	Campos.add( new CHCampo_TextArea ( "inf_comp", PAG.getJTextArea_InfComp(), this) );
	}
	
CHValid_Grp validar (CHValid_Grp err_list, String err_text)
	{
	if (err_list==null) err_list = new CHValid_Grp(this, err_text);
	
	return err_list;
	}

// ---------- ---------- ---------- ---------- ---------- ----------
}
