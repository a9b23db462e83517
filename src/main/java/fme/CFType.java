package fme;

// Tipo de campo: validação e conversão entre texto apresentado e valor armazenado
abstract class CFType
{
	// valida o texto apresentado/digitado e guarda-o (diálogo de erro se interact)
	abstract boolean setText(String text, boolean interact);

	boolean setText(String text)
	{
		return setText(text, true);
	}

	// carrega o valor armazenado
	abstract boolean setString(String s);

	// texto de apresentação do valor carregado
	abstract String getText();

	// valor de armazenamento
	abstract String getString();

	boolean acceptKey(char c)
	{
		return true;
	}

	// carácter a inserir, 0 = recusar
	char acceptedKey(char c)
	{
		return acceptKey(c) ? c : 0;
	}
}
