/*
 * A Swing file chooser filter that accepts directories and files whose text after the last dot,
 * lowercased, is one of the six shapefile component extensions; names without a dot are rejected.
 */
package fme;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// ficheiros de cartografia (shapefile)
class GeoFileFilter extends FileFilter
{
  static final String [] ext = { "dbf", "prj", "shp", "shx", "sbn", "sbx" };

  public boolean accept (File file)
  {
    // Directories pass so the chooser can still open them.
    if (file.isDirectory ()) return true;
    String p = file.getName ();
    int i = p.lastIndexOf ('.');
    if (i < 0) return false;
    String s = p.substring (i + 1).toLowerCase ();
    for (int j = 0; j < ext.length; j++)
      if (s.equals (ext [j])) return true;
    return false;
  }

  public String getDescription ()
  {
    return "Cartografia (*.dbf, *.prj, *.shp, *.shx, *.sbn, *.sbx)";
  }
}
