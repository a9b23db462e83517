package fme;

import java.util.Vector;

// uma candidatura do arquivo: nome temporario e pastas associadas (GeoDir)
class Candidat
{
  String entrada;       // <TempFolder>/<entrada>.xml e <TempFolder>/<entrada>/
  Vector pasta;         // pastas associadas, pode ser null

  Candidat (String entrada, Vector pasta)
  {
    this.entrada = entrada;
    this.pasta = pasta;
  }

  /**
   * Linear search that returns the first Candidat whose entrada matches. Returns null when arquivo
   * is null or nothing matches; every element needs a non-null entrada.
   */
  static Candidat find (Vector arquivo, String entrada)
  {
    for (int i = 0; arquivo != null && i < arquivo.size (); i++)
    {
      Candidat c = (Candidat) arquivo.elementAt (i);
      if (c.entrada.equals (entrada)) return c;
    }
    return null;
  }
}
