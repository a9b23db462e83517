/*
 * Builds and validates a one-row table of numbers by year on the ExpJovem page under the tag
 * MaoDeObra. The constructor hooks the page's table and key listener, lays out the columns through
 * on_update_limites, and only then allocates the row with init_dados. validar reads row 0 at the
 * year positions counted in var.
 */
package fme;

class CBTabela_MaoJovem extends CBTabela {
	@Override
	public String getPagina() {
		return pag;
	}

	Frame_ExpJovem PAG=null;
	String pag = "ExpJovem";
	int var = -1;

	CBTabela_MaoJovem() {
		tag = "MaoDeObra";
		PAG = (Frame_ExpJovem)fmeFrame.Paginas.getPage(pag);
		// A missing page leaves started false, which makes on_update_limites a no-op.
		if(PAG==null) return;
		started=true;
		PAG.getJTable_MaoDeObra().tab = this;
		PAG.getJTable_MaoDeObra().addKeyListener(new TableKeyListener(this));

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		int anoC = anoB + CBData.MAX_ANO_CRUZ-1;

		on_update_limites(anoB,anoC);
		init_dados(1);
	}

	@Override
	void on_update_limites(int anoB, int anoC) {
		if( ! started) return;
		// With anoB 2020 and anoC 2022, var is 2: num_1 is 2020, num_2 is 2021 and num_c is 2022.
		var = anoC-anoB;
		boolean ja = CBData.no_ambito("J");
		cols = new CHTabColModel[1+CBData.MAX_ANO_CRUZ];	// 21
		
		cols[0] = new CHTabColModel("num_p", ja?"Situação<br>Inicial":"Pré<br>Operação", true, true, true, CFLib.VLD_NUM);

		int c=1, n=1;
		int ano;
		for(ano=anoB; ano<anoC; ano++, n++) {
			cols[c++]=new CHTabColModel("num_"+n,
					ja?(n)+"ºAno":String.valueOf(ano), true, true, true, CFLib.VLD_NUM);
		}
		// Outside scope J, the last visible column is headed with the year anoC itself.
		cols[c++]=new CHTabColModel("num_c", ja?(n)+"ºAno":Integer.toString(anoC), true, true, true, CFLib.VLD_NUM);
		ano++;
		// Later years keep hidden, unchecked columns so the array is always full. With the
		// constructor's limits this loop is empty.
		for(; ano<anoB+CBData.MAX_ANO_CRUZ; ano++, n++) {
			cols[c++]=new CHTabColModel("num_"+n, null, false, true, false, null);	// ano não corrente
		}

		init_handler(PAG.getJTable_MaoDeObra());
		handler.width = PAG.getJScrollPane_MaoDeObra().getWidth()-1;
		handler.set_col_text(0,0.1111,"R");
		c=1;
		for(ano=anoB; ano<=anoC; ano++) {
			handler.set_col_text(c++,0.1111,"R");
		}
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {}

	@Override
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list = new CHValid_Grp(this, err_text);
		if( ! isEmpty()) {
			int[] mi = getVarIndex(var,"num_");
			String row[] = (String[])dados.elementAt(0);
			// Every visible year cell in row 0 must be filled; the columns before and after those
			// years are not checked.
			for(int j=1; j<1+var+1; j++) {
				if(row[mi[j]].length()==0) 
					err_list.add_msg(new CHValid_Msg(new TabError(0,mi[j],this)));
			}
		} else {
			// An empty table gives one list-level message instead of cell errors.
			err_list.add_msg(new CHValid_Msg("lista","Lista vazia"));
		}
		return err_list;
	}
}
