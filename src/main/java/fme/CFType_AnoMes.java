package fme;

import java.util.Date;

import javax.swing.JOptionPane;

class CFType_AnoMes extends CFType
{
	String v;

	/**
	 * Empty text is accepted. "12-2345" is stored as "2345-12" before checking. Only the month is
	 * range-checked, 1 to 12. v keeps the text even when it is rejected.
	 */
	boolean setText(String text, boolean interact)
	{
		v = text;
		
		if (v.length() == 0)
			// Nota: se v.length() == 0, retornar sempre ok
			return true;
		
		// se v. é no formato "nn-AAAA", trocar de sítio para "AAAA-nn"
		if (_lib.exact_match(text, "##-####"))
			{
			String s = text;
			text = s.substring(3) + "-" + s.substring(0,2);
			v = text;
			}
		
        // validade da máscara:
		boolean ok = _lib.exact_match(text, "####-##");
		if (!ok)
		{
			if (interact)
				JOptionPane.showMessageDialog(null,
					"Ano-Mês inválido.",
					"Erro",
					JOptionPane.ERROR_MESSAGE);
			return ok;
		}
		
		// Validar o campo Mês
		int mes = Integer.parseInt(text.substring(5));
		if (mes < 1 || mes > 12)
		{
			if (interact)
				JOptionPane.showMessageDialog(null,
					"Mês inválido.",
					"Erro",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		return true;
	}
	
	boolean setString(String s)
	{
		v = s;
		return true;
	}
	String getText()
	{
		return v;
	}
	String getString()
	{
		return v;
	}
	
	/**
	 * Returns null for null or any length but 7, otherwise the first day of that month. Date
	 * counts years from 1900 and months from 0. Non-digits throw.
	 */
	static Date parse_as_date(String s)
	{
		if (s == null)
			return null;
		if (s.length() != 7)
			return null;
		int ano = Integer.parseInt(s.substring(0, 4));
		int mes = Integer.parseInt(s.substring(5));
		Date d = new Date(ano - 1900, mes - 1, 1);
		return d;
	}
	
	boolean acceptKey(char c)
	{
		// aceitar dígitos numéricos
		if (Character.isDigit(c))
			return true;
		// aceitar um hífen
		if (c == '-')
			return true;
		// recusar todos os outros
		return false;
	}
}
