/*
 * Holds a fixed list of sales destinations, one row per entry of CTabelas.ComAgro, with a
 * percentage of total sales in value for each. The source table decides whether each row is
 * editable and may give it an autocalc formula. Every edit triggers autocalc, and validation
 * requires the row coded "99" to round to 100 unless the table is empty.
 */
package fme;

class CBTabela_ComAgro extends CBTabela
{
    public String getPagina() { return pag; }
    Frame_VariosAgro PAG = null;
    String pag = "VariosAgro";
    /**
     * Index of the row whose code is "99". validar reads its perc as the total.
     */
    int total = -1;

    CBTabela_ComAgro ()
    {
        tag = "ComAgro";
        PAG = (Frame_VariosAgro)fmeFrame.Paginas.getPage(pag);
        if (PAG == null) return;
        started = true;
        this.cols = new CHTabColModel[3];
        this.cols[0] = new CHTabColModel("codigo", null, true, false, false, null);
        this.cols[1] = new CHTabColModel("design", "Destino", false, false, true, null);
        this.cols[2] = new CHTabColModel("perc", "% do total<br>de vendas,<br>em valor", true, true, true, CFLib.VLD_PERC);
        // One row per source entry, so the row count follows the source table.
        init_dados(CTabelas.ComAgro.data_table.size());
        PAG.setComAgroSize(df_nlines);
        init_handler(new CHTabQuadro(), PAG.getJTable_ComAgro());
        PAG.getJTable_ComAgro().tab = this;
        PAG.getJTable_ComAgro().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_ComAgro().getWidth() - 3;
        ((CHTabQuadro)handler).start_rows();
        keyCol = 0;
        handler.set_col_text(1, 0.75, null);
        handler.set_col_text(2, 0.25, "C");
        for (int i=0; i<df_nlines; i++)
        {
            String[] row = (String[])CTabelas.ComAgro.data_table.elementAt(i);
            if (row[0].equals("99")) total = i;
            ((String[])dados.elementAt(i))[0] = row[0];
            ((String[])dados.elementAt(i))[1] = row[1];
            // Column 2 flags editable rows with "S". Column 3 holds an autocalc formula unless it
            // is "*".
            if (!row[2].equals("S")) ((CHTabQuadro)handler).row_editable[i] = false;
            if (!row[3].equals("*")) ((CHTabQuadro)handler).row_autocalc[i] = row[3];
        }
    }

    void on_update (String colname, int nRow, String value, String extra)
    {
        // Recalculates the formula rows after any edit, whatever the column.
        autocalc();
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);

        // Rounded before the comparison, so a total such as 99.999 would pass if _lib.round rounds
        // to a whole number.
        double tt = _lib.round(_lib.to_double(getColValue("perc", total)));
        if (!isEmpty() && (tt != 100))
            err_list.add_msg(new CHValid_Msg("perc", "O total das Vendas ou Entregas deve ser 100%"));
        return err_list;
    }
}
