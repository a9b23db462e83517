/*
 * Keeps the answers to the lettered items of table CTabelas.ElegNorm on the ElegNorm page, one
 * field per letter named "norm_" plus the letter, which ElegList builds and lays out on the normas
 * panel. When some of these fields change, their answer is copied into Doc3 fields as "1" or
 * empty. The items are written to XML as Reg records and read back from them. validar reports each
 * visible item left unanswered, and also N/A answers that a project of typology C may not give.
 * While reading XML, xmlValue must receive simbolo and valor before xmlEnd closes each Reg,
 * because xmlEnd applies whichever two values it saw last.
 */
package fme;

import javax.swing.JCheckBox;

class CBRegisto_ElegNorm extends CBRegisto
{
static final String prefix = "norm";

// Programa
public String getPagina () { return pag; }
Frame_ElegNorm PAG = null;
String pag = "ElegNorm";
/**
 * Created only when the page exists, together with the fields it builds for each letter.
 */
ElegList mostra = null;

/**
 * Letter and value of the Reg record being read, carried from xmlValue to xmlEnd.
 */
String reg_letra, reg_valor;

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_ElegNorm ()
	{
	tag = pag;
	
	PAG = (Frame_ElegNorm) fmeFrame.Paginas.getPage (pag);
	if (PAG==null) return; // não visualizar
	started=true; // permite alterações
	
	mostra = new ElegList
		(this, CTabelas.ElegNorm, PAG.getJPanel_Normas(), PAG.get_normas_top(), prefix, 14, 610, 127, 43);
	
	refresh ();
	}

void refresh ()
	{
	// Lays the list out again from the panel's current top, then gives the page the list's notes
	// and its computed height, so the panel is resized to fit.
	mostra.refresh(PAG.get_normas_top());
	
	PAG.jLabel_Notas.setText( "<html>" + mostra.notas + "</html>" );
	PAG.set_normas_size ( mostra.height, mostra.n_notas );
	}

void on_update (String tag) 
	{
	// Each listed letter is copied to a fixed Doc3 field: "0" becomes empty and any other value
	// becomes "1". For example, norm_d1 = "2" sets doc_3151 to "1". Nothing is copied until Doc3
	// has started.
	if (tag.equals( prefix+"_a" ) && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3121") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_b" ) && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3131") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_c" ) && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3141") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_d1") && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3151") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_d2") && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3153") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_e" ) && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3161") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_f1") && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3171") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	if (tag.equals( prefix+"_f2") && CBData.Doc3.started) { CBData.Doc3.getByName ("doc_3173") .setStringValue (getByName (tag) .v .equals("0") ? "" : "1"); }
	}

// ---------- ---------- ---------- ---------- ---------- ----------
public String xmlPrint ()
	{
	
	String letra, xml = "";
	// j counts only the records written, so n_ordem stays consecutive when letters without a field
	// are skipped. If the second letter has no field, the third letter is written as 2.
	int j = 0;
        CHCampo fld;
	for (int i=0;i<CTabelas.ElegNorm.data_table.size();i++)
		{
		letra = ((String[])CTabelas.ElegNorm.data_table.elementAt(i) ) [0];
	
		fld = getByName( prefix +"_"+ letra );
		if (fld==null) continue;
		
		xml += "<Reg>\n";
		xml += "<n_ordem>" + Integer.toString(++j) + "</n_ordem>\n";
		// The ")" added here is removed again by xmlValue when the file is read back.
		xml += "<simbolo>" + letra + ")" + "</simbolo>\n";
		xml += "<valor>" + fld.getStringValue() + "</valor>\n";
		xml += "</Reg>\n";
		} 
	
	return xml;
	}
	
public void xmlBegin (String tag) { }
public void xmlValue (String path, String tag, String v)
	{ 
	if (tag.equals("simbolo")) reg_letra = v.substring (0,v.length()-1) ; // assume seja sempre letra seguida de ')'
	if (tag.equals("valor")) reg_valor = v;
	
	}
public void xmlEnd (String tag)
	{ 
	// Only the closing tag of a Reg record applies the stored letter and value. A letter that has
	// no field is dropped.
	if (! tag.endsWith ("ElegNorm/Reg")) return;
	
	CHCampo opt = getByName( prefix +"_"+ reg_letra );
	if (opt==null) return;
	opt.setStringValue( reg_valor );
	}	

CHValid_Grp validar (CHValid_Grp err_list, String err_text)
	{
	String letra;
	if (err_list==null) err_list = new CHValid_Grp(this, err_text);
	
	// Typology and environmental impact are looked up from the project's tipologia and sector,
	// then tested below.
	String tipo = CTabelas.Tipologia.lookup( 0 , CBData.ProjInd.getByName ("tipologia").v, 2 ); // projecto
	String impacto = CTabelas.Sectores.lookup( 0 , CBData.ProjInd.getByName ("sector") .v, 3 ); // impacto ambiental
	for (int i=0; i<CTabelas.ElegNorm.data_table.size(); i++)
		{
		letra = ((String[])CTabelas.ElegNorm.data_table.elementAt(i) ) [0];
	
		CHCampo_Opt opt = (CHCampo_Opt) getByName( prefix +"_"+ letra );
		if (opt==null) continue;
	
		if ( !((JCheckBox)opt.jcomps.elementAt(0)).isVisible() ) continue; // disable
		
		// An unanswered item is always reported. For an answered item under typology C, the value
		// "2" is rejected for a and b, and for c only when the impact flag is "S".
		if (opt.isEmpty())
			{ err_list.add_msg( new CHValid_Msg ( prefix +"_"+ letra, "Alínea "+letra+") - %o" )); }
		else if (tipo.equals("C") && opt.v.equals("2") && (
			letra.equals ("a") || letra.equals ("b") ||
			(letra.equals ("c") && impacto.equals("S") ) ))
			{ err_list.add_msg( new CHValid_Msg ( prefix +"_"+ letra, "Alínea "+letra+") - Neste caso não pode ser N/A" )); }
		} 
	return err_list;
	}

// ---------- ---------- ---------- ---------- ---------- ----------
}
