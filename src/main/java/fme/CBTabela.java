/*
 * Keeps a grid of string rows in dados, each a String[cols.length] laid out like cols, and binds
 * it to a JTable_Tip through the CHTabela model that init_handler builds. Subclasses fill cols,
 * call init_dados and override the hooks (on_update, on_update_limites, validar, the combo
 * filters). Button actions first commit any cell edit, then change dados, fire a table event,
 * reselect and mark CBData dirty; the n_ordem numbering runs later through invokeLater. When
 * keyCol >= 0 the rows are fixed and identified by a code, so clear keeps that code, autocalc
 * evaluates row formulas and XML loading merges rows by code instead of rebuilding the list. Many
 * methods do nothing while started is false.
 */
package fme;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

// Tabela de dados (linhas String[cols.length]) ligada a uma JTable_Tip
class CBTabela extends XMLDataHandler
{
  /**
   * Many mutators, XML readers and somar return early while this is false, so a table whose page
   * is absent stays inert and empty.
   */
  boolean started = false;      // página existe na configuração
  /**
   * Every row array is indexed by these positions, so cols must be set before init_dados or
   * linha_vazia runs.
   */
  CHTabColModel cols[];
  Vector dados = new Vector();
  CHTabela handler = null;
  GroupableTableHeaderUI ui = null;
  /**
   * -1 means there is no numbering column, and numerar and renumerar then return at once.
   */
  int ordCol = -1;              // coluna n_ordem (numerar)
  /**
   * When >= 0, isRowEmpty ignores this column, clear keeps it, xmlPrint writes every row and
   * xmlEnd matches loaded rows against it.
   */
  int keyCol = -1;              // quadros de linhas fixas: coluna do código da linha
  int df_nlines = 0;            // nº de linhas por omissão

  /**
   * Non-null only between the start and end of a Reg element; while it is null, xmlValue and
   * xmlEnd ignore input.
   */
  String lido[] = null;         // linha em leitura do XML

  public String getPagina() { return null; }

//---------------------------------------------------------------- ciclo de vida
  void init_dados(int n)
   {
     dados = new Vector();
     for (int i = 0; i < n; i++) dados.addElement(linha_vazia());
     // del_row_at and after_open later pad the table back up to this many rows.
     df_nlines = n;
     mudou();
   }

  void init_handler(JTable_Tip j) { init_handler(new CHTabela(), j); }

  /**
   * cdx maps view column to model column over the visible columns only, e.g. visible flags
   * true,false,true give cdx = {0,2}; the model is installed last, once the handler is fully set
   * up.
   */
  void init_handler(CHTabela h, JTable_Tip j)
   {
     handler = h;
     h.d = this;
     h.j = j;
     int n = 0;
     for (int c = 0; c < cols.length; c++) if (cols[c].visible) n++;
     h.cdx = new int[n];
     for (int c = 0, v = 0; c < cols.length; c++) if (cols[c].visible) h.cdx[v++] = c;
     j.setModel(h);
   }

  public void init() { }

  /**
   * A free table goes back to df_nlines blank rows; a fixed table blanks only the non-key columns
   * that are persisted or editable, so constant label columns survive.
   */
  public void clear()
   {
     if (!started) return;
     if (keyCol < 0) { init_dados(df_nlines); return; }
     // linhas fixas: mantém o código e as colunas constantes
     for (int i = 0; i < dados.size(); i++)
      {
        String row[] = (String[])dados.elementAt(i);
        for (int c = 0; c < cols.length; c++)
          if (c != keyCol && (cols[c].persist != 0 || cols[c].editable)) row[c] = "";
      }
     mudou();
   }

  void after_open()
   {
     // Opening a file pads to df_nlines, renumbers, recomputes quadro formulas and then fires a
     // full change so the JTable re-reads everything.
     if (!started) return;
     while (dados.size() < df_nlines) dados.addElement(linha_vazia());
     numerar();
     if (keyCol >= 0) autocalc();
     mudou();
   }

  // termina a edição de uma célula em curso
  void stop_editing()
   {
     // Without this, a half-typed cell could be written into a row after it has moved or been
     // deleted.
     if (handler == null || handler.j == null || !handler.j.isEditing()) return;
     TableCellEditor ed = handler.j.getCellEditor();
     // A StdCellEditor is forced to stop; any other editor is cancelled when it refuses to stop,
     // so the edit is either committed or dropped.
     if (ed instanceof StdCellEditor) ((StdCellEditor)ed).force_stopCellEditing();
     else if (!ed.stopCellEditing()) ed.cancelCellEditing();
   }

//---------------------------------------------------------------- hooks
  void on_update_limites(int anoB, int anoC) { }
  /**
   * Called by updateValue after the new value is already in the row; old holds the previous
   * content.
   */
  void on_update(String col, int row, String v, String old) { }
  void on_refresh() { }
  String xmlPrintInternal(int row) { return ""; }

