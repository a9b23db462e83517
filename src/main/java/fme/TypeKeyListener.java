/*
 * Filters typed keys through a fixed CFType: backspace and delete pass, a zero from acceptedKey
 * drops the key, and any other result replaces it.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TypeKeyListener extends KeyAdapter
{
  CFType t;

  TypeKeyListener (CFType _t)
  {
    t = _t;
  }

  public void keyTyped (KeyEvent e)
  {
    if (t == null) return;
    char c = e.getKeyChar ();
    if (c == KeyEvent.VK_BACK_SPACE) return;
    if (c == KeyEvent.VK_DELETE) return;
    char d = t.acceptedKey (c);
    if (d == 0)
      e.consume ();
    else
      e.setKeyChar (d);
  }
}
