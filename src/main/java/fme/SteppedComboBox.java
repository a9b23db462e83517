package fme;

import java.awt.Dimension;

import javax.swing.JComboBox;

// combo cuja lista pode ser mais larga que a celula (popupW, 0 = largura da combo)
class SteppedComboBox extends JComboBox
{
  int popupW;
  boolean layout = false;

  SteppedComboBox (int _popupW)
  {
    popupW = _popupW;
  }

  public void doLayout ()
  {
    layout = true;
    super.doLayout ();
    layout = false;
  }

  // a lista usa esta largura
  public Dimension getSize ()
  {
    Dimension d = super.getSize ();
    if (!layout && popupW > d.width) d.width = popupW;
    return d;
  }
}
