/*
 * Exercises the form as a user would: each test picks its components with escolhe, changes
 * registers and tables of CBData (mostly inside ui blocks), and then asserts the values other
 * registers derive, which pages are listed, and the messages validar_pg returns. Most assertions
 * read one register after a change to another, so a failure usually points to a broken
 * recalculation link between tables rather than to a single field. Values are compared as strings,
 * so a total such as 1000 + 500.5 is expected as "1500.5".
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

// um teste por trabalho do programa: arranque, escolha das componentes, paginas de cada componente,
// elegibilidade, documentos, formacao e textos
public class JobsTest extends Base
{
  @Test public void arranque () throws Exception
  {
    assertEquals ("[Params] Params true", arranque);
    // Before any component is chosen, the first entry of the page list is expected to be the
    // application page title.
    assertEquals ("Pedido de Apoio", fmeMain.frame.lista.getElementAt (0));
    assertNotNull (fmeMain.TempFolder);
  }

  @Test public void componentes () throws Exception
  {
    escolhe ();
    Frame_Params p = CBData.Params.PAG;
    // Each click changes CBData.param, which holds one letter per ticked component: AgroInd alone
    // gives "A", and adding AgroExp gives "AE".
    ui (() -> p.getJCheckBox_AgroInd ().doClick ());
    assertTrue (pagina ("ProjInd") && pagina ("QInv") && !pagina ("ProjAgr"));
    assertEquals ("A", CBData.param);
    ui (() -> p.getJCheckBox_AgroExp ().doClick ());
    assertTrue (pagina ("ProjInd") && pagina ("RentAgr2"));
    assertEquals ("AE", CBData.param);
    ui (() -> p.getJCheckBox_EntGest ().doClick ());   // exclui as outras
    // After EntGest both agroind and agroexp must read empty, so their concatenation is "".
    assertEquals ("", v (CBData.Params, "agroind") + v (CBData.Params, "agroexp"));
    assertTrue (pagina ("RentGest2") && !pagina ("ProjInd"));
    ui (() -> p.getJCheckBox_Jovem ().doClick ());
    assertTrue (pagina ("ProdJovem") && pagina ("DocJ") && !pagina ("RentGest2"));
    // After every change of components, the visible list and the tag set of Paginas must stay the
    // same length, and the selection stays on the Params page.
    assertEquals (fmeFrame.Paginas.tags.size (), fmeMain.frame.lista.size ());
    assertEquals ("Params", fmeFrame.Paginas.getTag ());
  }

  @Test public void promotor () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBRegisto p = CBData.Promotor;
      // 2015 lies outside the accepted candidature years (2007..2013 in RulesTest), so the typed
      // value is refused; 2009 is inside the range.
      assertFalse (digita (CBData.DadosGerais, "ano_cand", "2015"));
      assertTrue (digita (CBData.DadosGerais, "ano_cand", "2009"));
      assertEquals ("2009", v (CBData.DadosGerais, "ano_cand"));
      // 123456788 fails the NIF check, and the field is left empty rather than keeping the refused
      // text.
      assertFalse (digita (p, "nif", "123456788"));
      assertEquals ("", v (p, "nif"));
      assertTrue (digita (p, "nif", "123456789"));
      // 30-02-2008 is not a calendar date; an accepted date is stored as yyyy-MM-dd.
      assertFalse (digita (p, "data_ini_cont", "30-02-2008"));
      assertTrue (digita (p, "data_ini_cont", "15-03-2008"));
      assertEquals ("2008-03-15", v (p, "data_ini_cont"));
      assertFalse (digita (p, "email", "a@b"));
      // VAT regime "2" is expected to enable the pro-rata field and regime "1" to disable it, so
      // the test sets it both ways.
      p.getByName ("regime_iva").setStringValue ("2");
      assertTrue (CBData.Promotor.PAG.getJTextField_ProRata ().isEnabled ());
      // With a valid NIF and one CAE row at 100%, the only expected message of these three is the
      // missing pro-rata percentage.
      CBData.PromCae.updateValue ("cae", 0, "10110");
      CBData.PromCae.updateValue ("perc", 0, "100");
      String t = textos (CBData.Promotor.PAG.validar_pg ());
      assertTrue (t, t.contains ("Percentagem de Pro-rata"));
      assertFalse (t, t.contains ("NIF") || t.contains ("100%"));
      p.getByName ("regime_iva").setStringValue ("1");
      assertFalse (CBData.Promotor.PAG.getJTextField_ProRata ().isEnabled ());
    });
  }

  @Test public void empresa () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBTabela b = CBData.Balanco;
      b.updateValue ("val_p1", linha (b, "01"), "1000");
      b.updateValue ("val_p1", linha (b, "13"), "600");
      b.updateValue ("val_p1", linha (b, "21"), "150");
      b.updateValue ("val_p1", linha (b, "24"), "50");
      assertEquals ("1000", q (b, "11", "val_p1"));
      assertEquals ("1000", v (CBData.AutoFin, "act_liq"));
      assertEquals ("600", v (CBData.AutoFin, "cap_prop"));
      assertEquals ("200", v (CBData.AutoFin, "suprim"));
      // With dimension 4 the page asks for the indicated partners but not for SME certification.
      CBData.ParamProj.getByName ("dimensao").setStringValue ("4");
      String t = textos (CBData.AutoFin.PAG.validar_pg ());
      assertTrue (t, t.contains ("Sócios Indicados") && !t.contains ("Certificação PME"));
      // sem ano de candidatura a validacao da pagina continua a dar as mensagens
      CBData.DadosGerais.getByName ("ano_cand").setStringValue ("");
      assertTrue (textos (CBData.AutoFin.PAG.validar_pg ()).contains ("Sócios Indicados"));
    });
  }

  @Test public void industria () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBData.ProjInd.getByName ("data_inicio").setStringValue ("2008-03-01");
      CBData.ProjInd.getByName ("data_fim").setStringValue ("2009-06-30");
      CBTabela t = CBData.QInv;
      // There are two investment rows, in 2008 and 2009, giving a total of 1000 + 500.5 = 1500.5;
      // only row 0 has an eligible value, so elegivel is 800.
      t.updateValue ("calendario", 0, "2008-05");
      t.updateValue ("montante", 0, "1000");
      t.updateValue ("elegivel", 0, "800");
      t.updateValue ("calendario", 1, "2009-02");
      t.updateValue ("montante", 1, "500.5");
      assertEquals ("1500.5", v (CBData.ProjInd, "investimento"));
      assertEquals ("800", v (CBData.ProjInd, "elegivel"));
      // ano_inicio is 2008, so the 2008 row lands in val_1, the 2009 row in val_2, and total holds
      // their sum.
      CBTabela_Financ f = CBData.FinancInd;
      assertEquals (2008, f.ano_inicio);
      assertEquals ("1000", f.getColValue ("val_1", f.investimento));
      assertEquals ("500.5", f.getColValue ("val_2", f.investimento));
      assertEquals ("1500.5", f.getColValue ("total", f.investimento));
    });
  }

  @Test public void agricola () throws Exception
  {
    escolhe ("agroexp");
    ui (() -> {
      CBData.VendasAgr.updateValue ("val_p", 0, "1000");
      CBData.VendasAgr.updateValue ("val_p", 1, "250");
      CBData.CustosAgr.updateValue ("val_p", 0, "300");
      CBTabela r = CBData.RentAgr;
      assertEquals ("1250", q (r, "11", "ano_p"));
      assertEquals ("1250", q (r, "19", "ano_p"));
      assertEquals ("300", q (r, "21", "ano_p"));
      assertEquals ("950", q (r, "30", "ano_p"));
    });
  }

  @Test public void entidade_gestora () throws Exception
  {
    escolhe ("entgest");
    ui (() -> {
      CBData.VendasGest.updateValue ("val_1", 0, "400");
      assertEquals ("400", q (CBData.RentGest, "11", "ano_1"));
      assertEquals ("400", q (CBData.RentGest, "30", "ano_1"));
    });
  }

  @Test public void jovem () throws Exception
  {
    escolhe ("jovem");
    ui (() -> {
      CBTabela p = CBData.ProdJAgr;
      // Filling a production row is expected to create matching rows in the sales and cost tables,
      // copying the establishment number and quality; quality MPB ticks document 3212.
      p.updateValue ("n_estab", 0, "1");
      p.updateValue ("qual_c", 0, "MPB");
      assertEquals ("1", CBData.VendasJAgr.getColValue ("n_estab", 0));
      assertEquals ("1", CBData.VendasJAgr.getColValue ("n_ordem", 0));
      assertEquals ("MPB", CBData.CustosJAgr.getColValue ("qual", 0));
      assertEquals ("1", v (CBData.DocJ, "doc_3212"));
      CBData.VendasJAgr.updateValue ("val_c", 0, "700");
      assertEquals ("700", q (CBData.RentJovem, "11", "ano_c"));
    });
  }

  @Test public void elegibilidade () throws Exception
  {
    escolhe ("agroind");
    // Validation is only read here, so no ui block is used. AgroInd asks for points a) and d) but
    // not f), ticking prom_a removes the a) message, and Jovem asks for f) but no longer for d).
    String t = textos (CBData.ElegProm.PAG.validar_pg ());
    assertTrue (t, t.contains ("Alínea a)") && t.contains ("Alínea d)") && !t.contains ("Alínea f)"));
    ui (() -> CBData.ElegProm.getByName ("prom_a").setStringValue ("1"));
    assertFalse (textos (CBData.ElegProm.PAG.validar_pg ()).contains ("Alínea a)"));
    escolhe ("jovem");
    t = textos (CBData.ElegProm.PAG.validar_pg ());
    assertTrue (t, t.contains ("Alínea f)") && !t.contains ("Alínea d)"));
  }

  @Test public void documentos () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBTabela_Financ f = CBData.FinancInd;
      f.updateValue ("val_1", linha (f, "0401"), "5000");
      assertEquals ("1", v (CBData.Doc2, "doc_2031"));
      CBData.AutoFin.getByName ("bal_intercalar").setStringValue ("1");
      assertEquals ("1", v (CBData.Doc1, "doc_1052"));
      CBData.ProjInd.getByName ("tem_iso").setStringValue ("1");
      assertEquals ("1", v (CBData.Doc3, "doc_3181"));
      // The commitment message stays until both enviar and manter are set; after that the page has
      // no messages at all.
      assertTrue (textos (CBData.Doc3.PAG.validar_pg ()).contains ("Compromisso de apresentação"));
      CBData.Doc3.getByName ("enviar").setStringValue ("1");
      CBData.Doc3.getByName ("manter").setStringValue ("1");
      assertEquals (0, CBData.Doc3.PAG.validar_pg ().count ());
      f.updateValue ("val_1", linha (f, "0401"), "");
      assertEquals ("", v (CBData.Doc2, "doc_2031"));
    });
  }

  @Test public void formacao () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      // Class 170 with 500 invested makes the training list required; a training row must then
      // declare the same 500, so 400 gives exactly the one mismatch message.
      CBData.QInv.updateValue ("classe", 0, "170");
      CBData.QInv.updateValue ("montante", 0, "500");
      assertTrue (textos (CBData.Formacao.PAG.validar_pg ()).contains ("Lista vazia"));
      CBTabela f = CBData.Formacao;
      f.updateValue ("design", 0, "Higiene");
      // The description columns take their text from the lookup tables, using the entry at index
      // 1.
      f.updateValue ("accao_d", 0, CTabelas.FormCont.getDesignFromIndex (1));
      f.updateValue ("sector_d", 0, CTabelas.FormSect.getDesignFromIndex (1));
      f.updateValue ("n_part", 0, "10");
      f.updateValue ("n_horas", 0, "20");
      f.updateValue ("montante", 0, "400");
      assertEquals ("O valor investido é diferente do declarado no quadro de investimentos",
                    textos (CBData.Formacao.PAG.validar_pg ()).trim ());
      f.updateValue ("montante", 0, "500");
      assertEquals (0, CBData.Formacao.PAG.validar_pg ().count ());
    });
  }

  @Test public void analise () throws Exception
  {
    escolhe ("agroind");
    // The saved zip must hold candidatura_isolada.xml with the text-area content, with <, > and &
    // escaped, even though the text was put straight into the component.
    File f = temp ("a.zip");
    ui (() -> {
      ((CHCampo_TextArea) CBData.AnaText.getByName ("inf_comp")).jcomp.setText ("Mercado <interno> & externo");
      fmeMain.frame.guardar (f);   // sem sair do campo
    });
    assertTrue (zip (f).get ("candidatura_isolada.xml").contains ("<inf_comp>Mercado &lt;interno&gt; &amp; externo</inf_comp>"));
  }
}
