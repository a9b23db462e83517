package fme;

import java.awt.Dimension;
import java.awt.print.Printable;
import java.util.HashMap;

// interface comum a todas as paginas Frame_*
interface Pagina_Base extends Printable
{
  Dimension getSize ();
  void set_params (HashMap params);
  void clear_page ();
  void print_page ();
  CHValid_Grp validar_pg ();
}
