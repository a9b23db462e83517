package fme;

import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// base das paginas Frame_*
class DefaultFrame extends JInternalFrame
{
  CHPrint print_handler = null;
  String titulo = null;
  JLabel jLabel_PAG = null;

  // parametros da configuracao (por omissao nao ha)
  public void set_params (HashMap params)
  {
  }

  // a pagina nao e' uma janela de um ambiente de trabalho: ao ser activada pelo clique nao devolve o foco
  // ao seu primeiro componente (o clique numa celula de outra tabela perdia-se para esse)
  public void restoreSubcomponentFocus ()
  {
  }

  // topo do painel seguinte ao painel p
  int next_top (JPanel p)
  {
    return p.isVisible () ? p.getY () + p.getHeight () + 10 : p.getY ();
  }

  // pagina cuja altura muda
  void set_altura (int h)
  {
    setSize (getWidth (), h);
    setPreferredSize (getSize ());
    revalidate ();
  }

  // rotulo de um campo
  JLabel rotulo (String text, int x, int y, int w)
  {
    JLabel l = new JLabel (text);
    l.setBounds (x, y, w, 19);
    l.setFont (fmeFrame.letra);
    return l;
  }

  // caixa de opcao
  JCheckBox opcao (String text, int x, int y, int w)
  {
    JCheckBox c = new JCheckBox (text);
    c.setBounds (x, y, w, 20);
    c.setFont (fmeFrame.letra);
    return c;
  }
}
