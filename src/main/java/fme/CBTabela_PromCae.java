/*
 * Backs the CAE grid on the promoter page: the constructor binds four columns (hidden order
 * number, CAE code picked from a combo, its description, percentage) to that page's table and
 * sizes them. An edited CAE code refills its description from the Cae table, and every update
 * renumbers the rows. Validation collects incomplete rows, repeated codes, a percentage total
 * other than 100, and percentages out of descending order.
 */
package fme;

class CBTabela_PromCae extends CBTabela
{
	public  String getPagina () { return pag;}
	Frame_Promotor    PAG=null;
	String 		pag="Promotor";
	
	CBTabela_PromCae ()
	{
		tag="CAEs";
		PAG = (Frame_Promotor)fmeFrame.Paginas.getPage(pag);
		// Without the page the constructor stops before columns are built and leaves started
		// false.
		if (PAG==null) return;
		started=true;

		//1) colunas -------------------------------------------------------------------------------------------------------------
		cols = new CHTabColModel[4];
		int c=0;
		cols[ordCol=c++] = new CHTabColModel("n_ordem",	null, 	    true,	        false,  false,     null);
		cols[c++]		 = new CHTabColModel("cae",		"CAE", 	    true,	        true,   true,     null);
		cols[c++]		 = new CHTabColModel("cae_d",	"Designação",  	    true,        false,  true,     null);
		cols[c++]		 = new CHTabColModel("perc", 	 "% ",   	        true,        true,   true,     CFLib.VLD_PERC);

		init_dados(4);

		//2) handler ------------------------------------------------------------------------------
		init_handler(PAG.getJTable_CAE());
		PAG.getJTable_CAE().tab = this;
		PAG.getJTable_CAE().addKeyListener(new TableKeyListener(this));
		handler.width = PAG.getJScrollPane_CAE().getWidth()-2;

		//3) colunas dos comboboxes -------------------------------------------------------------------------
		handler.set_col_comboD ( 1,0.2,null, CTabelas.Cae , 0, 450);
		handler.set_col        ( 2,0.7, null);
		//4) colunas normais (naum comboboxes)  -------------------------------------------------------------
		handler.set_col_text   ( 3,0.1,"R");

	}
	void on_update(String colname, int row, String v, String x)
	{
		if (colname.equals("cae"	))
		{
			// The description comes from the Cae table entry matching the typed code.
			String design = CTabelas.Cae.lookup(0,v,1);
			setColValue("cae_d",row, design);
		}
		numerar();
	}
	CHValid_Grp validar(CHValid_Grp err_list, String err_text)
	{
		if (err_list == null) err_list = new CHValid_Grp(this, err_text);
		// One character per column; the R marks fall on cae and perc.
		String    mask  = "-R-R";
		for (int i=0; i<dados.size(); i++)
		{
			TabError e[] = isIncompletAll(i, mask);
			for (int ii=0; (e!=null) && (ii<e.length); ii++) err_list.add_msg(new CHValid_Msg(e[ii]));
		}
		if (!isUnique("cae")) err_list.add_msg(new CHValid_Msg("unique", "Não podem existir CAE's repetidas"));
		if (getSum("perc")!=100) err_list.add_msg(new CHValid_Msg("100%", "Deve indicar as CAE's correspondentes a 100% da actividade"));


		double v=0;
		// Starting at 100 means the first row passes unless it rounds above 100; for 60, 30, 40
		// the third row reports "(30 < 40)".
		double v_anterior=100;
		int p=getColIndex("perc");
		for (int i=0,n=dados.size(); i<n; i++)
		{
			String s = ((String[])dados.elementAt(i))[p];
			// Blank percentages are skipped, so each value is compared with the last non-blank
			// one.
			if (s.length()>0)
			{
				v = (Double.parseDouble(s));
				if (_lib.round(v)>_lib.round(v_anterior))
				{
					err_list.add_msg(new CHValid_Msg("ordem", "Deve indicar as CAE's por ordem decrescente de % - ("+_lib.to_format(v_anterior)+" < "+_lib.to_format(v)+")"));
					// Only the first ordering error is reported.
					break;
				}
				v_anterior=v;
			}
		}
		return err_list;
	}

}
