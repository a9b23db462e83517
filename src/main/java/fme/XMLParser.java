/*
 * Serializes the loaded data to XML and reads it back, and packs or unpacks the .zip archive that
 * holds either one candidature or a group list with its candidatures. handlers() collects, by
 * reflection, the static CBData records and tables for one of the two document kinds. xml() writes
 * the started ones under the root element, and parse() feeds SAX events back through Leitor.
 * Leitor routes each element to the root, to a record chosen by tag and page, or to a sub-handler
 * returned by getHandler. save() assembles files in a fresh temporary folder, prunes it with
 * check_out and zips it; open() unzips into fmeMain.TempFolder, parses, and rebuilds the archive
 * list with check_in.
 */
package fme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Gravacao e leitura do XML das candidaturas e do arquivo .zip
//   candidatura: <AgroInd> Header + um elemento por registo/tabela (campos estaticos de CBData)
//   lista do agrupamento: <Grupo> Header + GParams + Grupo
class XMLParser
{
  /**
   * Handler for the top-level element when a single candidature is written or read; group lists
   * use CBData.GHead as their root instead.
   */
  XMLDataHandler root;   // CBData

  XMLParser (XMLDataHandler root)
  {
    this.root = root;
  }

  //---------------------------------------------------------------- registos e tabelas

  // campos estaticos de CBData que sao CBRegisto/CBTabela: os da lista (grupo) ou os da candidatura
  static Vector handlers (boolean grupo)
  {
    Vector v = new Vector ();
    Field fld [] = CBData.class.getDeclaredFields ();
    for (int i = 0; i < fld.length; i++)
    {
      // Only static fields are read, since get(null) needs no instance.
      if (!Modifier.isStatic (fld [i].getModifiers ())) continue;
      Object o;
      // Fields that reflection cannot read are skipped rather than failing the whole list.
      try { o = fld [i].get (null); }
      catch (Exception e) { continue; }
      // An object reachable from two fields is added once, so it is neither written nor matched
      // twice.
      if (!(o instanceof CBRegisto || o instanceof CBTabela) || v.contains (o)) continue;
      // The comparison splits the fields into two disjoint sets: with grupo true only GParams and
      // Grupo are kept, with grupo false every other record and table.
      if ((o == CBData.GParams || o == CBData.Grupo) == grupo) v.addElement (o);
    }
    return v;
  }

  /**
   * Both helpers assume h is a CBRegisto or CBTabela, which holds for every element returned by
   * handlers(); any other object fails the cast.
   */
  static boolean started (Object h)
  {
    return h instanceof CBRegisto ? ((CBRegisto) h).started : ((CBTabela) h).started;
  }

  static String pagina (Object h)
  {
    return h instanceof CBRegisto ? ((CBRegisto) h).getPagina () : ((CBTabela) h).getPagina ();
  }

  //---------------------------------------------------------------- escrita

  // documento completo: raiz + registos/tabelas iniciados cuja pagina esta na configuracao actual
  static String xml (XMLDataHandler raiz, boolean grupo)
  {
    // The output starts with fmeMain.xmltag, followed by the root's own data placed directly
    // inside the root element.
    StringBuffer s = new StringBuffer (fmeMain.xmltag);
    s.append ('<').append (raiz.tag).append ('>').append (raiz.xmlPrint ());
    Vector v = handlers (grupo);
    for (int i = 0; i < v.size (); i++)
    {
      XMLDataHandler h = (XMLDataHandler) v.elementAt (i);
      String p = pagina (h);
      // Skipped here: handlers never started, and handlers tied to a page the current
      // configuration does not show; a null page means the handler is written regardless.
      if (!started (h) || (p != null && fmeFrame.Paginas.getPage (p) == null)) continue;
      s.append ('<').append (h.tag);
      // The page is written as an attribute so that, on reading, procura can tell apart handlers
      // that share one tag.
      if (p != null) s.append (" pagina=\"").append (p).append ('"');
      s.append (">\n").append (h.xmlPrint ()).append ("</").append (h.tag).append (">\n");
    }
    return s.append ("</").append (raiz.tag).append (">\n").toString ();
  }

  static void escreve (File f, String s) throws IOException
  {
    // Text is encoded with fmeMain.xmlenc, and the writer is closed in finally so a failed write
    // still releases the file.
    Writer w = new OutputStreamWriter (new FileOutputStream (f), fmeMain.xmlenc);
    try { w.write (s); }
    finally { w.close (); }
  }

  // candidatura carregada -> <TempFolder>/<entrada>.xml
  void saveToTemp (String entrada)
  {
    // Errors are reported to the user here and not rethrown, so the caller carries on after a
    // failed save.
    try { escreve (fmeMain.tempFile (entrada + fmeMain.sufix), xml (root, false)); }
    catch (Exception e) { erro (e, "gravar"); }
  }

