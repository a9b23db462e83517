/*
 * Builds the young-farmer production table: one row per local, sector and activity, with an
 * initial quantity, unit and certification, one quantity per project year and a final
 * certification. The constructor binds the table to its page and builds the columns through
 * on_update_limites, which rebuilds them whenever the year range changes. Row additions,
 * insertions and deletions, and edits of local, sector, activity and final certification, are
 * copied into CBData.VendasJAgr, SubsidJAgr and CustosJAgr. Those three tables therefore stay
 * row-aligned with this one and share its order numbers. The sector and activity combos are
 * filtered by the row's local and sector.
 */
package fme;

import javax.swing.JComboBox;

// Produção agrícola do Jovem Agricultor (conduz VendasJAgr, SubsidJAgr e CustosJAgr)
class CBTabela_ProdJAgr extends CBTabela
{
	JComboBox     cboEstabs=null;
	Frame_ProdJovem PAG = null;
	String 		  pag = "ProdJovem";
	/**
	 * Span of the year range (anoC - anoB), set by on_update_limites and used by validar to locate
	 * the yearly quantity columns.
	 */
	int var=-1;
	public  String getPagina () { return pag;}

	CBTabela_ProdJAgr()
	{
		tag="ProdJAgr";
		PAG = (Frame_ProdJovem)fmeFrame.Paginas.getPage(pag);
  		// Without the page, started stays false, so on_update_limites returns at once and no
  		// columns are built.
  		if (PAG==null) return;
  		started=true;
  		PAG.getJTable_ProdJAgr().tab = this;
		PAG.getJTable_ProdJAgr().setName(tag);
		PAG.getJTable_ProdJAgr().addKeyListener(new TableKeyListener(this));

		int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
		// The first build covers the full span, so var = MAX_ANO_CRUZ - 1.
		int anoC = anoB+CBData.MAX_ANO_CRUZ-1;

		on_update_limites(anoB,anoC);
		init_dados(10);
	}
	void on_update_limites(int anoB, int anoC)
	{
		if (!started)
			return;

		// Example: anoC = anoB + 3 gives var = 3, so quant_1..quant_3 are shown, quant_c is headed
		// "4ºAno", and the remaining year columns up to the MAX_ANO_CRUZ limit are hidden.
		var = anoC - anoB;

		// NºOrdem / Nº Local / Sector / Actividade / Situação Inicial (Quantidade, Unidade, Certificação) / Quantidade por ano / Certificação final
		//1) inicialização das colunas ------------------------------------------------------------------------------------------------------

		cols = new CHTabColModel[30];
		// Model layout: the 9 fixed columns, then var yearly quant_ columns, quant_c, the hidden
		// quant_ columns that fill up to MAX_ANO_CRUZ, and qual_c last; that is 10 + MAX_ANO_CRUZ
		// columns in all.
		int c=0;
		cols[ordCol=c++] 	= new CHTabColModel("n_ordem",		null, 	true,	        false,  false,     null);
		cols[c++] 	= new CHTabColModel("n_estab",		"Nº do<br>Local", 	true,	true,   true,     null);
		cols[c++] 	= new CHTabColModel("sector",		null, 	    true,	false,  false,     null);
		cols[c++] 	= new CHTabColModel("sector_d",		"Sector", 	    true,	true,   true,     null);
		cols[c++] 	= new CHTabColModel("activ"  ,		null,   	true,   false,  false,     null);
		cols[c++] 	= new CHTabColModel("activ_d",		"Actividade", 	true,	true,   true,     null);
		cols[c++] 	= new CHTabColModel("quant_p",		"Quantidade<br>Situação Inicial",   	true,	true,   true,     CFLib.VLD_NUM);
		cols[c++] 	= new CHTabColModel("unidade",		"Unidade",  	true,   true,   true,      null);
		cols[c++] 	= new CHTabColModel("qual_p",		"Certificação<br>Situação Inicial", 	true,   true,   true,  CFLib.VLD_QUAL);

		int ano,n=1;
		for (ano=anoB;ano<anoC;ano++)
		{
			cols[c++] 	= new CHTabColModel("quant_"+n, "Quantidade<br>"+(n)+"ºAno",  true,   true,   true,  CFLib.VLD_NUM);
			n++;
		}
		// ano++ advances past anoC, so the hidden loop starts at the year after quant_c; n is not
		// advanced here, so the first hidden column reuses quant_c's number.
		cols[c++] 	= new CHTabColModel("quant_c", "Quantidade<br>"+(n)+"ºAno",  true,   true,   true,  CFLib.VLD_NUM);ano++;

		for (;ano<anoB+CBData.MAX_ANO_CRUZ;ano++)
		{
			// Hidden columns keep the column count independent of the range, so saved data for
			// years outside the range keeps its place.
			cols[c++] 	= new CHTabColModel("quant_"+n, null,  false,   true,   false,  null);
			n++;
		}

		cols[c++] 	= new CHTabColModel("qual_c", "Certificação<br>"+(n)+"ºAno", 	true,   true,   true,  CFLib.VLD_QUAL);


		//// Definir UI + HEADER
		ui = new GroupableTableHeaderUI();
		ui.setH(2,PAG.getJTable_ProdJAgr());
		// Header indices count visible columns only: 0 Local, 1 Sector, 2 Actividade, and 3-5
		// under a two-row "Situação Inicial" group.
		c=0;
		ui.add_col(c++,0,1,2,"Nº do<br>Local");
		ui.add_col(c++,0,1,2,"Sector");
		ui.add_col(c++,0,1,2,"Actividade");
		ui.add_col(c,  0,3,1,"Situação Inicial");
		ui.add_col(c++,1,1,1,"Quantidade");
		ui.add_col(c++,1,1,1,"Unidade");
		ui.add_col(c++,1,1,1,"Certificação");

		// Yearly columns start at visible index 6, each with a year title over "Quantidade".
		c=6;n=1;
		for (ano=anoB;ano<anoC;ano++)
		{
			ui.add_col(c  ,0,1,1,(n)+"ºAno");
			ui.add_col(c++,1,1,1,"Quantidade");
			n++;
		}

		// The last year title spans two columns, quant_c and qual_c.
		ui.add_col(c,  0,2,1,(n)+"ºAno");
		ui.add_col(c++,1,1,1,"Quantidade");
		ui.add_col(c++,1,1,1,"Certificação");

		PAG.getJTable_ProdJAgr().getTableHeader().setUI(ui);

		////FIM UI E HEADER
		// 2) Handler da tabela ------------------------------------------------------------------------------
		init_handler(PAG.getJTable_ProdJAgr());
		handler.width = PAG.getJScrollPane_ProdJAgr().getWidth()-21;

		// 3) Colunas dos comboboxes -------------------------------------------------------------------------

		cboEstabs = handler.  set_col_comboD ( 1,0.075, "C", CTabelas.EstJovem   	   , 0, 200);


		handler.set_col_comboF ( 3,0.220, null, CTabelas.SectAgro , 1, 230);
		handler.set_col_comboF ( 5,0.265, null, CTabelas.ActivAgro  , 1, 270);

		// 4) Colunas normais (naum comboboxes)  -------------------------------------------------------------

		handler.set_col_text   ( 6,  0.115, "R");
		handler.set_col_text   ( 7,  0.11, "C");
		handler.set_col_text   ( 8,  0.105, null);
		c=9;
		// Inclusive bound: one text column for each of the var yearly quantities plus quant_c,
		// starting at model index 9.
		for (ano=anoB;ano<=anoC;ano++)
			handler.set_col_text   ( c++,  0.115, "R");

			// 29 is the last slot of the 30-column array, where qual_c sits when the range uses
			// every year column.
			c=29;handler.set_col_text   ( c++,  0.115, null);

	}
	// ----------------------------------------------------------------------------

