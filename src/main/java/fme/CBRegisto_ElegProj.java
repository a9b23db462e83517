/*
 * Keeps the answers to the lettered items of table CTabelas.ElegProj on the ElegProj page, one
 * field per letter named "proj_" plus the letter, built and laid out by ElegList on the projecto
 * panel. Only proj_1j is mirrored into other data, namely two Doc2 fields. The items are written
 * to XML as Reg records and read back from them, and xmlEnd applies the last simbolo and valor
 * that xmlValue stored. validar reports only the visible items left unanswered.
 */
package fme;

import javax.swing.JCheckBox;

class CBRegisto_ElegProj extends CBRegisto
{
static final String prefix = "proj";

// Programa
public String getPagina () { return pag; }
Frame_ElegProj PAG = null;
String pag = "ElegProj";
ElegList mostra = null;

/**
 * Letter and value of the Reg record being read, carried from xmlValue to xmlEnd.
 */
String reg_letra, reg_valor;

// ---------- ---------- ---------- ---------- ---------- ----------
// Construtor
CBRegisto_ElegProj ()
	{
	tag = pag;
	
	PAG = (Frame_ElegProj) fmeFrame.Paginas.getPage (pag);
	if (PAG==null) return; // não visualizar
	started=true; // permite alterações
	
	mostra = new ElegList
		(this, CTabelas.ElegProj, PAG.getJPanel_Projecto(), PAG.get_projecto_top(), prefix, 14, 610, 127, 43);
	
	refresh ();
	}

void refresh ()
	{
	// Lays the list out again from the panel's current top, then gives the page the list's notes
	// and its height, so the panel is resized.
	mostra.refresh(PAG.get_projecto_top());
	
	PAG.jLabel_Notas.setText( "<html>" + mostra.notas + "</html>" );
	PAG.set_projecto_size ( mostra.height, mostra.n_notas );
	}

void on_update (String tag) 
	{
	if (
		   tag.equals( prefix+"_1j")
		)
		{
		// Only the value "1" sets both doc_2101 and doc_2102 to "1". Any other value, including
		// empty, clears them, and nothing is copied before Doc2 has started.
		if (CBData.Doc2.started) CBData.Doc2.getByName ("doc_2101") .setStringValue (getByName (tag) .v .equals("1") ? "1" : "" );
		if (CBData.Doc2.started) CBData.Doc2.getByName ("doc_2102") .setStringValue (getByName (tag) .v .equals("1") ? "1" : "" );
		}
	}

// ---------- ---------- ---------- ---------- ---------- ----------
public String xmlPrint ()
	{
	String letra, xml = "";
	CHCampo fld;
	for (int i=0;i<CTabelas.ElegProj.data_table.size();i++)
		{
		letra = ((String[])CTabelas.ElegProj.data_table.elementAt(i) ) [0];
	
		fld = getByName( prefix +"_"+ letra );
		if (fld==null) continue;
		
		xml += "<Reg>\n";
		// n_ordem is the table position, so letters skipped above leave gaps in the numbering, for
		// example 1, 3.
		xml += "<n_ordem>" + Integer.toString(i+1) + "</n_ordem>\n";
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
	// Only the closing tag of a Reg record applies the stored letter and value. An unknown letter
	// is ignored.
	if (! tag.endsWith ("ElegProj/Reg")) return;
	
	CHCampo opt = getByName( prefix +"_"+ reg_letra );
	if (opt==null) return;
	opt.setStringValue( reg_valor );
	}	

CHValid_Grp validar (CHValid_Grp err_list, String err_text)
	{
	if (err_list==null) err_list = new CHValid_Grp(this, err_text);
	
	String letra;
	for (int i=0; i<CTabelas.ElegProj.data_table.size(); i++)
		{
		letra = ((String[])CTabelas.ElegProj.data_table.elementAt(i) ) [0];
	
		CHCampo_Opt opt = (CHCampo_Opt) getByName( prefix +"_"+ letra );
		if (opt==null) continue;
	
		if ( !((JCheckBox)opt.jcomps.elementAt(0)).isVisible() ) continue; // disable
		
		if (opt.isEmpty())
			{ err_list.add_msg( new CHValid_Msg ( prefix +"_"+ letra, "Alínea "+letra+") - %o" )); }
		}
	
	return err_list;
	}

// ---------- ---------- ---------- ---------- ---------- ----------
}
