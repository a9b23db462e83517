/*
 * Shared static validator instances that field and column definitions across the package refer to.
 * Every field using, say, VLD_VALOR holds the same object. Any state a validator keeps, such as
 * the current value in CFTypeNumber, is shared by all its users.
 */
package fme;

// Validadores partilhados
class CFLib
{
	static CHCampo_InputVerifier CHInputVerifier = new CHCampo_InputVerifier();

	static CFType_Ano VLD_ANO_CAND = new CFType_Ano();	// limites fixados por CBData.hconfig
	static CFType_Ano VLD_ANO = new CFType_Ano();
	static CFType_AnoMes VLD_ANO_MES = new CFType_AnoMes();
	static CFType_Data VLD_DATA = new CFType_Data();
	static CFType_Email VLD_EMAIL = new CFType_Email();
	static CFType_Qual VLD_QUAL = new CFType_Qual();
	static CFType_Nif VLD_NIF = new CFType_Nif();
	static CFType_CodPostal VLD_CODPOSTAL = new CFType_CodPostal();

	// números: máscara de apresentação, casas decimais, negativos, máximo
	static CFTypeNumber VLD_NUM     = new CFTypeNumber("#,##0", 0, false, Double.MAX_VALUE);
	/**
	 * Mask "0" shows integers without grouping separators.
	 */
	static CFTypeNumber VLD_INT     = new CFTypeNumber("0", 0, false, Double.MAX_VALUE);
	static CFTypeNumber VLD_VALOR   = new CFTypeNumber("#,##0.00", 2, false, Double.MAX_VALUE);
	/**
	 * Same settings as VLD_VALOR but a separate instance, so its state is not shared with
	 * VLD_VALOR users.
	 */
	static CFTypeNumber VLD_VALOR_0 = new CFTypeNumber("#,##0.00", 2, false, Double.MAX_VALUE);
	/**
	 * The only number type here that accepts negative values.
	 */
	static CFTypeNumber VLD_VALOR_S = new CFTypeNumber("#,##0.00", 2, true, Double.MAX_VALUE);
	static CFTypeNumber VLD_QUANT   = new CFTypeNumber("#,##0.##", 2, false, Double.MAX_VALUE);
	/**
	 * Percentage with up to two decimals, capped at 100.
	 */
	static CFTypeNumber VLD_PERC    = new CFTypeNumber("#,##0.##", 2, false, 100);
}
