package fme;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * All sections are static, so a new CBData replaces the objects seen by every other class, and the
 * reflection loops below only ever see the most recently built set.
 */
class CBData extends XMLDataHandler {

  static final String SERVER      = "atende.example";
  static final String ATEND       = "atend-cand/atend.php";
  static final String T_FMT       = "T\\d{9}-\\d{8}";

  static final String VSN = "2.03";
  static final String VSD = "2009-01-31";
  static final String vs  = (VSN + " de " + VSD);

  /**
   * Starts equal to vs and is overwritten by the vs tag during a read; compara_vs checks it
   * against vs once the read ends.
   */
  static String vs_lida = vs;           // versao lida do ficheiro aberto
  /**
   * Reset to "0" by clear, and forced back to "0" by after_open when the file had the tag empty;
   * xmlPrint writes and xmlValue reads it only while Grupo is not started.
   */
  static String exportado = "0";
  static String T_subst   = "";
  static String T         = "";

  static String pir        = "";
  static String pagina     = "";
  static String medida     = "";
  static String grupo      = "";
  static String param      = "";
  static String ambito     = null;
  static String agrupamento = null;
  static String componente = null;
  static String extensao   = "zip";
  static String isolada    = "zip";
  static String server     = SERVER;
  static String atend      = ATEND;
  static String aviso      = null;
  static String cfg_grupo  = null;
  static String cfg_param  = null;
  /**
   * Set only by hconfig, and true only when the configuration's reconfig value is exactly "S".
   */
  static boolean reconfig  = false;
  /**
   * Changed only through setDirty and resetDirty; clear and after_open both end by resetting it,
   * so a freshly cleared or loaded form counts as unmodified.
   */
  static boolean dirty     = false;

  public static void setDirty() { dirty = true; }
  public static void resetDirty() { dirty = false; }

  /**
   * True from before_open until the start of after_open, marking the span in which the XML parser
   * is filling the sections.
   */
  static boolean reading_xml = false;

  static XMLParser xml_parser;

  /**
   * Both stay at -1 until on_update_proj_ind or on_update_proj_agr first runs with its project
   * record started; each then holds that project's first projection year.
   */
  static int anoInd = -1;
  static int anoAgr = -1;

  public static CBRegisto_Params     Params;

  public static CBRegisto_GParams    GParams;
  public static CBTabela_Grupo       Grupo;
  public static CBGrupo_Header       GHead;

  public static CBRegisto_DadosGerais DadosGerais;
  public static CBRegisto_Promotor   Promotor;
  public static CBTabela_PromCae     PromCae;
  public static CBRegisto_ParamProj  ParamProj;
  public static CBTabela_Socios      Socios;
  public static CBTabela_Part        Part;
  public static CBRegisto_AutoFin    AutoFin;
  public static CBTabela_SocJovem    SocJovem;
  public static CBRegisto_QualJovem  QualJovem;
  public static CBRegisto_PlanoForm  PlanoForm;
  public static CBTabela_Voluntaria  Voluntaria;

  public static CBTabela_QIJovem     QIJovem;
  public static CBTabela_Analise     Analise;
  public static CBRegisto_InfComp    AnaText;

  public static CBRegisto_ProjInd    ProjInd;
  public static CBTabela_ProjCae     ProjCae;
  public static CBTabela_LocalInd    LocalInd;

  public static CBRegisto_ProjAgr    ProjAgr;
  public static CBTabela_LocalAgr    LocalAgr;

  public static CBTabela_Parcelas    ParcelAgr;

  public static CBTabela_Parcelas    PredJovem;

  public static CBRegisto_ExpJovem   ExpJovem;
  public static CBTabela_LocJovem    LocJovem;
  public static CBTabela_MaoJovem    MaoJovem;

  public static CBRegisto_XmlPath    Eleg;
  public static CBRegisto_ElegProm   ElegProm;
  public static CBRegisto_ElegProj   ElegProj;
  public static CBRegisto_ElegNorm   ElegNorm;

  public static CBRegisto_Texto_1    EvolEmp;
  public static CBRegisto_Texto_1    ProdMerc;
  public static CBRegisto_Texto_1    FundJovem;

  public static CBRegisto_Texto_2    ImplInd_1;
  public static CBRegisto_Texto_2    ImplInd_2;
  public static CBRegisto_Texto_2    ImplInd_3;
  public static CBRegisto_Texto_2    ImplExp_1;
  public static CBRegisto_Texto_2    ImplExp_2;
  public static CBRegisto_Texto_2    ImplExp_3;

  public static CBRegisto_Contas     ContasInd;
  public static CBRegisto_Contas     ContasAgr;
  public static CBRegisto_Contas     ContJovem;

  public static CBTabela_Financ      FinancInd;
  public static CBTabela_Balanco     Balanco;
  public static CBTabela_DemoRes     DemoRes;
  public static CBTabela_Financ      FinancAgr;
  public static CBTabela_Financ      FinaJovem;
  public static CBTabela_QInv        QInv;

  public static CBRegisto_Rentab     Rentab;
  public static CBTabela_VendasProd  VendasProd;
  public static CBTabela_PrestServ   PrestServ;
  public static CBTabela_CMPC        CMPC;

  public static CBRegisto_Variacoes  Variacoes;
  public static CBTabela_VariaProv   VariaProv;
  public static CBTabela_VariaCust   VariaCust;
  public static CBTabela_ConstrMF    ConstrMF;
  public static CBTabela_CultPerm    CultPerm;
  public static CBTabela_MaqEquip    MaqEquip;
  public static CBTabela_EfectRep    EfectRep;

  public static CBTabela_QInvAgr     QInvAgr;
  public static CBTabela_Formacao    Formacao;

  public static CBRegisto_Agricultor Agricultor;
  public static CBTabela_Animais     AniJovem;
  public static CBTabela_AniComp     AniJComp;
  public static CBTabela_AniAlim     AniJAlim;
  public static CBTabela_Animais     Animais;
  public static CBTabela_AniComp     AniComp;
  public static CBTabela_AniAlim     AniAlim;
  public static CBTabela_RentAgr     RentAgr;
  public static CBTabela_ProdAgr     ProdAgr;
  public static CBTabela_VendasAgr   VendasAgr;
  public static CBTabela_SubsidAgr   SubsidAgr;
  public static CBTabela_CustosAgr   CustosAgr;
  public static CBTabela_MaoDeObra   MaoDeObra;
  public static CBRegisto_RentText   RentText;

  public static CBTabela_RentAgr     RentJovem;
  public static CBTabela_ProdJAgr    ProdJAgr;
  public static CBTabela_ProdJTur    ProdJTur;
  public static CBTabela_VendasAgr   VendasJAgr;
  public static CBTabela_SubsidAgr   SubsidJAgr;
  public static CBTabela_CustosAgr   CustosJAgr;
  public static CBTabela_VendasAgr   VendasJTur;
  public static CBTabela_CustosAgr   CustosJTur;

  public static CBTabela_RentAgr     RentGest;
  public static CBTabela_VendasAgr   VendasGest;
  public static CBTabela_SubsidAgr   SubsidGest;
  public static CBTabela_CustosAgr   CustosGest;
  public static CBTabela_MaoDeObra   MaoDeGest;
  public static CBRegisto_RentText   RentGTxt;

  public static CBRegisto_InfResto   InfResto;
  public static CBRegisto_InfQInv    InfQInv;
  public static CBRegisto_InfProd    InfProd;
  public static CBTabela_RestoAgr    RestoAgr;

  public static CBRegisto_Recursos   Recursos;
  public static CBTabela_Permanente  Permanente;
  public static CBTabela_Sazonal     Sazonal;
  public static CBTabela_PTrabalho   PTrabalho;
  public static CBTabela_ComAgro     ComAgro;
  public static CBTabela_Vendas      Vendas;