  /**
   * The base version only creates the group; subclasses add their checks to it.
   */
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
   {
     if (err_list == null) err_list = new CHValid_Grp(this, err_text);
     return err_list;
   }

  // combos filtrados (CHTabela.set_col_comboF)
  void _filter_populate_sectores(SteppedComboBox cbo, int row) { }
  void _filter_populate_actividades(SteppedComboBox cbo, int row) { }
  void _filter_populate_racas(SteppedComboBox cbo, int row) { }
  void _filter_populate_qualidade(SteppedComboBox cbo, int row) { }
  void _filter_populate_freguesias(SteppedComboBox cbo, int row) { }
  void _filter_populate_exploracao(SteppedComboBox cbo, int row) { }
  void _filter_populate_aplic(SteppedComboBox cbo, int row) { }

//---------------------------------------------------------------- accoes sobre linhas (botões)
  boolean on_add_row()
   {
     // The pending edit is committed before the row count changes.
     stop_editing();
     add_row();
     seleccionar(dados.size() - 1);
     CBData.setDirty();
     return true;
   }

  boolean on_ins_row()
   {
     int n = linha_sel();
     if (n < 0) return false;
     ins_row_at(n);
     seleccionar(n);
     CBData.setDirty();
     // Numbering is deferred, so subclass overrides that add rows to dependent tables after
     // calling super are done first.
     renumerar();
     return true;
   }

  boolean on_del_row() { return on_del_row(false); }

  // sempre: pede confirmação mesmo que a linha esteja vazia
  boolean on_del_row(boolean sempre)
   {
     int n = linha_sel();
     if (n < 0) return false;
     // A row with no persisted content is deleted without asking unless sempre is set; the dialog
     // defaults to the "Não" button.
     if (sempre || !isRowEmpty(n))
      {
        Object[] yes_no = {"   Sim   ", "   Não   "};
        if (JOptionPane.showOptionDialog(fmeMain.frame, "Pretende apagar a linha " + (n+1) + "?", "Confirmação",
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, yes_no, yes_no[1]) != JOptionPane.YES_OPTION) return false;
      }
     del_row_at(n);
     // Math.min keeps the selection on a valid row, e.g. deleting row 4 of 5 selects the new last
     // row 3; when no rows remain the value is -1 and seleccionar does nothing.
     seleccionar(Math.min(n, dados.size() - 1));
     CBData.setDirty();
     renumerar();
     return true;
   }

  boolean on_copy_row()
   {
     int n = linha_sel();
     if (n < 0) return false;
     // An array clone copies the String references, and Strings are immutable, so the copy can be
     // edited independently of the source row.
     dados.insertElementAt(((String[])dados.elementAt(n)).clone(), n+1);
     mudou();
     seleccionar(n+1);
     CBData.setDirty();
     renumerar();
     return true;
   }

  boolean on_up_row()
   {
     int n = linha_sel();
     // n <= 0 covers both no selection and the first row, which cannot move up.
     if (n <= 0) return false;
     Object row = dados.elementAt(n);
     dados.setElementAt(dados.elementAt(n-1), n);
     dados.setElementAt(row, n-1);
     mudou();
     seleccionar(n-1);
     CBData.setDirty();
     renumerar();
     return true;
   }

  // sem interface (tabelas comandadas por outra, ex. ProdJTur)
  void add_row()
   {
     if (!started) return;
     dados.addElement(linha_vazia());
     mudou();
   }

  void ins_row_at(int n)
   {
     if (!started) return;
     dados.insertElementAt(linha_vazia(), n);
     mudou();
   }

  void del_row_at(int n)
   {
     // An index past the end is ignored; after removal the table is padded so it never has fewer
     // than df_nlines rows.
     if (!started || n >= dados.size()) return;
     dados.removeElementAt(n);
     while (dados.size() < df_nlines) dados.addElement(linha_vazia());
     mudou();
   }

