/*
 * Main window: builds the page list from the configuration files, shows the selected page in a
 * scroll pane, and drives the File and Candidature menus. Paginas and Load are static and shared
 * with the rest of the program; mount_new_config replaces them along with the whole window. In
 * group mode the frame switches between the list page and the editing of one of its candidatures,
 * tracked by fmeMain.entrada and fmeMain.n_grupo. guarda_cand writes the edited candidature back
 * to its temporary file and list row before returning to the list. Saving, opening, validating,
 * printing and sending each first stop cell editing and pull pending text with CBData.extract.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.SAXParserFactory;

// janela principal: lista de paginas, pagina actual e menus
public class fmeFrame extends JFrame
{
  private static final long serialVersionUID = 1L;

  static CPaginas Paginas = new CPaginas ();
  /**
   * Filled while configuration is parsed; mount_new_config clears it before building a new frame.
   */
  static Vector Load = new Vector ();   // todas as paginas criadas (fmePagina)

  static Font letra        = new Font ("Dialog", Font.PLAIN, 11);
  static Font letra_bold   = new Font ("Dialog", Font.BOLD, 11);
  static Font letra_titulo = new Font ("Dialog", Font.BOLD, 12);
  static Font letra_grande = new Font ("Dialog", Font.BOLD, 14);
  static Font letra_enorme = new Font ("Dialog", Font.BOLD, 18);

  static Border bordo_gravado  = BorderFactory.createEtchedBorder ();
  static Border bordo_simples  = BorderFactory.createLineBorder (Color.gray);
  static Border bordo_vazio    = BorderFactory.createEmptyBorder ();
  static Border bordo_discreto = BorderFactory.createLineBorder (new Color (210, 210, 210));
  static Border bordo_cinzento = BorderFactory.createLineBorder (Color.lightGray);

  static Icon editarLinha   = new ImageIcon (fmeFrame.class.getResource ("editar.gif"));
  static Icon exportarLinha = new ImageIcon (fmeFrame.class.getResource ("exportar.gif"));
  static Icon importarLinha = new ImageIcon (fmeFrame.class.getResource ("importar.gif"));

  // ficheiros de cada componente: todas as paginas existem antes de new CBData()
  static final String [] componentes = {"cfg-param.xml", "fme-individ.xml", "fme-agroind.xml",
    "fme-agroexp.xml", "fme-entgest.xml", "fme-jovem.xml", "fme-jovemxp.xml"};

  DefaultListModel lista = new DefaultListModel ();
  JList jList_Paginas = new JList (lista);
  JScrollPane jScrollPane_Pagina = new JScrollPane ();
  JButton jButton_Lista = new JButton ("Voltar à lista");
  JMenuItem jMenu_Lista;
  /**
   * True while the code itself changes the page list, so the selection listener does not call
   * select_page again.
   */
  boolean a_mudar = false;

  public fmeFrame (String [] cfgFiles)
  {
    super ("PRODER - Formulário de Candidatura - versão " + CBData.vs);
    // Configuration files are parsed in order into CParseConfig.hconfig.
    for (int i = 0; i < cfgFiles.length; i++)
      parse (cfgFiles [i], CParseConfig.MODE_NORMAL);
    // as componentes nao alteram a configuracao lida
    HashMap base = new HashMap (CParseConfig.hconfig);
    // Component files are parsed after the snapshot, so every component's pages exist, and hconfig
    // is then restored to hold only the chosen configuration. Files already among cfgFiles are not
    // parsed twice.
    for (int i = 0; i < componentes.length; i++)
      if (!java.util.Arrays.asList (cfgFiles).contains (componentes [i]))
        parse (componentes [i], CParseConfig.MODE_NORMAL);
    CParseConfig.hconfig.clear ();
    CParseConfig.hconfig.putAll (base);
    // CBData.hconfig runs only once hconfig holds the restored values.
    CBData.hconfig ();
    jbInit ();
    mostra_lista ();
  }

  //----
  static void parse (String nome, int mode)
  {
    // A null name is ignored.
    if (nome == null) return;
    try
    {
      // Files are read as class-path resources located next to fmeFrame.
      SAXParserFactory.newInstance ().newSAXParser ().parse (fmeFrame.class.getResourceAsStream (nome), new CParseConfig (mode));
    } catch (Exception e)
    {
      e.printStackTrace ();
      // Errors are shown but not rethrown, so the window is still built with whatever was parsed.
      JOptionPane.showMessageDialog (null, "Config (" + nome + "): " + e);
    }
  }

  //----
  private void jbInit ()
  {
    // Closing the window is routed through sair, which asks before discarding changes.
    setDefaultCloseOperation (JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener (new WindowAdapter ()
    {
      public void windowClosing (WindowEvent e) { sair (); }
    });
    setSize (new Dimension (920, 720));

    jList_Paginas.setFont (letra);
    jList_Paginas.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    jList_Paginas.addListSelectionListener (new ListSelectionListener ()
    {
      public void valueChanged (ListSelectionEvent e)
      {
        // Ignores adjusting events, an empty selection, and changes made by the code itself.
        if (!a_mudar && !e.getValueIsAdjusting () && jList_Paginas.getSelectedIndex () >= 0)
          select_page (jList_Paginas.getSelectedIndex ());
      }
    });
    JScrollPane sl = new JScrollPane (jList_Paginas);
    sl.setPreferredSize (new Dimension (210, 100));
    jButton_Lista.setVisible (false);
    jButton_Lista.addActionListener (new ActionListener ()
    {
      public void actionPerformed (ActionEvent e) { voltar_lista (); }
    });
    JPanel esq = new JPanel (new BorderLayout ());
    esq.add (sl, BorderLayout.CENTER);
    esq.add (jButton_Lista, BorderLayout.SOUTH);
    jScrollPane_Pagina.getVerticalScrollBar ().setUnitIncrement (16);
    jScrollPane_Pagina.getHorizontalScrollBar ().setUnitIncrement (16);
    getContentPane ().setLayout (new BorderLayout ());
    getContentPane ().add (esq, BorderLayout.WEST);
    getContentPane ().add (jScrollPane_Pagina, BorderLayout.CENTER);

    JMenuBar mb = new JMenuBar ();
    JMenu m = new JMenu ("Ficheiro");
    m.setMnemonic ('F');
    item (m, "Novo", KeyEvent.VK_N, new ActionListener () { public void actionPerformed (ActionEvent e) { novo (); } });
    item (m, "Abrir...", KeyEvent.VK_O, new ActionListener () { public void actionPerformed (ActionEvent e) { abrir (); } });
    // Guardar reuses the last file; when there is none, guardar asks for a name.
    item (m, "Guardar", KeyEvent.VK_S, new ActionListener () { public void actionPerformed (ActionEvent e) { guardar (fmeMain.LastFile); } });
    item (m, "Guardar como...", 0, new ActionListener () { public void actionPerformed (ActionEvent e) { guardar (null); } });
    m.addSeparator ();
    item (m, "Imprimir página", KeyEvent.VK_P, new ActionListener () { public void actionPerformed (ActionEvent e) { imprimir (); } });
    m.addSeparator ();
    item (m, "Sair", KeyEvent.VK_Q, new ActionListener () { public void actionPerformed (ActionEvent e) { sair (); } });
    mb.add (m);
    m = new JMenu ("Candidatura");
    m.setMnemonic ('C');
    item (m, "Validar", KeyEvent.VK_L, new ActionListener () { public void actionPerformed (ActionEvent e) { validar (); } });
    item (m, "Enviar pela Internet...", KeyEvent.VK_E, new ActionListener () { public void actionPerformed (ActionEvent e) { enviar (); } });
    m.addSeparator ();
    jMenu_Lista = item (m, "Voltar à lista de candidaturas", 0, new ActionListener () { public void actionPerformed (ActionEvent e) { voltar_lista (); } });
    jMenu_Lista.setEnabled (false);
    m.addSeparator ();
    item (m, "Candidatura individual", 0, new ActionListener () { public void actionPerformed (ActionEvent e) { configura ("cfg-individ.xml"); } });
    item (m, "Candidatura em agrupamento", 0, new ActionListener () { public void actionPerformed (ActionEvent e) { configura ("cfg-grupo.xml"); } });
    mb.add (m);
    setJMenuBar (mb);
  }

  private JMenuItem item (JMenu m, String texto, int tecla, ActionListener a)
  {
    JMenuItem i = new JMenuItem (texto);
    // tecla 0 means no accelerator; any other key becomes Ctrl plus that key.
    if (tecla != 0) i.setAccelerator (KeyStroke.getKeyStroke (tecla, InputEvent.CTRL_DOWN_MASK));
    i.addActionListener (a);
    m.add (i);
    return i;
  }

  // lista de paginas a partir do registo
  private void mostra_lista ()
  {
    // Refilling the model fires selection events; a_mudar keeps them from selecting pages.
    a_mudar = true;
    lista.clear ();
    for (int i = 0; i < Paginas.titulos.size (); i++)
      lista.addElement (Paginas.titulos.elementAt (i));
    a_mudar = false;
  }

  //---------------------------------------------------------------- paginas

  void select_page (int n)
  {
    // Out-of-range indices, including the -1 from a failed lookup, are ignored.
    if (n < 0 || n >= Paginas.frames.size ()) return;
    Paginas.atual = n;
    jScrollPane_Pagina.setViewportView ((Component) Paginas.frames.elementAt (n));
    // Each newly shown page starts scrolled to its top-left corner.
    jScrollPane_Pagina.getViewport ().setViewPosition (new java.awt.Point (0, 0));
    // The list is updated with a_mudar set, so its listener does not re-enter select_page.
    a_mudar = true;
    jList_Paginas.setSelectedIndex (n);
    jList_Paginas.ensureIndexIsVisible (n);
    a_mudar = false;
  }

  void select_page (String tag)
  {
    // An unknown tag gives -1, which the range check ignores.
    select_page (Paginas.tags.indexOf (tag));
  }

  // mostra a pagina que contem c
  void select_page (Component c)
  {
    // The page is the enclosing JInternalFrame, or c itself when it is one; components outside
    // every page are ignored.
    Component p = c instanceof JInternalFrame ? c : SwingUtilities.getAncestorOfClass (JInternalFrame.class, c);
    int n = Paginas.frames.indexOf (p);
    if (n < 0) return;
    if (n != Paginas.atual) select_page (n);
    // validate lays out a newly shown page, so scrollRectToVisible works with current bounds.
    jScrollPane_Pagina.validate ();
    if (c instanceof JComponent)
      ((JComponent) c).scrollRectToVisible (new Rectangle (0, 0, c.getWidth (), c.getHeight ()));
  }

  // nova lista de paginas visiveis
  void reconfig (String [] cfgFiles)
  {
    // The current page tag is kept so the same page can be shown after the reload, or the first
    // page if that page is gone.
    String tag = Paginas.getTag ();
    // Pages are cleared and rebuilt from the given files in MODE_RELOAD.
    Paginas.limpa ();
    for (int i = 0; i < cfgFiles.length; i++)
      parse (cfgFiles [i], CParseConfig.MODE_RELOAD);
    // o ambito pode ter mudado
    Field fld [] = CBData.class.getDeclaredFields ();
    for (int i = 0; i < fld.length; i++)
    {
      try
      {
        // get(null) reads static fields; a field that fails is skipped by the empty catch.
        Object sf = fld [i].get (null);
        if (sf instanceof CBRegisto && ((CBRegisto) sf).started) ((CBRegisto) sf).refresh ();
        if (sf instanceof CBTabela && ((CBTabela) sf).started) ((CBTabela) sf).on_refresh ();
      } catch (Exception e) { /* ignora */ }
    }
    // as colunas das tabelas dependem do ambito: refeitas como quando muda o ano (os dados ficam, nao e' alteracao)
    boolean dirty = CBData.dirty;
    // The year update rebuilds the table columns for the new scope.
    if (CBData.DadosGerais.started) CBData.DadosGerais.on_update ("ano_cand");
    // Example: if CBData.dirty was false before the call, resetDirty clears whatever the year
    // update set; if it was true, it stays true.
    if (!dirty) CBData.resetDirty ();
    mostra_lista ();
    int n = Paginas.tags.indexOf (tag);
    select_page (n < 0 ? 0 : n);
  }

  // true: lista do agrupamento; false: edicao de uma candidatura da lista
  void enable_Grupo (boolean b)
  {
    JInternalFrame g = Paginas.getPage ("Grupo");
    if (g != null)
    {
      // a lista fica bloqueada enquanto se edita uma candidatura
      if (g.getGlassPane ().getMouseListeners ().length == 0)
        g.getGlassPane ().addMouseListener (new MouseAdapter () {});
      // A visible glass pane only catches mouse events when it has a mouse listener, so an empty
      // one is added once. With b true the pane is hidden and the list becomes usable again.
      g.getGlassPane ().setVisible (!b);
    }
    // The return menu item and button are available only while a candidature is being edited.
    jMenu_Lista.setEnabled (!b);
    jButton_Lista.setVisible (!b);
  }

  // reinicia janela e dados com outra configuracao
  void mount_new_config (String cfg)
  {
    // Bounds are kept so the new window appears where the old one was.
    Rectangle r = getBounds ();
    fmeMain.delete_TempFolder ();
    dispose ();
    // Static page state and the parsed configuration are reset before the constructor parses into
    // them again.
    Load.clear ();
    Paginas = new CPaginas ();
    CParseConfig.hconfig.clear ();
    // The chosen configuration replaces the first entry of fmeMain.Config.
    fmeMain.Config [0] = cfg;
    fmeFrame f = new fmeFrame (fmeMain.Config);
    fmeMain.frame = f;
    // CBData is created only after the new frame, so all pages exist when it is built.
    new CBData ();
    fmeMain.agrupamento = CBData.agrupamento;
    fmeMain.componente = CBData.componente;
    CBData.clear ();
    if (CBData.reconfig)
      f.reconfig (new String [] {fmeMain.Config [0]});
    f.select_page (0);
    f.validate ();
    f.setBounds (r);
    f.setVisible (true);
    // With LastFile null, the next Guardar asks for a file name.
    fmeMain.LastFile = null;
    fmeMain.create_TempFolder ();
  }

  //---------------------------------------------------------------- agrupamento

  // guarda a candidatura carregada na lista (ficheiro temporario, linha e totais) e volta a lista
  // perguntar: so guarda as alteracoes se o utilizador confirmar
  static void guarda_cand (boolean perguntar)
  {
    int n = fmeMain.n_grupo;
    // Acts only while a candidature of the list is being edited.
    if (n < 0 || fmeMain.entrada == null) return;
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    // Saves without asking when perguntar is false, when nothing changed, or when the entry has no
    // temporary file yet. Example: with perguntar true, dirty data and the file present, the user
    // is asked, and answering "Não" skips every update of the row.
    boolean guardar = !perguntar || !CBData.dirty || !fmeMain.tempFile (fmeMain.entrada + fmeMain.sufix).exists ()
      || pergunta ("Guardar as alterações desta candidatura na lista?", "Agrupamento");
    if (guardar)
    {
      CBTabela_Grupo g = CBData.Grupo;
      // The candidature's XML is written to its temporary file before the row is updated.
      CBData.xml_parser.saveToTemp (fmeMain.entrada);
      if (CBData.Promotor.started)
      {
        g.setColValue ("nif", n, CBData.Promotor.getByName ("nif").v);
        g.setColValue ("promotor", n, CBData.Promotor.getByName ("nome").v);
      }
      g.setColValue ("componente", n, CBData.param);
      g.setColValue ("componente_d", n, CTabelas.Componentes.lookup (0, CBData.param, 1));
      // valida(false) runs before reconfig, so it checks the candidature's pages without the list;
      // valido becomes "1" only when no message is returned.
      g.setColValue ("valido", n, valida (false).count () == 0 ? "1" : "");
      // Totals for the group checks are stored at the same index as the row.
      fmeMain.totais.setElementAt (totais (), n);
      // The list is marked as changed and its table is redrawn.
      g.dirty = true;
      g.handler.fireTableDataChanged ();
    }
    // Whether or not anything was saved, the frame returns to the group pages, unlocks the list
    // and shows it.
    fmeMain.frame.reconfig (new String [] {CBData.cfg_grupo});
    fmeMain.frame.enable_Grupo (true);
    fmeMain.frame.select_page ("Grupo");
  }

  // totais da candidatura para as verificacoes do agrupamento
  static CBGrupo_Total totais ()
  {
    CBGrupo_Total t = new CBGrupo_Total ();
    // -1 in anoInd or anoAgr means that year is not set, and the matching totals stay null.
    t.anoInd = CBData.anoInd;
    t.anoAgr = CBData.anoAgr;
    // Each total is taken only when its table is on a page of the current configuration and has a
    // non-negative year count.
    if (t.anoInd != -1 && na_config (CBData.CMPC) && CBData.CMPC.var >= 0)
      t.compras_ind = anos (CBData.CMPC.getQuantValInd ("1", CBData.CMPC.var), CBData.CMPC.var);
    if (t.anoAgr != -1 && na_config (CBData.VendasAgr) && CBData.VendasAgr.nAnos >= 0)
      t.vendas_exp = anos (CBData.VendasAgr.getValAgr (null, CBData.VendasAgr.nAnos), CBData.VendasAgr.nAnos);
    return t;
  }

  static boolean na_config (CBTabela h)
  {
    // A null table, or one whose page is not configured, counts as absent.
    return h != null && Paginas.getPage (h.getPagina ()) != null;
  }

  // 20 anos a partir do 1o ano: os n anos e depois o cruzeiro (sem o periodo pre-operacao)
  // null se todos nulos, como o ficheiro os devolve (CBGrupo_Total so grava os anos com valor)
  static double [] anos (double [] v, int n)
  {
    // v must hold at least n+2 entries, since the values are read from index 1 up to n+1; shorter
    // arrays give null.
    if (v == null || v.length < n + 2) return null;
    double [] r = new double [CBData.MAX_ANO_CRUZ];
    boolean algum = false;
    for (int j = 0; j < CBData.MAX_ANO_CRUZ; j++)
    {
      // Example: n = 3 fills r with v[1], v[2], v[3], v[4], then repeats v[4] for every later
      // year.
      r [j] = v [Math.min (j, n) + 1];
      if (r [j] != 0) algum = true;
    }
    return algum ? r : null;
  }

  void voltar_lista ()
  {
    // guarda_cand reads entrada and n_grupo, so they are cleared only after it returns.
    guarda_cand (true);
    fmeMain.entrada = null;
    fmeMain.n_grupo = -1;
  }

  // a editar uma candidatura da lista: guarda-a antes de gravar ou enviar o agrupamento
  static void fecha_cand ()
  {
    // Outside group mode, or while the list itself is shown, nothing happens.
    if (CBData.Grupo.started && fmeMain.entrada != null)
    {
      // Saves without asking, since the list is about to be saved or sent.
      guarda_cand (false);
      fmeMain.entrada = null;
      fmeMain.n_grupo = -1;
    }
  }

  //---------------------------------------------------------------- accoes

  static boolean pergunta (String msg, String titulo)
  {
    // Custom button labels; the second button is the default, so pressing Enter or closing the
    // dialog does not confirm.
    Object [] yes_no = {"   Sim   ", "   Não   "};
    // Only the first button counts as yes.
    return JOptionPane.showOptionDialog (fmeMain.frame, msg, titulo, JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE, null, yes_no, yes_no [1]) == JOptionPane.YES_OPTION;
  }

  // confirma a perda das alteracoes
  boolean pode_perder ()
  {
    // Editing is stopped and pending text pulled first, so the dirty check sees what was typed.
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    // Changes in the candidature and changes in the group list both count.
    boolean d = CBData.dirty || (CBData.Grupo.started && CBData.Grupo.dirty);
    return !d || pergunta ("Existem alterações que não foram guardadas.\nPretende continuar e perdê-las?", "Confirmação");
  }

  void novo ()
  {
    if (!pode_perder ()) return;
    // Data is cleared, the configuration is reloaded when CBData asks for it, and a new temporary
    // folder is created; LastFile null makes Guardar ask for a name.
    CBData.clear ();
    if (CBData.reconfig)
      reconfig (new String [] {fmeMain.Config [0]});
    select_page (0);
    fmeMain.LastFile = null;
    fmeMain.create_TempFolder ();
  }

  void abrir ()
  {
    if (!pode_perder ()) return;
    // The chooser starts in the folder of the last file, otherwise in the current directory.
    JFileChooser fc = new JFileChooser (fmeMain.LastFile != null ? fmeMain.LastFile.getParentFile () : new File ("."));
    fc.setDialogTitle ("Abrir candidatura");
    fc.setFileFilter (new XmlFileFilter ());
    if (fc.showOpenDialog (this) != JFileChooser.APPROVE_OPTION) return;
    File f = fc.getSelectedFile ();
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    try
    {
      // Data is cleared and a new temporary folder is made before open, which expects an empty
      // folder.
      CBData.clear ();
      fmeMain.create_TempFolder ();
      CBData.xml_parser.open (f);
      fmeMain.LastFile = f;
      // Loading sets field values, so the dirty flags are reset after a successful open.
      CBData.resetDirty ();
      if (CBData.Grupo.started) CBData.Grupo.dirty = false;
      // open sets CBData.pagina; in group mode it names the list page.
      select_page (CBData.pagina);
    } catch (Exception e)
    {
      e.printStackTrace ();
      // os dados ja foram limpos: candidatura nova, e Guardar nao sobrepoe o ficheiro anterior
      fmeMain.LastFile = null;
      fmeMain.create_TempFolder ();
      JOptionPane.showMessageDialog (this, "Erro '" + e.getMessage () + "' ao abrir " + f.getName ());
    }
    // The cursor is restored on both paths, since every exception is caught.
    setCursor (Cursor.getDefaultCursor ());
  }

  // f == null: pede o nome
  void guardar (File f)
  {
    // An edited candidature is first written back into the list, so the archive includes it.
    fecha_cand ();
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    if (f == null)
    {
      JFileChooser fc = new JFileChooser (fmeMain.LastFile != null ? fmeMain.LastFile.getParentFile () : new File ("."));
      fc.setDialogTitle ("Guardar candidatura");
      XmlFileFilter ff = new XmlFileFilter ();
      fc.setFileFilter (ff);
      if (fc.showSaveDialog (this) != JFileChooser.APPROVE_OPTION) return;
      f = fc.getSelectedFile ();
      // The extension is appended when missing; the check ignores case.
      if (!f.getName ().toLowerCase ().endsWith (ff.getExtension ()))
        f = new File (f.getPath () + ff.getExtension ());
      // Writing over an existing file needs confirmation; declining aborts without saving.
      if (f.exists () && !pergunta ("Já existe um ficheiro com esse nome.\nDeseja sobrepôr?", "Guardar")) return;
    }
    setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    try
    {
      // On failure the dirty flags and LastFile are kept, so the data still counts as unsaved.
      CBData.xml_parser.save (f);
      fmeMain.LastFile = f;
      CBData.resetDirty ();
      if (CBData.Grupo.started) CBData.Grupo.dirty = false;
    } catch (Exception e)
    {
      e.printStackTrace ();
      JOptionPane.showMessageDialog (this, "Erro '" + e.getMessage () + "' ao guardar " + f.getName ());
    }
    setCursor (Cursor.getDefaultCursor ());
  }

  void imprimir ()
  {
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    // Prints only the current page, which is cast to Pagina_Base.
    JInternalFrame p = Paginas.getPage (Paginas.getTag ());
    if (p != null) ((Pagina_Base) p).print_page ();
  }

  // validacao das paginas visiveis (grupo: tambem a lista)
  static CHValid_Grp valida (boolean grupo)
  {
    CHValid_Grp err = new CHValid_Grp ("Validação");
    // Pages tagged Grupo are left out unless grupo is true; each page's group of messages is added
    // in page order.
    for (int i = 0; i < Paginas.frames.size (); i++)
      if (grupo || !Paginas.tags.elementAt (i).equals ("Grupo"))
        err.add_grp (((Pagina_Base) Paginas.frames.elementAt (i)).validar_pg ());
    return err;
  }

  void validar ()
  {
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    // The list is validated in single mode or while the list itself is shown, but not while one of
    // its candidatures is being edited.
    CHValid_Grp err = valida (!CBData.Grupo.started || fmeMain.entrada == null);
    if (err.count () == 0)
    {
      JOptionPane.showMessageDialog (this, "A validação não encontrou erros.", "Validação", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    final JTree t = new JTree (no (err));
    // getRowCount grows as rows expand, so this loop opens every level.
    for (int i = 0; i < t.getRowCount (); i++) t.expandRow (i);
    t.setRootVisible (false);
    t.setFont (letra);
    t.addMouseListener (new MouseAdapter ()
    {
      public void mouseClicked (MouseEvent e)
      {
        // Only double clicks on a message node act; group nodes hold a title instead.
        if (e.getClickCount () != 2 || t.getSelectionPath () == null) return;
        Object o = ((DefaultMutableTreeNode) t.getSelectionPath ().getLastPathComponent ()).getUserObject ();
        if (o instanceof CHValid_Msg)
        {
          // The frame is brought forward before go_to, since the non-modal dialog may be covering
          // it.
          fmeMain.frame.toFront ();
          ((CHValid_Msg) o).go_to ();
        }
      }
    });
    // Non-modal, so the user can correct fields while the message list stays open.
    JDialog d = new JDialog (this, "Validação: " + err.count () + " mensagens (duplo clique para ir ao campo)", false);
    d.getContentPane ().add (new JScrollPane (t));
    d.setSize (620, 420);
    d.setLocationRelativeTo (this);
    d.setVisible (true);
  }

  // arvore das mensagens
  private static DefaultMutableTreeNode no (CHValid_Grp g)
  {
    // Each group node lists its messages first and then its subgroups, built recursively.
    DefaultMutableTreeNode n = new DefaultMutableTreeNode (g.title);
    for (int i = 0; i < g.msgs.size (); i++)
      n.add (new DefaultMutableTreeNode (g.msgs.elementAt (i))
      {
        public String toString ()
        {
          CHValid_Msg m = (CHValid_Msg) getUserObject ();
          // Messages of type W are prefixed as warnings.
          return (m.type == 'W' ? "Aviso: " : "") + m.getText ();
        }
      });
    for (int i = 0; i < g.grps.size (); i++)
      n.add (no ((CHValid_Grp) g.grps.elementAt (i)));
    return n;
  }

  void enviar ()
  {
    fecha_cand ();
    CBData.stop_editing ();
    CBData.extract ();   // o texto do campo em edicao (sem perda de foco)
    CEnvio d = new CEnvio (this, "Envio da Candidatura", true);
    // The dialog is published through CHEnvio.dialogo before it is shown.
    CHEnvio.dialogo = d;
    d.jLabel_T.setText (CBData.T);
    // Printing is enabled only when CBData.T matches CBData.T_FMT.
    d.jButton_Print.setEnabled (CBData.T.matches (CBData.T_FMT));
    d.setSize (570, 370);   // o dialogo nao tem gestor de layout
    d.setLocationRelativeTo (this);
    d.setVisible (true);
  }

  void configura (String cfg)
  {
    // Unsaved changes must be confirmed before fmeMain.configure switches the configuration.
    if (!pode_perder ()) return;
    fmeMain.configure (cfg);
  }

  void sair ()
  {
    if (!pode_perder ()) return;
    // The temporary folder is removed before the process ends.
    fmeMain.delete_TempFolder ();
    System.exit (0);
  }

  //---------------------------------------------------------------- textos

  // retira as marcas html
  static String clean (String s)
  {
    // Line breaks become spaces, other tags are removed, and &nbsp; becomes a space.
    return s.replaceAll ("(?i)<br>", " ").replaceAll ("<[^>]*>", "").replaceAll ("&nbsp;", " ").trim ();
  }

  // texto centrado para JLabel
  static String centered (String s)
  {
    // JLabel renders text that starts with <html> as HTML, which centres it and lets <br> split it
    // into lines.
    return "<html><center>" + s + "</center></html>";
  }
}
