/*
 * Filters keys typed into a formatted text field through the vld of the CHCampo_Text kept in the
 * field's "handler" client property, which must be set before any key arrives.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;

class TextFieldKeyListener extends KeyAdapter
{
  JFormattedTextField j;

  TextFieldKeyListener (JFormattedTextField _j)
  {
    j = _j;
  }

  public void keyTyped (KeyEvent e)
  {
    CHCampo_Text h = (CHCampo_Text) j.getClientProperty ("handler");
    CFType vld = h.vld;
    char c = e.getKeyChar ();
    if (c == KeyEvent.VK_BACK_SPACE) return;
    if (c == KeyEvent.VK_DELETE) return;
    char d = vld.acceptedKey (c);
    if (d == 0)
      e.consume ();
    else
      e.setKeyChar (d);
  }
}