  //---------------------------------------------------------------- leitura

  // <TempFolder>/<entrada>.xml -> candidatura (quem chama limpa e faz before_open/after_open)
  void loadFromTemp (String entrada)
  {
    // Reads with the candidature handler set (grupo false), the same set saveToTemp writes.
    try { parse (fmeMain.tempFile (entrada + fmeMain.sufix), root, false); }
    catch (Exception e) { erro (e, "ler"); }
  }

  static void erro (Exception e, String op)
  {
    e.printStackTrace ();
    // op completes the sentence, giving for example "ao gravar a candidatura".
    JOptionPane.showMessageDialog (fmeMain.frame, "Erro '" + e.getMessage () + "' ao " + op + " a candidatura.");
  }

  static void parse (File f, XMLDataHandler raiz, boolean grupo) throws Exception
  {
    SAXParserFactory spf = SAXParserFactory.newInstance ();
    spf.setFeature ("http://apache.org/xml/features/disallow-doctype-decl", true);   // sem DTD nem entidades externas
    // A new Leitor is built for each parse, so its element stack always starts empty.
    spf.newSAXParser ().parse (f, new Leitor (raiz, handlers (grupo)));
  }

  // elemento em leitura
  static class Elem
  {
    String path, tag;
    XMLDataHandler h;          // quem recebe os eventos (null = ignorado)
    boolean proprio, filhos;   // elemento do proprio handler / tem elementos filhos
    /**
     * Collects every characters() chunk, because SAX may deliver one text value in several calls.
     */
    StringBuffer txt = new StringBuffer ();
  }

  // SAX -> handlers: xmlBegin/xmlEnd em cada elemento, xmlValue em cada folha
  static class Leitor extends DefaultHandler
  {
    XMLDataHandler raiz;
    /**
     * pilha mirrors the open elements, root first; its size gives the depth of the element being
     * opened.
     */
    Vector hs, pilha = new Vector ();

    Leitor (XMLDataHandler raiz, Vector hs)
    {
      this.raiz = raiz;
      this.hs = hs;
    }

    // handler de um elemento filho da raiz: tag e pagina; null = nenhum (vai para a raiz)
    Object procura (String tag, String pag)
    {
      Object r = null;
      int melhor = 0;
      for (int i = 0; i < hs.size (); i++)
      {
        XMLDataHandler h = (XMLDataHandler) hs.elementAt (i);
        if (!tag.equals (h.tag)) continue;
        // Score: 1 for a tag match, plus 2 when the page attribute is absent or equals the
        // handler's page, plus 1 when the handler is started. Example: a started handler on
        // another page scores 2, and an unstarted one on the matching page scores 3, so the page
        // wins. Only a strictly higher score replaces r, so on a tie the first handler in hs is
        // kept.
        int n = 1 + (pag == null || pag.equals (pagina (h)) ? 2 : 0) + (started (h) ? 1 : 0);
        if (n > melhor) { melhor = n; r = h; }
      }
      return r;
    }

    public void startElement (String uri, String local, String qName, Attributes at)
    {
      Elem p = pilha.isEmpty () ? null : (Elem) pilha.lastElement ();
      Elem e = new Elem ();
      e.tag = qName;
      // Paths join tag names from the root with slashes: a child x of root r gets "/r/x".
      e.path = (p == null ? "" : p.path) + "/" + qName;
      if (p == null)
      {
        // The outermost element always goes to raiz.
        e.h = raiz;
        e.proprio = true;
      }
      else
      {
        p.filhos = true;
        // By default a child inherits its parent's handler, so plain leaves reach that handler
        // through xmlValue.
        e.h = p.h;
        // Only direct children of the root are matched against the record and table handlers; an
        // unmatched tag keeps raiz.
        if (pilha.size () == 1)
        {
          Object o = procura (qName, at.getValue ("pagina"));
          if (o != null)
          {
            e.h = started (o) ? (XMLDataHandler) o : null;   // registo fora da configuracao: ignorado
            // proprio is set even when h is null, so the element counts as owned, its whole
            // subtree inherits null, and all of it is dropped.
            e.proprio = true;
          }
        }
        else if (p.h != null)
        {
          // Deeper elements may hand off to a nested handler; a null return keeps the parent's
          // handler.
          XMLDataHandler h = p.h.getHandler (e.path);
          if (h != null)
          {
            e.h = h;
            e.proprio = true;
          }
        }
      }
      pilha.addElement (e);
      // xmlBegin fires for every element that has a handler, leaves included.
      if (e.h != null) e.h.xmlBegin (e.path);
    }

