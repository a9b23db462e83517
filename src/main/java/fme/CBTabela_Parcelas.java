/*
 * Backs the parcels grid of an exploration page, whose constructor finds the page by name,
 * registers itself there and builds seven columns, one of them a hidden code column. Edits and
 * deletions call analisar, which counts rows per exploration-form code and sets flag fields in
 * Doc1 or DocJ, depending on the location table passed in. getArea sums the areas for one
 * location. validar checks that rows are complete, that parcel numbers have the right format, and
 * that a georeferenced file exists when the parcel number is blank.
 */
package fme;

import java.util.Vector;

import javax.swing.JComboBox;

class CBTabela_Parcelas extends CBTabela {
	@Override
	public String getPagina() {
		return pag;
	}

	Frame_Exploracao PAG=null;
	JComboBox cboEstabs = null;
	CBTabela geo = null;
	CTabela loc = null;
	String pag = null;

	CBTabela_Parcelas(String pag, String tag, CTabela loc, CBTabela geo) {
		this.pag = pag;
		this.tag = tag;
		this.geo = geo;
		this.loc = loc;
		PAG = (Frame_Exploracao)fmeFrame.Paginas.getPage(pag);
		// If the page is not found, construction stops here: started stays unset, and no columns
		// or handler are created.
		if(PAG==null) return;
		PAG.CBData_Parcelas = this;
		started=true;
		cols = new CHTabColModel[7];
		cols[0] = new CHTabColModel("n_estab",	"Nº do<br>Local", true, true, true, null);
		cols[1] = new CHTabColModel("n_parcela",  "Nº Parcelário", true, true, true, null);
		cols[2] = new CHTabColModel("localidade", "Localidade", true, true, true, null);
		cols[3] = new CHTabColModel("artigos",		"Números de Artigo", true, true, true, null);
		// Holds the code behind the explora_d description; on_update writes it, and analisar and
		// on_refresh read it.
		cols[4] = new CHTabColModel("explora",	null, true, false, false, null); //oculta
		cols[5] = new CHTabColModel("explora_d",  "Forma de<br>Exploração", true, true, true, null);
		cols[6] = new CHTabColModel("area",		"Área (ha)<br>Incluída", true, true, true, CFLib.VLD_VALOR);
		init_dados(16);
		init_handler(PAG.getJTable_Parcelas());

		PAG.getJTable_Parcelas().tab = this;
		PAG.getJTable_Parcelas().setName(tag);
		PAG.getJTable_Parcelas().addKeyListener( new TableKeyListener(this) );

		// Column widths below are fractions of this width; the hidden column 4 gets no editor.
		handler.width = PAG.getJScrollPane_Parcelas().getWidth()-21;
		cboEstabs = handler.set_col_comboD(0,0.075,"C",loc,0,200);
		handler.set_col_text(1,0.208,null);
		handler.set_col_text(2,0.165,null);
		handler.set_col_text(3,0.300,null);
		handler.set_col_comboF(5,0.127,null, CTabelas.Exploracao,1,0);
		handler.set_col_text(6,0.130,"R");
	}

	@Override
	boolean on_del_row() {
		// Flags are recomputed only when the base deletion succeeded.
		if (!super.on_del_row()) return false;
		analisar();
		return true;
	}

	void analisar() {
		int exploraCol = getColIndex("explora");
		int xp[] = new int[10]; // contagem de linhas por código de forma de exploração
		for(int i=0; i<dados.size(); i++) {
			String row[] = (String[])dados.elementAt(i);
			if(row[exploraCol].length()>0) {
				// Rows with codes "1", "1" and "3" give xp[1]=2 and xp[3]=1, so doc_1171 to
				// doc_1173 and doc_1132 become "1" and the other flags become "". Blank codes are
				// skipped.
				xp[Integer.parseInt(row[exploraCol])]++;
			}
		}
		// Only the document matching the location table that is already started gets updated; the
		// DocJ branch sets no doc_1251.
		if(loc.equals(CTabelas.EstabAgr) && CBData.Doc1.started) {
			CBData.Doc1.getByName("doc_1171").setStringValue(xp[1]==0?"":"1");
			CBData.Doc1.getByName("doc_1172").setStringValue(xp[1]==0?"":"1");
			CBData.Doc1.getByName("doc_1173").setStringValue(xp[1]==0?"":"1");
			CBData.Doc1.getByName("doc_1131").setStringValue(xp[2]==0?"":"1");
			CBData.Doc1.getByName("doc_1132").setStringValue(xp[3]==0?"":"1");
			CBData.Doc1.getByName("doc_1211").setStringValue(xp[4]==0?"":"1");
			CBData.Doc1.getByName("doc_1251").setStringValue(xp[5]==0?"":"1");
		} else if(loc.equals(CTabelas.EstJovem) && CBData.DocJ.started) {
			CBData.DocJ.getByName("doc_1171").setStringValue(xp[1]==0?"":"1");
			CBData.DocJ.getByName("doc_1172").setStringValue(xp[1]==0?"":"1");
			CBData.DocJ.getByName("doc_1173").setStringValue(xp[1]==0?"":"1");
			CBData.DocJ.getByName("doc_1131").setStringValue(xp[2]==0?"":"1");
			CBData.DocJ.getByName("doc_1132").setStringValue(xp[3]==0?"":"1");
			CBData.DocJ.getByName("doc_1211").setStringValue(xp[4]==0?"":"1");
		}
	}

