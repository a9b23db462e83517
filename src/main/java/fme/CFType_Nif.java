package fme;

import java.text.DecimalFormat;

import javax.swing.JOptionPane;

/**
 * Nine-digit tax number, formatted with no grouping.
 */
class CFType_Nif extends CFTypeNumber
{
	CFType_Nif()
	{
		FMT = new DecimalFormat("#########");
	}
	
	/**
	 * v is cleared first, and empty text is accepted. The parent parse runs before the length and
	 * digit checks and may reject with its own message.
	 */
	boolean setText(String text, boolean interact)
	{
		v = null;
		
		if (text.length() == 0)
			// Nota: se v.length() == 0, retornar sempre ok
			return true;
		
		boolean ok;
		String erro = "";
		
        erro = "NIF inválido.";

        String e = text.substring(0, 1);

        ok = super.setText(text, interact);
        if (!ok)
            return ok;
        
        if (text.length() != 9) ok = false;
        
		if (!ok)
		    {
            if (interact)
				JOptionPane.showMessageDialog(null, erro, "Erro", JOptionPane.ERROR_MESSAGE);
			return ok;
			}

        // aceitar apenas dígitos:
        ok = _lib.is_digitsOnly(text);
        if (!ok)
            {
            if (interact) 
            	JOptionPane.showMessageDialog(null, erro, "Erro", JOptionPane.ERROR_MESSAGE);
            return ok;
            }

        // permitir o prefixo T (sem validação)
        if (e.equals("T")) return true;
        
        // validação do primeiro dígito
        String[] array;

        // Only these first digits are accepted.
        array = new String[]{"1","2","5","6","7","8","9"};
        ok = false;
        for (int i = 0; i < array.length; i++)
        	{
        	if (e.equals(array[i])) ok = true;
        	}
        if (!ok)
    		{
            if (interact) JOptionPane.showMessageDialog(null, erro, "Erro", JOptionPane.ERROR_MESSAGE);
    	    return ok;
    		}

        // validação do dígito de controlo:
        
        // passo 0- inicializar a soma total com 0

        long cdg = 0;
        // Digits 1 to 8 are weighted 2 to 9, left to right. For 123456789: 2+6+12+20+30+42+56+72 =
        // 240, and 240 % 11 = 9, which matches the last digit 9. A remainder of 10 expects 0.
        Character zero = new Character('0');

        // passo 1- multiplicar o valor de cada dígito, pelo fator associado da esquerda para a direita:
        // passo 2- adicionar cada um dos totais de multiplicação

        for (int i = 0; i < 8; i ++)
        	{
        	e = text.substring(i, i+1);
		    char[] container = e.toCharArray();
		    Character digit = new Character(container[0]);
		    cdg += (digit.charValue() - zero.charValue()) * (i + 2);
        	}

        // passo 3- dividir o total por 11 e encontrar o resto
        cdg = cdg % 11;
        
        // passo 4- o dígito de controlo esperado é o resto; se o resto for 10,
        // o dígito de controlo será 0.
        
        if (cdg == 10)
            {
            cdg = 0;
            e = "0";
            }
        else
            {
            char[] c = new char[1];
            c[0] = (char)(zero.charValue() + (int)cdg);
            e = String.valueOf(c[0]);
            }

        if (!e.toString().equals(text.substring(8, 9)))
            {
            if (interact)
				JOptionPane.showMessageDialog(null, erro, "Erro", JOptionPane.ERROR_MESSAGE);
			return false;
            }
        
        return true;
	}
}