  void clearRow(int n)
   {
     if (!started) return;
     // The row is replaced by a fresh empty array, so any other reference to the old array keeps
     // the old values.
     dados.setElementAt(linha_vazia(), n);
     mudou();
   }

//---------------------------------------------------------------- células
  int getColIndex(String tag)
   {
     // -1 for an unknown tag; getColValue, setColValue and updateValue use the result directly as
     // an index, so the tag must exist.
     if (cols == null) return -1;
     for (int c = 0; c < cols.length; c++) if (cols[c].col_tag.equals(tag)) return c;
     return -1;
   }

  String getColValue(String tag, int row) { return ((String[])dados.elementAt(row))[getColIndex(tag)]; }

  // sem on_update
  void setColValue(String tag, int row, String v)
   {
     // Writes the cell without on_update, dirty flag or repaint, so on_update handlers can call it
     // without re-entering themselves.
     if (!started) return;
     ((String[])dados.elementAt(row))[getColIndex(tag)] = v;
   }

  // com on_update
  void updateValue(String tag, int row, String v)
   {
     // Order matters: the value is stored before on_update so the hook reads the new state, and
     // the repaint comes last so derived cells are shown too.
     if (!started) return;
     String r[] = (String[])dados.elementAt(row);
     int c = getColIndex(tag);
     String old = r[c];
     r[c] = v;
     on_update(tag, row, v, old);
     CBData.setDirty();
     repintar();
   }

//---------------------------------------------------------------- consultas
  boolean isEmpty()
   {
     // Also true when there are no rows at all.
     for (int i = 0; i < dados.size(); i++) if (!isRowEmpty(i)) return false;
     return true;
   }

  // ignora n_ordem, o código da linha e as colunas que não se gravam
  boolean isRowEmpty(int row)
   {
     String r[] = (String[])dados.elementAt(row);
     for (int c = 0; c < cols.length; c++)
       if (c != ordCol && c != keyCol && cols[c].persist != 0 && r[c].length() > 0) return false;
     return true;
   }

  boolean isColEmpty(int col)
   {
     // Unlike isRowEmpty, this looks at every row of the given column, whatever its persist flag.
     for (int i = 0; i < dados.size(); i++) if (((String[])dados.elementAt(i))[col].length() > 0) return false;
     return true;
   }

  boolean isUnique(String tag)
   {
     int c = getColIndex(tag);
     for (int i = 0; i < dados.size(); i++)
      {
        String v = ((String[])dados.elementAt(i))[c];
        // Blank cells are skipped, so several empty cells are not reported as duplicates; each
        // pair is compared once, quadratic in the row count.
        if (v.length() == 0) continue;
        for (int k = i+1; k < dados.size(); k++) if (v.equals(((String[])dados.elementAt(k))[c])) return false;
      }
     return true;
   }

  boolean exists(String tag, String v)
   {
     int c = getColIndex(tag);
     for (int i = 0; i < dados.size(); i++) if (((String[])dados.elementAt(i))[c].equals(v)) return true;
     return false;
   }

  // mask: 'R' = obrigatório, outro = não verificado. Linhas vazias não são verificadas.
  TabError[] isIncompletAll(int row, String mask)
   {
     // Empty rows pass; mask position c refers to model column c, and columns beyond the mask
     // length are not checked, e.g. "-R-R" checks only columns 1 and 3.
     if (isRowEmpty(row)) return null;
     String r[] = (String[])dados.elementAt(row);
     Vector e = new Vector();
     for (int c = 0; c < mask.length() && c < cols.length; c++)
       if (mask.charAt(c) == 'R' && r[c].length() == 0) e.addElement(new TabError(row, c, this));
     // Returns null, not an empty array, when every required cell is filled.
     if (e.size() == 0) return null;
     TabError t[] = new TabError[e.size()];
     e.copyInto(t);
     return t;
   }

  double getSum(String col) { return getSum(col, null, null); }

  // linhas cujo calendario (aaaa-mm) é do ano
  double getSum(String col, String ano)
   {
     // Needs a calendario column; startsWith matches "2024" against "2024-03", and ano must not be
     // null.
     int c = getColIndex(col), k = getColIndex("calendario");
     double s = 0;
     for (int i = 0; i < dados.size(); i++)
      {
        String r[] = (String[])dados.elementAt(i);
        if (r[k].startsWith(ano)) s += _lib.to_double(r[c]);
      }
     return _lib.round(s);
   }