	@Override
	void _filter_populate_exploracao(SteppedComboBox cboFiltered,int row) {
		// The shared filtered table is rebuilt from its base on every call, keeping only items
		// whose third field passes no_ambito.
		CTabelas.ExploracaoF1.data_table = new Vector<>();
		for (int i=0; i<CTabelas.ExploracaoF1.base.data_table.size(); i++) {
			String[] item = (String[])CTabelas.ExploracaoF1.base.data_table.elementAt(i);
			if( CBData.no_ambito(item[2]) ) {
				CTabelas.ExploracaoF1.data_table.addElement(item);
			}
		}
		CTabelas.ExploracaoF1._populateComboBox(cboFiltered, getColValue("explora",row));
	}

	@Override
	void on_refresh() {
		int x = getColIndex("explora");
		for(int i=0; i<dados.size(); i++) {
			String row[] = (String[])dados.elementAt(i);
			// Looks up the row's code in column 0 of Exploracao, takes column 2 as its scope, and
			// blanks the description when that scope fails no_ambito.
			if(row[x].length()>0 && true != CBData.no_ambito(CTabelas.Exploracao.lookup(0, row[x], 2))) {
				updateValue("explora_d",i,"");
			}
		}
	}

	@Override
	void on_update(String colname, int nRow, String v, String x) {
		if(colname.equals("explora_d")) {
			// Maps the chosen description (column 1) back to its code (column 0).
			String explora = CTabelas.Exploracao.lookup(1,v,0);
			setColValue("explora",nRow,explora);
		}
		// Runs after an edit to any column, not only explora_d.
		analisar();
	}

	double getArea(String n_estab) {
		int parcelaCol = getColIndex("n_parcela");
		int estabCol = getColIndex("n_estab");
		int areaCol = getColIndex("area");
		double area=0;
		for(int i=0; i<dados.size(); i++) {
			String row[] = (String[])dados.elementAt(i);
			// Rows missing a parcel number or an area add nothing; the sum is passed through
			// _lib.round.
			if( row[estabCol].equals(n_estab) && row[areaCol].length()>0 && row[parcelaCol].length()>0 ) {
				area += Double.parseDouble(row[areaCol]);
			}
		}
		return _lib.round(area);
	}

	@Override
	CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
		if(err_list==null) err_list = new CHValid_Grp(this, err_text);
		if( ! isEmpty() ) {
			// One character per column, passed to isIncompletAll; R sits at n_estab, artigos,
			// explora_d and area.
			String mask = "R--R-RR";
			int parcelaCol = getColIndex("n_parcela");
			int estabCol = getColIndex("n_estab");
			for(int i=0; i<dados.size(); i++) {
				TabError e[] = isIncompletAll(i,mask);
				for(int ii=0; e!=null && ii<e.length; ii++) {
					err_list.add_msg(new CHValid_Msg(e[ii]));
				}
				String row[] = (String[])dados.elementAt(i);
				
				// "1234567890123" and "1234567890123-001" pass, while "123" or "1234567890123-1"
				// add an error.
				if(row[parcelaCol].length()>0 && !row[parcelaCol].matches("\\d{13}") && !row[parcelaCol].matches("\\d{13}-\\d{3}")) {
					err_list.add_msg(new CHValid_Msg(new TabError(i,parcelaCol,this),"Linha %L: %T - "+"Deve ter 13 dígitos ou 13 dígitos - (traço) 3 dígitos"));
				}
				
				// sem nº parcelário, o local tem de ter ficheiro georeferenciado
				if( row[estabCol].length()!=0 && row[parcelaCol].length()==0) {
					int estabGeoCol = geo.getColIndex("n_estab");
					int dirCol = geo.getColIndex("geo_dir");
					// Only the first geo row for this location is checked; if no geo row matches,
					// no error is added.
					for(int j=0; j<geo.dados.size(); j++) {
						String one[] = (String[])geo.dados.elementAt(j);
						if(one[estabGeoCol].equals(row[estabCol])) {
							if(one[dirCol].length()==0) {
								err_list.add_msg(new CHValid_Msg(new TabError(i,parcelaCol,this),"Linha %L: %T - "+"Necessário se o Localização não tem ficheiro georeferenciado"));
							}
							break;
						}
					}
				}
			}
		} else {
			// An empty grid yields this single message.
			err_list.add_msg(new CHValid_Msg("local","Lista vazia"));
		}
		return err_list;
	}
}
