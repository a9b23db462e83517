package fme;

import javax.swing.JOptionPane;

class CFType_Email extends CFType
{
	String v;
	
	// NOTA:
	// Esta classe não define qualquer MASK.
	// A validação de um texto e-mail é feita muito simplesmente:
	// 1.	Não aceitar se contiver algum espaço
	// 2.	Não aceitar se não contiver uma arroba
	// 3.	Não aceitar se não existir um ponto depois da primeira arroba,
	//		separado dela por pelo menos um carácter
	// 4.	Não aceitar se esse ponto estiver colocado na última posição;
	//		isto é, na posição do último carácter.

	boolean setText(String value, boolean interact)
	{
		v = value;
		
		if (value.length() == 0)
			// Nota: se v.length() == 0, retornar sempre ok
			return true;
		
		String erro = "E-mail inválido.";

		int brancos_idx = value.indexOf(" ");
		int arroba_idx = value.indexOf("@");
		int ponto_idx = value.indexOf(".", arroba_idx);
		
		int tam = v.length();
		if 	((brancos_idx == -1)
				&& (arroba_idx != -1)
				&& (arroba_idx == -1 || arroba_idx < ponto_idx - 1)
				&& ((tam - 1) != ponto_idx) )
			return true;

		if (interact)
			JOptionPane.showMessageDialog(null, erro, "Erro",
					JOptionPane.ERROR_MESSAGE);
		return false;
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
}
