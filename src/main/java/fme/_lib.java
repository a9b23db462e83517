package fme;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

// funcoes de utilidade geral
class _lib
{
  static final DecimalFormat FMT_PT;
  static
  {
    DecimalFormatSymbols s = new DecimalFormatSymbols ();
    s.setDecimalSeparator (',');
    s.setGroupingSeparator ('.');
    s.setMinusSign ('-');
    FMT_PT = new DecimalFormat ("#,##0.00", s);
  }

  // valor guardado -> numero ("" ou invalido = 0)
  static double to_double (String v)
  {
    if (v == null || v.trim ().length () == 0) return 0;
    try { return Double.parseDouble (v.trim ()); }
    catch (NumberFormatException e) { return 0; }
  }

  // arredondar a 2 casas decimais
  static double round (double v)
  {
    if (Double.isNaN (v) || Double.isInfinite (v)) return v;
    return new BigDecimal (Double.toString (v)).setScale (2, RoundingMode.HALF_UP).doubleValue ();
  }

  // numero -> valor guardado ("1234.5", "12"), sem o ruido das contas em virgula flutuante
  static String to_string (double v)
  {
    if (Double.isNaN (v) || Double.isInfinite (v)) return "0";
    return new BigDecimal (Double.toString (v)).setScale (6, RoundingMode.HALF_UP)
      .stripTrailingZeros ().toPlainString ();
  }

  // montante -> valor guardado, arredondado a 2 casas
  static String to_number (double v)
  {
    return to_string (round (v));
  }

  // numero -> apresentacao ("1.234,50")
  static String to_format (double v)
  {
    return FMT_PT.format (v);
  }

  // <tag>v</tag> com o texto escapado
  static String xml_encode (String tag, String v)
  {
    StringBuffer s = new StringBuffer ("<").append (tag).append ('>');
    for (int i = 0; v != null && i < v.length (); i++)
    {
      char c = v.charAt (i);
      if (c == '&') s.append ("&amp;");
      else if (c == '<') s.append ("&lt;");
      else if (c == '>') s.append ("&gt;");
      else if (c > 0xff) s.append ("&#").append ((int) c).append (';');
      else s.append (c);
    }
    return s.append ("</").append (tag).append (">\n").toString ();
  }

  // cabecalho da impressao a partir do titulo da pagina
  static String get_titulo (String caption)
  {
    return limpa (caption);
  }

  // rodape da impressao
  static String get_pagina (String caption)
  {
    return "Página: " + limpa (caption);
  }

  private static String limpa (String s)
  {
    if (s == null) return "";
    return s.replaceAll ("(?i)<br>", " ").replaceAll ("<[^>]*>", "").trim ();
  }

  // '#' = um digito, outro caracter = ele proprio, mesmo comprimento
  static boolean exact_match (String text, String mask)
  {
    if (text == null || text.length () != mask.length ()) return false;
    for (int i = 0; i < mask.length (); i++)
    {
      char m = mask.charAt (i), c = text.charAt (i);
      if (m == '#' ? (c < '0' || c > '9') : c != m) return false;
    }
    return true;
  }

  static boolean is_digitsOnly (String s)
  {
    for (int i = 0; i < s.length (); i++)
      if (s.charAt (i) < '0' || s.charAt (i) > '9') return false;
    return true;
  }
}
