/*
 * File chooser filter that shows directories, and files whose extension matches CBData.extensao
 * regardless of case.
 */
package fme;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class XmlFileFilter extends FileFilter
{
  public boolean accept (File file)
  {
    boolean accept = file.isDirectory ();
    if (!accept)
    {
      // vamos validar a extensão!!
      String p = file.getPath ();
      // Only the text after the last dot counts, so a name with no dot is rejected and "a.b.x" is
      // judged by "x".
      int i = p.lastIndexOf ('.');
      if (i >= 0)
      {
        String s = p.substring (i + 1).toLowerCase ();
        accept =  s.equalsIgnoreCase (CBData.extensao);
      }
    }
    return accept;
  }

  public String getDescription ()
  {
    return new StringBuffer ("Candidaturas (*.").append (CBData.extensao).append (')').toString ();
  }

  public String getExtension()
  {
    return new StringBuffer(".").append (CBData.extensao).toString();
  }
}
