package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// operacoes sobre ficheiros e pastas
class FileUtil
{
  // apaga um ficheiro ou uma pasta com todo o conteudo
  static void delete (File f) throws IOException
  {
    File [] l = f.listFiles ();
    for (int i = 0; l != null && i < l.length; i++) delete (l [i]);
    if (f.exists () && !f.delete ()) throw new IOException ("Não foi possível apagar " + f.getName ());
  }

  // copia um ficheiro, ou uma pasta recursivamente
  static void copy (File a, File b) throws IOException
  {
    if (!a.isDirectory ())
    {
      copyFile (a, b);
      return;
    }
    if (!b.exists () && !b.mkdirs ()) throw new IOException ("Não foi possível criar " + b.getName ());
    File [] l = a.listFiles ();
    for (int i = 0; l != null && i < l.length; i++) copy (l [i], new File (b, l [i].getName ()));
  }

  static void copyFile (File a, File b) throws IOException
  {
    Files.copy (a.toPath (), b.toPath (), StandardCopyOption.REPLACE_EXISTING);
  }
}
