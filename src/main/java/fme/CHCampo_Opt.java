package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

// Grupo de checkboxes com comportamento de opções: componente i <-> opção i
// v = opção da checkbox marcada, "" se nenhuma (dummy marcada)
class CHCampo_Opt extends CHCampo
{
	String[] opts = new String[0];
	Vector jcomps = new Vector();
	JCheckBox dummy = null;		// checkbox invisível de limpeza (pode estar num ButtonGroup)

	public CHCampo_Opt(String _tag, String[] _opts)
	{
		tag = _tag;
		opts = _opts;
	}

	public CHCampo_Opt(String _tag, String[] _opts, CBRegisto _dh)
	{
		this(_tag, _opts);
		dh = _dh;
	}

	public CHCampo_Opt(String _tag, CBRegisto _dh)
	{
		tag = _tag;
		dh = _dh;
	}

	void setOptions(String... _opts)
	{
		opts = _opts;
	}

	void addComponent(final JCheckBox j)
	{
		jcomps.add(j);
		j.putClientProperty("handler", this);
		// clique do utilizador: desliga as outras opções e actualiza o valor
		j.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (j.isSelected())
					for (int i = 0; i < jcomps.size(); i++)
						if (jcomps.elementAt(i) != j) ((JCheckBox)jcomps.elementAt(i)).setSelected(false);
				extract();
			}
		});
		// marcada ou desmarcada por outro campo (ex. Params): o valor segue a checkbox, depois de assentar
		j.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				SwingUtilities.invokeLater(new Runnable() { public void run() { extract(); } });
			}
		});
	}

	void extract()
	{
		String old = v;
		v = "";
		for (int i = 0; i < jcomps.size() && i < opts.length; i++)
			if (((JCheckBox)jcomps.elementAt(i)).isSelected()) {
				v = opts[i];
				break;
			}
		on_change(old);
	}

	// marca a checkbox da opção v (ou a dummy se não houver)
	void mostra()
	{
		boolean marcado = false;
		for (int i = 0; i < jcomps.size(); i++) {
			boolean sel = !marcado && i < opts.length && opts[i].equals(v);
			if (sel) marcado = true;
			((JCheckBox)jcomps.elementAt(i)).setSelected(sel);
		}
		if (!marcado && dummy != null) dummy.setSelected(true);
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
		setStringValue("");
	}

	void set_focus()
	{
		if (jcomps.size() > 0) show_focus((JCheckBox)jcomps.elementAt(0));
	}
}
