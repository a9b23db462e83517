package fme;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

// registo das paginas da configuracao actual (por ordem)
class CPaginas
{
  Vector frames = new Vector ();     // JInternalFrame visiveis
  Vector tags = new Vector ();
  Vector titulos = new Vector ();
  HashMap legendas = new HashMap (); // tag -> ultimo titulo dado
  int atual = -1;                    // pagina mostrada

  JInternalFrame getPage (String tag)
  {
    int i = tags.indexOf (tag);
    return i < 0 ? null : (JInternalFrame) frames.elementAt (i);
  }

  void add (JInternalFrame f, String tag, String titulo)
  {
    boolean carregada = false;
    for (int i = 0; i < fmeFrame.Load.size (); i++)
    {
      fmePagina p = (fmePagina) fmeFrame.Load.elementAt (i);
      if (p.frame == f) carregada = true;
      else if (p.tag.equals (tag)) return;  // pagina ja criada: ignora a nova
    }
    if (!carregada)
    {
      // nova pagina: sem barra de titulo
      fmeFrame.Load.addElement (new fmePagina (tag, f));
      if (f.getUI () instanceof BasicInternalFrameUI)
        ((BasicInternalFrameUI) f.getUI ()).setNorthPane (null);
      f.setBorder (null);
      f.setVisible (true);
    }
    legendas.put (tag, titulo);
    if (tags.contains (tag)) return;
    frames.addElement (f);
    tags.addElement (tag);
    titulos.addElement (titulo);
  }

  // titulo da pagina actual
  String getCaption ()
  {
    return atual < 0 ? "" : (String) titulos.elementAt (atual);
  }

  String getCaption (String tag)
  {
    String s = (String) legendas.get (tag);
    return s == null ? "" : s;
  }

  // etiqueta da pagina actual
  String getTag ()
  {
    return atual < 0 ? "" : (String) tags.elementAt (atual);
  }

  // esvazia a lista visivel (reconfiguracao)
  void limpa ()
  {
    frames.clear ();
    tags.clear ();
    titulos.clear ();
    atual = -1;
  }
}