  public static CBRegisto_Docs       Doc1;
  public static CBRegisto_Docs       Doc2;
  public static CBRegisto_Docs       Doc3;
  public static CBRegisto_Docs       DocJ;

  static final String MAX_MASK  = "--------------------";
  
  /* ----------------- Limites dos anos de investimento e de cruzamento ----------------- */

  static final int MAX_ANO_CRUZ  = 20;
  /**
   * These bounds are inclusive and are applied as spans: a range from anoB to anoC may cover at
   * most MAX_ANO_CRUZ years, so the last year is clamped to anoB + 19.
   */
  static final int MIN_ANO_CRUZ  =  1;
  static final int MAX_ANO_INV   =  6;
  static final int MIN_ANO_INV   =  1;
  /**
   * MAX_DR_DIF limits how far the first projection year of the individual project may sit after
   * the first accounts year (anoB - anoA).
   */
  static final int MAX_DR_DIF    =  2;
  /**
   * Evaluates to (20 + 2 + 1) - 1 = 22, the most year columns that accounts years plus projection
   * years can need together.
   */
  static final int MAX_DR_CRUZ   = (MAX_ANO_CRUZ + MAX_DR_DIF + 1) - MIN_ANO_CRUZ;
  
  /* ------------------------- Construtor (conjunto de todas as classes) ------------------------- */

