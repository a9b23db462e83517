/*
 * Runs the program in group mode, with a list of member applications: configura loads the group
 * setup once for the class and the individual setup afterwards. lista empties the list through
 * New, and membro adds one member through its form and returns to the list. agrupamento checks
 * list operations (edit, export, import, copy, move up, delete, save and reopen) together with the
 * group's validation texts. verificacoes_do_grupo builds rows and per-member totals directly in
 * fmeMain.totais to check the cross-member rules and their 1% tolerance.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// modo agrupamento (lista de candidaturas) e as verificacoes do agrupamento
public class GrupoTest extends Base
{
  @BeforeClass public static void entra () throws Exception
  {
    // No components: only resets answers and data.
    escolhe ();
    ui (() -> fmeMain.frame.configura ("cfg-grupo.xml"));
    assertTrue (CBData.Grupo.started);
  }

  @AfterClass public static void sai () throws Exception
  {
    // sim answers any confirmation raised by the switch; it is cleared afterwards.
    sim = true;
    ui (() -> fmeMain.frame.configura ("cfg-individ.xml"));
    sim = false;
    assertFalse (CBData.Grupo.started);
  }

  // lista vazia, pela accao Novo
  static void lista () throws Exception
  {
    // sim confirms discarding the list; escolher is nulled so a stray chooser is not approved.
    sim = true;
    ui (() -> fmeMain.frame.novo ());
    escolher = null;
    sim = false;
    dialogos.clear ();
    assertEquals ("[Grupo]", fmeFrame.Paginas.tags.toString ());
  }

  @Test public void agrupamento () throws Exception
  {
    lista ();
    File e = temp ("membro.zip"), g = new File (e.getParentFile (), "grupo.zip");
    CBTabela_Grupo t = CBData.Grupo;
    // Both members get the same NIF, so the later text reports repeated promoters.
    membro ("agroexp", "Produtor B", "123456789");
    String v = textos (t.validar (null, ""));
    // With one member the text lacks a second promoter and component 2, and has unvalidated
    // members.
    assertTrue (v, v.contains ("dois ou mais promotores") && v.contains ("componente 2") && v.contains ("validadas"));
    membro ("agroind", "Industria A", "123456789");
    v = textos (t.validar (null, ""));
    // sem compras na fileira a componente 2 continua em falta
    assertTrue (v, v.contains ("repetidos") && v.contains ("componente 2") && !v.contains ("dois ou mais"));
    assertEquals ("E", t.getColValue ("componente", 0));
    // alterar o 1o
    ui (() -> { t.handler.j.setRowSelectionInterval (0, 0); t.on_edit_row (); });
    assertEquals ("Produtor B", v (CBData.Promotor, "nome"));
    assertTrue (pagina ("RentAgr1") && !pagina ("QInv"));
    ui (() -> fmeMain.frame.voltar_lista ());
    // exportar o 2o e importa-lo
    escolher = new File [] {e};
    // Exports row 1 to e through the chooser; the true result is asserted inside ui.
    ui (() -> { t.handler.j.setRowSelectionInterval (1, 1); assertTrue (t.on_export_row ()); });
    assertTrue (zip (e).get ("candidatura_isolada.xml").contains ("Industria A"));
    // escolher still holds e, so the import reads the export back as row 2.
    ui (() -> assertTrue (t.on_import_row ()));
    assertEquals ("Industria A", t.getColValue ("promotor", 2));
    // copiar e alterar a copia, subir, apagar
    ui (() -> {
      t.handler.j.setRowSelectionInterval (0, 0);
      // The copy goes in at row 1, since editing row 1 then shows Produtor B.
      t.on_copy_row ();
      t.handler.j.setRowSelectionInterval (1, 1);
      t.on_edit_row ();
    });
    assertEquals ("Produtor B", v (CBData.Promotor, "nome"));
    sim = true;
    ui (() -> {
      // sim answers any question raised while returning, moving or deleting.
      digita (CBData.Promotor, "nif", "500000000");
      fmeMain.frame.voltar_lista ();
      t.handler.j.setRowSelectionInterval (2, 2);
      // Rows B, B copy, A, A import: moving up row 2 gives B, A, B copy, A import, and deleting
      // row 3 leaves B;A;B, with the copy's new NIF on row 2.
      t.on_up_row ();
      t.handler.j.setRowSelectionInterval (3, 3);
      t.on_del_row ();
      fmeMain.frame.guardar (g);
    });
    // Validation text kept for comparison after the reopen.
    String antes = textos (t.validar (null, ""));
    assertFalse (dialogos.toString (), dialogos.toString ().contains ("Erro"));
    ui (() -> CBData.clear ());
    assertEquals (0, CBData.Grupo.dados.size ());
    escolher = new File [] {g};
    ui (() -> fmeMain.frame.abrir ());
    String nomes = "";
    for (int i = 0; i < t.dados.size (); i++) nomes += t.getColValue ("promotor", i) + ";";
    assertEquals ("Produtor B;Industria A;Produtor B;", nomes);
    assertEquals ("500000000", t.getColValue ("nif", 2));
    // totais is expected to hold one entry per member, three here.
    assertEquals (3, fmeMain.totais.size ());
    assertEquals (antes, textos (t.validar (null, "")));   // os totais guardados sao os da memoria
    ui (() -> { t.handler.j.setRowSelectionInterval (1, 1); t.on_edit_row (); });
    assertEquals ("Industria A", v (CBData.Promotor, "nome"));
  }

  // nova candidatura na lista, preenchida e guardada ao voltar a lista
  static void membro (String comp, String nome, String nif) throws Exception
  {
    // Per the existing comment, voltar_lista stores the filled form back into the list.
    ui (() -> {
    CBData.Grupo.on_add_row ();
    CBData.Params.getByName (comp).setStringValue ("1");
    CBData.Promotor.getByName ("nome").setStringValue (nome);
    digita (CBData.Promotor, "nif", nif);
    fmeMain.frame.voltar_lista ();
    });
  }


  /**
   * Builds one member's totals from activity years and per-year value arrays; the tests pass -1
   * for a year not used.
   */
  static CBGrupo_Total total (int ind, int agr, double [] compras, double [] paga, double [] gestao)
  {
    CBGrupo_Total t = new CBGrupo_Total ();
    t.anoInd = ind;
    t.anoAgr = agr;
    t.compras_ind = compras;
    t.paga_serv = paga;
    t.gestao = gestao;
    return t;
  }

  /**
   * One value per year, with length CBData.MAX_ANO_CRUZ.
   */
  static double [] anos (double v) { double [] r = new double [CBData.MAX_ANO_CRUZ]; java.util.Arrays.fill (r, v); return r; }

  @Test public void verificacoes_do_grupo () throws Exception
  {
    lista ();
    CBTabela_Grupo g = CBData.Grupo;
    String [] nif = {"123456789", "500000000"};
    ui (() -> {
      for (int i = 0; i < 2; i++)
      {
        // add_row adds rows without opening member forms; a valid flag of "1" marks each one
        // validated.
        g.add_row ();
        g.setColValue ("nif", i, nif [i]);
        g.setColValue ("valido", i, "1");
      }
      // Industrial purchases of 1 from 2008 and service payments of 100 from 2009 give an empty
      // text.
      fmeMain.totais.add (total (2008, -1, anos (1), null, null));
      fmeMain.totais.add (total (-1, 2009, null, anos (100), null));
    });
    assertEquals ("", textos (g.validar (null, "")));
    // Management services of 100 now start in 2010, so 2009 has 100 paid against 0 provided. With
    // no industrial year, the component-2 message appears as well.
    fmeMain.totais.set (0, total (-1, 2010, null, null, anos (100)));   // entidade gestora 1 ano depois
    assertEquals ("Os pagamentos de serviços à entidade gestora [100.0] são diferentes das prestações de serviços"
                  + " à mesma [0.0] para o ano 2009.\nUm dos promotores deve apresentar investimentos na componente 2\n",
                  textos (g.validar (null, "")));
    // 100.9 is within 1% of 100 and passes; 102.1 is over it, and its value is quoted.
    fmeMain.totais.set (0, total (2009, 2009, anos (1), null, anos (100.9)));   // tolerancia de 1%
    assertEquals ("", textos (g.validar (null, "")));
    fmeMain.totais.set (0, total (2009, 2009, anos (1), null, anos (102.1)));
    assertTrue (textos (g.validar (null, "")).contains ("[102.1]"));
    g.setColValue ("nif", 1, nif [0]);
    g.setColValue ("valido", 0, "");
    g.setColValue ("valido", 1, "");
    String v = textos (g.validar (null, ""));
    // Equal NIFs give "repetidos"; two unvalidated rows still yield "validadas" only once.
    assertTrue (v, v.contains ("repetidos") && v.indexOf ("validadas") == v.lastIndexOf ("validadas"));
  }
}
