/*
 * Each test covers one job of the program. It starts from a fresh data set via escolhe and drives
 * the frame through ui, while Base's watcher answers dialogs. The jobs are validation with
 * navigation to the faulty field, save and reopen, New with and without confirmation, printing a
 * page into an image, sending to a local stub server over HTTPS, and attaching and removing GEO
 * files on a table row. CBData, fmeMain.LastFile, escolher, sim and dialogos persist between
 * tests, so each test sets what it relies on first.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JDialog;

import org.junit.Test;

// um teste por trabalho do programa: validar, guardar e abrir, novo, imprimir, enviar, agrupamento, ficheiros GEO
public class FileJobsTest extends Base
{
  @Test public void validar () throws Exception
  {
    escolhe ("agroind");
    // Row 0 gets only a description, so its unit count is missing, which yields the cell message
    // checked below.
    ui (() -> CBData.QInv.updateValue ("descricao", 0, "Prensa"));
    Vector<CHValid_Msg> m = msgs (fmeFrame.valida (true), new Vector<CHValid_Msg> ());
    CHValid_Msg nif = null, cel = null;
    for (CHValid_Msg x : m)
    {
      if ("nif".equals (x.campo)) nif = x;
      // Keeps the first message that refers to a cell (e set) in a group owned by QInv.
      if (x.e != null && x.grp.owner == CBData.QInv && cel == null) cel = x;
    }
    assertEquals ("NIF - Preenchimento obrigatório", nif.getText ());
    assertEquals ("Linha 1: Nº de Unidades - Preenchimento obrigatório", cel.getText ());
    // nif and cel are reassigned in the loop, so the lambdas need these effectively final copies.
    CHValid_Msg c = cel, n = nif;
    ui (() -> n.go_to ());
    assertEquals ("Promotor", fmeFrame.Paginas.getTag ());
    ui (() -> c.go_to ());
    assertEquals ("QInv", fmeFrame.Paginas.getTag ());
    JTable_Tip j = CBData.QInv.handler.j;
    assertEquals (0, j.getSelectedRow ());
    // cdx maps the view column to the data column, so the selection must land on the message's
    // column even if columns are reordered.
    assertEquals (c.e.col, CBData.QInv.handler.cdx [j.getSelectedColumn ()]);
    // The window is still showing after ui returns, so it is not modal, and the watcher left it
    // for the test to close.
    ui (() -> fmeMain.frame.validar ());
    String titulo = null;
    for (Window w : Window.getWindows ())
      if (w instanceof JDialog && w.isShowing () && ((JDialog) w).getTitle ().startsWith ("Validação"))
      {
        titulo = ((JDialog) w).getTitle ();
        w.dispose ();
      }
    assertEquals ("Validação: " + m.size () + " mensagens (duplo clique para ir ao campo)", titulo);
  }

  @Test public void guardar_abrir () throws Exception
  {
    escolhe ("agroind");
    File f = temp ("c.zip");
    ui (() -> {
      CBData.Promotor.getByName ("nome").setStringValue ("Cooperativa Agrícola");
      // NIF goes through the text field's own input path rather than setStringValue.
      digita (CBData.Promotor, "nif", "123456789");
      CBData.QInv.updateValue ("calendario", 2, "2007-05");
      // Written on row index 2, but expected back on row 0 after reopening, and also as the
      // investimento total.
      CBData.QInv.updateValue ("montante", 2, "1000");
      CBData.ElegProm.getByName ("prom_a").setStringValue ("1");
      CBData.Balanco.updateValue ("val_p1", 1, "70");
      fmeMain.frame.guardar (f);
      // An assertion inside ui is rethrown on the test thread.
      assertFalse (CBData.dirty);
      // The data is cleared and checked blank, so what follows must come from the file.
      CBData.clear ();
    });
    assertEquals ("", v (CBData.Promotor, "nome"));
    escolher = new File [] {f};
    ui (() -> fmeMain.frame.abrir ());
    assertEquals ("1", v (CBData.Params, "agroind"));
    assertTrue (pagina ("QInv"));
    assertEquals ("Cooperativa Agrícola", v (CBData.Promotor, "nome"));
    assertEquals ("123456789", v (CBData.Promotor, "nif"));
    assertEquals ("1000", CBData.QInv.getColValue ("montante", 0));
    assertEquals ("1000", v (CBData.ProjInd, "investimento"));
    assertEquals ("1", v (CBData.ElegProm, "prom_a"));
    // The value set on row index 1 is looked up by key "11".
    assertEquals ("70", q (CBData.Balanco, "11", "val_p1"));
    assertEquals (f, fmeMain.LastFile);
    assertFalse (CBData.dirty);
    // um ficheiro que nao se le: Guardar ja nao escreve sobre o anterior
    File mau = temp ("mau.zip");
    // One byte of text, so the file is not a readable archive.
    Files.write (mau.toPath (), "x".getBytes ());
    escolher = new File [] {mau};
    ui (() -> fmeMain.frame.abrir ());
    assertNull (fmeMain.LastFile);
  }

  @Test public void novo () throws Exception
  {
    escolhe ("agroexp");
    ui (() -> {
      CBData.Promotor.getByName ("nome").setStringValue ("X");
      // sim is false, so the "unsaved changes" question is closed without a yes and the data
      // stays.
      fmeMain.frame.novo ();   // "Não"
    });
    assertEquals ("X", v (CBData.Promotor, "nome"));
    // Index 0 works because escolhe cleared dialogos.
    assertTrue (dialogos.get (0).startsWith ("Existem alterações"));
    sim = true;
    ui (() -> fmeMain.frame.novo ());
    // The concatenation is empty only if both the name and the component flag were cleared.
    assertEquals ("", v (CBData.Promotor, "nome") + v (CBData.Params, "agroexp"));
    assertEquals ("[Params]", fmeFrame.Paginas.tags.toString ());
    assertNull (fmeMain.LastFile);
    assertFalse (CBData.dirty);
  }

  @Test public void imprimir () throws Exception
  {
    escolhe ("agroind");
    ui (() -> {
      CBData.Promotor.getByName ("nome").setStringValue ("Cooperativa");
      fmeMain.frame.select_page ("Promotor");
      fmeMain.frame.imprimir ();   // o dialogo da impressora fecha-se
    });
    Frame_Promotor p = CBData.Promotor.PAG;
    // 612×792 is the default PageFormat's paper size in points, so the whole page fits on a white
    // canvas.
    BufferedImage img = new BufferedImage (612, 792, BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics2D g = img.createGraphics ();
    g.setColor (java.awt.Color.white);
    g.fillRect (0, 0, 612, 792);
    PageFormat pf = new PageFormat ();
    int [] r = new int [2];
    // Page 0 must exist and page 40 must be past the end.
    ui (() -> { r [0] = p.print (g, pf, 0); r [1] = p.print (g, pf, 40); });
    assertEquals (Printable.PAGE_EXISTS, r [0]);
    assertEquals (Printable.NO_SUCH_PAGE, r [1]);
    int escuros = 0;
    // Every second pixel in both directions: 306×396 = 121,176 samples. The low byte is the blue
    // channel, and below 128 counts as dark, so more than 500 dark samples means text was drawn.
    for (int y = 0; y < 792; y += 2) for (int x = 0; x < 612; x += 2) if ((img.getRGB (x, y) & 0xff) < 128) escuros++;
    assertTrue ("" + escuros, escuros > 500);
  }

  @Test public void enviar () throws Exception
  {
    escolhe ("agroind");
    // Working directory of the stub; the test later reads atend.p12 and recebidas/ from it.
    File dir = temp ("srv").getParentFile ();
    int porta = livre ();
    // The stub is launched as a single source file with the port as its argument.
    Process srv = new ProcessBuilder (System.getProperty ("java.home") + "/bin/java",
      new File ("stubs/ServidorAtend.java").getAbsolutePath (), "" + porta).directory (dir).start ();
    String antes = CBData.server;
    try
    {
      // Up to 300 tries, 100 ms apart, roughly 30 s, until the stub accepts a connection.
      for (int i = 0; i < 300; i++)
        try (Socket s = new Socket ("127.0.0.1", porta)) { break; } catch (Exception e) { Thread.sleep (100); }
      CBData.server = "127.0.0.1:" + porta;
      // o certificado do substituto (como -Djavax.net.ssl.trustStore=atend.p12 no arranque)
      KeyStore ks = KeyStore.getInstance ("PKCS12");
      try (FileInputStream in = new FileInputStream (new File (dir, "atend.p12"))) { ks.load (in, "atend-substituto".toCharArray ()); }
      TrustManagerFactory tmf = TrustManagerFactory.getInstance (TrustManagerFactory.getDefaultAlgorithm ());
      tmf.init (ks);
      SSLContext ssl = SSLContext.getInstance ("TLS");
      ssl.init (null, tmf.getTrustManagers (), null);
      // This factory stays the default for HTTPS connections in this JVM after the test.
      HttpsURLConnection.setDefaultSSLSocketFactory (ssl.getSocketFactory ());
      ui (() -> {
        CBData.Promotor.getByName ("nome").setStringValue ("Enviada Lda");
        fmeMain.frame.enviar ();   // o dialogo abre e o vigia fecha-o
      });
      // The dialog instance stays reachable after the watcher closes it, so its buttons can be
      // clicked directly.
      CEnvio d = CHEnvio.dialogo;
      ui (() -> d.jButton_Enviar.doClick ());
      String t1 = CBData.T;
      assertTrue (t1, t1.matches (CBData.T_FMT));
      assertEquals ("1", CBData.exportado);
      assertEquals (t1, d.jLabel_T.getText ());
      assertTrue (dialogos.lastElement ().contains (t1));
      // The stub stores each received archive as recebidas/<T>.zip.
      File z = new File (dir, "recebidas/" + t1 + ".zip");
      assertTrue (zip (z).get ("candidatura_isolada.xml").contains ("<nome>Enviada Lda</nome>"));
      // substituicao
      ui (() -> {
        // With confirmation checked and the old number given, the send is a replacement: a new T
        // is issued, T_subst keeps t1, and the stub's .txt for the new T records it.
        d.jCheckBox_Confirmar.setSelected (true);
        d.jTextField_T_Subst.setText (t1);
        d.jButton_Enviar.doClick ();
      });
      assertNotEquals (t1, CBData.T);
      assertEquals (t1, CBData.T_subst);
      assertTrue (new String (Files.readAllBytes (new File (dir, "recebidas/" + CBData.T + ".txt").toPath ())).contains ("T_subst=" + t1));
      // ninguem a escutar: T fica
      String t2 = CBData.T;
      // livre closes its socket, so nothing listens on that port and the send fails.
      CBData.server = "127.0.0.1:" + livre ();
      ui (() -> { d.jCheckBox_Confirmar.setSelected (false); d.jButton_Enviar.doClick (); });
      assertEquals (t2, CBData.T);
      assertEquals (t1, CBData.T_subst);
      assertTrue (dialogos.lastElement ().startsWith ("Não foi possível enviar"));
    }
    finally
    {
      CBData.server = antes;
      srv.destroy ();
      // Waits until the stub has exited before the next test runs.
      srv.waitFor ();
    }
  }

  static int livre () throws Exception
  {
    // Port 0 makes the system pick a free port, which is released when the socket closes.
    try (ServerSocket s = new ServerSocket (0)) { return s.getLocalPort (); }
  }

  @Test public void geo () throws Exception
  {
    escolhe ("agroexp");
    File d = temp ("geo").getParentFile ();
    File [] fs = new File [4];
    String [] ext = {"shp", "shx", "dbf", "prj"};
    // Four two-byte files share the base name parcela, one per extension.
    for (int i = 0; i < 4; i++) Files.write ((fs [i] = new File (d, "parcela." + ext [i])).toPath (), new byte [] {1, 2});
    File z = new File (d, "c.zip");
    CBTabela_LocalAgr t = CBData.LocalAgr;
    escolher = fs;
    ui (() -> {
      t.updateValue ("n_estab", 0, "1");
      // on_set_geo acts on the selected row, so row 0 is selected first.
      t.handler.j.setRowSelectionInterval (0, 0);
      t.on_set_geo ();
      fmeMain.frame.guardar (z);
      // Cleared after saving, so the checks below see what abrir loads from z.
      CBData.clear ();
    });
    escolher = new File [] {z};
    ui (() -> fmeMain.frame.abrir ());
    String geo = t.getColValue ("geo_dir", 0);
    assertEquals ("1", t.getColValue ("geo", 0));
    // geo_dir names the folder under candidatura_isolada/ that holds the row's files.
    assertTrue (zip (z).containsKey ("candidatura_isolada/" + geo + "/parcela.shp"));
    assertTrue (fmeMain.tempFile (fmeMain.entrada + "/" + geo + "/parcela.dbf").exists ());
    assertTrue (XMLParser.tem_geo (Candidat.find (fmeMain.arquivo, fmeMain.entrada), geo));
    // Answers the removal question with the first option.
    sim = true;
    ui (() -> {
      t.handler.j.setRowSelectionInterval (0, 0);
      t.on_set_geo ();   // remover
      fmeMain.frame.guardar (z);
    });
    assertEquals ("", t.getColValue ("geo_dir", 0));
    assertFalse (fmeMain.tempFile (fmeMain.entrada + "/" + geo).exists ());
    // After removal, only the XML is left in the archive.
    assertEquals ("[candidatura_isolada.xml]", zip (z).keySet ().toString ());
  }
}
