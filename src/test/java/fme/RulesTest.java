/*
 * Checks the rules the jobs rely on. These are the CFLib field types that accept or refuse typed
 * text and convert it between display and stored form, and the number and XML helpers of _lib.
 * They also cover the sums and masks of CBTabela, and how the year ranges of the industry,
 * agriculture and young-farmer tables follow dates, balance year and cruising year. Tests that
 * touch CBData tables first pick components with escolhe; the format and _lib tests do not.
 * Accepted input is stored as yyyy-MM, yyyy-MM-dd or plain decimals and shown back in Portuguese
 * form.
 */
package fme;

import static org.junit.Assert.*;

import org.junit.Test;

// regras em que os trabalhos assentam
public class RulesTest extends Base
{
  /**
   * Returns only whether setText accepted the text, so each assertion reads as accept or refuse.
   */
  static boolean ok (CFType t, String s) { return t.setText (s, false); }

  @Test public void anos_meses_datas () throws Exception
  {
    escolhe ();
    CFType_Ano a = CFLib.VLD_ANO_CAND;   // 2007..2013, da configuracao
    assertTrue (ok (a, "2007") && ok (a, "2013"));
    // Refused: years outside the range, a thousands separator, and a letter among the digits.
    assertFalse (ok (a, "2006") || ok (a, "2014") || ok (a, "2.010") || ok (a, "20a9"));
    CFType_AnoMes m = CFLib.VLD_ANO_MES;
    assertTrue (ok (m, "2008-12") && ok (m, ""));
    // The month must be 01..12 with two digits and a dash, and empty is accepted; month-year order
    // is accepted and stored as year-month.
    assertFalse (ok (m, "2008-13") || ok (m, "2008-00") || ok (m, "2008-1") || ok (m, "200812"));
    assertTrue (ok (m, "07-2009"));
    assertEquals ("2009-07", m.getString ());
    CFType_Data d = CFLib.VLD_DATA;
    // 2008 is a leap year, so 29-02-2008 is accepted and 29-02-2007 is not; day and month may have
    // one digit and a slash separator, but the year needs four digits.
    assertTrue (ok (d, "29-02-2008"));
    assertEquals ("2008-02-29", d.getString ());
    assertTrue (ok (d, "1/2/2008"));
    assertEquals ("2008-02-01", d.getString ());
    assertFalse (ok (d, "29-02-2007") || ok (d, "2008-13-01") || ok (d, "1-2-08"));
    // setString takes the stored yyyy-MM-dd form, and getText shows it as dd-MM-yyyy.
    d.setString ("2008-02-01");
    assertEquals ("01-02-2008", d.getText ());
  }

  @Test public void nif_codpostal_email () throws Exception
  {
    CFType n = CFLib.VLD_NIF;
    // 123456789 and 123456780 differ only in the last digit, so that digit is checked against the
    // others; eight or ten digits are refused.
    assertTrue (ok (n, "123456789") && ok (n, "500000000") && ok (n, "999999990"));   // resto 10 -> 0
    assertFalse (ok (n, "123456780") || ok (n, "023456789") || ok (n, "312345678") || ok (n, "12345678") || ok (n, "1234567890"));
    CFType c = CFLib.VLD_CODPOSTAL;
    // A postal code needs four digits, a dash and three digits; empty is accepted.
    assertTrue (ok (c, "1000-001") && ok (c, ""));
    assertFalse (ok (c, "1000001") || ok (c, "1000-01") || ok (c, "a000-001"));
    CFType e = CFLib.VLD_EMAIL;
    // An address needs text before @ and a domain with a dot that neither starts nor ends it, and
    // it may not contain spaces.
    assertTrue (ok (e, "ana@quinta.pt") && ok (e, "a.b@c.d.pt"));
    assertFalse (ok (e, "ana@quinta") || ok (e, "ana quinta@x.pt") || ok (e, "ana@.pt") || ok (e, "ana@x.") || ok (e, "quinta.pt"));
  }

