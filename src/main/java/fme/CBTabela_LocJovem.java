/*
 * Table of the young farmer's farm locations on page "ExpJovem". concelho and geo are derived in
 * on_update from concelho_d and geo_dir. Edits, deletions and clearing refresh CTabelas.EstJovem.
 * Clearing, deleting and on_set_geo also go through CBData's geo routines and then call
 * enable_LocJovem on the page. getArea looks up a location's area by number. validar requires a
 * non-empty list, complete rows and unique location numbers.
 */
package fme;

// Localização da exploração do jovem agricultor (alimenta CTabelas.EstJovem)
class CBTabela_LocJovem extends CBTabela
{
public String getPagina() {return pag;}

Frame_ExpJovem PAG=null;
String pag="ExpJovem";

//------------------------------
CBTabela_LocJovem()
{
	tag = "LocJovem";
	PAG = (Frame_ExpJovem)fmeFrame.Paginas.getPage(pag);
	if (PAG==null) return;
	started = true;

	cols = new CHTabColModel[7];
	cols[0] = new CHTabColModel("n_estab"   , "Nº do<br>Local",	true , true  , true  , CFLib.VLD_INT);
	cols[1] = new CHTabColModel("descricao" , "Designação / Localidade", true , true , true , null);
	cols[2] = new CHTabColModel("concelho"  , null,				true , true  , false , null);
	cols[3] = new CHTabColModel("concelho_d", "Concelho",		true , true  , true  , null);
	cols[4] = new CHTabColModel("area"      , "Área (ha)",		true , true  , true  , CFLib.VLD_VALOR);
	cols[5] = new CHTabColModel("geo"       , "GEO",			true , false , true  , null);
	cols[6] = new CHTabColModel("geo_dir"   , "Cartografia [GEO]", true , true , false , null);

	// The table starts with five rows.
	init_dados(5);
	init_handler(PAG.getJTable_LocJovem());
	PAG.getJTable_LocJovem().tab = this;
	PAG.getJTable_LocJovem().setName(tag);
	PAG.getJTable_LocJovem().addKeyListener(new TableKeyListener(this));

	handler.width = PAG.getJScrollPane_LocJovem().getWidth() - 21;
	// Widths for columns 0, 1, 3, 4 and 5 add up to 1.00; columns 2 and 6 get no width.
	handler.set_col_text  (0 , 0.10 , "C" );
	handler.set_col_text  (1 , 0.43 , null );
	handler.set_col_comboS(3 , 0.25 , null , CTabelas.Concelhos , 1 , 200);
	handler.set_col_text  (4 , 0.15 , "R" );
	handler.set_col_check (5 , 0.07 );
}

//------------------------------
// Área (ha) indicada para o local
double getArea(String n_estab)
{
// Returns the first matching row's rounded area, or 0 when no row has that number.
for (int i=0; i<dados.size(); i++)
	if (getColValue("n_estab", i).equals(n_estab)) return _lib.round(_lib.to_double(getColValue("area", i)));
return 0;
}

//------------------------------
void on_set_geo()
{
CBData.on_set_geo(this);
PAG.enable_LocJovem();
}
//------------------------------
public void clear()
{
// clear_geo runs before super.clear, while the rows still hold their geo_dir values.
CBData.clear_geo(this);
super.clear();
CTabelas.EstJovem.refresh();
PAG.enable_LocJovem();
}
//------------------------------
boolean on_del_row()
{
int n = handler.j.getSelectedRow();
int m = handler.j.getRowCount();
// geo_dir is read before deletion because the row is gone afterwards; no selection, or an index
// past the end, gives "".
String geo_dir = (n<m && n!=-1) ? getColValue("geo_dir",n) : "";
// A refused deletion leaves the cartography and EstJovem untouched.
if (!super.on_del_row()) return false;
CBData.delete_geo(geo_dir);
CTabelas.EstJovem.refresh();
PAG.enable_LocJovem();
return true;
}
//------------------------------
boolean on_copy_row()
{
int n = handler.j.getSelectedRow();
if (!super.on_copy_row()) return false;
// The copy sits at n+1, and its geo_dir is blanked so it does not point to the original row's
// cartography.
updateValue("geo_dir",n+1,"");	// A linha copiada fica sem cartografia
return true;
}

//------------------------------
void on_update(String colname,int nRow,String v,String x)
{
if (colname.equals("concelho_d"))
	setColValue("concelho", nRow, CTabelas.Concelhos.lookup(1, v, 0));
if (colname.equals("geo_dir"))
	setColValue("geo", nRow, v.length()==0 ? "" : "1");
CTabelas.EstJovem.refresh();
}

//------------------------------
CHValid_Grp validar(CHValid_Grp err_list , String err_text)
{
if (err_list==null) err_list = new CHValid_Grp(this , err_text);
if (isEmpty())
	{err_list.add_msg(new CHValid_Msg("lista","Lista vazia"));return err_list;}
for (int i=0; i<dados.size(); i++)
	{
	// Blank rows are skipped, so only partly filled rows can be reported.
	if (isRowEmpty(i)) continue;
	// One character per column; the R positions are n_estab, descricao, concelho_d and area.
	TabError e[] = isIncompletAll(i,"RR-RR--");
	for (int ii=0; e!=null && ii<e.length; ii++)
		err_list.add_msg(new CHValid_Msg(e[ii]));
	}
if (!isUnique("n_estab"))
	err_list.add_msg(new CHValid_Msg("unique","Não podem existir Nº de Local repetidos"));
return err_list;
}
//------------------------------
} // CBTabela_LocJovem
