/*
 * Keeps a fifteen-row table on the PTrabalho page with a functional area and, for pre-operation
 * and cruise year, permanent posts, seasonal hours and a total. The header groups these under
 * shared titles. Each edit recomputes both totals for its row, keeps the area code and its
 * description in step through CTabelas.AreasFunc, and then renumbers. validar needs a description
 * on every filled row and at least one of the four counts.
 */
package fme;

class CBTabela_PTrabalho extends CBTabela {
	@Override
	public String getPagina() {
		return pag;
	}

	Frame_PTrabalho PAG=null;
	String pag = "PTrabalho";

	CBTabela_PTrabalho() {
		tag = "PostosTrab";
		PAG = (Frame_PTrabalho)fmeFrame.Paginas.getPage(pag);
		if(PAG==null) return;
		started=true;
		cols = new CHTabColModel[9];
		cols[0] = new CHTabColModel("area",		null, true, true, false, null);
		cols[1] = new CHTabColModel("area_d",		"Área Funcional", true, true, true, null);
		cols[2] = new CHTabColModel("qualif_p",	"Permanente", true, true, true, CFLib.VLD_NUM);
		cols[3] = new CHTabColModel("n_qualif_p",	"Sazonal<br>(nº horas)", true, true, true, CFLib.VLD_NUM);
		cols[4] = new CHTabColModel("tot_pre",		"Total", false, false, true, CFLib.VLD_NUM);
		cols[5] = new CHTabColModel("qualif_c",	"Permanente", true, true, true, CFLib.VLD_NUM);
		cols[6] = new CHTabColModel("n_qualif_c",	"Sazonal<br>(nº horas)", true, true, true, CFLib.VLD_NUM);
		cols[7] = new CHTabColModel("tot_cruz",	"Total", false, false, true, CFLib.VLD_NUM);
		cols[8] = new CHTabColModel("n_ordem",		null,true, false, false, null);
		// Column 8, n_ordem, is the order column; it has no header and is not shown.
		ordCol = 8;
		ui = new GroupableTableHeaderUI();
		ui.setH(4,PAG.getJTable_PTrabalho());
		 ui.add_col(0,0,1,4,"Área Funcional");
		 ui.add_col(1,0,6,1,"Nº de Postos de Trabalho na Empresa");
		 ui.add_col(1,1,3,1,"Pré-Operação");
		 ui.add_col(1,2,1,2,"Permanente");
		 ui.add_col(2,2,1,2,"Sazonal<br>(nº horas)");
		 ui.add_col(3,2,1,2,"Total");
		 ui.add_col(4,1,3,1,"Ano Cruzeiro");
		 ui.add_col(4,2,1,2,"Permanente");
		 ui.add_col(5,2,1,2,"Sazonal<br>(nº horas)");
		 ui.add_col(6,2,1,2,"Total");
		PAG.getJTable_PTrabalho().getTableHeader().setUI(ui);

		init_dados(15);
		init_handler(PAG.getJTable_PTrabalho());
		PAG.getJTable_PTrabalho().tab = this;
		PAG.getJTable_PTrabalho().addKeyListener(new TableKeyListener(this));

		handler.width = PAG.getJScrollPane_PTrabalho().getWidth()-21;
		// The area description is chosen from CTabelas.AreasFunc; the hidden area column gets its
		// code through on_update.
		handler.set_col_comboS(1,0.205,null,CTabelas.AreasFunc,1,115);
		handler.set_col_text(2,0.133,"R");
		handler.set_col_text(3,0.133,"R");
		handler.set_col_text(4,0.133,"R");
		handler.set_col_text(5,0.133,"R");
		handler.set_col_text(6,0.133,"R");
		handler.set_col_text(7,0.133,"R");
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {
		if( colname.equals("qualif_p") || colname.equals("n_qualif_p") || colname.equals("qualif_c") || colname.equals("n_qualif_c") ) { //actualiza total
			double qualifP = _lib.to_double(((String[])dados.elementAt(nRow))[2]);
			double nQualifP = _lib.to_double(((String[])dados.elementAt(nRow))[3]); //nº horas/ano
			double qualifC = _lib.to_double(((String[])dados.elementAt(nRow))[5]);
			double nQualifC = _lib.to_double(((String[])dados.elementAt(nRow))[6]);
			// Seasonal hours become posts at 1760 each, and the sum is truncated. For example, 3
			// permanent posts plus 2640 hours gives 3 + 1.5 = 4.5, stored as 4.
			double total_p = (int)(qualifP + (nQualifP/1760));
			double total_c = (int)(qualifC + (nQualifC/1760));
			((String[])dados.elementAt(nRow))[4] = _lib.to_string(total_p);
			((String[])dados.elementAt(nRow))[7] = _lib.to_string(total_c);
		}
		if(colname.equals("area_d")) {
			// Choosing a description looks up its code in column 0 of AreasFunc. Setting the code
			// instead fills the description from column 1.
			String area = CTabelas.AreasFunc.lookup(1,v,0);
			setColValue("area",nRow,area);
		}
		if(colname.equals("area")) {
			String area_d = CTabelas.AreasFunc.lookup(0,v,1);
			setColValue("area_d",nRow,area_d);
		}
		// numerar runs after every edit, whatever column changed.
		numerar();
	}

	@Override
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list = new CHValid_Grp(this, err_text);
		if(isEmpty()) {
			err_list.add_msg(new CHValid_Msg(
				"ptrabalho","Lista vazia"));
		} else {
			int nQualifPCol = getColIndex("n_qualif_p");
			int nQualifCCol = getColIndex("n_qualif_c");
			int qualifPCol = getColIndex("qualif_p");
			int qualifCCol = getColIndex("qualif_c");
			int areaDCol = getColIndex("area_d");
			for(int i=0; i<dados.size(); i++) {
				// Rows left wholly empty are skipped, so unused rows of the fifteen raise no
				// errors.
				if(isRowEmpty(i)) continue;
				String row[] = (String[])dados.elementAt(i);
				if(row[areaDCol].length()==0) { 
					err_list.add_msg(new CHValid_Msg(
						new TabError(i,areaDCol,this)));
				}
				// A row passes if any one of the four count cells is filled. When all four are
				// empty, one error is placed on the qualif_p cell.
				if ((row[qualifPCol].length()==0 && row[qualifCCol].length()==0) && (row[nQualifPCol].length()==0 && row[nQualifCCol].length()==0)) {
					err_list.add_msg(new CHValid_Msg(
						new TabError(i,qualifPCol,"Um Nº de Postos de Trabalho")));					
				}
			}
		}
		return err_list;
	}
}
