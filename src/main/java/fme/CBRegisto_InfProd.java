/*
 * Binds one free-text field, inf_comp, on the ProdAgr page under the tag InfProd. validar adds no
 * checks; it only creates the group when the caller passes none.
 */
package fme;

class CBRegisto_InfProd extends CBRegisto
{
// Programa
public String getPagina () { return pag; }
Frame_ProdAgr PAG = null;
String pag = "ProdAgr";

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_InfProd ()
	{
	tag = "InfProd";
	
	PAG = (Frame_ProdAgr) fmeFrame.Paginas.getPage (pag);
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
