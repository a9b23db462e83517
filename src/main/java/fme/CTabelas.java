/*
 * Holds the program's code tables as static fields, each filled once, when the class is
 * initialised, by carrega from a UTF-8 text resource beside the class, one '|'-separated row per
 * non-empty line. Static initialisers run top to bottom, so the CTabelaF1 views below are built
 * over tables already loaded. Four tables are created here without going through carrega.
 */
package fme;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

//==============================================================================
// CTabelas: tabelas de códigos, lidas de fme/tabelas/<Nome>.txt
// (UTF-8, uma linha por registo, colunas separadas por '|')

class CTabelas
{
  /**
   * Each table is read once, when CTabelas is first used; a table whose resource fails to load
   * still exists, with its name set and fewer or no rows.
   */
  static CTabela ActivAgro   = carrega("ActivAgro");
  static CTabela AniAlim     = carrega("AniAlim");
  static CTabela AreasFunc   = carrega("AreasFunc");
  static CTabela Balanco     = carrega("Balanco");
  static CTabela Cae         = carrega("Cae");
  static CTabela CertQual    = carrega("CertQual");
  static CTabela ComAgro     = carrega("ComAgro");
  static CTabela Componentes = carrega("Componentes");
  static CTabela CompraLink  = carrega("CompraLink");
  static CTabela Concelhos   = carrega("Concelhos");
  static CTabela DespAgr     = carrega("DespAgr");
  static CTabela DespInd     = carrega("DespInd");
  static CTabela DespJovem   = carrega("DespJovem");
  static CTabela Doc1        = carrega("Doc1");
  static CTabela Doc2        = carrega("Doc2");
  static CTabela Doc3        = carrega("Doc3");
  static CTabela DocJ        = carrega("DocJ");
  static CTabela ElegNorm    = carrega("ElegNorm");
  static CTabela ElegProj    = carrega("ElegProj");
  static CTabela ElegProm    = carrega("ElegProm");
  static CTabela ExisteLink  = carrega("ExisteLink");
  static CTabela Exploracao  = carrega("Exploracao");
  static CTabela FinaJovem   = carrega("FinaJovem");
  static CTabela FinancAgr   = carrega("FinancAgr");
  static CTabela FinancInd   = carrega("FinancInd");
  static CTabela FormCont    = carrega("FormCont");
  static CTabela FormJCont   = carrega("FormJCont");
  static CTabela FormJSect   = carrega("FormJSect");
  static CTabela FormSect    = carrega("FormSect");
  static CTabela Freguesias  = carrega("Freguesias");
  static CTabela GenEsp      = carrega("GenEsp");
  static CTabela GrupoAnim   = carrega("GrupoAnim");
  static CTabela Iva         = carrega("Iva");
  static CTabela Natureza    = carrega("Natureza");
  static CTabela RacaAnim    = carrega("RacaAnim");
  static CTabela RentAgr     = carrega("RentAgr");
  static CTabela RentGest    = carrega("RentGest");
  static CTabela RentJovem   = carrega("RentJovem");
  static CTabela SectAgro    = carrega("SectAgro");
  static CTabela SectResto   = carrega("SectResto");
  static CTabela Sectores    = carrega("Sectores");
  static CTabela Tipologia   = carrega("Tipologia");
  static CTabela UniCMPC     = carrega("UniCMPC");
  static CTabela UniExp      = carrega("UniExp");
  static CTabela UniInd      = carrega("UniInd");
  static CTabela UniVend     = carrega("UniVend");
  static CTabela VendeLink   = carrega("VendeLink");

  // vistas filtradas
  static CTabelaF1 ActivAgroF1  = new CTabelaF1(ActivAgro);
  /**
   * This group must stay below the tables it wraps, since by then those fields hold loaded tables;
   * naming a later static field by simple name here would not compile.
   */
  static CTabelaF1 CertQualF1   = new CTabelaF1(CertQual);
  static CTabelaF1 ExploracaoF1 = new CTabelaF1(Exploracao);
  static CTabelaF1 FreguesiasF1 = new CTabelaF1(Freguesias);
  static CTabelaF1 GenEspF1     = new CTabelaF1(GenEsp);
  static CTabelaF1 RacaAnimF1   = new CTabelaF1(RacaAnim);
  static CTabelaF1 SectAgroF1   = new CTabelaF1(SectAgro);

  // tabelas dinâmicas (locais do promotor, sócios do jovem agricultor)
  static CTabela EstabAgr = new CEstabAgr();
  /**
   * These and SocJovem skip carrega, so no resource file is read for them in this class.
   */
  static CTabela EstabInd = new CEstabInd();
  static CTabela EstJovem = new CEstJovem();
  static CTabela SocJovem = new CTabela();
  static { SocJovem.name = "SocJovem"; }

  //---------------------------------------------------------------------------
  static CTabela carrega(String nome)
  {
    CTabela t = new CTabela();
    t.name = nome;
    try
    { InputStream in = CTabelas.class.getResourceAsStream("tabelas/" + nome + ".txt");
      // The relative path resolves against the fme package; a missing resource gives null, which
      // makes the reader constructor throw into the catch below.
      BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      String s;
      // readLine drops line ends, empty lines are skipped, and the -1 limit keeps trailing empty
      // columns: "A|B|" gives three columns, the last empty, and "|" gives two empty ones.
      while ((s = br.readLine()) != null)
        if (s.length() > 0) t.data_table.add(s.split("\\|", -1));
      br.close();
    }
    catch (Exception e) { System.err.println("Tabela " + nome + ": " + e); }
    // After any exception the message goes to standard error and the table keeps the rows added
    // before the failure.
    return t;
  }
}
