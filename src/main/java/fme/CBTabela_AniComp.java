/*
 * Models the animal-purchase grid on the Frame_Animais page. Each row holds a local, group/breed,
 * animal type and certification, then quantity/price pairs for the pre-operation period, each
 * explicit year and the cruise year. The constructor binds the object to the page and calls
 * on_update_limites, which rebuilds the column model, the two-row grouped header and the cell
 * editors for a year range. The combo filters and validar consult the ani table, so a row only
 * makes sense for sectors that exist there for its local. After every edit, on_update syncs code
 * columns with the chosen descriptions and pushes totals into the price table tab.
 */
package fme;

import javax.swing.JComboBox;

// ------------------------------------

class CBTabela_AniComp extends CBTabela {

	public String getPagina() { return pag; }

	// tab de precos
	CBTabela_RentAgr tab = null;
	/**
	 * Reassigned by each on_update_limites call, since the handler builds a new local combo every
	 * time the columns are rebuilt.
	 */
	JComboBox cboEstabs = null;

	// pagina do tab
	Frame_Animais PAG = null;
	CBTabela ani  = null;
	CTabela  loc = null;
	String   pag = null;
	/**
	 * Count of explicit year pairs between pre-operation and cruise year; stays -1 until
	 * on_update_limites runs, and on_update and validar size their loops from it.
	 */
	int      var = -1;

	// ------------------------------

	CBTabela_AniComp(String pag, String tag, CTabela loc, CBTabela ani, CBTabela_RentAgr tab) {

		this.pag  = pag;
		this.tag  = tag;
		this.loc = loc;
		this.ani  = ani;
		this.tab = tab;

		// ------------------------------

		PAG = (Frame_Animais) fmeFrame.Paginas.getPage(pag);
		// With no page, started stays false, so on_update_limites returns at once and no columns
		// are ever built.
		if(PAG == null) return;

		PAG.CBData_AniComp = this;
		started = true;

		// ------------------------------

		PAG.getJTable_AniComp().tab = this;
		PAG.getJTable_AniComp().setName(tag);

		PAG.getJTable_AniComp().addKeyListener( new TableKeyListener(this) );

		// ------------------------------

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// anoC is the last year of the full range. With anoB 2020 and MAX_ANO_CRUZ 5, anoC is
		// 2024, so on_update_limites sets var to 4.
		int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

		on_update_limites(anoB, anoC);
		init_dados(10);

	}

	// ------------------------
	// Tabela: Compra de Animais
	// ------------------------

