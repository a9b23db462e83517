/*
 * Binds a JTextField to the field's stored string, optionally through a CFType that turns typed
 * text into the stored form and formats it back for display. ler takes component text into v, and
 * mostra pushes v back in display form.
 */
package fme;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

class CHCampo_Text extends CHCampo
{
	JTextField jcomp = null;
	CFType vld = null;

	public CHCampo_Text(String _tag, JTextField _jcomp, CFType _vld)
	{
		this(_tag, _jcomp, _vld, null);
	}

	public CHCampo_Text(String _tag, JTextField _jcomp, CFType _vld, CBRegisto _dh)
	{
		tag = _tag;
		vld = _vld;
		dh = _dh;
		jcomp = _jcomp;
		// The handler client property lets code that holds only the component reach this field.
		jcomp.setInputVerifier(CFLib.CHInputVerifier);
		jcomp.putClientProperty("handler", this);
		// filtro de teclas do tipo
		if (vld != null)
			jcomp.addKeyListener(jcomp instanceof JFormattedTextField
				? new TextFieldKeyListener((JFormattedTextField)jcomp)
				: new TypeKeyListener(vld));
	}

	// lê e valida o texto do componente (diálogo de erro se interact)
	boolean ler(boolean interact)
	{
		String s = jcomp.getText();
		if (vld != null) {
			// Trimming and checking apply only to typed fields, and empty text skips the check, so
			// an empty entry is always accepted; if vld rejects the text, ler returns false and
			// leaves v and the component unchanged.
			s = s.trim();
			if (s.length() > 0) {
				if (!vld.setText(s, interact)) return false;
				s = vld.getString();
			}
		}
		String old = v;
		v = s;
		// Rewrites the component from the accepted value, so the user sees the canonical display
		// form of what was typed.
		mostra();
		on_change(old);
		return true;
	}

	// v -> componente (formato de apresentação)
	void mostra()
	{
		String s = v;
		if (vld != null && s.length() > 0) {
			vld.setString(s);
			s = vld.getText();
		}
		if (!s.equals(jcomp.getText())) jcomp.setText(s);
	}

	void extract()
	{
		ler(false);
	}

	boolean vldOnline()
	{
		return ler(true);
	}

	void setStringValue(String _v)
	{
		String old = v;
		v = _v == null ? "" : _v;
		mostra();
		on_change(old);
	}

	void clear()
	{
		// A disabled field keeps its value when cleared.
		if (!jcomp.isEnabled()) return;
		String old = v;
		v = "";
		jcomp.setText("");
		on_change(old);
	}

	void cancel_editing()
	{
		// Restores the display from the last accepted v and clears the shared static editing
		// marker.
		mostra();
		CHCampo_InputVerifier.editing = null;
	}

	void set_focus()
	{
		show_focus(jcomp);
	}
}