	void _filter_populate_sectores( SteppedComboBox cboFiltered, int row)
	{
		String local= getColValue("n_estab",row);
		String sector=getColValue("sector",row);
		// With no local chosen the list is empty; otherwise it offers vegetal sectors, plus animal
		// sectors with AniJovem entries for that local; turism sectors are excluded by the false
		// tur flag.
		if (local.length()==0)
			CTabelas.SectAgroF1.clear_combo();
		else
			CTabelas.SectAgroF1.set_sector(local,CBData.AniJovem,true,false);
		CTabelas.SectAgroF1._populateComboBox(cboFiltered, sector);
	}
	void _filter_populate_actividades( SteppedComboBox cboFiltered, int row)
	{
		String sector=getColValue("sector",row);
		String activ=getColValue("activ",row);
		// Activities are offered only after a sector is chosen, limited to those paired with it in
		// VendeLink.
		if (sector.length()==0)
			CTabelas.ActivAgroF1.clear_combo();
		else
			CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink,sector);
		CTabelas.ActivAgroF1._populateComboBox(cboFiltered, activ);
	}


	/**
	 * Numbers the non-empty rows 1..n in order and blanks the empty ones, e.g. filled, empty,
	 * filled gives "1", "", "2"; only changed values are written and mirrored.
	 */
	void numerar()
	{
		int n=0;
		for (int i=0; i<dados.size(); i++)
		{
			String velho = ((String[])dados.elementAt(i))[ordCol];
			String novo	 = isRowEmpty(i)?"":Integer.toString(++n);
			if (!velho.equals(novo))
			{
				((String[])dados.elementAt(i))[ordCol]=novo;
				controlar(CBData.VendasJAgr,"n_ordem",i,novo);
				controlar(CBData.SubsidJAgr,"n_ordem",i,novo);
				controlar(CBData.CustosJAgr,"n_ordem",i,novo);

			}
		}
	}
	void controlar(CBTabela tab, String name, int i, String v)
	{
		// Adds a single row, so the dependent table may be at most one row short of index i.
		if (tab.dados.size()<=i) tab.add_row();
		// An empty number means the source row is empty, so the dependent row is cleared entirely.
		if (v.length()>0)	((String[])tab.dados.elementAt(i))[tab.getColIndex(name)]=v;
		else				tab.clearRow(i);
	}
	boolean on_add_row()
	{
		if (!super.on_add_row()) return false;
		CBData.VendasJAgr.add_row();
		CBData.SubsidJAgr.add_row();
		CBData.CustosJAgr.add_row();
		return true;
	}
	boolean on_ins_row()
	{
		// The selection is read before the base insertion so the dependent tables insert at the
		// same index.
		int n = handler.j.getSelectedRow();
		if (!super.on_ins_row())	return false;
		CBData.VendasJAgr.ins_row_at(n);
		CBData.SubsidJAgr.ins_row_at(n);
		CBData.CustosJAgr.ins_row_at(n);
		return true;
	}
	boolean on_del_row()
	{
		int n = handler.j.getSelectedRow();
		if (!super.on_del_row()) return false;
		CBData.VendasJAgr.del_row_at(n);
		CBData.SubsidJAgr.del_row_at(n);
		CBData.CustosJAgr.del_row_at(n);
		CBData.set_jqdoc();
		return true;
	}

	void on_update(String colname, int nRow, String v, String x)
	{
		if (colname.equals("n_estab"))
		{
			CBData.VendasJAgr.setColValue(colname, nRow, v);
			CBData.SubsidJAgr.setColValue(colname, nRow, v);
			CBData.CustosJAgr.setColValue(colname, nRow, v);
			// A new local can make the current sector inadmissible, so the sector designation is
			// cleared.
			if (!CTabelaF1.isValidSector(v, getColValue("sector",nRow), CBData.AniJovem,true,false)) updateValue("sector_d",nRow, "");
		}
		if (colname.equals("sector"))
		{
			CBData.VendasJAgr.setColValue(colname, nRow, v);
			CBData.SubsidJAgr.setColValue(colname, nRow, v);
			CBData.CustosJAgr.setColValue(colname, nRow, v);

		}
		if (colname.equals("sector_d"))
		{
			CBData.VendasJAgr.setColValue(colname, nRow, v);
			CBData.SubsidJAgr.setColValue(colname, nRow, v);
			CBData.CustosJAgr.setColValue(colname, nRow, v);
			// Maps the chosen designation (column 1) to its code (column 0); "" if not found.
			String sector = CTabelas.SectAgro.lookup(1,v,0);
			if (!sector.equals(getColValue("sector",nRow)))
			{
				updateValue("sector",nRow,sector);
				// The activity is cleared when it is not linked to the new sector in VendeLink.
				if (!CTabelaF1.isValidLink( sector, getColValue("activ",nRow), CTabelas.VendeLink)) updateValue("activ_d",nRow, "");
			}

		}
		if (colname.equals("activ"))
		{
			CBData.VendasJAgr.setColValue(colname, nRow,v);
			CBData.SubsidJAgr.setColValue(colname, nRow,v);
			CBData.CustosJAgr.setColValue(colname, nRow,v);

		}
		if (colname.equals("activ_d"))
		{
			CBData.VendasJAgr.setColValue(colname, nRow,v);
			CBData.SubsidJAgr.setColValue(colname, nRow,v);
			CBData.CustosJAgr.setColValue(colname, nRow,v);
			String activ = CTabelas.ActivAgro.lookup(1,v,0);
			if (!activ.equals(getColValue("activ",nRow)))
				updateValue("activ",nRow,activ);

		}
		//Estão a colocar a certificação na coluna "qual" das tabelas do CBData, a partir da coluna "qual_c" ...
		if (colname.equals("qual_c"))
		{
			CBData.VendasJAgr.setColValue("qual", nRow,v);
			CBData.SubsidJAgr.setColValue("qual", nRow,v);
			CBData.CustosJAgr.setColValue("qual", nRow,v);

		}

		// Runs after every edit, since filling or emptying any cell can change which rows count as
		// empty.
		numerar();
		CBData.set_jqdoc();
	}

	CHValid_Grp validar(CHValid_Grp err_list, String err_text)
	{
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);

		if (!isEmpty())
		{
			int[] qi 		= getVarIndex(var,"quant_");
			int   qp        = getColIndex("qual_p");

			for (int i=0; i<dados.size(); i++)
			{
				if (!isRowEmpty(i))
				{
					String[] row=(String[])dados.elementAt(i);
					// R at positions 1, 3 and 5 marks the model columns n_estab, sector_d and
					// activ_d as required.
					StringBuffer mask = new StringBuffer("-R-R-R--------------");
					TabError e[] = isIncompletAll(i, mask.toString());
					for (int ii=0; (e!=null) && (ii<e.length); ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
					// An initial certification without a first-year quantity is flagged on that
					// quantity cell.
					if (row[qi[0]].length()==0 && row[qp].length()!=0)
						err_list.add_msg(new CHValid_Msg(new TabError(i,qi[0],this)));
				}
			}
			return err_list;
		}
		// An empty table adds no messages, so a new group comes back empty.
		return err_list;
	}
}