  // linhas com keycol == keyval (todas se keycol == null)
  double getSum(String col, String keycol, String keyval)
   {
     // keycol null leaves k at -1, which makes every row count.
     int c = getColIndex(col), k = (keycol == null ? -1 : getColIndex(keycol));
     double s = 0;
     for (int i = 0; i < dados.size(); i++)
      {
        String r[] = (String[])dados.elementAt(i);
        if (k < 0 || r[k].equals(keyval)) s += _lib.to_double(r[c]);
      }
     return _lib.round(s);
   }

  // colunas prefix+"p", prefix+"1".."var", prefix+"c"
  int[] getVarIndex(int var, String prefix)
   {
     // Layout of the result for var=3 and prefix "val_": val_p, val_1, val_2, val_3, val_c; a
     // missing column yields -1.
     int idx[] = new int[var+2];
     idx[0] = getColIndex(prefix + "p");
     for (int j = 1; j <= var; j++) idx[j] = getColIndex(prefix + j);
     idx[var+1] = getColIndex(prefix + "c");
     return idx;
   }

//---------------------------------------------------------------- totais por período (Pré-Operação, anos, Cruzeiro)
  // Σ val_x ; f = valor da coluna auto (Comp2), null = todas as linhas
  double[] getValAgr(String f, int nAnos) { return somar("val_", null, nAnos, "auto", f); }

  // Σ quant_x * preco_x
  double[] getValAniComp(int var, String f) { return somar("quant_", "preco_", var, "auto", f); }

  // Σ quant_x * val_x ; fileira = valor da coluna fileira, null = todas as linhas
  double[] getQuantValInd(String fileira, int nAnos) { return somar("quant_", "val_", nAnos, "fileira", fileira); }

  private double[] somar(String p1, String p2, int n, String fcol, String f)
   {
     // At least 22 entries even when fewer periods are used; the slots past n+1 stay 0, and a
     // table that has not started returns all zeros.
     double v[] = new double[Math.max(n+2, 22)];
     if (!started) return v;
     int a[] = getVarIndex(n, p1), b[] = (p2 == null ? null : getVarIndex(n, p2));
     int fc = getColIndex(fcol);
     for (int i = 0; i < dados.size(); i++)
      {
        String r[] = (String[])dados.elementAt(i);
        // The filter applies only when f is given and fcol exists, so a table without that column
        // sums every row.
        if (f != null && fc >= 0 && !r[fc].equals(f)) continue;
        for (int j = 0; j < n+2; j++)
          v[j] += (b == null) ? _lib.to_double(r[a[j]]) : _lib.to_double(r[a[j]]) * _lib.to_double(r[b[j]]);
      }
     for (int j = 0; j < v.length; j++) v[j] = _lib.round(v[j]);
     return v;
   }

//---------------------------------------------------------------- validações comuns
  // Quantidade/Valor (CMPC, VendasProd, PrestServ): obrig = a lista não pode estar vazia
  void chkQuantValInd(CHValid_Grp err_list, boolean obrig, int nAnos)
   {
     // An empty list is an error only when obrig is set; otherwise no further checks are made.
     if (isEmpty())
      {
        if (obrig) err_list.add_msg(new CHValid_Msg("lista", "Lista vazia"));
        return;
      }
     int qi[] = getVarIndex(nAnos, "quant_"), vi[] = getVarIndex(nAnos, "val_");
     for (int i = 0; i < dados.size(); i++)
      {
        if (isRowEmpty(i)) continue;
        String r[] = (String[])dados.elementAt(i);
        obrigatorio(err_list, i, new String[] {"design", "unidade_d"});
        boolean one_at_least = false;
        for (int j = 0; j < nAnos+2; j++)
         {
           // A period with both cells blank is skipped; once either cell is filled, the other
           // becomes required.
           if (r[qi[j]].length() == 0 && r[vi[j]].length() == 0) continue;
           one_at_least = true;
           if (r[qi[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i, qi[j], this)));
           if (r[vi[j]].length() == 0) err_list.add_msg(new CHValid_Msg(new TabError(i, vi[j], this)));
         }
        // A row without any complete pair is flagged once, on its quant_p cell.
        if (!one_at_least) err_list.add_msg(new CHValid_Msg(new TabError(i, qi[0], "Um par Quantidade / Valor")));
      }
   }