	void on_update_limites(int anoB, int anoC) {

		if(!started) return;

		var = anoC - anoB;

		// In scope "J", headers show ordinals such as "2ºAno" instead of calendar years.
		boolean ja = CBData.no_ambito("J");

		int c = 0, n = 0;

		// ---------------------------------

		cols = new CHTabColModel[48];

		c = 0;

		// sector and activ have no header and only hold the codes that on_update looks up from the
		// descriptions picked in sector_d and activ_d.
		cols[c++] = new CHTabColModel("n_estab",	"Nº do<br>Local"	, true, true , true , null         );
		cols[c++] = new CHTabColModel("sector"	,	null			, true, false, false, null         );
		cols[c++] = new CHTabColModel("sector_d","Grupo / Raça"	, true, true , true , null         );
		cols[c++] = new CHTabColModel("activ"	,	null			, true, false, false, null         );
		cols[c++] = new CHTabColModel("activ_d",	"Tipo de Animal", true, true , true , null         );
		cols[c++] = new CHTabColModel("qual"	,	"Certificação"	, true, true , true , CFLib.VLD_QUAL);

		// ----------------

		cols[c++] = new CHTabColModel("quant_p", "Quantidade " + (ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel("preco_p", "Preço " + 	  (ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_VALOR);

		// ----------------

		for(n = 1, anoC = anoB; anoC < anoB + var; anoC++) {
			// With anoB 2020 and var 3, this adds quant_1/preco_1 to quant_3/preco_3, labelled
			// 2020 to 2022, and leaves n at 4.
			cols[c++] = new CHTabColModel("quant_"+n, "Quantidade " + (ja ? n+"ºAno" : Integer.toString(anoC)), true, true, true, CFLib.VLD_NUM);
			cols[c++] = new CHTabColModel("preco_"+n, "Preço " + 	   (ja ? n+"ºAno" : Integer.toString(anoC)), true, true, true, CFLib.VLD_VALOR);
			n++;
		}

		// ----------------

		cols[c++] = new CHTabColModel("quant_c", "Quantidade " + (ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel("preco_c", "Preço " + 	  (ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_VALOR);

		// ----------------

		// salta o ano cruzeiro
		anoC++;

		// Pads the model with unlabelled pairs up to MAX_ANO_CRUZ, numbered on from n. When var is
		// below MAX_ANO_CRUZ the model always has 6 + 2*(MAX_ANO_CRUZ+1) columns, which the
		// 48-slot array must hold.
		for(; anoC < anoB + CBData.MAX_ANO_CRUZ; anoC++) {
			cols[c++] = new CHTabColModel("quant_"+n, null, false, true, false, null );
			cols[c++] = new CHTabColModel("preco_"+n, null, false, true, false, null );
			n++;
		}

		// ---------------------------------

		ui = new GroupableTableHeaderUI();

		// Header coordinates count only the labelled columns, so header column 4 is quant_p
		// although its model index is 6; fixed titles span both rows and each year title spans two
		// columns.
		ui.setH(2, PAG.getJTable_AniComp());

		ui.add_col(0,0, 1,2, "Nº do<br>Local");
		ui.add_col(1,0, 1,2, "Grupo / Raça");
		ui.add_col(2,0, 1,2, "Tipo de Animal");
		ui.add_col(3,0, 1,2, "Certificação");

		ui.add_col(4,0, 2,1, (ja ? "Situação Inicial" : "Pré-Operação") );
		{
			ui.add_col(4,1, 1,1, "Quantidade" );
			ui.add_col(5,1, 1,1, "Preço" );
		}

		for(c = 6, n = 1, anoC = anoB; anoC < anoB + var; anoC++) {
			ui.add_col(c,0, 2,1, (ja ? (n+"ºAno") : Integer.toString(anoC)) );
			ui.add_col(c++,1, 1,1, "Quantidade" );
			ui.add_col(c++,1, 1,1, "Preço" );
			n++;
		}

		ui.add_col(c,0, 2,1, (ja ? (n+"ºAno") : "Ano Cruzeiro") );
		{
			ui.add_col(c++,1, 1,1, "Quantidade" );
			ui.add_col(c++,1, 1,1, "Preço" );
		}

		PAG.getJTable_AniComp().getTableHeader().setUI(ui);

		// ---------------------------------

		init_handler( PAG.getJTable_AniComp() );

		handler.width = PAG.getJScrollPane_AniComp().getWidth()-21;

		// Handler calls use model indices: 0 is n_estab, 2 sector_d, 4 activ_d and 5 qual; the
		// hidden code columns get no editor.
		cboEstabs = handler.set_col_comboD(0, 0.075, "C", loc, 0, 200);

		handler.set_col_comboF(2, 0.360, null, CTabelas.SectAgro, 1, 230);
		handler.set_col_comboF(4, 0.230, null, CTabelas.ActivAgro, 1, 270);

		handler.set_col_comboF(5, 0.120, null, CTabelas.CertQual, 0, 220);

		// ---------------------------------

		handler.set_col_text(6, 0.110, "R");
		handler.set_col_text(7, 0.110, "R");

		// The <= bound includes the cruise pair, so var+1 text pairs start at model column 8;
		// padding columns stay unconfigured.
		for(c = 8, anoC = anoB; anoC <= anoB + var; anoC++) {
			handler.set_col_text(c++, 0.110, "R");
			handler.set_col_text(c++, 0.110, "R");
		}
	}

	// ----------------------------------
	// IMPORTANT: Filtros
	// ----------------------------------

	void _filter_populate_sectores(SteppedComboBox cboFiltered, int row) {
		// An empty local empties the list; otherwise only sectors recorded for that local in ani
		// are offered, with the row's current sector passed as the selection.
		String local = getColValue("n_estab", row);
		String sector = getColValue("sector", row);
		if(local.length() == 0) CTabelas.SectAgroF1.clear_combo();
		else				 CTabelas.SectAgroF1.set_sector(local, ani, false, false);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
	}

	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector = getColValue("sector", row);
		String activ = getColValue("activ", row);
		if(sector.length() == 0) CTabelas.ActivAgroF1.clear_combo();
		else 				  CTabelas.ActivAgroF1.set_filter(CTabelas.CompraLink, sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}

	/**
	 * Certifications depend on both the local and the sector, as found in ani.
	 */
	void _filter_populate_qualidade(SteppedComboBox cboFiltered, int row) {
		String local = getColValue("n_estab", row);
		String sector = getColValue("sector", row);
		String qual = getColValue("qual", row);
		if(local.length() == 0) CTabelas.CertQualF1.clear_combo();
		else 				 CTabelas.CertQualF1.set_qual(local, sector, ani);
		CTabelas.CertQualF1._populateComboBox(cboFiltered, 0, qual);
	}

	// --------------------------------------------------
	// UPDATE
	// ------------------------------------------------------

	void on_update(String colname, int nRow, String v, String x) {

		// A new local may not carry the row's sector in ani; then the visible sector is blanked.
		if( colname.equals("n_estab") )
			if( !CTabelaF1.isValidSector(v, getColValue("sector", nRow), ani, false, false)	)
				updateValue("sector_d", nRow, "");

		// -----------------------------------------------------------------

		if( colname.equals("sector_d") ) {
			// Maps the chosen description (column 1) back to its code (column 0); dependent cells
			// are touched only when the code actually changes.
			String sector = CTabelas.SectAgro.lookup(1, v, 0);
			if( !sector.equals( getColValue("sector", nRow) ) ) {
				setColValue("sector", nRow, sector);

				// An activity not linked to the new sector under CompraLink is cleared. After any
				// edit, totals from getValAniComp over var years are pushed into the price table.
				if( !CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.CompraLink) )
					updateValue("activ_d", nRow, "");
			}
		}

		if( colname.equals("activ_d") ) {
			String activ = CTabelas.ActivAgro.lookup(1, v, 0);
			setColValue("activ", nRow, activ);
		}

		// -----------------------------------------------------------------

		tab.on_update_rentab("66", getValAniComp(var, null));

	}

	// ------------------------------------------------
	// ------------------------------------------------

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		if(err_list == null) err_list = new CHValid_Grp(this, err_text);

		// Entry 0 is the pre-operation pair, 1 to var are the years and var+1 is the cruise pair,
		// which is why the pair loop runs 1+var+1 times.
		int qi[] = getVarIndex(var, "quant_");
		int pi[] = getVarIndex(var, "preco_");

		int n = getColIndex("n_estab");
		int s = getColIndex("sector");
		int q = getColIndex("qual");

		for(int i = 0; i< dados.size(); i++) {
			if( isRowEmpty(i) ) continue;
			String[] row = (String[]) dados.elementAt(i);

			// One character per fixed column; 'R' marks n_estab, sector_d and activ_d as required,
			// and '-' leaves the code columns and qual optional.
			StringBuffer mask = new StringBuffer("R-R-R-");

			// qual sits at index 5, inside the six-character mask, so certification becomes
			// required only when wantQual says so for this local and sector.
			if( CTabelaF1.wantQual(row[n], row[s], ani) ) mask.setCharAt(q, 'R');

			TabError[] e = isIncompletAll(i, mask.toString());
			for(int ii = 0; e != null && ii< e.length; ii++) err_list.add_msg( new CHValid_Msg(e[ii]) );

			// A chosen sector must match a row in ani with the same local and certification.
			if(row[s].length() > 0)
				if( !CTabelaF1.isValidRow(row[n], row[s], row[q], ani, false, false) ) {
					err_list.add_msg( new CHValid_Msg(new TabError(i, n, this), "Linha %L: Não existe uma linha correspondente em Efectivos Animais") );
				}

			// ----------------------------------------------

			boolean one_at_least = false;

			for(int j = 0; j < 1+var+1; j++) {
				// A pair left wholly empty is allowed; a half-filled pair flags the missing cell.
				if( row[qi[j]].length() == 0 && row[pi[j]].length() == 0 ) continue;

				one_at_least = true;

				if( row[qi[j]].length() == 0 ) err_list.add_msg( new CHValid_Msg(new TabError(i, qi[j], this)) );
				if( row[pi[j]].length() == 0 ) err_list.add_msg( new CHValid_Msg(new TabError(i, pi[j], this)) );

			}

			// When every pair is empty, a single error is attached to the first quantity column.
			if( !one_at_least ) err_list.add_msg( new CHValid_Msg(new TabError(i, qi[0], "Um par Quantidade / Preço")) );

		}

		return err_list;
	}

}
