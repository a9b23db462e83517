package fme;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

class CHCampo_InputVerifier extends InputVerifier
{
	static CHCampo editing=null;

	public boolean verify(JComponent jcomp) 
	{
		// liberta a operação

		jcomp.setInputVerifier(null);

		// determina o objecto campo e faz a validação

		CHCampo campo = (CHCampo)jcomp.getClientProperty("handler");
		boolean ok = campo.vldOnline();
		jcomp.setInputVerifier(this);
		if (!ok) editing = campo;

		// liberta o objeto editing se validação fôr bem sucedida

		if (ok) editing=null;

		// retorna o resultado
		return ok;
	}
}
