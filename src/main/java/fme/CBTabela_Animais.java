/*
 * Models the livestock grid on the Frame_Animais page. Each row holds a local, group, breed,
 * animal type and certification, then average and end-of-year herd pairs for pre-operation, each
 * explicit year and the cruise year. Construction and on_update_limites follow the same pattern as
 * the purchase grid: bind to the page, then build the columns, grouped header and editors for a
 * year range. Edits to group, breed and type cascade by clearing dependent cells. A breed that
 * vanishes from a local is renamed or blanked in seven other tables reached through CBData. After
 * each edit or deletion, analisar recomputes flags in Doc2, and validar checks required cells and
 * the herd pairs.
 */
package fme;

import javax.swing.JComboBox;

// ------------------------------------

class CBTabela_Animais extends CBTabela {

	public String getPagina() { return pag; }

	/**
	 * Replaced each time on_update_limites rebuilds the handler's local combo.
	 */
	JComboBox cboEstabs = null;

	// pagina do tab
	Frame_Animais PAG = null;
	CTabela   loc = null;
	String    pag = null;
	/**
	 * Explicit year pairs before the cruise year; -1 until on_update_limites sets it, and validar
	 * depends on it.
	 */
	int       var = -1;

	// ------------------------------

	CBTabela_Animais(String pag, String tag, CTabela loc) {

		this.pag  = pag;
		this.tag  = tag;

		this.loc = loc;

		// ------------------------------

		PAG = (Frame_Animais) fmeFrame.Paginas.getPage(pag);
		// No page means started stays false, so every later on_update_limites call is a no-op.
		if(PAG == null) return;

		PAG.CBData_Animais = this;
		started = true;

		// ------------------------------

		PAG.getJTable_Animais().tab = this;
		PAG.getJTable_Animais().setName(tag);
		PAG.getJTable_Animais().addKeyListener( new TableKeyListener(this) );

		// ------------------------------

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// The full range ends at anoB + MAX_ANO_CRUZ - 1, so the first build has var =
		// MAX_ANO_CRUZ - 1.
		int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;

		on_update_limites(anoB, anoC);
		init_dados(10);

	}

	// ------------------------
	// Tabela: Animais
	// ------------------------

