/*
 * Holds a postal code as raw text. setText accepts empty input and otherwise requires a match of
 * "####-###" via _lib.exact_match. setString stores without any check, and both getters return the
 * stored value.
 */
package fme;

import javax.swing.JOptionPane;

class CFType_CodPostal extends CFType
{
	String v;
	
	boolean setText(String text, boolean interact)
	{
		// The value is stored before validation, so a rejected value still stays in v.
		v = text;
		
		if (v.length() == 0)
			// Nota: se v.length() == 0, retornar sempre ok
			return true;
		
        boolean ok = _lib.exact_match(text, "####-###");
        if (!ok && interact)
                JOptionPane.showMessageDialog(null,
                   		"Código Postal incorrecto.\n"
                   		+ "Por favor, introduza o Código Postal no formato \"nnnn-nnn\".",
                   		"Erro",
                   		JOptionPane.ERROR_MESSAGE);
        
		return ok;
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