  // Vendas/Subsídios/Custos agrícolas: qual = exigir a certificação quando CTabelaF1.wantQual;
  // sector = verificar o sector do local (regra de CTabelaF1.set_sector com ani, a, b)
  void chkValorAgr(CHValid_Grp err_list, boolean qual, boolean sector, int nAnos, CBTabela ani, boolean a, boolean b)
   {
     int n = getColIndex("n_estab"), s = getColIndex("sector"), q = getColIndex("qual");
     for (int i = 0; i < dados.size(); i++)
      {
        if (isRowEmpty(i)) continue;
        String r[] = (String[])dados.elementAt(i);
        obrigatorio(err_list, i, new String[] {"n_estab", "sector_d", "activ_d"});
        // The certification is required only when the column exists, the sector is filled and
        // CTabelaF1.wantQual accepts the local and sector.
        if (qual && q >= 0 && r[q].length() == 0 && r[s].length() > 0 && CTabelaF1.wantQual(r[n], r[s], ani))
          err_list.add_msg(new CHValid_Msg(new TabError(i, q, this)));
        // The sector is checked only when both local and sector are filled.
        if (sector && r[n].length() > 0 && r[s].length() > 0 && !CTabelaF1.isValidSector(r[n], r[s], ani, a, b))
          err_list.add_msg(new CHValid_Msg(new TabError(i, getColIndex("sector_d"), this),
                                           "Linha %L: %T - Não corresponde ao declarado para o Local"));
      }
   }

  private void obrigatorio(CHValid_Grp err_list, int row, String tags[])
   {
     for (int k = 0; k < tags.length; k++)
      {
        int c = getColIndex(tags[k]);
        // Tags with no column in this table are skipped.
        if (c >= 0 && ((String[])dados.elementAt(row))[c].length() == 0)
          err_list.add_msg(new CHValid_Msg(new TabError(row, c, this)));
      }
   }

//---------------------------------------------------------------- cálculos
  // raça alterada em Animais: limpa/actualiza o sector das linhas do local
  void update_sector(String local, String oldSector, String sector_d)
   {
     if (!started) return;
     int n = getColIndex("n_estab"), s = getColIndex("sector");
     for (int i = 0; i < dados.size(); i++)
      {
        String r[] = (String[])dados.elementAt(i);
        // updateValue is used so each affected row also runs on_update and marks the data dirty.
        if (r[n].equals(local) && r[s].equals(oldSector)) updateValue("sector_d", i, sector_d);
      }
   }

  void numerar()
   {
     if (ordCol < 0) return;
     int n = 0;
     for (int i = 0; i < dados.size(); i++)
       ((String[])dados.elementAt(i))[ordCol] = isRowEmpty(i) ? "" : Integer.toString(++n);
   }

  // quadros: row_autocalc[i] = "+11+12-13" (códigos de linha em dados[keyCol]), por coluna
  void autocalc()
   {
     // Formulas exist only for CHTabQuadro handlers; f[i] applies to row i by position.
     if (keyCol < 0 || !(handler instanceof CHTabQuadro)) return;
     String f[] = ((CHTabQuadro)handler).row_autocalc;
     if (f == null) return;
     boolean mudou = true;
     // Passes repeat until nothing changes, with a limit of 20, so formulas that depend on other
     // formula rows settle when their chains are shorter than that.
     for (int volta = 0; mudou && volta < 20; volta++)
      {
        mudou = false;
        for (int i = 0; i < dados.size() && i < f.length; i++)
         {
           if (f[i] == null || f[i].equals("*")) continue;
           String r[] = (String[])dados.elementAt(i);
           for (int c = 0; c < cols.length; c++)
            {
              // Only numeric columns that allow row calculation are computed, and the key column
              // holds the codes themselves.
              if (c == keyCol || cols[c].disable_row_calc || !(cols[c].vld instanceof CFTypeNumber)) continue;
              String v = calcular(f[i], c);
              if (!v.equals(r[c])) { r[c] = v; mudou = true; }
            }
         }
      }
     repintar();
   }

