/*
 * Validates a year typed as text. The parent numeric check runs first, then the text must be
 * digits only, and the parsed value must lie within ano_inicial..ano_final. Error dialogs appear
 * only when interact is true.
 */
package fme;

import java.text.DecimalFormat;

import javax.swing.JOptionPane;

class CFType_Ano extends CFTypeNumber
{
	CFType_Ano()
	{
		FMT = new DecimalFormat("####");
	}

	int ano_inicial = 1900;
	int ano_final = 2100;
	
	boolean setText(String text, boolean interact)
	{
		boolean ok = super.setText(text, interact);
		if (!ok)
			return ok;
		
		ok = _lib.is_digitsOnly(text);
		if (!ok)
			{
			if (interact)
				JOptionPane.showMessageDialog(null, "Valor incorrecto. " + text, "Erro", JOptionPane.ERROR_MESSAGE);
			return ok;
			}
		
		// o ano tem de estar entre ano_inicial e ano_final:
		int n = v.intValue();
		// Both bounds are inclusive, so 1900 and 2100 pass while 1899 and 2101 fail.
		if (n < ano_inicial || n > ano_final)
			{
			if (interact)
				JOptionPane.showMessageDialog(null, "Valor de Ano inválido (" + Integer.toString(n) + ").", "Erro", JOptionPane.WARNING_MESSAGE);
			return false;
			}
		
		return ok;
	}
	
	boolean acceptKey(char c)
	{
		// This filters keystrokes only, so a sign or separator cannot be typed.
		return Character.isDigit(c);
	}
}
