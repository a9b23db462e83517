package fme;

import javax.swing.JComponent;

// Campo: liga um componente Swing a um valor (string) de um registo
class CHCampo
{
	String tag;			// nome do campo no xml
	String v = "";		// valor armazenado (nunca null)
	CBRegisto dh = null;	// registo dono (null = sem actualizações)

	String getStringValue()
	{
		return v;
	}

	void setStringValue(String _v)
	{
		String old = v;
		v = _v == null ? "" : _v;
		on_change(old);
	}

	boolean isEmpty()
	{
		return v.length() == 0;
	}

	double valueAsDouble()
	{
		try { return Double.parseDouble(v); }
		catch (Exception e) { return 0; }
	}

	// componente -> v
	void extract() { }

	void clear()
	{
		String old = v;
		v = "";
		on_change(old);
	}

	// validação da entrada corrente (false mantém o foco)
	boolean vldOnline()
	{
		extract();
		return true;
	}

	void set_focus() { }

	// mostra a página do componente e dá-lhe o foco
	void show_focus(JComponent c)
	{
		fmeMain.frame.select_page(c);
		c.requestFocusInWindow();
	}

	// abandona a edição inválida
	void cancel_editing() { }

	void on_change(String old)
	{
		if (v.equals(old)) return;
		CBData.setDirty();
		if (dh != null) dh.on_update(tag);
	}
}