  // valor da fórmula na coluna c; "" se nenhuma parcela tem valor
  private String calcular(String f, int c)
   {
     double s = 0;
     boolean algum = false;
     int p = 0;
     // Each term runs from a sign to the next sign; a leading term without a sign is read from its
     // first character and added. Example: "+11+12-13" with values 5, 3 and 2 gives 5+3-2 = 6.
     while (p < f.length())
      {
        char sinal = f.charAt(p);
        int k = p + 1;
        while (k < f.length() && f.charAt(k) != '+' && f.charAt(k) != '-') k++;
        String cod = f.substring((sinal == '+' || sinal == '-') ? p+1 : p, k).trim();
        for (int i = 0; i < dados.size(); i++)
         {
           String r[] = (String[])dados.elementAt(i);
           // Every row whose code matches contributes, and rows with a blank cell in that column
           // are skipped.
           if (!r[keyCol].equals(cod) || r[c].length() == 0) continue;
           algum = true;
           s += (sinal == '-' ? -1 : 1) * _lib.to_double(r[c]);
         }
        p = k;
      }
     // "" when no term had a value, so a blank total stays distinct from zero.
     return algum ? _lib.to_string(_lib.round(s)) : "";
   }

//---------------------------------------------------------------- XML
  // <Reg> por linha não vazia (quadros: todas), com as colunas gravadas (persist != 0) não vazias
  public String xmlPrint()
   {
     StringBuffer xml = new StringBuffer();
     if (!started) return "";
     for (int i = 0; i < dados.size(); i++)
      {
        // Fixed tables write a Reg for every row, even blank ones; free tables skip empty rows.
        if (keyCol < 0 && isRowEmpty(i)) continue;
        String r[] = (String[])dados.elementAt(i);
        xml.append("<Reg>\n");
        for (int c = 0; c < cols.length; c++)
          if (cols[c].persist != 0 && r[c].length() > 0) xml.append(_lib.xml_encode(cols[c].col_tag, r[c]));
        // Subclass-specific content is placed inside the same Reg, after the column values.
        xml.append(xmlPrintInternal(i)).append("</Reg>\n");
      }
     return xml.toString();
   }

  public void xmlBegin(String path)
   {
     if (!started) return;
     // Each Reg starts from a blank row; the table's own element, outside a Reg, empties a free
     // table before loading, while fixed tables keep their rows for merging.
     if (path.endsWith("/Reg")) lido = linha_vazia();
     else if (lido == null && keyCol < 0 && path.endsWith("/" + tag)) dados.removeAllElements();
   }

  public void xmlValue(String path, String tag, String v)
   {
     if (lido == null || !path.endsWith("/Reg")) return;
     int c = getColIndex(tag);
     // Tags that match no column are dropped.
     if (c >= 0) lido[c] = v;
   }

  public void xmlEnd(String path)
   {
     if (lido == null || !path.endsWith("/Reg")) return;
     // Free tables append the row; fixed tables copy only the persisted columns into the first row
     // with the same code, and a Reg whose code matches no row is discarded.
     if (keyCol < 0) dados.addElement(lido);
     else
       for (int i = 0; i < dados.size(); i++)
        {
          String r[] = (String[])dados.elementAt(i);
          if (!r[keyCol].equals(lido[keyCol])) continue;
          for (int c = 0; c < cols.length; c++) if (cols[c].persist != 0) r[c] = lido[c];
          break;
        }
     lido = null;
   }

//---------------------------------------------------------------- auxiliares
  private String[] linha_vazia()
   {
     // Cells start as "" rather than null, so the rest of the class can call length and equals
     // without null checks.
     String r[] = new String[cols.length];
     for (int c = 0; c < r.length; c++) r[c] = "";
     return r;
   }

  // linha seleccionada na JTable, -1 se nenhuma
  private int linha_sel()
   {
     stop_editing();
     // getSelectedRow is -1 when nothing is selected; an index at or past the data size is also
     // treated as no selection.
     int n = handler.j.getSelectedRow();
     return (n < dados.size()) ? n : -1;
   }

  private void seleccionar(int n)
   {
     if (n < 0) return;
     handler.j.setRowSelectionInterval(n, n);
     handler.j.scrollRectToVisible(handler.j.getCellRect(n, 0, true));
   }

  // linhas acrescentadas/removidas
  private void mudou()
   {
     // A full data change makes JTable re-read the row count and clear its selection, which is why
     // callers select again afterwards.
     if (handler != null) handler.fireTableDataChanged();
   }

  // valores alterados (mantém a selecção)
  private void repintar()
   {
     // Unlike mudou, this keeps the selection; it is skipped with no rows, since the range would
     // be 0..-1.
     if (handler != null && dados.size() > 0) handler.fireTableRowsUpdated(0, dados.size() - 1);
   }

  // renumera depois de a subclasse acabar a acção (as tabelas comandadas, ex. ProdJTur, acertam as suas linhas antes)
  private void renumerar()
   {
     if (ordCol < 0) return;
     // numerar is called virtually, so a subclass override such as ProdAgr's, which pushes numbers
     // to other tables, also runs here.
     SwingUtilities.invokeLater(new Runnable() { public void run() { numerar(); repintar(); } });
   }
}
