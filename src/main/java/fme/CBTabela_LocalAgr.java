/*
 * Table of the farm's locations on page "ProjAgr", with the same seven columns as the young-farmer
 * location table. Edits refresh CTabelas.EstabAgr. concelho and geo are derived from concelho_d
 * and geo_dir, and clearing, deleting and on_set_geo go through CBData's geo routines before
 * calling enable_LocalAgr. validar requires a non-empty list and unique location numbers, and it
 * checks every row for completeness.
 */
package fme;

// Localizacao da exploracao: locais (n_estab) com concelho, area e cartografia [GEO]
class CBTabela_LocalAgr extends CBTabela
{
public String getPagina() {return pag;}

Frame_ProjAgr PAG=null;
String pag="ProjAgr";

//------------------------------
CBTabela_LocalAgr()
{
	tag = "LocalAgr";
	PAG = (Frame_ProjAgr)fmeFrame.Paginas.getPage(pag);
	if (PAG==null) return;
	started = true;

	cols = new CHTabColModel[7];
	cols[0] = new CHTabColModel("n_estab"   , "Nº do<br>Local", true , true , true  , CFLib.VLD_INT);
	cols[1] = new CHTabColModel("descricao" , "Descrição"     , true , true , true  , null);
	cols[2] = new CHTabColModel("concelho"  , null            , true , false, false , null);
	cols[3] = new CHTabColModel("concelho_d", "Concelho"      , true , true , true  , null);
	cols[4] = new CHTabColModel("area"      , "Área (ha)"     , true , true , true  , CFLib.VLD_VALOR);
	cols[5] = new CHTabColModel("geo"       , "GEO"           , true , false, true  , null);
	cols[6] = new CHTabColModel("geo_dir"   , null            , true , true , false , null);

	// The table starts with six rows.
	init_dados(6);
	init_handler(PAG.getJTable_LocalAgr());
	PAG.getJTable_LocalAgr().tab = this;
	PAG.getJTable_LocalAgr().setName(tag);
	PAG.getJTable_LocalAgr().addKeyListener(new TableKeyListener(this));
	handler.width = PAG.getJScrollPane_LocalAgr().getWidth() - 21;
	// Widths for columns 0, 1, 3, 4 and 5 add up to 1.00; columns 2 and 6 get no width.
	handler.set_col_text  (0, 0.10, "C");
	handler.set_col_text  (1, 0.40, null);
	handler.set_col_comboS(3, 0.25, null, CTabelas.Concelhos, 1, 200);
	handler.set_col_text  (4, 0.15, "R");
	handler.set_col_check (5, 0.10);
}

//------------------------------
void on_set_geo()
{
	CBData.on_set_geo(this);
	PAG.enable_LocalAgr();
}
//------------------------------
public void clear()
{
	// clear_geo runs before super.clear, while the rows still hold their geo_dir values.
	CBData.clear_geo(this);
	super.clear();
	PAG.enable_LocalAgr();
}
//------------------------------
boolean on_del_row()
{
	int n = handler.j.getSelectedRow();
	// geo_dir is read before deletion because the row is gone afterwards; no selection, or an
	// index past the end of dados, gives "".
	String geo_dir = (n != -1 && n < dados.size()) ? getColValue("geo_dir", n) : "";
	if (!super.on_del_row()) return false;
	CBData.delete_geo(geo_dir);
	PAG.enable_LocalAgr();
	return true;
}
//------------------------------
boolean on_copy_row()
{
	int n = handler.j.getSelectedRow();
	if (!super.on_copy_row()) return false;
	// The copy at n+1 gets an empty geo_dir so it does not point to the original row's
	// cartography.
	updateValue("geo_dir", n+1, "");	// A linha copiada fica sem cartografia
	return true;
}
//------------------------------
double getArea(String n_estab)
{
	for (int i = 0; i < dados.size(); i++)
		if (getColValue("n_estab", i).equals(n_estab)) return _lib.round(_lib.to_double(getColValue("area", i)));
	return 0;
}
//------------------------------
void on_update(String colname, int nRow, String v, String x)
{
	if (colname.equals("concelho_d"))
		setColValue("concelho", nRow, CTabelas.Concelhos.lookup(1, v, 0));
	if (colname.equals("geo_dir"))
		setColValue("geo", nRow, v.length()==0 ? "" : "1");
	// Runs on every edit, whatever column changed.
	CTabelas.EstabAgr.refresh();
}
//------------------------------
CHValid_Grp validar(CHValid_Grp err_list, String err_text)
{
	if (err_list == null) err_list = new CHValid_Grp(this, err_text);
	if (isEmpty()) {
		err_list.add_msg(new CHValid_Msg("local", "Lista vazia"));
		return err_list;
	}
	// The duplicate check comes before the row checks, so its message is listed first.
	if (!isUnique("n_estab"))
		err_list.add_msg(new CHValid_Msg("local", "Existem Nº do Local repetidos"));
	for (int i = 0; i < dados.size(); i++) {
		// Blank rows are not skipped here; the pattern covers the first five columns, with R on
		// n_estab, descricao, concelho_d and area.
		TabError e[] = isIncompletAll(i, "RR-RR");
		for (int ii = 0; e != null && ii < e.length; ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
	}
	return err_list;
}
}