	void on_update_limites(int anoB, int anoC) {

		if(!started) return;

		var = anoC - anoB;

		// Scope "J" switches year labels from calendar years to ordinals.
		boolean ja = CBData.no_ambito("J");

		int c = 0, n = 0;

		// ---------------------------------

		cols = new CHTabColModel[50];

		c = 0;

		// Eight fixed columns; grupo, sector and activ carry the codes behind the grupo_d,
		// sector_d and activ_d descriptions and have no header.
		cols[c++] = new CHTabColModel("n_estab", "Nº do<br>Local"	, true, true, true, null);
		cols[c++] = new CHTabColModel("grupo"	 , null				, true, false, false, null);
		cols[c++] = new CHTabColModel("grupo_d"	 , "Grupo"			, true, true , true, null);
		cols[c++] = new CHTabColModel("sector"	 , null				, true, false, false, null);
		cols[c++] = new CHTabColModel("sector_d" , "Raça"			, true, true , true, null);
		cols[c++] = new CHTabColModel("activ"	 , null				, true, false, false, null);
		cols[c++] = new CHTabColModel("activ_d"  , "Tipo de Animal"	, true, true , true, null);
		cols[c++] = new CHTabColModel("qual"	 , "Certificação"	, true, true , true, CFLib.VLD_QUAL);

		// ----------------

		cols[c++] = new CHTabColModel("med_p", "Efectivo<br>Médio " + (ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel("fim_p", "Efectivo<br>Fim de " + (ja ? "Sit.<br>Inicial" : "Pré<br>Operação"), true, true, true, CFLib.VLD_NUM);

		// ----------------

		for(n = 1, anoC = anoB; anoC < anoB + var; anoC++) {
			// Each year adds an average and an end-of-year column; with anoB 2020 and var 2, these
			// are med_1/fim_1 and med_2/fim_2 for 2020 and 2021.
			cols[c++] = new CHTabColModel("med_"+n, "Efectivo<br>Médio " + (ja ? n+"ºAno" : Integer.toString(anoC)), true, true, true, CFLib.VLD_NUM);
			cols[c++] = new CHTabColModel("fim_"+n, "Efectivo<br>Fim de " + (ja ? n+"ºAno" : Integer.toString(anoC)), true, true, true, CFLib.VLD_NUM);
			n++;
		}

		// ----------------

		cols[c++] = new CHTabColModel("med_c", "Efectivo<br>Médio " + (ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_NUM);
		cols[c++] = new CHTabColModel("fim_c", "Efectivo<br>Fim de " + (ja ? n+"ºAno" : "Ano<br>Cruzeiro"), true, true, true, CFLib.VLD_NUM);

		// ----------------

		// salta o ano cruzeiro
		anoC++;

		// Unlabelled padding pairs fill up to MAX_ANO_CRUZ, giving 8 + 2*(MAX_ANO_CRUZ+1) columns
		// when var is below MAX_ANO_CRUZ, within the 50 slots.
		for(; anoC < anoB + CBData.MAX_ANO_CRUZ; anoC++) {
			cols[c++] = new CHTabColModel("med_"+n, null, false, true, false, null );
			cols[c++] = new CHTabColModel("fim_"+n, null, false, true, false, null );
			n++;
		}

		// ---------------------------------

		ui = new GroupableTableHeaderUI();

		// Header coordinates skip the three code columns: header 5 and 6 are med_p and fim_p,
		// which are model columns 8 and 9.
		ui.setH(2, PAG.getJTable_Animais());

		ui.add_col(0,0, 1,2, "Nº do<br>Local");
		ui.add_col(1,0, 1,2, "Grupo");
		ui.add_col(2,0, 1,2, "Raça");
		ui.add_col(3,0, 1,2, "Tipo de Animal");
		ui.add_col(4,0, 1,2, "Certificação");

		ui.add_col(5,0, 2,1, (ja ? "Situação Inicial" : "Pré-Operação") );
		{
			ui.add_col(5,1, 1,1, "Média" );
			ui.add_col(6,1, 1,1, "Fim do Ano" );
		}

		for(c = 7, n = 1, anoC = anoB; anoC < anoB + var; anoC++) {
			ui.add_col(c,0, 2,1, (ja ? (n+"ºAno") : Integer.toString(anoC)) );
			ui.add_col(c++,1, 1,1, "Média" );
			ui.add_col(c++,1, 1,1, "Fim do Ano" );
			n++;
		}

		ui.add_col(c,0, 2,1, (ja ? (n+"ºAno") : "Ano Cruzeiro") );
		{
			ui.add_col(c++,1, 1,1, "Média" );
			ui.add_col(c++,1, 1,1, "Fim do Ano" );
		}

		PAG.getJTable_Animais().getTableHeader().setUI(ui);

		// ---------------------------------

		init_handler( PAG.getJTable_Animais() );

		handler.width = PAG.getJScrollPane_Animais().getWidth()-21;

		// Model indices: 0 n_estab, 2 grupo_d, 4 sector_d, 6 activ_d, and 7 qual as plain text.
		cboEstabs = handler.set_col_comboD(0, 0.075, "C", loc, 0, 200);

		handler.set_col_comboS(2, 0.170, null, CTabelas.GrupoAnim, 1, 110);
		handler.set_col_comboF(4, 0.190, null, CTabelas.RacaAnim, 1, 130);
		handler.set_col_comboF(6, 0.230, null, CTabelas.ActivAgro, 1, 180);

		handler.set_col_text(7, 0.120, null);

		// ---------------------------------

		handler.set_col_text(8, 0.110, "R");
		handler.set_col_text(9, 0.110, "R");

		// Inclusive bound: var year pairs plus the cruise pair, starting at model column 10.
		for(c = 10, anoC = anoB; anoC <= anoB + var; anoC++) {
			handler.set_col_text(c++, 0.110, "R");
			handler.set_col_text(c++, 0.110, "R");
		}

	}

	// ----------------------------------
	// IMPORTANT: Filtros
	// ----------------------------------

	void _filter_populate_racas(SteppedComboBox cboFiltered, int row) {
		String grupo = getColValue("grupo", row);
		String sector = getColValue("sector", row);
		// Without a group no breeds are listed; otherwise breeds are filtered on column 2 of
		// RacaAnim by the group code.
		if(grupo.length() == 0) CTabelas.RacaAnimF1.clear_combo();
		else                 CTabelas.RacaAnimF1.set_filter(2, grupo);
		CTabelas.RacaAnimF1._populateComboBox(cboFiltered, sector);
	}

	void _filter_populate_actividades(SteppedComboBox cboFiltered, int row) {
		String sector = getColValue("sector", row);
		String activ = getColValue("activ", row);
		if(sector.length() == 0) CTabelas.ActivAgroF1.clear_combo();
		else                  CTabelas.ActivAgroF1.set_filter(CTabelas.ExisteLink, sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}

	// --------------------------------------------------
	// DELETE
	// --------------------------------------------------

	boolean on_del_row() {
		// Doc2 flags are recomputed only when the base class actually removed a row.
		if( !super.on_del_row() ) return false;
		analisar();
		return true;
	}

	// --------------------------------------------------
	// ACTUALIZA DOC 2
	// ------------------------------------------------------

	void analisar() {

		// Doc2 fields are written by name, so nothing is done until that document has started.
		if( !CBData.Doc2.started ) return;

		String suinos = "", equinos = "", varios = "", apicult = "";

		int g = getColIndex("grupo");
		int r = getColIndex("sector");

		// Every row is scanned, empty ones included; their blank cells match none of the codes, so
		// they raise no flag.
		for(int i = 0; i< dados.size(); i++) {
			String[] row = (String[]) dados.elementAt(i);

			if( row[g].equals("6") ) suinos = "1";

			if( row[g].equals("9") ) {
				if( row[r].equals("70") ) equinos = "1";

				if( row[r].equals("74") ||
					row[r].equals("76") ||
					row[r].equals("84") ||
					row[r].equals("66") ||
					row[r].equals("75") ||
					row[r].equals("68")			) varios = "1";

				if( row[r].equals("62") ) apicult = "1";
			}
		}

		// Each flag is written as "1" or "", so removing the last matching row also clears the
		// Doc2 fields.
		CBData.Doc2.getByName("doc_2331").setStringValue(suinos);
		CBData.Doc2.getByName("doc_2332").setStringValue(suinos);
		CBData.Doc2.getByName("doc_2333").setStringValue(suinos);

		CBData.Doc2.getByName("doc_2371").setStringValue(equinos);

		CBData.Doc2.getByName("doc_2411").setStringValue(varios);

		CBData.Doc2.getByName("doc_2491").setStringValue(apicult);

	}

	// --------------------------------------------------
	// UPDATE
	// ------------------------------------------------------

	void on_update(String colname, int nRow, String v, String x) {

		// A new group invalidates the breed, so only a real change of code clears sector_d.
		if( colname.equals("grupo_d")) {
			String grupo = CTabelas.GrupoAnim.lookup(1, v, 0);
			if( !grupo.equals( getColValue("grupo", nRow) ) ) {
				setColValue("grupo", nRow, grupo);
				updateValue("sector_d", nRow, "");		// limpa a raca e re-popula
			}
		}

		if( colname.equals("sector_d") ) {
			String sector = CTabelas.RacaAnim.lookup(1, v, 0);
			// The previous code is kept to find out whether this local still has that sector
			// elsewhere in the grid.
			String antigo = getColValue("sector", nRow);
			if( !sector.equals(antigo) ) {

				// The new code is stored before the isValidSector check below, so the edited row
				// no longer counts as holding the old sector.
				setColValue("sector", nRow, sector);

				// N.B.: neste caso, tem de se limpar o tipo de animal
				if( !CTabelaF1.isValidLink(sector, getColValue("activ", nRow), CTabelas.ExisteLink) )
					updateValue("activ_d", nRow, "");

				// Only when the old sector has gone from the local in this grid are the dependent
				// tables changed; they get the new description, or "" if the new sector is not
				// valid for the local.
				if( antigo.length() > 0 ) {
					String local = this.getColValue("n_estab", nRow);
					if( !CTabelaF1.isValidSector(local, antigo, this, false, false) ) {

						// Reverse lookup in SectAgro, code in column 0 to description in column 1,
						// matching the descriptions the other tables show.
						String sector_d = CTabelas.SectAgro.lookup(0, sector, 1);
						if( !CTabelaF1.isValidSector(local, sector, this, false, false) ) sector_d = "";

						// ------------------------------------
						// Actualizar todas as tabelas
						// ------------------------------------

						CBData.AniComp.update_sector(local, antigo, sector_d);
						CBData.ProdAgr.update_sector(local, antigo, sector_d);
						CBData.VendasGest.update_sector(local, antigo, sector_d);
						CBData.SubsidGest.update_sector(local, antigo, sector_d);
						CBData.CustosGest.update_sector(local, antigo, sector_d);

						CBData.AniJComp.update_sector(local, antigo, sector_d);
						CBData.ProdJAgr.update_sector(local, antigo, sector_d);

					}
				}

			}
		}

		if( colname.equals("activ_d") ) {
			String activ = CTabelas.ActivAgro.lookup(1, v, 0);
			// analisar runs after every edit, whatever the column.
			setColValue("activ", nRow, activ);
		}

		// ------------------------------------
		// ------------------------------------

		analisar();

	}

	// ------------------------------------------------
	// VALIDACOES
	// ------------------------------------------------

	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {

		if(err_list == null) err_list = new CHValid_Grp(this, err_text);

		int mi[] = getVarIndex(var, "med_");
		int fi[] = getVarIndex(var, "fim_");

		// n_estab, grupo_d, sector_d and activ_d are required; code columns and qual are not.
		String mask = "R-R-R-R-";

		for(int i = 0; i< dados.size(); i++) {
			if( isRowEmpty(i) ) continue;

			TabError[] e = isIncompletAll(i, mask);
			for(int ii = 0; e != null && ii< e.length; ii++) err_list.add_msg( new CHValid_Msg(e[ii]) );

			String[] row = (String[]) dados.elementAt(i);

			boolean one_at_least = false;

			// 1+var+1 covers pre-operation, each year and the cruise pair. Only the average is
			// mandatory in a started pair, so an end-of-year value alone flags the average cell.
			for(int j = 0; j < 1+var+1; j++) {
				if( row[mi[j]].length() == 0 && row[fi[j]].length() == 0	) continue;

				one_at_least = true;

				if( row[mi[j]].length() == 0 ) err_list.add_msg( new CHValid_Msg(new TabError(i, mi[j], this))	);
			}

			// With no pair filled, one error is attached to med_p.
			if( !one_at_least ) err_list.add_msg( new CHValid_Msg(new TabError(i, mi[0], "Um par Média / Fim do Ano")) );

		}

		return err_list;
	}

}
