/*
 * Pairs a loaded page's tag with the internal frame that shows it.
 */
package fme;

import javax.swing.JInternalFrame;

// pagina carregada (etiqueta + janela)
class fmePagina
{
  String tag;
  JInternalFrame frame;

  fmePagina (String tag, JInternalFrame frame)
  {
    this.tag = tag;
    this.frame = frame;
  }
}
