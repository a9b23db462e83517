/*
 * Starts the application once per JVM and answers its modal dialogs on the Swing event thread, so
 * tests can drive it without a person at the screen. A daemon thread queues vigia every 100 ms.
 * vigia approves a JFileChooser with the files in escolher, or picks the first option of a
 * JOptionPane when sim is set; it records any other dialog's text in dialogos and disposes of it.
 * ui runs a test step on the event thread and rethrows its failure. escolhe resets the shared
 * answers and program data before each scenario.
 */
package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;

// o programa arranca uma vez, como em fmeMain; um vigia responde aos dialogos modais
abstract class Base
{
  /**
   * Unlike Runnable, lets a step throw checked exceptions, which ui then rethrows.
   */
  interface Act { void run () throws Exception; }

  /**
   * A synchronized Vector, because vigia adds to it on the event thread while tests read it on
   * their own thread; entries keep the order in which dialogs were closed.
   */
  static final Vector<String> dialogos = new Vector<String> ();
  static volatile File [] escolher = null;   // resposta ao JFileChooser (null = cancelar)
  static volatile boolean sim = false;       // resposta "Sim" as perguntas
  static String arranque;

  @BeforeClass public static void arranca () throws Exception
  {
    // The frame exists once the program is built, so a second test class in the same JVM reuses it
    // and starts no second watcher.
    if (fmeMain.frame != null) return;
    // The watcher starts before the program, so modal dialogs raised while it is being built are
    // answered too: a modal dialog keeps dispatching queued events, so vigia still runs.
    Thread t = new Thread (() -> {
      while (true)
      {
        try { Thread.sleep (100); } catch (InterruptedException e) { return; }
        // vigia touches Swing components, so it must run on the event thread.
        SwingUtilities.invokeLater (Base::vigia);
      }
    });
    t.setDaemon (true);
    t.start ();
    ui (() -> {
      new fmeMain ();
      arranque = fmeFrame.Paginas.tags + " " + fmeFrame.Paginas.getTag () + " " + fmeMain.frame.isShowing ();
    });
  }

  static void vigia ()
  {
    for (Window w : Window.getWindows ())
    {
      // Non-modal windows are left open; a test that opens one has to close it itself.
      if (!(w instanceof JDialog) || !w.isShowing () || !((JDialog) w).isModal ()) continue;
      JOptionPane p = (JOptionPane) procura (w, JOptionPane.class);
      JFileChooser fc = (JFileChooser) procura (w, JFileChooser.class);
      // With escolher null, the chooser falls through: it is recorded by class name and disposed
      // of without approval. escolher is not reset here, so the same files answer every later
      // chooser until escolhe runs.
      if (fc != null && escolher != null)
      {
        // A single-selection chooser takes only the first file, so escolher must not be empty.
        if (fc.isMultiSelectionEnabled ()) fc.setSelectedFiles (escolher); else fc.setSelectedFile (escolher [0]);
        fc.approveSelection ();
        continue;
      }
      if (p != null)
      {
        dialogos.add (String.valueOf (p.getMessage ()));
        // Only panes with their own options list are answered with the first option; setValue
        // closes the pane, so disposal is skipped. Other panes are closed without a choice, which
        // the tests treat as "no".
        if (sim && p.getOptions () != null) { p.setValue (p.getOptions () [0]); continue; }
      }
      else dialogos.add (w.getClass ().getSimpleName ());
      w.dispose ();
    }
  }

  static Component procura (Container c, Class<?> k)
  {
    // Depth-first; returns the first match in component order, or null.
    for (Component f : c.getComponents ())
    {
      if (k.isInstance (f)) return f;
      if (f instanceof Container && (f = procura ((Container) f, k)) != null) return f;
    }
    return null;
  }

  // corre no EDT e repassa os erros
  static void ui (Act a) throws Exception
  {
    // A one-slot array, because the lambda can only capture effectively final locals.
    Throwable [] ex = new Throwable [1];
    // Throwable also catches AssertionError from asserts inside the step, so JUnit sees them on
    // the test thread.
    SwingUtilities.invokeAndWait (() -> { try { a.run (); } catch (Throwable e) { ex [0] = e; } });
    // Events queued after this second call are not awaited.
    SwingUtilities.invokeAndWait (() -> { });   // e o que ficou em fila
    if (ex [0] instanceof Exception) throw (Exception) ex [0];
    if (ex [0] instanceof Error) throw (Error) ex [0];
  }

  // nova candidatura com as componentes marcadas no Params (agroind, agroexp, entgest, jovem)
  static void escolhe (String... comps) throws Exception
  {
    ui (() -> {
      escolher = null;
      sim = false;
      dialogos.clear ();
      // CBData.clear runs inside ui because it updates the screen; the component flags are set
      // after it, so only the named ones are on.
      CBData.clear ();
      for (String c : comps) CBData.Params.getByName (c).setStringValue ("1");
    });
  }

  static boolean pagina (String tag) { return fmeFrame.Paginas.tags.contains (tag); }

  static String v (CBRegisto r, String campo) { return r.getByName (campo).v; }

  // o utilizador escreve no campo e sai dele (sem dialogo de erro)
  static boolean digita (CBRegisto r, String campo, String texto)
  {
    // The field must be a CHCampo_Text, or the cast fails; the return value is ler's result after
    // the Swing text is set.
    CHCampo_Text c = (CHCampo_Text) r.getByName (campo);
    c.jcomp.setText (texto);
    return c.ler (false);
  }

  static int linha (CBTabela t, String chave)
  {
    // Linear scan on the key column; with duplicate keys the first row wins, and -1 means not
    // found.
    for (int i = 0; i < t.dados.size (); i++) if (((String []) t.dados.elementAt (i)) [t.keyCol].equals (chave)) return i;
    return -1;
  }

  static String q (CBTabela t, String chave, String col) { return t.getColValue (col, linha (t, chave)); }

  // mensagens da validacao (texto), de toda a arvore
  static Vector<CHValid_Msg> msgs (CHValid_Grp g, Vector<CHValid_Msg> r)
  {
    // A group's own messages come before those of its subgroups; everything is appended to r,
    // which is also returned.
    for (Object m : g.msgs) r.add ((CHValid_Msg) m);
    for (Object s : g.grps) msgs ((CHValid_Grp) s, r);
    return r;
  }

  static String textos (CHValid_Grp g)
  {
    StringBuffer s = new StringBuffer ();
    // Every message ends with a newline, so an empty tree gives "".
    for (CHValid_Msg m : msgs (g, new Vector<CHValid_Msg> ())) s.append (m.getText ()).append ('\n');
    return s.toString ();
  }

  // entradas do arquivo -> texto
  static java.util.TreeMap<String, String> zip (File f) throws Exception
  {
    java.util.TreeMap<String, String> m = new java.util.TreeMap<String, String> ();
    try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream (new java.io.FileInputStream (f)))
    {
      for (java.util.zip.ZipEntry e; (e = in.getNextEntry ()) != null; )
        m.put (e.getName (), new String (in.readAllBytes (), "ISO-8859-1"));
    }
    return m;
  }

  static File temp (String nome) throws Exception
  {
    // createTempDirectory needs its parent to exist.
    new File ("target").mkdirs ();
    // Each call gets a fresh directory, so tests don't collide; only the path is returned, and no
    // file is created.
    return new File (java.nio.file.Files.createTempDirectory (new File ("target").toPath (), "t").toFile (), nome);
  }
}