  @Test public void numeros_e_certificacao ()
  {
    CFTypeNumber v = CFLib.VLD_VALOR;
    // The comma is the decimal mark and dots are thousands separators. The stored value is rounded
    // to two places (1234.567 becomes 1234.57) and shown as 1.234,57, while 1.234.567 is read as
    // the integer 1234567.
    assertTrue (ok (v, "1.234,567"));
    assertEquals ("1234.57", v.getString ());
    assertEquals ("1.234,57", v.getText ());
    assertTrue (ok (v, "1.234.567"));
    assertEquals ("1234567", v.getString ());
    // VLD_VALOR refuses negatives, which VLD_VALOR_S accepts; VLD_INT refuses decimals, and
    // VLD_PERC stops at 100.
    assertFalse (ok (v, "-5") || ok (v, "1,2,3") || ok (v, "abc"));
    assertTrue (ok (CFLib.VLD_VALOR_S, "-5,5"));
    assertFalse (ok (CFLib.VLD_INT, "2,5"));
    assertTrue (ok (CFLib.VLD_PERC, "100"));
    assertFalse (ok (CFLib.VLD_PERC, "100,01"));
    CFType q = CFLib.VLD_QUAL;
    // Qualities are a comma list of known upper-case codes, with no empty item after a comma.
    assertTrue (ok (q, "MPB,DOP") && ok (q, ""));
    assertFalse (ok (q, "MPB,XYZ") || ok (q, "MPB,") || ok (q, "mpb"));
  }

  @Test public void formatos_lib ()
  {
    // to_string hides the binary error of 0.1 + 0.2, drops the ".0" of whole numbers, and writes
    // NaN as 0.
    assertEquals ("0.3", _lib.to_string (0.1 + 0.2));
    assertEquals ("1500", _lib.to_string (1500.0));
    assertEquals ("0", _lib.to_string (Double.NaN));
    // As doubles, 2.675 and -1.005 sit just below their decimal magnitude, so naive rounding gives
    // 2.67 and -1.00; round must still give 2.68 and -1.01, rounding halves away from zero.
    assertEquals (2.68, _lib.round (2.675), 0);
    assertEquals (-1.01, _lib.round (-1.005), 0);
    // to_format writes two decimals with Portuguese separators and keeps the sign of small
    // negatives.
    assertEquals ("1.234,50", _lib.to_format (1234.5));
    assertEquals ("-0,50", _lib.to_format (-0.5));
    // to_number rounds 10.005 to 10.01; to_double gives 0 for non-numeric text and ignores
    // surrounding spaces.
    assertEquals ("10.01", _lib.to_number (10.005));
    assertEquals (0, _lib.to_double ("abc"), 0);
    assertEquals (12.5, _lib.to_double (" 12.5 "), 0);
    // xml_encode escapes <, > and &, writes the euro sign as a numeric reference, keeps é as is,
    // and ends the element with a newline.
    assertEquals ("<t>a&lt;b&gt;&amp;c&#8364;é</t>\n", _lib.xml_encode ("t", "a<b>&c\u20acé"));
    // In the mask # stands for one digit, other characters must match exactly, and the lengths
    // must be equal.
    assertTrue (_lib.exact_match ("1234-567", "####-###"));
    assertFalse (_lib.exact_match ("1234-56", "####-###") || _lib.exact_match ("12a4-567", "####-###"));
  }

  @Test public void somas_por_ano_e_chave () throws Exception
  {
    escolhe ("agroind", "agroexp");
    ui (() -> {
      CBTabela t = CBData.QInv;
      // Worked sums: the 2008 rows give 100.1 + 200.2 = 300.3, 2009 gives 50 and 2010 gives none.
      // Class 170 gives 100.1 + 50 = 150.1, and the whole column is 357.3, including the row of 7
      // that has no date.
      String [][] l = {{"2008-01", "100.1", "170"}, {"2008-12", "200.2", "110"}, {"2009-03", "50", "170"}, {"", "7", ""}};
      for (int i = 0; i < l.length; i++)
      {
        t.setColValue ("calendario", i, l [i][0]);
        t.setColValue ("montante", i, l [i][1]);
        t.setColValue ("classe", i, l [i][2]);
      }
      assertEquals (300.3, t.getSum ("montante", "2008"), 0);
      assertEquals (50, t.getSum ("montante", "2009"), 0);
      assertEquals (0, t.getSum ("montante", "2010"), 0);
      assertEquals (150.1, t.getSum ("montante", "classe", "170"), 0);
      assertEquals (357.3, t.getSum ("montante"), 0);
      CBTabela w = CBData.VendasAgr;
      // getValAgr with no filter sums val_p of both rows at index 0 (100 + 50 = 150); with "1"
      // only the row whose auto is 1 counts (100); val_c of 30 sits at index n + 1.
      w.setColValue ("val_p", 0, "100");
      w.setColValue ("val_c", 0, "30");
      w.setColValue ("auto", 0, "1");
      w.setColValue ("val_p", 1, "50");
      int n = CBData.VendasAgr.nAnos;
      assertEquals (150, w.getValAgr (null, n) [0], 0);
      assertEquals (100, w.getValAgr ("1", n) [0], 0);
      assertEquals (30, w.getValAgr (null, n) [n + 1], 0);
      CBTabela p = CBData.VendasProd;
      // getQuantValInd adds quantity times price: 3 × 2.5 + 2 × 1 = 9.5.
      p.setColValue ("quant_p", 0, "3");
      p.setColValue ("val_p", 0, "2.5");
      p.setColValue ("quant_p", 1, "2");
      p.setColValue ("val_p", 1, "1");
      assertEquals (9.5, p.getQuantValInd (null, CBData.VendasProd.nAnos) [0], 0);
    });
  }

