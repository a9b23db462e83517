package fme;

import java.util.Vector;

// grupo de mensagens de validacao (pagina, registo ou tabela), em arvore
class CHValid_Grp
{
  XMLDataHandler owner = null;   // CBRegisto ou CBTabela a que as mensagens se referem
  String title;
  Vector msgs = new Vector ();
  Vector grps = new Vector ();

  CHValid_Grp (String title)
  {
    this (null, title);
  }

  CHValid_Grp (XMLDataHandler owner, String title)
  {
    this.owner = owner;
    this.title = title;
  }

  void add_msg (CHValid_Msg m)
  {
    m.grp = this;
    msgs.addElement (m);
  }

  // grupos vazios nao entram
  void add_grp (CHValid_Grp g)
  {
    if (g != null && g.count () > 0) grps.addElement (g);
  }

  // numero de mensagens de toda a arvore
  int count ()
  {
    int n = msgs.size ();
    for (int i = 0; i < grps.size (); i++) n += ((CHValid_Grp) grps.elementAt (i)).count ();
    return n;
  }
}
