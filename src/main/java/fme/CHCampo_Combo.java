/*
 * Binds a combo box to a code value v; the table fills the list, and the first entry stands for no
 * value. extract, clear and setStringValue keep v and the selection in step, and each passes the
 * previous value to on_change.
 */
package fme;

import javax.swing.JComboBox;

class CHCampo_Combo extends CHCampo {
	JComboBox jcomp=null;
	CTabela tab=null;

	// constructor
	public CHCampo_Combo(String _tag, CTabela _tab, JComboBox _jcomp) 
	{
		setComponent(_jcomp);
		tag=_tag;
		tab=_tab;
		tab._populateComboBox(jcomp);
	}

	public CHCampo_Combo(String _tag, CTabela _tab, JComboBox _jcomp, CBRegisto _dh)
	{
		// inicia variaveis de instancia
		setComponent(_jcomp);
		tag=_tag;
		tab=_tab;

		// associa a um bloco de dados
		dh=_dh;

		// inicia valores
		tab._populateComboBox(jcomp);
	} 

	public void setComponent(JComboBox _jcomp) {
		jcomp=_jcomp;
		jcomp.setInputVerifier(CFLib.CHInputVerifier);
		jcomp.putClientProperty("handler", this);
	}

	void extract() 
	{
		String old=v;
		int v_idx=jcomp.getSelectedIndex();
		// Only entries after the empty first entry give a code; -1 (nothing selected) also yields
		// an empty value.
		if (v_idx > 0) {
			v=tab.getCodeFromIndex(v_idx);
		} else {
			v="";
		}
		on_change(old);
	}

	void clear() 
	{
		if (!jcomp.isEnabled()) return;
		String old=v;
		if (jcomp.getItemCount() > 0)
			jcomp.setSelectedIndex(0);
		v="";
		on_change(old);
	}

	void setStringValue(String _v)
	{
		String old=v;
		v=_v;
		if (_v.length() > 0) {
			// The code's index is shifted by one to skip the leading empty entry; an empty value
			// leaves the selection unchanged.
			int v_idx=tab.getIndexFromCode(v)+1;
			jcomp.setSelectedIndex(v_idx);
		}
		on_change(old);
	}

	boolean vldOnline() 
	{
		extract();
		return true;
	}

	void set_focus() {
		show_focus(jcomp);
	}
}