    public void characters (char [] ch, int start, int len)
    {
      if (!pilha.isEmpty ()) ((Elem) pilha.lastElement ()).txt.append (ch, start, len);
    }

    public void endElement (String uri, String local, String qName)
    {
      // The removed entry is the element being closed, so after removal the top of the stack is
      // its parent.
      Elem e = (Elem) pilha.remove (pilha.size () - 1);
      if (e.h == null) return;
      // Only leaves without children and without their own handler become values, reported with
      // the parent's path. A non-owned element always has a parent, because the root is always
      // owned.
      if (!e.filhos && !e.proprio)
        e.h.xmlValue (((Elem) pilha.lastElement ()).path, e.tag, e.txt.toString ());
      // xmlEnd still runs for leaves, after xmlValue.
      e.h.xmlEnd (e.path);
    }
  }

  //---------------------------------------------------------------- arquivo .zip

  // grava o arquivo: candidatura isolada ou lista do agrupamento com as candidaturas
  void save (File f) throws Exception
  {
    // Files are assembled in a fresh temporary folder, so the pruning done by check_out never
    // touches the working copies in TempFolder.
    File dir = pasta_temp ();
    try
    {
      // Grupo.started chooses the layout: either a list file plus one file and folder per row, or
      // a single candidature file named fmeMain.unica.
      if (CBData.Grupo.started)
      {
        escreve (new File (dir, fmeMain.lista + fmeMain.sufix), xml (CBData.GHead, true));
        for (int i = 0; i < CBData.Grupo.dados.size (); i++)
        {
          String ent = CBData.Grupo.getColValue ("entrada", i);
          File x = fmeMain.tempFile (ent + fmeMain.sufix);
          // A row whose temporary file does not exist contributes only its folder, if it has one.
          if (x.exists ()) FileUtil.copyFile (x, new File (dir, ent + fmeMain.sufix));
          copia_pasta (ent, new File (dir, ent));
        }
      }
      else
      {
        escreve (new File (dir, fmeMain.unica + fmeMain.sufix), xml (root, false));
        // The current entry's folder is stored under the fixed name unica, which is the name open
        // expects.
        copia_pasta (fmeMain.entrada, new File (dir, fmeMain.unica));
      }
      // check_out must run before zip, so that only the folders recorded in fmeMain.arquivo reach
      // the archive.
      check_out (dir, fmeMain.arquivo);
      zip (dir, f);
    }
    finally { FileUtil.delete (dir); }
  }

  static void copia_pasta (String entrada, File destino) throws IOException
  {
    File p = fmeMain.tempFile (entrada);
    // A missing entry, or one that is not a directory, is skipped without error.
    if (p.isDirectory ()) FileUtil.copy (p, destino);
  }

  // abre o arquivo para a pasta temporaria (ja limpa pelo chamador)
  void open (File f) throws Exception
  {
    // Entries are unzipped straight into the working temporary folder, where later loadFromTemp
    // calls find each candidature's file.
    File dir = fmeMain.TempFolder;
    unzip (f, dir);
    // The archive list is rebuilt from the unzipped folders by check_in.
    fmeMain.arquivo.removeAllElements ();
    // The current mode, not the file, decides which layout is expected; a file of the other kind
    // ends in an IOException.
    if (CBData.Grupo.started)
    {
      File l = new File (dir, fmeMain.lista + fmeMain.sufix);
      if (!l.exists ()) throw new IOException ("Não é um ficheiro de agrupamento");
      // The group configuration is loaded before parsing, and before_open/after_open bracket the
      // parse; after_open runs in finally even when parse throws.
      fmeMain.frame.reconfig (new String [] {CBData.cfg_grupo});
      CBData.before_open ();
      try { parse (l, CBData.GHead, true); }
      finally { CBData.after_open (); }
      String ent [] = new String [CBData.Grupo.dados.size ()];
      // Each row's entrada names its file and its folder inside dir, and is collected for
      // check_in.
      for (int i = 0; i < ent.length; i++)
      {
        ent [i] = CBData.Grupo.getColValue ("entrada", i);
        // a descricao das componentes nao se grava: repoe-se pelo codigo
        CBData.Grupo.on_update ("componente", i, CBData.Grupo.getColValue ("componente", i), "");
      }
      check_in (fmeMain.arquivo, dir, ent);
      // entrada null and n_grupo -1 mean no candidature of the list is being edited; CBData.pagina
      // then makes the caller show the list page.
      fmeMain.entrada = null;
      fmeMain.n_grupo = -1;
      CBData.pagina = "Grupo";
    }
    else
    {
      File x = new File (dir, fmeMain.unica + fmeMain.sufix);
      // Without the unica file the archive is rejected before anything is parsed.
      if (!x.exists ()) throw new IOException ("Formato desconhecido");
      check_in (fmeMain.arquivo, dir, new String [] {fmeMain.unica});
      fmeMain.entrada = fmeMain.unica;
      CBData.before_open ();
      try { parse (x, root, false); }
      finally { CBData.after_open (); }
    }
  }

