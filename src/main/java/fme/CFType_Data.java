/*
 * Stores dates as "aaaa-mm-dd" and shows them as "dd-mm-aaaa". setText turns day-first input with
 * '-' or '/' into the stored form and checks it strictly. setString takes stored text without
 * checking it. getText reformats only text that matches the stored pattern.
 */
package fme;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

// Data: armazenamento "aaaa-mm-dd", apresentação "dd-mm-aaaa" (aceita ambos e "dd/mm/aaaa")
class CFType_Data extends CFType
{
	String v = "";

	static Date parse_date(String s)
	{
		if (s == null || !s.matches("\\d{4}-\\d{2}-\\d{2}")) return null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects impossible dates such as a 30th of February instead of
		// rolling them over.
		f.setLenient(false);
		try { return f.parse(s); }
		catch (Exception e) { return null; }
	}

	boolean setText(String text, boolean interact)
	{
		v = text.trim();
		if (v.length() == 0) return true;
		// "dd-mm-aaaa" ou "dd/mm/aaaa" -> "aaaa-mm-dd"
		if (v.matches("\\d{1,2}[-/]\\d{1,2}[-/]\\d{4}")) {
			String[] p = v.split("[-/]");
			// Pads day and month to two digits: "d/m/aaaa" becomes "aaaa-0m-0d".
			v = p[2] + "-" + (p[1].length() == 1 ? "0" : "") + p[1] + "-" + (p[0].length() == 1 ? "0" : "") + p[0];
		}
		// On failure v keeps the invalid text and false is returned.
		if (parse_date(v) == null) {
			if (interact)
				JOptionPane.showMessageDialog(null,
					"Data inválida. Por favor, introduza a data no formato \"dd-mm-aaaa\".",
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
		// Any other text, including an empty one, is shown as is.
		if (v.matches("\\d{4}-\\d{2}-\\d{2}"))
			return v.substring(8) + "-" + v.substring(5, 7) + "-" + v.substring(0, 4);
		return v;
	}

	String getString()
	{
		return v;
	}

	boolean acceptKey(char c)
	{
		return Character.isDigit(c) || c == '-' || c == '/';
	}
}
