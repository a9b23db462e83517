/*
 * Binds a JTextArea to the field's string with no validation: extract copies the text verbatim.
 */
package fme;

import javax.swing.JTextArea;

// Texto livre
class CHCampo_TextArea extends CHCampo
{
	JTextArea jcomp = null;

	public CHCampo_TextArea(String _tag, JTextArea _jcomp, CBRegisto _dh)
	{
		tag = _tag;
		dh = _dh;
		jcomp = _jcomp;
		jcomp.setInputVerifier(CFLib.CHInputVerifier);
		jcomp.putClientProperty("handler", this);
	}

	void extract()
	{
		String old = v;
		v = jcomp.getText();
		on_change(old);
	}

	void setStringValue(String _v)
	{
		String old = v;
		v = _v == null ? "" : _v;
		// The area is rewritten only when its text differs, and the caret goes to 0 so long text
		// shows from the start.
		if (!v.equals(jcomp.getText())) {
			jcomp.setText(v);
			jcomp.setCaretPosition(0);
		}
		on_change(old);
	}

	void clear()
	{
		// Disabled areas keep their value on clear.
		if (!jcomp.isEnabled()) return;
		String old = v;
		v = "";
		jcomp.setText("");
		on_change(old);
	}

	void cancel_editing()
	{
		jcomp.setText(v);
		CHCampo_InputVerifier.editing = null;
	}

	void set_focus()
	{
		show_focus(jcomp);
	}
}