  public CBData() {
    // Set before any section is built, so the handler's tag is already in place when xml_parser is
    // created at the end.
    tag = "AgroInd";

    // Order matters from here on: later constructors receive earlier static fields as arguments,
    // and building a section before the one it is given would hand it null or an object left from
    // an earlier CBData.
    Params         = new CBRegisto_Params();
     
    GParams        = new CBRegisto_GParams();
    GHead          = new CBGrupo_Header();
    Grupo          = new CBTabela_Grupo();
    FundJovem      = new CBRegisto_Texto_1("FundJovem",  "FundJovem");
    ImplInd_1      = new CBRegisto_Texto_2("ImplInd_1",  "ImplInd1");
    ImplInd_2      = new CBRegisto_Texto_2("ImplInd_2",  "ImplInd2");
    ImplInd_3      = new CBRegisto_Texto_2("ImplInd_3",  "ImplInd3");
    ImplExp_1      = new CBRegisto_Texto_2("ImplExp_1",  "ImplExp1");
    ImplExp_2      = new CBRegisto_Texto_2("ImplExp_2",  "ImplExp2");
    ImplExp_3      = new CBRegisto_Texto_2("ImplExp_3",  "ImplExp3");
    ProdMerc       = new CBRegisto_Texto_1("ProdMerc",   "ProdMerc");
    EvolEmp        = new CBRegisto_Texto_1("EvolEmp",    "EvolEmp");
     
    Eleg           = new CBRegisto_XmlPath("Eleg");
    ElegProm       = new CBRegisto_ElegProm();
    ElegProj       = new CBRegisto_ElegProj();
    ElegNorm       = new CBRegisto_ElegNorm();
     
    DadosGerais    = new CBRegisto_DadosGerais();
    Promotor       = new CBRegisto_Promotor();
    PromCae        = new CBTabela_PromCae();
    ParamProj      = new CBRegisto_ParamProj();
    Socios         = new CBTabela_Socios();
    Part           = new CBTabela_Part();
    AutoFin        = new CBRegisto_AutoFin();
    SocJovem       = new CBTabela_SocJovem();
    QualJovem      = new CBRegisto_QualJovem();
    PlanoForm      = new CBRegisto_PlanoForm();
    Voluntaria     = new CBTabela_Voluntaria();
     
    Analise        = new CBTabela_Analise();
    AnaText        = new CBRegisto_InfComp();
    QIJovem        = new CBTabela_QIJovem();
    DemoRes        = new CBTabela_DemoRes();
    Balanco        = new CBTabela_Balanco();
     
    Recursos       = new CBRegisto_Recursos();
    Permanente     = new CBTabela_Permanente();
    Sazonal        = new CBTabela_Sazonal();
    PTrabalho      = new CBTabela_PTrabalho();
    ComAgro        = new CBTabela_ComAgro();
    Vendas         = new CBTabela_Vendas();
     
    ProjInd        = new CBRegisto_ProjInd();
    ProjCae        = new CBTabela_ProjCae();
     
    ProjAgr        = new CBRegisto_ProjAgr();
     
    ExpJovem       = new CBRegisto_ExpJovem();
     
    // The two string arguments vary per use; the contas records for the individual, agricultural
    // and young-farmer parts share one class and differ only in these values.
    ContasInd      = new CBRegisto_Contas("FinancInd", "Contas");
    ContasAgr      = new CBRegisto_Contas("FinancAgr", "ContasAgr");
     
    ContJovem      = new CBRegisto_Contas("FinaJovem", "FundFF");
     // quadros
    FinancInd      = new CBTabela_Financ("FinancInd", "Financ", CTabelas.FinancInd);
    FinancAgr      = new CBTabela_Financ("FinancAgr", "Financ", CTabelas.FinancAgr);
    FinaJovem      = new CBTabela_Financ("FinaJovem", "Financ", CTabelas.FinaJovem);
    QInv           = new CBTabela_QInv();
    VendasProd     = new CBTabela_VendasProd();
    PrestServ      = new CBTabela_PrestServ();
    CMPC           = new CBTabela_CMPC();
    Rentab         = new CBRegisto_Rentab();
    ProjCae        = new CBTabela_ProjCae();
    LocalInd       = new CBTabela_LocalInd();
    LocalAgr       = new CBTabela_LocalAgr();
    LocJovem       = new CBTabela_LocJovem();
    MaoJovem       = new CBTabela_MaoJovem();
     // sub tabelas
    ParcelAgr      = new CBTabela_Parcelas("Exploracao",  "Parcelas",  CTabelas.EstabAgr, LocalAgr);
    // Depends on LocJovem, which must already be built above, just as ParcelAgr depends on
    // LocalAgr.
    PredJovem      = new CBTabela_Parcelas("PredJovem",   "PredJovem", CTabelas.EstJovem, LocJovem);

    ProdAgr        = new CBTabela_ProdAgr();

    // RentAgr must exist before AniComp, AniAlim and the RentAgr1 tables below, because each
    // receives it as a constructor argument.
    RentAgr        = new CBTabela_RentAgr("RentAgr2",    "RentAgr",  CTabelas.RentAgr);
    Animais        = new CBTabela_Animais("Animais",     "Animais",  CTabelas.EstabAgr);
    // Takes both Animais and RentAgr, so those two lines must stay above it.
    AniComp        = new CBTabela_AniComp("Animais",     "AniComp",  CTabelas.EstabAgr, Animais, RentAgr);
    AniAlim        = new CBTabela_AniAlim("Animais",     "AniAlim",  CTabelas.AniAlim,  RentAgr);
    // The last boolean is false for the farming tables here and true only for the two RentJTur
    // tables, which are also the only ones given null instead of an animals table.
    VendasAgr      = new CBTabela_VendasAgr("RentAgr1",  "VendasAgr", CTabelas.EstabAgr, Animais, RentAgr, false);
    SubsidAgr      = new CBTabela_SubsidAgr("RentAgr1",  "SubsidAgr", CTabelas.EstabAgr, Animais, RentAgr, false);
    CustosAgr      = new CBTabela_CustosAgr("RentAgr1",  "CustosAgr", CTabelas.EstabAgr, Animais, RentAgr, false);
    MaoDeObra      = new CBTabela_MaoDeObra("RentAgr1",  "MaoDeObra");
    RentText       = new CBRegisto_RentText("RentAgr2",  "RentText");

    ProdJAgr = new CBTabela_ProdJAgr();
    ProdJTur = new CBTabela_ProdJTur();
    RentJovem      = new CBTabela_RentAgr("RentJovem",   "RentJovem",CTabelas.RentJovem);
    AniJovem       = new CBTabela_Animais("AniJovem",    "AniJovem", CTabelas.EstJovem);
    // The young-farmer set repeats the farming pattern, with AniJovem and RentJovem in place of
    // Animais and RentAgr.
    AniJComp       = new CBTabela_AniComp("AniJovem",    "AniJComp", CTabelas.EstJovem, AniJovem, RentJovem);
    AniJAlim       = new CBTabela_AniAlim("AniJovem",    "AniJAlim", CTabelas.AniAlim,  RentJovem);
    VendasJAgr     = new CBTabela_VendasAgr("RentJAgr",  "VendasJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false);
    SubsidJAgr     = new CBTabela_SubsidAgr("RentJAgr",  "SubsidJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false);
    CustosJAgr     = new CBTabela_CustosAgr("RentJAgr",  "CustosJAgr", CTabelas.EstJovem, AniJovem, RentJovem, false);
    // Receives null for the animals table and true for the last flag, unlike VendasJAgr, which
    // gets AniJovem and false.
    VendasJTur     = new CBTabela_VendasAgr("RentJTur",  "VendasJTur", CTabelas.EstJovem, null,     RentJovem, true);
    CustosJTur     = new CBTabela_CustosAgr("RentJTur",  "CustosJTur", CTabelas.EstJovem, null,     RentJovem, true);

    RentGest       = new CBTabela_RentAgr("RentGest2",   "RentGest",  CTabelas.RentGest);
    VendasGest     = new CBTabela_VendasAgr("RentGest1", "VendasGest", CTabelas.EstabAgr, Animais, RentGest, false);
    SubsidGest     = new CBTabela_SubsidAgr("RentGest1", "SubsidGest", CTabelas.EstabAgr, Animais, RentGest, false);
    CustosGest     = new CBTabela_CustosAgr("RentGest1", "CustosGest", CTabelas.EstabAgr, Animais, RentGest, false);
    MaoDeGest      = new CBTabela_MaoDeObra("RentGest1", "MaoDeGest");
    RentGTxt       = new CBRegisto_RentText("RentGest2", "RentGTxt");

    InfResto       = new CBRegisto_InfResto();
    InfQInv        = new CBRegisto_InfQInv();
    InfProd        = new CBRegisto_InfProd();
    RestoAgr       = new CBTabela_RestoAgr();

    Variacoes      = new CBRegisto_Variacoes();
    VariaProv      = new CBTabela_VariaProv();
    VariaCust      = new CBTabela_VariaCust();
    ConstrMF       = new CBTabela_ConstrMF();
    CultPerm       = new CBTabela_CultPerm();
    MaqEquip       = new CBTabela_MaqEquip();
    EfectRep       = new CBTabela_EfectRep();

    QInvAgr        = new CBTabela_QInvAgr();

    Formacao       = new CBTabela_Formacao();

    Agricultor     = new CBRegisto_Agricultor();

    Doc1    = new CBRegisto_Docs("Doc1", "Doc1", CTabelas.Doc1);
    Doc2    = new CBRegisto_Docs("Doc2", "Doc2", CTabelas.Doc2);
    Doc3    = new CBRegisto_Docs("Doc3", "Doc3", CTabelas.Doc3);
    DocJ    = new CBRegisto_Docs("DocJ", "DocJ", CTabelas.DocJ);

    // Created last and given this handler, so parsing can only begin once every section above
    // exists.
    xml_parser    = new XMLParser(this);
   }
  
  /* ------------------------- Repor valores por omissao e ler a configuracao ------------------------- */

  static void hconfig() {

    // Defaults are put back before the configuration is read, so a key missing from the
    // configuration falls back to the value set here instead of keeping what a previous call
    // loaded.
    CFLib.VLD_ANO_CAND.ano_inicial = 2007;
    CFLib.VLD_ANO_CAND.ano_final   = 2013;

    // Unlike the other strings, these two reset to null rather than "", so code reading them must
    // allow for null when the configuration lacks the key.
    agrupamento  = null;
    componente  = null;

    extensao    = "zip";
    isolada     = "zip";

    medida      = "";
    ambito      = "";
    grupo       = "";
    param       = "";
    pir         = "";
    server      = SERVER;
    atend       = ATEND;
    aviso       = null;
    cfg_grupo   = null;
    cfg_param   = null;
    reconfig    = false;

    // A key that is present but not an integer makes Integer.parseInt throw NumberFormatException,
    // which is not caught here.
    if (CParseConfig.hconfig.get("ano_cand_inicial") != null)
      CFLib.VLD_ANO_CAND.ano_inicial = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_inicial").toString());

    if (CParseConfig.hconfig.get("ano_cand_final") != null)
      CFLib.VLD_ANO_CAND.ano_final   = Integer.parseInt(CParseConfig.hconfig.get("ano_cand_final").toString());

    if (CParseConfig.hconfig.get("agrupamento") != null)
      agrupamento = (String)CParseConfig.hconfig.get("agrupamento");

    if (CParseConfig.hconfig.get("componente") != null)
      componente = (String)CParseConfig.hconfig.get("componente");

    if (CParseConfig.hconfig.get("extensao") != null)
      extensao = (String)CParseConfig.hconfig.get("extensao");

    if (CParseConfig.hconfig.get("isolada") != null)
      isolada = (String)CParseConfig.hconfig.get("isolada");

    if (CParseConfig.hconfig.get("medida") != null)
      medida = (String)CParseConfig.hconfig.get("medida");

    if (CParseConfig.hconfig.get("aviso") != null)    
      aviso = (String)CParseConfig.hconfig.get("aviso");

    if (CParseConfig.hconfig.get("server") != null)    
      server = (String)CParseConfig.hconfig.get("server");

    if (CParseConfig.hconfig.get("atend") != null)    
      atend = (String)CParseConfig.hconfig.get("atend");

    if (CParseConfig.hconfig.get("cfg_grupo") != null)    
      cfg_grupo = (String)CParseConfig.hconfig.get("cfg_grupo");

    if (CParseConfig.hconfig.get("cfg_param") != null)    
      cfg_param = (String)CParseConfig.hconfig.get("cfg_param");

    if (CParseConfig.hconfig.get("grupo") != null)
      grupo = (String)CParseConfig.hconfig.get("grupo");

    if (CParseConfig.hconfig.get("param") != null)
      param = (String)CParseConfig.hconfig.get("param");

    if (CParseConfig.hconfig.get("pir") != null)
      pir = (String)CParseConfig.hconfig.get("pir");

    // Built only after grupo and param are loaded, e.g. grupo "A" and param "B" give "TAB";
    // no_ambito needs this, since ambito starts out null.
    ambito = (new StringBuffer("T")).append(grupo).append(param).toString();

    // Only the exact string "S" turns reconfig on; any other value, including lowercase "s",
    // leaves it false.
    if (CParseConfig.hconfig.get("reconfig") != null)
      reconfig = ((String)CParseConfig.hconfig.get("reconfig")).equals("S");
  }

  /* ------------------------- Extrair os dados de todos os registos ------------------------- */

    
   static void extract() {
     // Fields are read with get(null), which works only for the static fields; instance fields
     // throw and are skipped by the empty catch, as are any other failures.
     Field fld[] = CBData.class.getDeclaredFields();
     for (int i=0;i<fld.length;++i) {
       try {
            Object sf = fld[i].get(null);
            // Only objects that are CBRegisto instances are asked to extract; everything else
            // found among the fields is passed over.
            if (sf instanceof CBRegisto) 
               ((CBRegisto)sf).extract();
       }
       catch (Exception e) { /* ignore */ }
    }
  }
  
  
  
 /* ------------------------- Limpar os dados ------------------------- */

  static void clearCand() { clear(false); }
  /**
   * clear() wipes everything, while clearCand keeps the page that belongs to Grupo and clears the
   * rest.
   */
  static void clear() { clear(true); }
   
  /**
   * Acts on loaded pages rather than data objects, so each page's clear_page decides what its
   * sections lose.
   */
  static void clear(boolean all) { /* all -> TODOS os dados, senao apenas excepto Grupo */
 
    // The export state goes back to the same values a new form starts with, so a cleared form does
    // not carry over the previous file's export markers.
    CBData.exportado = "0";
    CBData.T_subst = "";
    CBData.T = "";
    
    
    // Editing is stopped before the pages are cleared, so an open cell editor cannot write a
    // pending value back after clear_page has emptied its table.
    CBData.stop_editing();

    for (int i = 0; i < fmeFrame.Load.size(); i++) {
       fmePagina f = (fmePagina)fmeFrame.Load.elementAt(i);
       // The page is compared by identity with Grupo.PAG; with all true that test is skipped and
       // every loaded page is cleared.
       if (all || f.frame!=CBData.Grupo.PAG) ((Pagina_Base)f.frame).clear_page();
    }

    // Reset last, because clearing pages can mark the data as changed.
    CBData.resetDirty();
  }

  /* ------------------------- Antes e depois da leitura do ficheiro ------------------------- */

  static void before_open() { reading_xml = true; }
  /**
   * Run once the parser has finished filling the sections; the sections hold the file's values by
   * the time it starts.
   */
  static void after_open()  {


    // Cleared before the table hooks run, so those hooks see the form as out of reading mode.
    reading_xml = false;
    // vs_lida now holds the file's vs tag if there was one; otherwise it still holds vs and no
    // warning is shown.
    compara_vs();
    // Covers files whose exportado tag was present but empty, which xmlValue would otherwise leave
    // as "".
    if (CBData.exportado.equals("")) CBData.exportado = "0";
    
    // Uses the same reflective walk as extract, but calls after_open on each CBTabela so tables
    // can rebuild state that depends on loaded rows.
    Field fld[] = CBData.class.getDeclaredFields();
    for (int i=0;i<fld.length;++i) {
      try {
            Object sf = fld[i].get(null);
            if (sf instanceof CBTabela) 
              ((CBTabela)sf).after_open();
      }
      catch (Exception e) { /* ignore */ }
    }

    // Reset after every hook has run, so the file counts as unmodified once loading ends.
    CBData.resetDirty();
  }

  /**
   * Shows a warning dialog but never stops the load; the form carries on with whatever was read.
   */
  static void compara_vs() {
    // String.compareTo compares character by character over the whole text, including the " de "
    // date suffix; a result above zero means the file's string sorts after the form's own.
    if (vs_lida.compareTo(vs) > 0) {
      String msg = new StringBuffer("O ficheiro de pedido de apoio que abriu é de uma versão posterior (")
                   .append(vs_lida).append(") à do formulário (")
                   .append(vs).append(").\n")
                   .append("Poderão ocorrer alguns problemas!").toString();
      JOptionPane.showMessageDialog(null, msg, "Aviso", JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Produces only the Header element; section contents are written elsewhere. StringBuffer.append
   * writes a null componente as the text "null".
   */
  public String xmlPrint() {
    String xml = "\n<Header>\n";
    xml = (new StringBuffer(xml)).append("<vs>").append(vs).append("</vs>\n").toString();
    xml = (new StringBuffer(xml)).append("<pir>").append(pir).append("</pir>\n").toString();
    xml = (new StringBuffer(xml)).append("<medida>").append(medida).append("</medida>\n").toString();
    xml = (new StringBuffer(xml)).append("<componente>").append(componente).append("</componente>\n").toString();
    xml = (new StringBuffer(xml)).append("<pagina>").append(fmeFrame.Paginas.getTag()).append("</pagina>\n").toString();
    // The export fields are written only while Grupo is not started, mirroring the same test in
    // xmlValue, so a file saved with Grupo started neither stores nor restores them.
    if (!Grupo.started) {     
      xml = (new StringBuffer(xml)).append("<exportado>").append(exportado).append("</exportado>\n").toString();
      xml = (new StringBuffer(xml)).append("<T_subst>").append(T_subst).append("</T_subst>\n").toString();
      xml = (new StringBuffer(xml)).append("<T>").append(T).append("</T>\n").toString();
    }
    xml = (new StringBuffer(xml)).append("</Header>\n").toString();
    return xml;
  }
  
  /**
   * path is not used; tags are matched by name alone, and an unknown tag is ignored without error.
   */
  public void xmlValue(String path, String tag, String v) {
    if (tag.equals("vs")) vs_lida = v;
    if (tag.equals("pagina")) pagina = v;
    // The same Grupo.started test as in xmlPrint, so whether Grupo is started when the file is
    // read decides if these tags are kept.
    if (!Grupo.started) {
      if (tag.equals("exportado")) exportado = v;
      if (tag.equals("T_subst"))   T_subst = v;
      if (tag.equals("T"))         T = v;
    }
  }
  
  /* ------------------------- Terminar o estado de EDICAO de todas as tabelas ------------------------- */

  static void stop_editing() {
    // Every CBTabela found among the static fields is told to stop editing, with any reflection
    // failure skipped silently.
    Field fld[] = CBData.class.getDeclaredFields();
    for (int i=0;i<fld.length;++i) {
      try {
            Object sf = fld[i].get(null);
            if (sf instanceof CBTabela) 
              ((CBTabela)sf).stop_editing();
      }
      catch (Exception e) { /* ignore */ }
    }
    // After the tables, the one field editor tracked by CHCampo_InputVerifier, if any, is
    // cancelled rather than committed.
    if (CHCampo_InputVerifier.editing != null) CHCampo_InputVerifier.editing.cancel_editing();
  }

/* ------------------------- Funcoes de testes ------------------------- */

  static boolean no_ambito(String ref) {
    // True as soon as any single character of ref occurs in ambito: with ambito "TAB", ref "XB"
    // matches on 'B', while an empty ref returns false.
    for (int i=0;i<ref.length();++i)
      if (ambito.indexOf(ref.charAt(i)) >= 0) return true;
    return false;
  }

/* ------------------------- Funcoes de actualizacao dos totais ------------------------- */
  
   /* --------------------------------------- Projecto (ind) --------------------------------------------- */

  static void on_update_proj_ind() {

    // Nothing is recalculated until the project record is started, so the dependent tables keep
    // their old year limits.
    if (!ProjInd.started) return;

    // Only the first four characters of each date are used as the year; a value shorter than four
    // characters falls through to the defaults below.
    String inicio = ProjInd.getByName("data_inicio").v; if (inicio.length() >= 4) inicio = inicio.substring(0,4);
    String termo  = ProjInd.getByName("data_fim").v;    if (termo.length()  >= 4) termo =  termo.substring(0,4);
    String cruz   = ProjInd.getByName("ano_cruz").v;
    String balf   = "";
    boolean inter = false;              // balanco intercalar
    // Without the AutoFin record, the accounts year is taken as the year before the start year,
    // and the interim-balance flag stays false.
    if (!AutoFin.started) {
      balf = (inicio.length() == 4) ? Integer.toString(Integer.parseInt(inicio)-1) : "";
    }
    else {
      inter = AutoFin.getByName("bal_intercalar").v.equals("1");
      balf = AutoFin.getByName("balanco").v;
    }

    // The application year read from DadosGerais is the fallback whenever a date field does not
    // give a four-character year.
    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // anoI and anoF bound the execution years used by FinancInd; the end defaults to one year
    // after the start.
    int anoI = (inicio.length() == 4) ? Integer.parseInt(inicio) : anoK;  // 1 ano-execucao
    int anoF = (termo.length()  == 4) ? Integer.parseInt(termo)  : anoI+1;

    // anoA is the first accounts year, one after the balance year, and anoB the first projection
    // year, which starts equal to the end year; anoC defaults to three years after anoB.
    int anoA = (balf.length()==4) ? (Integer.parseInt(balf)+1) : anoK;  // 1ano-calendario
    int anoB = anoF;                                                    // 1ano-calendario
    int anoC = (cruz.length() == 4) ? Integer.parseInt(cruz) : (anoB+3);

    // When the start year is 2007 and the application year is 2008, the first accounts year is
    // forced to 2008 whatever balance year was given.
    if ((anoI == 2007) && (anoK == 2008)) anoA = 2008;
    // Worked case with start Y, end Y+3, no ano_cruz and no AutoFin: anoA = (Y-1)+1 = Y, anoB =
    // Y+3 and anoC = Y+6; then anoB - anoA = 3 > 2 moves anoB to Y+2, and anoC stays Y+6, a span
    // of five years.
    if (anoB < anoA) anoB = anoA;

    // The clamps run in this order, so anoC is measured against the already limited anoB, and an
    // end year before the start collapses to the start year, since MIN_ANO_INV - 1 is 0.
    if ((anoB - anoA) > MAX_DR_DIF)  anoB = anoA + MAX_DR_DIF;     // limita a distancia ao balanco
    if ( (anoC - anoB) > (MAX_ANO_CRUZ -1) ) anoC = anoB  + MAX_ANO_CRUZ  - 1;
    if ( (anoF - anoI) > (MAX_ANO_INV  -1) ) anoF = anoI + MAX_ANO_INV   - 1;
    if ( anoC < anoB ) anoC = anoB  + MIN_ANO_CRUZ - 1;
    if ( anoF < anoI ) anoF = anoI + MIN_ANO_INV  - 1;

    // Records the clamped first projection year so other code can read it after this call.
    anoInd = anoB;		//1ano-cruzamento

    // inicio e fim das tabelas correspondentes ao financiamento
    FinancInd.on_update_limites(anoI, anoF);

    // inicio e fim das tabelas correspondentes aos cruzamentos
    Balanco.on_update_limites(anoA, inter);
    // Balanco and DemoRes take the accounts year anoA and the interim flag, while the tables after
    // them cover only the projection years anoB to anoC.
    DemoRes.on_update_limites(anoA, inter, anoC);
    VendasProd.on_update_limites(anoB, anoC);
    PrestServ.on_update_limites(anoB, anoC);
    CMPC.on_update_limites(anoB, anoC);
    VariaProv.on_update_limites(anoB, anoC);
    VariaCust.on_update_limites(anoB, anoC);

    // Runs after FinancInd has new limits, because the totals loop walks FinancInd.ano_inicio to
    // ano_fim.
    calc_dados_proj_ind();
  }

  /**
   * Totals come from QInv when it is started; otherwise every total written is zero.
   */
  static void calc_dados_proj_ind() {
    double total = 0;

    // campo QInv.montante -> ProjInd.investimento
    if (QInv.started) total += QInv.getSum("montante");
    // The overall sums feed the project record first, and the per-year sums below feed the
    // financing rows.
    ProjInd.getByName("investimento").setStringValue(_lib.to_string(total));

    // campo QInv.elegivel -> ProjInd.elegivel
    double eleg = 0;
    if (QInv.started) eleg += QInv.getSum("elegivel");
    ProjInd.getByName("elegivel").setStringValue(_lib.to_string(eleg));

    // campo QInv.montante -> FinancInd.investimento
    int ano, c;
    // Year columns start at index 2, so with ano_inicio Y and ano_fim Y+2 the years Y, Y+1 and Y+2
    // go to columns 2, 3 and 4.
    c = 2;
    for (ano = FinancInd.ano_inicio; ano <= FinancInd.ano_fim; ano += 1, c += 1) {
      // investimento and elegivel hold row positions in FinancInd.dados; a negative value means
      // that row is missing and is skipped.
      if (FinancInd.investimento >= 0) {
        total = 0;
        if (QInv.started) total += QInv.getSum("montante", Integer.toString(ano));
        ((String[])FinancInd.dados.elementAt(FinancInd.investimento))[c] = _lib.to_string(total);
      }

      // campo QInv.elegivel -> FinancInd.elegivel
      if (FinancInd.elegivel >= 0) {
        eleg = 0;
        if (QInv.started) eleg += QInv.getSum("elegivel", Integer.toString(ano));
        ((String[])FinancInd.dados.elementAt(FinancInd.elegivel))[c] = _lib.to_string(eleg);
      }
    }
    // Lets FinancInd recompute its own derived cells after the investment and eligible rows were
    // overwritten directly in dados.
    FinancInd.on_update("val_", -1, null, null);
  }

   /* --------------------------------------- Projecto (agr) ---------------------------------- */

  static void on_update_proj_agr() {

    // Same structure as the individual project, but with no accounts year, balance or interim
    // flag.
    if (!ProjAgr.started) return;

    String inicio = ProjAgr.getByName("data_inicio").v; if (inicio.length() >= 4) inicio = inicio.substring(0,4);
    String termo  = ProjAgr.getByName("data_fim").v;    if (termo.length()  >= 4) termo =  termo.substring(0,4);
    String cruz   = ProjAgr.getByName("ano_cruz").v;

    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    int anoI = (inicio.length() == 4) ? Integer.parseInt(inicio) : anoK;  // 1ano-execucao
    // Default end is three years after the start; the projection starts at the start year itself.
    int anoF = (termo.length()  == 4) ? Integer.parseInt(termo)  : anoI+3;

    int anoB = anoI;                                                    // 1ano-calendario
    // With no start date and no ano_cruz, anoI = anoB = application year K, anoF = K+3 and anoC =
    // K+4, giving five projection years.
    int anoC = (cruz.length() == 4) ? Integer.parseInt(cruz) : (anoI+4);

    // Same clamps and order as the individual project: at most 20 projection years and 6 execution
    // years, with reversed ranges collapsed to one year.
    if ( (anoC - anoB) > (MAX_ANO_CRUZ -1) ) anoC = anoB  + MAX_ANO_CRUZ  - 1;
    if ( (anoF - anoI) > (MAX_ANO_INV  -1) ) anoF = anoI + MAX_ANO_INV   - 1;
    if ( anoC < anoB ) anoC = anoB  + MIN_ANO_CRUZ - 1;
    if ( anoF < anoI ) anoF = anoI + MIN_ANO_INV  - 1;

    // Stored for later readers, as anoInd is for the individual project.
    anoAgr = anoB;              //1ano-cruzamento - agricola

    // inicio e fim das tabelas correspondentes ao financiamento
    FinancAgr.on_update_limites(anoI, anoF);

    // inicio e fim das tabelas correspondentes aos cruzamentos
    Animais.on_update_limites(anoB, anoC);
    AniComp.on_update_limites(anoB, anoC);
    AniAlim.on_update_limites(anoB, anoC);
    ProdAgr.on_update_limites(anoB, anoC);
    VendasAgr.on_update_limites(anoB, anoC);
    SubsidAgr.on_update_limites(anoB, anoC);
    CustosAgr.on_update_limites(anoB, anoC);
    MaoDeObra.on_update_limites(anoB, anoC);
    RentAgr.on_update_limites(anoB, anoC);
    VendasGest.on_update_limites(anoB, anoC);
    SubsidGest.on_update_limites(anoB, anoC);
    CustosGest.on_update_limites(anoB, anoC);
    MaoDeGest.on_update_limites(anoB, anoC);
    RentGest.on_update_limites(anoB, anoC);

    // Runs after FinancAgr.on_update_limites for the same reason as in the individual project: its
    // loop uses FinancAgr's year limits.
    calc_dados_proj_agr();
  }

  /**
   * Mirrors calc_dados_proj_ind with QInvAgr, ProjAgr and FinancAgr in place of QInv, ProjInd and
   * FinancInd.
   */
  static void calc_dados_proj_agr() {
    double total = 0;

    // campo QInvAgr.montante -> ProjAgr.investimento
    if (QInvAgr.started) total += QInvAgr.getSum("montante");
    ProjAgr.getByName("investimento").setStringValue(_lib.to_string(total));

    // campo QInvAgr.elegivel -> ProjAgr.elegivel
    double eleg = 0;
    if (QInvAgr.started) eleg += QInvAgr.getSum("elegivel");
    ProjAgr.getByName("elegivel").setStringValue(_lib.to_string(eleg));

    // campo QInvAgr.montante -> FinancAgr.investimento
    int ano, c;
    // Column 2 is again the first year, one column per year up to FinancAgr.ano_fim.
    c = 2;
    for (ano = FinancAgr.ano_inicio; ano <= FinancAgr.ano_fim; ano += 1, c += 1) {
      if (FinancAgr.investimento >= 0) {
        total = 0;
        if (QInvAgr.started) total += QInvAgr.getSum("montante", Integer.toString(ano));
        ((String[])FinancAgr.dados.elementAt(FinancAgr.investimento))[c] = _lib.to_string(total);
      }
      
      // campo QInvAgr.elegivel -> FinancAgr.elegivel
      if (FinancAgr.elegivel >= 0) {
        eleg = 0;
        if (QInvAgr.started) eleg += QInvAgr.getSum("elegivel", Integer.toString(ano));
        ((String[])FinancAgr.dados.elementAt(FinancAgr.elegivel))[c] = _lib.to_string(eleg);
      }
    }
    // Recomputes FinancAgr's derived cells after the direct writes above.
    FinancAgr.on_update("val_", -1, null, null);
  }
  
   /* --------------------------------------- Jovem agricultor ------------------------------------- */

  static void on_update_pro_jovem() {

    // Keyed to LocJovem being started, not to a project record; the years come only from the
    // application year.
    if (!LocJovem.started) return;

    int anoK = (int)DadosGerais.getByName("ano_cand").valueAsDouble();

    // The window is fixed at the application year and the four years after it, five years in all.
    int anoI = anoK;    // 1ano-execucao
    int anoF = anoI+4;

    int anoB = anoI;      // 1ano-calendario
    // Only the projection tables get limits here; FinaJovem's range is set in calc_dados_pro_jovem
    // from the investment calendar.
    int anoC = anoB+4;

    if ( (anoC - anoB) > (MAX_ANO_CRUZ -1) ) anoC = anoB  + MAX_ANO_CRUZ  - 1;
    if ( (anoF - anoI) > (MAX_ANO_INV  -1) ) anoF = anoI + MAX_ANO_INV   - 1;
    if ( anoC < anoB ) anoC = anoB  + MIN_ANO_CRUZ - 1;
    if ( anoF < anoI ) anoF = anoI + MIN_ANO_INV  - 1;

    // inicio e fim das tabelas correspondentes aos cruzamentos
    MaoJovem.on_update_limites(anoB, anoC);
    AniJovem.on_update_limites(anoB, anoC);
    AniJComp.on_update_limites(anoB, anoC);
    AniJAlim.on_update_limites(anoB, anoC);
    RentJovem.on_update_limites(anoB, anoC);
    ProdJAgr.on_update_limites(anoB, anoC);
    ProdJTur.on_update_limites(anoB, anoC);
    VendasJAgr.on_update_limites(anoB, anoC);
    SubsidJAgr.on_update_limites(anoB, anoC);
    CustosJAgr.on_update_limites(anoB, anoC);
    VendasJTur.on_update_limites(anoB, anoC);
    CustosJTur.on_update_limites(anoB, anoC);

    calc_dados_pro_jovem();
  }

  /**
   * Can widen the financing range beyond the fixed window: it starts from application year K
   * through K+4 and stretches to cover every investment year found in QIJovem.
   */
  static void calc_dados_pro_jovem() {

    int anoI = (int)DadosGerais.getByName("ano_cand").valueAsDouble();    // 1ano-execucao
    int anoF = anoI+4;

    int ano;

    // Actualizar limites de acordo com calendario dos investimentos
    int a = QIJovem.getColIndex("calendario");
    // Reads every QIJovem row directly without checking QIJovem.started, taking the first four
    // characters of each calendar cell as a year.
    for (int i = 0; i < QIJovem.dados.size(); i++) {
      String s = ((String[])QIJovem.dados.elementAt(i))[a];
      // Cells shorter than four characters are skipped; a four-character prefix that is not
      // numeric makes parseInt throw.
      if (s.length() >= 4) {
        ano = Integer.parseInt(s.substring(0,4));
        if (ano < anoI) anoI = ano;
        if (ano > anoF) anoF = ano;
      }
    }
    // Only the end is clamped: with K and a calendar year of K+7, anoF becomes K+7 and is cut back
    // to K+5, while an earlier year lowers anoI and shifts the whole window.
    if ( (anoF - anoI) > (MAX_ANO_INV  -1) ) anoF = anoI + MAX_ANO_INV   - 1;
    FinaJovem.on_update_limites(anoI, anoF);

    // calcular totais investimento e elegivel
    double total = 0;
    double eleg = 0;
    // Columns are laid out as in the other financing tables, from index 2 for FinaJovem.ano_inicio
    // onward.
    int c = 2;
    for (ano = FinaJovem.ano_inicio; ano <= FinaJovem.ano_fim; ano += 1, c += 1) {
      // campo QIJovem.montante -> FinaJovem.investimento
      if (FinaJovem.investimento >= 0) {
        total = 0;
        if (QIJovem.started) total += QIJovem.getSum("montante", Integer.toString(ano));
        ((String[])FinaJovem.dados.elementAt(FinaJovem.investimento))[c] = _lib.to_string(total);
      }
      // campo QIJovem.elegivel -> FinaJovem.elegivel
      if (FinaJovem.elegivel >= 0) {
        eleg = 0;
        if (QIJovem.started) eleg += QIJovem.getSum("elegivel", Integer.toString(ano));
        ((String[])FinaJovem.dados.elementAt(FinaJovem.elegivel))[c] = _lib.to_string(eleg);
      }
    }
    // Recomputes FinaJovem's derived cells after the per-year rows were written.
    FinaJovem.on_update("val_", -1, null, null);
  }
  
  /* ----------------------------------------------------------- DOCUMENTOS ----------------------------------------------------------- */

  /* ----------------------- Documentos de financiamento ------------------------------------*/

  static void set_findoc() {

    // Each flag is "" unless some row sets it to "1"; flags are shared across all three financing
    // tables, so a match in any table sets it.
    String instCred = "";
    String socAcc = "";
    String outros = "";
    
    // Dados individuais
    
    if (FinancInd.started) {
      // Column positions are looked up by name for each table, since the three tables may order
      // their columns differently.
      int c = FinancInd.getColIndex("conta");
      int t = FinancInd.getColIndex("total");
      for (int i = 0; i < FinancInd.dados.size(); i++) {
        String[] row = (String[])FinancInd.dados.elementAt(i);
  
        // Only rows whose total is non-zero count toward a flag.
        if (_lib.to_double(row[t]) != 0) {
          if (row[c].equals("0401")) instCred = "1"; // Instituições de crédito
          if (row[c].equals("0403")) socAcc   = "1"; // Sócios/Acionistas
          if (row[c].equals("0499")) outros   = "1"; // Outros
        }
      }
    }
    
    // Dados agricolas
    
    if (FinancAgr.started) {
      int c = FinancAgr.getColIndex("conta");
      int t = FinancAgr.getColIndex("total");
      for (int i = 0; i < FinancAgr.dados.size(); i++) {
        String[] row = (String[])FinancAgr.dados.elementAt(i);
    
        if (_lib.to_double(row[t]) != 0) {
          if (row[c].equals("0401")) instCred = "1"; // Instituições de crédito
          if (row[c].equals("0403")) socAcc   = "1"; // Sócios/Acionistas
          if (row[c].equals("0499")) outros   = "1"; // Outros
        }
      }
    }
    
    // Dados Jovem Agricultor
    
    if (FinaJovem.started) {
      int c = FinaJovem.getColIndex("conta");
      int t = FinaJovem.getColIndex("total");
      for (int i = 0; i < FinaJovem.dados.size(); i++) {
        String[] row = (String[])FinaJovem.dados.elementAt(i);
    
        if (_lib.to_double(row[t]) != 0) {
          if (row[c].equals("0401")) instCred = "1"; // Instituições de crédito
          if (row[c].equals("0403")) socAcc   = "1"; // Sócios/Acionistas
          if (row[c].equals("0499")) outros   = "1"; // Outros
        }
      }
    }
    
    // actualiza
    if (Doc2.started) {
      // Doc2 takes three flags, and DocJ below takes only two of them; socAcc is not written to
      // DocJ.
      Doc2.getByName("doc_2031").setStringValue(instCred); // Instituições de crédito
      Doc2.getByName("doc_2032").setStringValue(socAcc);   // Sócios/Acionistas
      Doc2.getByName("doc_2033").setStringValue(outros);   // Outros
    }

    // Each document is updated only if started, and flags that are "" clear any earlier tick.
    if (DocJ.started) {
      DocJ.getByName("doc_2031").setStringValue(instCred); // Instituições de crédito
      DocJ.getByName("doc_2033").setStringValue(outros);   // Outros
    }

  }

  /* ----------------------- Documentos de qualificacao (vendas e servicos) ------------------------------------*/

  static void set_rendoc() {
    // Stays "" unless a qualifying row is found in either table.
    String declQual = "";
    
    // Dados individuais
    
    if (VendasProd.started) {
      int c = VendasProd.getColIndex("quant_c");
      int q = VendasProd.getColIndex("qual");
      // The loop stops early once declQual is "1", and the PrestServ loop then does not run at
      // all.
      for (int i = 0; i < VendasProd.dados.size() && declQual.equals(""); i++) {
        String row[] = (String[])VendasProd.dados.elementAt(i);
        if (row[q].equals("1") && _lib.to_double(row[c]) != 0) declQual = "1";
      }
    }
    if (PrestServ.started) {
      int c = PrestServ.getColIndex("quant_c");
      int q = PrestServ.getColIndex("qual");
      for (int i = 0; i < PrestServ.dados.size() && declQual.equals(""); i++) {
        String row[] = (String[])PrestServ.dados.elementAt(i);
        // A row qualifies only if its qual cell is exactly "1" and its quant_c value is non-zero.
        if (row[q].equals("1") && _lib.to_double(row[c]) != 0) declQual = "1";
      }
    }
    
    // Declaração de qualificação
    if (Doc2.started) Doc2.getByName("doc_2013").setStringValue(declQual);
  }

  /* ----------------------- Documentos (Jovem Agricultor) ------------------------------------*/

  static void set_jqdoc() {
    // Dados Jovem Agricultor
    String qual_mpb = "";
    // Unlike set_findoc, neither ProdJAgr nor ProdJTur is checked for started before its rows are
    // read.
    String qual_igp = "";
    String qual_dop = "";
    String qual_etg = "";
    
    // The qual_c cell holds comma-separated codes; each code found in any row of either table sets
    // its flag.
    int q = ProdJAgr.getColIndex("qual_c");
    for (int i = 0; i < ProdJAgr.dados.size(); i++) {
      // Wrapping the cell in commas lets each code be matched as a whole item: "MPB,DOP" becomes
      // ",MPB,DOP," and matches ",MPB," and ",DOP,", but not a longer code that merely contains
      // those letters.
      String qual = (new StringBuffer(",")).append(((String[])ProdJAgr.dados.elementAt(i))[q]).append(",").toString();
      if (qual.indexOf(",MPB,") != -1) qual_mpb = "1"; // Modo de Produção Biológico
      if (qual.indexOf(",IGP,") != -1) qual_igp = "1"; // Indicação geográfica Protegida
      if (qual.indexOf(",DOP,") != -1) qual_dop = "1"; // Denominação de Origem Protegida
      if (qual.indexOf(",ETG,") != -1) qual_etg = "1"; // Especialidade Tradicional Garantida
    }
    
    // Dados atividades turisticas
    
    q = ProdJTur.getColIndex("qual_c");
    // Same scan over the tourism table, adding to the flags already set by the farming rows.
    for (int i = 0; i < ProdJTur.dados.size(); i++) {
      String qual = (new StringBuffer(",")).append(((String[])ProdJTur.dados.elementAt(i))[q]).append(",").toString();
      if (qual.indexOf(",MPB,") != -1) qual_mpb = "1"; // Modo de Produção Biológico
      if (qual.indexOf(",IGP,") != -1) qual_igp = "1"; // Indicação geográfica Protegida
      if (qual.indexOf(",DOP,") != -1) qual_dop = "1"; // Denominação de Origem Protegida
      if (qual.indexOf(",ETG,") != -1) qual_etg = "1"; // Especialidade Tradicional Garantida
    }
    
    
    // All four fields are written, so codes absent from every row clear their document flags.
    if (DocJ.started) {
      DocJ.getByName("doc_3212").setStringValue(qual_mpb); // Modo de Produção Biológico
      DocJ.getByName("doc_3232").setStringValue(qual_igp); // Indicação geográfica Protegida
      DocJ.getByName("doc_3252").setStringValue(qual_dop); // Denominação de Origem Protegida
      DocJ.getByName("doc_3272").setStringValue(qual_etg); // Especialidade Tradicional Garantida
    }
  }  

  
  /* ------------------------------------------------------------- TABELAS ------------------------------------------------------------ */

  /* ----------------------- Geo -> Associar ficheiros georreferenciados a uma linha ------------------------------------*/
    
  static void on_set_geo(CBTabela tab) {
    // Ver se existe linha seleccionada

    int n = tab.handler.j.getSelectedRow();
    // The selected index is checked against the row count too, so a selection left over after rows
    // were removed is treated as no selection.
    int m = tab.handler.j.getRowCount();
    // Returns after the dialog; nothing else is touched when no valid row is selected.
    if (n == -1 || n >= m) {
      JOptionPane.showMessageDialog
        (null, "Não seleccionou nenhuma linha na tabela!", 
	 "Cartografia", JOptionPane.INFORMATION_MESSAGE);
      return;
    }

    // Any exception below, from file access, copying or missing objects, ends in the single error
    // dialog of the catch block.
    try {
        // The current entry's temporary folder is where the per-row geo folders are created.
        File folder = fmeMain.tempFile(fmeMain.entrada); // Entrada actual
        String geo_dir = tab.getColValue("geo_dir", n);

        // Ver se é remoção ou escolha
        if (tab.getColValue("geo", n).equals("1")) {     // remover

          // Se tiver ficheiros, listar os nomes e confirmar

          String msg = "Esta entrada tem os seguintes ficheiros:\n";

          // Files are listed only when geo_dir is a single plain name, and listFiles returning
          // null (folder missing) just gives an empty list.
          if (geo_dir.length() > 0 && is_geo_name(geo_dir)) {
            // A remover! Listar...
            File dir[] = (new File((new StringBuffer(folder.getCanonicalPath())).append(File.separator)
                                    .append(geo_dir).toString())).listFiles();
            for (int i = 0; dir != null && i < dir.length; i += 1) msg = msg + "-  " + dir[i].getName() + "\n";
          }

          msg += "Pretende removê-los?";

          // The custom buttons keep the standard order, so "Sim" at index 0 matches YES_OPTION;
          // closing the dialog or choosing "Não" cancels the removal.
          Object[] yes_no = {"   Sim   ", "   Não   "};
          // Removal runs only when the row's geo column is "1"; the code then deletes the folder
          // through delete_geo and clears geo_dir on this row alone.
          if (JOptionPane.showOptionDialog(null, msg, "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, yes_no, yes_no[1]) != JOptionPane.YES_OPTION) return;

          // Apagar do ficheiro
          if (geo_dir.length() > 0) delete_geo(geo_dir); 
          // Apagar da tabela. Zero só na propria.
          tab.updateValue("geo_dir", n, "");
          // Buttons and table are refreshed because the row's value changed without going through
          // normal cell editing.
          tab.handler.j.enable_buttons();
          tab.handler.j.repaint();
          return;
        }

        /* ------- Ficheiros c/dados Georef. -------*/

        File source[];
        // Opens in the last folder a selection was accepted from, which is saved below.
        JFileChooser fc = new JFileChooser(fmeMain.GeoDir);
        fc.setDialogTitle("Seleccione com Ctrl TODOS os ficheiros relacionados");
        GeoFileFilter filtro = new GeoFileFilter();
        fc.addChoosableFileFilter(filtro);
        fc.setMultiSelectionEnabled(true);
        if (fc.showOpenDialog(fmeMain.frame) != JFileChooser.APPROVE_OPTION) return;

        // Verificar se e bem feita a seleccao dos ficheiros

        String valid[] = { "dbf", "prj", "shp", "shx", "sbn", "sbx" };
        // Validation needs every selected file to exist, have an extension and appear in valid;
        // the first failure breaks out, leaving i below the file count, which is rejected.
        source = fc.getSelectedFiles();
        int i, v, p, j;
        // v collects one bit per extension, the bit matching its position in valid, so a duplicate
        // extension adds no new bit.
        for (i = 0, v = 0; i < source.length; i += 1) {
          if (!source[i].exists()) break;
          p = source[i].getName().lastIndexOf('.');
          if (p == -1) break;
          String ext = source[i].getName().substring(p+1).toLowerCase();
          for (j = 0; j < valid.length; j += 1) if (ext.equals(valid[j])) break;
          if (j == valid.length) break;
          // Worked case: a.dbf, a.prj, a.shp and a.shx set bits 1+2+4+8 = 15 with i = 4 and are
          // accepted; two .dbf files with a .shp and a .shx give i = 4 but v = 13 and are
          // rejected; an empty selection leaves i = 0 and is rejected.
          v |= (int)Math.pow(2.0, j); 
        }

        // Aceita os 4 primeiros tipos ou os 6 tipos completos
        if (i < source.length ||
             ((i != 4 || v != 15) &&
             (i != 6 || v != (1+2+4+8+16+32)))) {
          // Shown whenever the files are not exactly the first four types or exactly all six, each
          // type appearing once.
          JOptionPane.showMessageDialog
            (null,
             "Por favor seleccione com Ctrl TODOS os ficheiros\n" +
             "relacionados, dos tipos esperados. Obrigado.",
             "Cartografia", JOptionPane.ERROR_MESSAGE);

          return;
        }

        // Se OK, copiar
        // Guardar o directorio de origem
        fmeMain.GeoDir = source[0].getParentFile();
        // Creates only the last folder level with mkdir; the folder's parents are expected to
        // exist already.
        if (!folder.exists()) folder.mkdir();
        // Copiar ficheiros. Primeiro, eliminar geo_dir anterior.
        if (geo_dir.length() > 0) delete_geo(geo_dir); 
        // Encontrar um "nome" livre
        File dir = File.createTempFile("geo", "", folder);
        // createTempFile both picks a free name and creates a file with it; deleting that file and
        // making a folder in its place keeps the unique name.
        if (!dir.delete()) throw new IOException(); // E preciso para criar directorio
        if (!dir.mkdir()) throw new IOException();
        String geo[] = new String[source.length];
        // The folder name is what gets stored in the row and in the Candidat, while geo keeps only
        // the plain names of the copied files.
        String nome = dir.getName();
        for (i = 0; i < source.length; i += 1) {
          geo[i] = source[i].getName();
          FileUtil.copyFile(source[i], (new File ((new StringBuffer(dir.getCanonicalPath())).append(File.separator)
                                          .append(geo[i]).toString())));
        }

        // The folder is registered on the current Candidat so that delete_geo can later find and
        // drop it by name.
        Candidat cand = Candidat.find(fmeMain.arquivo, fmeMain.entrada); // Candidatura actual
        // The list is created on first use.
        if (cand.pasta == null) cand.pasta = new Vector();
        cand.pasta.addElement(new GeoDir(nome, geo));
        // E actualiza a tabela
        tab.updateValue("geo_dir", n, nome);
        tab.handler.j.enable_buttons();
        tab.handler.j.repaint();
    } 
    catch (Exception e) {
      // The trace goes to standard error and the user sees the exception message, which may be
      // null; the row's geo_dir is not changed after a failure.
      e.printStackTrace();
      JOptionPane.showMessageDialog(null, "Erro '" + e.getMessage() + "' nos ficheiros de cartografia.",
                                    "Cartografia", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Removes both the folder on disk and its GeoDir entry on the current Candidat; an empty name
   * does nothing.
   */
  static void delete_geo(String geo_dir) {
    if (geo_dir.length() == 0) return;
    // The folder is deleted only when the name is a single plain name, so a value with path parts
    // never reaches fmeMain.delete; the Candidat entry is still looked up afterwards.
    if (is_geo_name(geo_dir))
      fmeMain.delete(new StringBuffer().append(fmeMain.entrada).append(File.separator).append(geo_dir).toString());
    // Removê-lo da candidatura tb.
    Candidat cand = Candidat.find(fmeMain.arquivo, fmeMain.entrada);
    // No Candidat or no folder list means there is nothing to unregister.
    if (cand == null || cand.pasta == null) return;
    // Elements that are not GeoDir are skipped, as other kinds of entries may share the list.
    for (int n = 0; n < cand.pasta.size(); n += 1) {
      if (!(cand.pasta.elementAt(n) instanceof GeoDir)) continue;
      GeoDir pasta = (GeoDir)cand.pasta.elementAt(n);
      if (!pasta.nome.equals(geo_dir)) continue;
      // Only the first entry with a matching name is removed, after which the method returns.
      cand.pasta.remove(n);
      return;
    }
  }

  /**
   * Accepts only non-empty names that are neither "." nor ".." and equal their own File.getName():
   * "geo123" passes, while "a/b" gives "b" and fails.
   */
  private static boolean is_geo_name(String nome) {
    return nome.length() > 0 && !nome.equals(".") && !nome.equals("..")
           && new File(nome).getName().equals(nome);
  }

  /* ----------------------- Limpeza dos ficheiros geo de uma tabela -------------------------------------*/
  static void clear_geo(CBTabela tab) {
    // Without a temporary folder or a current entry there are no folders to remove, so nothing is
    // done.
    if (fmeMain.TempFolder == null) return;   // Nao esta inicializado
    if (fmeMain.entrada == null) return;      // Ainda nao ha entrada em uso
  
    // Each row is passed to delete_geo, which skips empty values, so rows without map files cost
    // nothing.
    for (int n = 0; n < tab.dados.size(); n += 1) {
      delete_geo(tab.getColValue("geo_dir", n));
    }
  }
}
