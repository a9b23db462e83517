/*
 * Holds one validation message about either a named field of a record (campo) or a table cell (a
 * TabError). getText expands the placeholders into readable text, and go_to opens the page and
 * focuses the field or selects the cell. grp is set when a CHValid_Grp adds the message and
 * supplies the owner when the TabError names no table.
 */
package fme;

// mensagem de validacao: campo de um registo ou celula de uma tabela
//   %o = preenchimento obrigatorio, %L = numero da linha, %T = titulo da coluna
class CHValid_Msg
{
  String campo = null;
  /**
   * Messages built from a TabError keep the default 'E'.
   */
  char type = 'E';             // 'E' erro, 'W' aviso
  String msg;
  TabError e = null;
  CHValid_Grp grp = null;

  CHValid_Msg (String campo, String msg)
  {
    this (campo, 'E', msg);
  }

  CHValid_Msg (String campo, char type, String msg)
  {
    this.campo = campo;
    this.type = type;
    this.msg = msg;
  }

  CHValid_Msg (TabError e)
  {
    // For example, e.row 2 on a column titled Área gives "Linha 3: Área - Preenchimento
    // obrigatório".
    this (e, "Linha %L: %T - %o");
  }

  CHValid_Msg (TabError e, String msg)
  {
    this.e = e;
    this.msg = msg;
  }

  // tabela da celula em erro
  private CBTabela tabela ()
  {
    // The table named in the error wins; otherwise the owner of the group is used.
    if (e != null && e.t != null) return e.t;
    if (grp != null && grp.owner instanceof CBTabela) return (CBTabela) grp.owner;
    return null;
  }

  String getText ()
  {
    // %o is always expanded; %L and %T are replaced only when there is a TabError, and are
    // otherwise left as written.
    String s = msg.replace ("%o", "Preenchimento obrigatório");
    if (e != null)
    {
      String t = e.label;
      CBTabela tab = tabela ();
      // The title falls back from e.label to the column's col_name, then col_tag, then "", and an
      // out-of-range column is skipped.
      if (t == null && tab != null && e.col >= 0 && e.col < tab.cols.length)
        t = tab.cols [e.col].col_name != null ? tab.cols [e.col].col_name : tab.cols [e.col].col_tag;
      if (t == null) t = "";
      // Strips header HTML for plain text. For example,
      // "<html><center>Área<br>(ha)</center></html>" becomes "Área (ha)".
      t = t.replaceAll ("(?i)<br>", " ").replaceAll ("<[^>]*>", "").replaceAll ("\\s+", " ").trim ();
      // e.row is zero-based, so the displayed line number is one higher.
      s = s.replace ("%L", Integer.toString (e.row + 1)).replace ("%T", t);
    }
    return s;
  }

  // leva o utilizador ao campo ou a celula
  void go_to ()
  {
    if (e != null)
    {
      CBTabela tab = tabela ();
      if (tab == null || tab.handler == null || tab.handler.j == null) return;
      JTable_Tip j = tab.handler.j;
      fmeMain.frame.select_page (j);
      // c is the view column showing e.col; if the column is hidden, it stays 0, and if several
      // match, the last one wins.
      int c = 0;
      for (int k = 0; tab.handler.cdx != null && k < tab.handler.cdx.length; k++)
        if (tab.handler.cdx [k] == e.col) c = k;
      // For an out-of-range row, the page is already shown but nothing is selected.
      if (e.row < 0 || e.row >= j.getRowCount ()) return;
      if (c < j.getColumnCount ()) j.changeSelection (e.row, c, false, false);
      j.scrollRectToVisible (j.getCellRect (e.row, c, true));
      j.requestFocusInWindow ();
      return;
    }
    if (grp == null || grp.owner == null) return;
    if (grp.owner instanceof CBRegisto)
    {
      CBRegisto r = (CBRegisto) grp.owner;
      // If the named field is not found, or there is no name, the record's page is shown instead.
      CHCampo f = campo == null ? null : r.getByName (campo);
      if (f != null) f.set_focus ();
      else if (r.getPagina () != null) fmeMain.frame.select_page (r.getPagina ());
    }
    else if (grp.owner instanceof CBTabela)
    {
      CBTabela t = (CBTabela) grp.owner;
      if (t.handler != null && t.handler.j != null) fmeMain.frame.select_page (t.handler.j);
      else if (t.getPagina () != null) fmeMain.frame.select_page (t.getPagina ());
    }
  }
}
