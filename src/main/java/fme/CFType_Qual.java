/*
 * Field type holding a comma-separated list of quality certification codes, each of which must
 * exist in CTabelas.CertQual. An empty value is accepted, and any unknown code rejects the whole
 * list.
 */
package fme;

import javax.swing.JOptionPane;

class CFType_Qual extends CFType
{
	String v;
	
	/*
	 * Permitir a entrada de uma lista de certificações de qualidade, separadas por vírgula
	 */
	boolean setText(String value, boolean interact)
	{
		v = value;
		
		// aceitar um campo vazio
		if (value.length() == 0) return true;
		
		// The ",*" sentinel keeps trailing empty items that split would drop. "A," becomes "A,,*",
		// giving A, an empty item and *; the loop skips only the last, so the empty item is
		// checked and rejected.
		String[] list = (v + ",*").split(",");
		int i;
		for (i = 0; i < list.length - 1; i++)
			{
			if (CTabelas.CertQual.getIndexFromCode(list[i]) == -1)
				{
				if (interact)
					{
					String erro = "A certificação '" + (list[i].length() == 0 ? "vazia" : list[i]) + "' não é reconhecida.";
					erro += " As certificações actualmente reconhecidas são:\n\n";
					for (int j = 1; j < CTabelas.CertQual.data_table.size()+1; j++)
						{
						erro += CTabelas.CertQual.getCodeFromIndex(j) + " - ";
						erro += CTabelas.CertQual.getDesignFromIndex(j) + "\n";
						}
					erro += "\nIndique uma lista de certificações separadas por vírgulas, como: ";
					erro += CTabelas.CertQual.getCodeFromIndex(3) + "," + CTabelas.CertQual.getCodeFromIndex(2);
					
					JOptionPane.showMessageDialog(null, erro, "Erro", JOptionPane.ERROR_MESSAGE);
					}
				return false;
				}
			}
		return true;
	}

	/**
	 * Filters keystrokes: letters come back upper-cased, a comma comes back unchanged, and
	 * anything else returns 0.
	 */
	char acceptedKey(char c)
	{
		// aceitar qualquer caracter alfabético, convertido a maiúsculas
		if (Character.isLetter(c))
			return Character.toUpperCase(c);
		
		// aceitar vírgula
		if (c == ',')
			return c;
		else
			return 0;
	}
	boolean setString(String s)
	{
		v = s;
		return true;
	}

	String getString()
	{
		return v;
	}
	
	String getText()
	{
		return v;
	}
}
