/*
 * Starts the application and holds its shared static state: the main frame, the list of
 * candidaturas being edited, the current entry name and a per-run temporary folder. The
 * constructor builds the frame, forces tables and configuration to load, shows the window centered
 * and then creates the temp folder. The temp file helpers resolve names inside that folder, so
 * create_TempFolder must have set TempFolder before they are used.
 */
package fme;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class fmeMain
{
  static String [] Config = null;
  static fmeFrame frame = null;
  static Vector totais = null, arquivo = null;
  static String entrada = null;
  static int n_grupo = -1;
  static final String xmlenc = "ISO-8859-1";
  static final String xmltag = "<?xml version='1.0' encoding='" + xmlenc + "'?>\n";
  static final String prefix = "candidatura_";
  static final String sufix  = ".xml";
  static final String lista = "lista_de_candidaturas";
  static final String unica = "candidatura_isolada";
  static File TempFolder = null, LastFile = null;
  static File GeoDir = FileSystemView.getFileSystemView ().getHomeDirectory ();
  static String agrupamento = null, componente = null;
  static final boolean JOVEM = false;
  static final boolean PIR = false;

  public fmeMain ()
  {
    Config = new String [] {"cfg-individ.xml", "fme-individ.xml"};
    frame = new fmeFrame (Config);
    new CTabelas (); // para forçar a carga das tabelas
    new CBData   (); // para forçar a leitura das configurações - de batelada!
    agrupamento = CBData.agrupamento;
    componente  = CBData.componente;
    CBData.clear ();
    if (CBData.reconfig)
      frame.reconfig (new String [] {Config [0]});
    frame.select_page (0);
    frame.validate ();

    Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
    Dimension frameSize = frame.getSize ();
    // The frame is shrunk to fit the screen and then centered: a frame 1200 wide on a screen 1024
    // wide becomes 1024 wide at x = 0.
    if (frameSize.height > screenSize.height)
      frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
      frameSize.width = screenSize.width;
    frame.setSize (frameSize);
    frame.setLocation ((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    frame.setVisible (true);

    create_TempFolder ();
  }

  public static void main (String[] args)
  {
    new fmeMain ();
  }

  public static void configure (String cfgfilename)
  {
    frame.mount_new_config (cfgfilename);
  }

  public static String nova_entrada ()
  {
    // Without a started group there is only the single fixed entry name.
    if (!CBData.Grupo.started)
      return unica;
    else
    {
      // Makes the generated name as long as unica: unica has 19 characters and prefix has 12, so
      // nd is 7 and z is 10^7.
      int nd = unica.length () - prefix.length ();
      long z = (long) java.lang.Math.pow (10.0, nd);
      long t = new Date ().getTime ();
      String v;
      // Steps t by 987654321 modulo z until it has nd digits and no entry uses the name; from t =
      // 5 the first step gives 7654326, so the name is candidatura_7654326.
      do
        t = (t + 987654321) % z;
      while (t < (z/10) || CBData.Grupo.exists ("entrada", v = new StringBuffer (prefix).append (t).toString ()));
      return v;
    }
  }

  public static void delete (File f)
  {
    try
    {
      // A missing file is skipped, and failures are only printed, so callers get no error.
      if (f.exists ())
        FileUtil.delete (f);
    } catch (Exception ex)
    { ex.printStackTrace (); }
  }

  public static void copy (File a, File b)
  {
    try
    {
      if (a.exists ())
        FileUtil.copy (a, b);
    } catch (Exception ex)
    { ex.printStackTrace (); }
  }

  public static File tempFile (String name)
  {
    return new File (new StringBuffer (TempFolder.getAbsolutePath ())
      .append (File.separator).append (name).toString ());
  }

  public static void delete (String name)
  {
    delete (tempFile (name));
  }

  public static void copy (String src, String dst)
  {
    copy (tempFile (src), tempFile (dst));
  }

  public static void delete_TempFolder ()
  {
    if (TempFolder != null)
      delete (TempFolder);
    TempFolder = null;
  }

  public static void create_TempFolder ()
  {
    try
    {
      delete_TempFolder ();
      // A unique temp file name is reserved, then that file is replaced by a directory with the
      // same name.
      File tf = File.createTempFile ("fme", "");
      if (!tf.delete ()) throw new IOException ();
      if (!tf.mkdir ()) throw new IOException ();
      TempFolder = tf;
    } catch (Exception ex)
    { ex.printStackTrace (); }
    finally
    {
      // Runs even if the folder could not be made, so the entry list is always reset: empty for a
      // group, otherwise holding one Candidat named unica.
      arquivo = new Vector ();
      if (CBData.Grupo.started)
        entrada = null;
      else
      {
        arquivo.addElement (new Candidat (unica, null));
        entrada = unica;
      }
    }
  }

}