  @Test public void mascaras_incompletas () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBTabela t = CBData.PromCae;
      // In the mask each R marks a required column. An empty row has no errors, a row with cae but
      // no perc has one error on perc, and a mask without R in that place drops the error.
      assertNull (t.isIncompletAll (0, "-R-R"));          // linha vazia
      t.updateValue ("cae", 0, "10110");
      TabError [] e = t.isIncompletAll (0, "-R-R");
      assertEquals (1, e.length);
      assertEquals (t.getColIndex ("perc"), e [0].col);
      assertNull (t.isIncompletAll (0, "-R--"));
      t.updateValue ("perc", 0, "60");
      assertNull (t.isIncompletAll (0, "-R-R"));
      // 60 and 70 add to 130 and rise instead of falling, so validation reports both the 100%
      // total and the descending order.
      t.updateValue ("cae", 1, "10120");
      t.updateValue ("perc", 1, "70");
      String v = textos (t.validar (null, ""));
      assertTrue (v, v.contains ("100%") && v.contains ("ordem decrescente"));
    });
  }

  @Test public void limites_industria () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      // With a 2008 balance and a 2009 candidature, the balance year is expected to be 2009, and
      // the industry year 2010 comes from the end date.
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("2009");
      CBData.AutoFin.getByName ("balanco").setStringValue ("2008");
      CBRegisto p = CBData.ProjInd;
      p.getByName ("data_inicio").setStringValue ("2009-02-01");
      p.getByName ("data_fim").setStringValue ("2010-06-30");
      assertEquals (2010, CBData.anoInd);
      assertEquals (2009, CBData.Balanco.anoB);
      assertEquals (3, CBData.VendasProd.nAnos);            // cruzeiro por omissao: +3
      p.getByName ("data_fim").setStringValue ("2020-06-30");
      assertEquals (2011, CBData.anoInd);                    // ate 2 anos depois do balanco
      assertEquals (2014, CBData.FinancInd.ano_fim);         // 6 anos de investimento
      // A cruising year far ahead is expected to give 19 years, and one before the project gives
      // 0.
      p.getByName ("ano_cruz").setStringValue ("2040");
      assertEquals (19, CBData.VendasProd.nAnos);
      p.getByName ("ano_cruz").setStringValue ("2005");
      assertEquals (0, CBData.VendasProd.nAnos);
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("2008");
      CBData.AutoFin.getByName ("balanco").setStringValue ("2005");
      p.getByName ("data_inicio").setStringValue ("2007-06-01");
      assertEquals (2008, CBData.Balanco.anoB);              // caso 2007/2008
      // A mid-year balance sets the inter flag of the balance table.
      CBData.AutoFin.getByName ("bal_intercalar").setStringValue ("1");
      assertTrue (CBData.Balanco.inter);
    });
  }

  @Test public void limites_agricola () throws Exception
  {
    escolhe ("agroexp");
    ui (() -> {
      // With only a candidature year, the agricultural year is 2010, the financing ends in 2013
      // and RentAgr spans 4 years; a project start in 2009 moves these to 2009 and 2014.
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("2010");
      assertEquals (2010, CBData.anoAgr);
      assertEquals (2013, CBData.FinancAgr.ano_fim);
      assertEquals (4, CBData.RentAgr.var);
      CBRegisto p = CBData.ProjAgr;
      p.getByName ("data_inicio").setStringValue ("2009-03-01");
      p.getByName ("data_fim").setStringValue ("2019-03-01");
      assertEquals (2009, CBData.anoAgr);
      assertEquals (2014, CBData.FinancAgr.ano_fim);
      // Cruising year 2040 gives 19 for both RentAgr.var and VendasAgr.nAnos, and 2001 gives 0.
      p.getByName ("ano_cruz").setStringValue ("2040");
      assertEquals (19, CBData.RentAgr.var);
      assertEquals (19, CBData.VendasAgr.nAnos);
      p.getByName ("ano_cruz").setStringValue ("2001");
      assertEquals (0, CBData.RentAgr.var);
    });
  }

  @Test public void limites_jovem () throws Exception
  {
    escolhe ("agroexp");
    ui (() -> {
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("2010");   // colunas do ambito AgroExp
      CBData.MaoJovem.setColValue ("num_1", 0, "2");
      CBData.Params.getByName ("agroexp").setStringValue ("");
      CBData.Params.getByName ("jovem").setStringValue ("1");
      // outra escolha: colunas refeitas para o ambito Jovem, com os dados
      assertEquals ("Situação<br>Inicial", CBData.MaoJovem.cols [0].col_name);
      assertEquals ("2", CBData.MaoJovem.getColValue ("num_1", 0));
    });
    escolhe ("jovem");
    ui (() -> {
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("2010");
      CBTabela_Financ f = CBData.FinaJovem;
      assertEquals (2010, f.ano_inicio);
      assertEquals (2014, f.ano_fim);
      assertEquals (4, CBData.RentJovem.var);
      CBTabela q = CBData.QIJovem;
      // The financing years follow the investment calendar. A 2009 row pulls the start back to
      // 2009 and puts its 300 in val_1, a 2016 row leaves the end at 2014, and with only that row
      // left the range becomes 2010..2015.
      q.updateValue ("calendario", 0, "2009-05");
      q.updateValue ("montante", 0, "300");
      assertEquals (2009, f.ano_inicio);
      assertEquals ("300", f.getColValue ("val_1", f.investimento));
      q.updateValue ("calendario", 1, "2016-01");
      assertEquals (2014, f.ano_fim);
      q.updateValue ("calendario", 0, "");
      assertEquals (2010, f.ano_inicio);
      assertEquals (2015, f.ano_fim);
    });
  }

  @Test public void documentos_automaticos () throws Exception
  {
    escolhe ("jovem", "agroexp");
    ui (() -> {
      CBTabela_Financ a = CBData.FinancAgr, j = CBData.FinaJovem;
      // Concatenating a pair checks that exactly one of the two documents is "1" and the other
      // empty, without fixing which one.
      a.updateValue ("val_1", linha (a, "0499"), "10");
      assertEquals ("1", v (CBData.Doc2, "doc_2033") + v (CBData.Doc2, "doc_2031"));
      assertEquals ("1", v (CBData.DocJ, "doc_2033"));
      j.updateValue ("val_1", linha (j, "0401"), "10");
      a.updateValue ("val_1", linha (a, "0499"), "");
      assertEquals ("1", v (CBData.Doc2, "doc_2031") + v (CBData.Doc2, "doc_2033"));
      assertEquals ("1", v (CBData.DocJ, "doc_2031") + v (CBData.DocJ, "doc_2033"));
      // "|1|1|1" means doc_3212 stays empty, because MPBX is not the code MPB, while the other
      // three are ticked; clearing the tourism row unticks the two tied to it.
      CBData.ProdJTur.updateValue ("qual_c", 0, "IGP,ETG");
      CBData.ProdJAgr.updateValue ("qual_c", 0, "MPBX,DOP");
      assertEquals ("|1|1|1", v (CBData.DocJ, "doc_3212") + "|" + v (CBData.DocJ, "doc_3232") + "|"
                    + v (CBData.DocJ, "doc_3252") + "|" + v (CBData.DocJ, "doc_3272"));
      CBData.ProdJTur.updateValue ("qual_c", 0, "");
      assertEquals ("", v (CBData.DocJ, "doc_3232") + v (CBData.DocJ, "doc_3272"));
      // construcoes: so os documentos das construcoes, nao os da agua superficial
      CBData.QInvAgr.updateValue ("rubinv_d", 0, CTabelas.DespAgr.lookup (0, "250", 1));
      // "1|" means doc_2091 is ticked and doc_2133 is empty.
      assertEquals ("1|", v (CBData.Doc2, "doc_2091") + "|" + v (CBData.Doc2, "doc_2133"));
    });
    escolhe ("agroind");
    ui (() -> {
      CBTabela p = CBData.VendasProd;
      p.updateValue ("qual", 0, "1");
      p.updateValue ("quant_p", 0, "5");
      assertEquals ("", v (CBData.Doc2, "doc_2013"));   // so conta o cruzeiro
      p.updateValue ("quant_c", 0, "5");
      assertEquals ("1", v (CBData.Doc2, "doc_2013"));
      // Clearing the quality unticks doc_2013 again, even though the cruising quantity remains.
      p.updateValue ("qual", 0, "");
      assertEquals ("", v (CBData.Doc2, "doc_2013"));
    });
  }
}
