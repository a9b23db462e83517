/*
 * Converts numbers between display text, which uses a comma for decimals and dots for grouping,
 * and a plain stored form. setText parses typed text, checks integer, sign and maximum rules, and
 * keeps the value rounded to dec places in v. setString loads stored text and keeps text that is
 * not a number in raw. getText formats v, or returns raw when v is null. getString gives the plain
 * value without trailing zeros.
 */
package fme;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.JOptionPane;

// Número: apresentação com símbolos portugueses ("1.234,50"), armazenamento simples ("1234.5")
class CFTypeNumber extends CFType
{
	DecimalFormat FMT;
	Double v = null;
	String raw = "";		// valor armazenado não numérico
	int dec = 0;			// casas decimais
	boolean sinal = false;	// aceita negativos
	double max = Double.MAX_VALUE;

	CFTypeNumber()
	{
		this("#,##0", 0, false, Double.MAX_VALUE);
	}

	CFTypeNumber(String mascara, int _dec, boolean _sinal, double _max)
	{
		DecimalFormatSymbols s = new DecimalFormatSymbols();
		s.setDecimalSeparator(',');
		s.setGroupingSeparator('.');
		s.setMinusSign('-');
		FMT = new DecimalFormat(mascara, s);
		dec = _dec;
		sinal = _sinal;
		max = _max;
	}

	// texto (apresentação "1.234,5" ou simples "1234.5") -> número; null se inválido
	static Double parse(String text)
	{
		String s = text.trim().replace(" ", "");
		// "1.234,5" has a comma, so its dots are dropped and the comma becomes a dot, giving
		// 1234.5. "1.234" matches the grouping pattern and becomes 1234. "1.5" is kept as the
		// decimal 1.5.
		if (s.indexOf(',') >= 0)
			s = s.replace(".", "").replace(',', '.');
		else if (s.matches("-?\\d{1,3}(\\.\\d{3})+"))
			s = s.replace(".", "");
		// Requires at least one digit, so ".", "-" or "" give null.
		if (!s.matches("-?\\d*\\.?\\d*") || !s.matches(".*\\d.*")) return null;
		return Double.valueOf(s);
	}

	boolean erro(String msg, boolean interact)
	{
		if (interact)
			JOptionPane.showMessageDialog(null, msg, "Erro", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	boolean setText(String text, boolean interact)
	{
		// Cleared first, so a rejected value leaves v null and raw empty.
		v = null;
		raw = "";
		if (text.trim().length() == 0) return true;
		Double d = parse(text);
		if (d == null)
			return erro("Valor numérico inválido. " + text, interact);
		// With no decimals, "2,5" is rejected rather than rounded.
		if (dec == 0 && d.doubleValue() != Math.rint(d.doubleValue()))
			return erro("O valor tem de ser um número inteiro. " + text, interact);
		if (!sinal && d.doubleValue() < 0)
			return erro("Não são permitidos valores negativos. " + text, interact);
		if (d.doubleValue() > max)
			return erro("Valor superior ao máximo permitido (" + FMT.format(max) + ").", interact);
		// Rounds half up from the decimal string: 2.345 with dec 2 becomes 2.35.
		v = Double.valueOf(new BigDecimal(d.toString()).setScale(dec, java.math.RoundingMode.HALF_UP).doubleValue());
		return true;
	}

	boolean setString(String s)
	{
		raw = s == null ? "" : s;
		v = null;
		// Text that is not a number stays in raw and returns false; getText then shows it, while
		// getString returns "".
		try { if (raw.length() > 0) v = Double.valueOf(raw); }
		catch (NumberFormatException e) { return false; }
		return true;
	}

	String getText()
	{
		return v == null ? raw : FMT.format(v);
	}

	String getString()
	{
		if (v == null) return "";
		// 1234.50 is stored as "1234.5", and toPlainString avoids exponent notation for large
		// values.
		return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
	}

	boolean acceptKey(char c)
	{
		// '.' is always accepted; ',' only when decimals are allowed and '-' only for signed
		// types.
		return Character.isDigit(c) || c == '.' || (c == ',' && dec > 0) || (c == '-' && sinal);
	}
}