  static File pasta_temp () throws IOException
  {
    // createTempFile reserves a unique name, and the file is then replaced by a directory of that
    // name; if either step fails, an IOException is thrown.
    File t = File.createTempFile ("fmz", "");
    if (!t.delete () || !t.mkdir ()) throw new IOException ("Pasta temporária");
    return t;
  }

  // depois de descomprimir: uma Candidat por entrada, com as pastas GeoDir de <dir>/<entrada>/
  static void check_in (Vector arquivo, File dir, String [] entradas)
  {
    for (int i = 0; i < entradas.length; i++)
    {
      Vector pasta = null;
      // listFiles returns null when the entry has no folder, which gives a Candidat with no pasta.
      File l [] = new File (dir, entradas [i]).listFiles ();
      for (int k = 0; l != null && k < l.length; k++)
      {
        // Plain files are ignored; each subfolder becomes a GeoDir holding the names of its
        // contents, and pasta stays null when there is no subfolder.
        if (!l [k].isDirectory ()) continue;
        if (pasta == null) pasta = new Vector ();
        pasta.addElement (new GeoDir (l [k].getName (), l [k].list ()));
      }
      arquivo.addElement (new Candidat (entradas [i], pasta));
    }
  }

  // antes de comprimir: em <dir>/<entrada>/ ficam so as pastas GeoDir da candidatura
  static void check_out (File dir, Vector arquivo) throws IOException
  {
    for (int i = 0; i < arquivo.size (); i++)
    {
      Candidat c = (Candidat) arquivo.elementAt (i);
      File p = new File (dir, c.entrada);
      // An entry with no folder in dir is skipped.
      File l [] = p.listFiles ();
      if (l == null) continue;
      for (int k = 0; k < l.length; k++)
        if (!l [k].isDirectory () || !tem_geo (c, l [k].getName ())) FileUtil.delete (l [k]);
      // The entry folder itself is removed when nothing is left in it.
      if (p.list ().length == 0) FileUtil.delete (p);
    }
  }

  static boolean tem_geo (Candidat c, String nome)
  {
    // pasta may be null or may hold non-GeoDir elements; both cases are handled by these checks.
    for (int n = 0; c.pasta != null && n < c.pasta.size (); n++)
      if (c.pasta.elementAt (n) instanceof GeoDir && ((GeoDir) c.pasta.elementAt (n)).nome.equals (nome)) return true;
    return false;
  }

  // comprime o conteudo de dir
  static void zip (File dir, File f) throws IOException
  {
    ZipOutputStream out = new ZipOutputStream (new FileOutputStream (f));
    try { junta (out, dir, ""); }
    finally { out.close (); }
  }

  static void junta (ZipOutputStream out, File d, String pre) throws IOException
  {
    File l [] = d.listFiles ();
    // Sorting gives a stable entry order for the same folder contents.
    Arrays.sort (l);
    for (int i = 0; i < l.length; i++)
    {
      String n = pre + l [i].getName ();
      if (l [i].isDirectory ())
      {
        // A directory gets its own entry with a trailing slash, followed by its contents under the
        // extended prefix.
        out.putNextEntry (new ZipEntry (n + "/"));
        out.closeEntry ();
        junta (out, l [i], n + "/");
      }
      else
      {
        out.putNextEntry (new ZipEntry (n));
        Files.copy (l [i].toPath (), out);
        out.closeEntry ();
      }
    }
  }

  // descomprime f para dir
  static void unzip (File f, File dir) throws IOException
  {
    // The trailing separator makes the prefix check also reject a sibling folder whose name starts
    // with dir's name.
    String base = dir.getCanonicalPath () + File.separator;
    ZipInputStream in = new ZipInputStream (new FileInputStream (f));
    try
    {
      ZipEntry e;
      while ((e = in.getNextEntry ()) != null)
      {
        File x = new File (dir, e.getName ());
        // Example: with dir /tmp/t, an entry ../x resolves to /tmp/x, which does not start with
        // /tmp/t/, so reading stops with an IOException before anything is written.
        if (!x.getCanonicalPath ().startsWith (base)) throw new IOException ("Entrada inválida: " + e.getName ());
        if (e.isDirectory ())
          x.mkdirs ();
        else
        {
          x.getParentFile ().mkdirs ();
          // Parents are created for file entries that arrive without their directory entry;
          // existing files are overwritten.
          Files.copy (in, x.toPath (), StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    finally { in.close (); }
  }
}
