/*
 * Locations of the industrial establishments on page "ProjInd": number, description, concelho code
 * and name. Each edit refreshes CTabelas.EstabInd. Unless only the description changed, the edit
 * also copies the row's concelho to every investment row in CBData.QInv with the same n_estab.
 * validar requires a non-empty list, complete rows and unique numbers.
 */
package fme;

// Localização dos estabelecimentos da componente industrial (alimenta CTabelas.EstabInd)
class CBTabela_LocalInd extends CBTabela
{
public String getPagina() {return pag;}

Frame_ProjInd PAG=null;
String pag="ProjInd";

//------------------------------
CBTabela_LocalInd()
{
	tag = "LocalInd";
	PAG = (Frame_ProjInd)fmeFrame.Paginas.getPage(pag);
	if (PAG==null) return;
	started = true;

	cols = new CHTabColModel[4];
	cols[0] = new CHTabColModel("n_estab"   , "Nº do<br>Local",	true , true , true  , CFLib.VLD_INT);
	cols[1] = new CHTabColModel("descricao" , "Designação / Morada", true , true , true  , null);
	cols[2] = new CHTabColModel("concelho"  , null,				true , true , false , null);
	cols[3] = new CHTabColModel("concelho_d", "Concelho",		true , true , true  , null);

	// The table starts with five rows; the widths 0.10, 0.60 and 0.30 fill it, and the hidden
	// concelho column gets none.
	init_dados(5);
	init_handler(PAG.getJTable_LocalInd());
	PAG.getJTable_LocalInd().tab = this;
	PAG.getJTable_LocalInd().setName(tag);
	PAG.getJTable_LocalInd().addKeyListener(new TableKeyListener(this));

	handler.width = PAG.getJScrollPane_LocalInd().getWidth() - 21;
	handler.set_col_text  (0 , 0.10 , "C" );
	handler.set_col_text  (1 , 0.60 , null );
	handler.set_col_comboS(3 , 0.30 , null , CTabelas.Concelhos , 1 , 200);
}

//------------------------------
void on_update(String colname,int nRow,String v,String x)
{
if (colname.equals("concelho_d"))
	setColValue("concelho", nRow, CTabelas.Concelhos.lookup(1, v, 0));
CTabelas.EstabInd.refresh();
// o concelho das linhas do quadro de investimentos segue o do local
if (!colname.equals("descricao") && CBData.QInv.started)
	{
	// After a change of n_estab, the row's concelho goes to the investment rows that carry the new
	// number.
	String n_estab = getColValue("n_estab", nRow);
	String concelho = getColValue("concelho", nRow);
	for (int i=0; i<CBData.QInv.dados.size(); i++)
		if (n_estab.length()>0 && CBData.QInv.getColValue("n_estab", i).equals(n_estab))
			CBData.QInv.updateValue("concelho", i, concelho);
	}
}

//------------------------------
CHValid_Grp validar(CHValid_Grp err_list , String err_text)
{
if (err_list==null) err_list = new CHValid_Grp(this , err_text);
if (isEmpty())
	{err_list.add_msg(new CHValid_Msg("lista","Lista vazia"));return err_list;}
for (int i=0; i<dados.size(); i++)
	{
	if (isRowEmpty(i)) continue;
	// R marks n_estab, descricao and concelho_d as required; blank rows were skipped above.
	TabError e[] = isIncompletAll(i,"RR-R");
	for (int ii=0; e!=null && ii<e.length; ii++)
		err_list.add_msg(new CHValid_Msg(e[ii]));
	}
if (!isUnique("n_estab"))
	err_list.add_msg(new CHValid_Msg("unique","Não podem existir Nº de Local repetidos"));
return err_list;
}
//------------------------------
} // CBTabela_LocalInd
