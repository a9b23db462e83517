/*
 * Builds and fills the price and quantity grid on the "Rentab" page, with a pre-operation column
 * pair, one pair per year up to the cruise year and a cruise-year pair. The constructor finds the
 * page, binds the grid to this object and lays out columns for the year range starting at the
 * application's first year. on_update_limites lays out the columns again and records the year span
 * in var. Every edit keeps the unit code and unit text in step, sends fresh totals to VariaCust
 * and renumbers rows. validar checks the same quantity and value columns through var.
 */
package fme;

class CBTabela_CMPC extends CBTabela
{
    public String getPagina() { return pag; }
    Frame_Rentab PAG = null;
    String pag = "Rentab";
    /**
     * Number of year pairs shown before the cruise year (anoC - anoB). It stays -1 until
     * on_update_limites runs on a started instance, and on_update and validar pass it on.
     */
    int var = -1;

    CBTabela_CMPC ()
    {
        tag = "CMPC";
        PAG = (Frame_Rentab)fmeFrame.Paginas.getPage(pag);
        // Without the page, started stays false, so later on_update_limites calls return before
        // touching columns.
        if (PAG == null) return;
        started = true;
        PAG.getJTable_CMPC().tab = this;
        PAG.getJTable_CMPC().addKeyListener(new TableKeyListener(this));
        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        // anoC is the last of MAX_ANO_CRUZ years counted from anoB.
        int anoC = anoB + CBData.MAX_ANO_CRUZ - 1;
        on_update_limites(anoB, anoC);
        init_dados(12);
    }

    void on_update_limites (int anoB, int anoC)
    {
        boolean fileira = CBData.no_ambito("F");
        boolean auto = CBData.no_ambito("E") && CBData.no_ambito("A");
        // colhdg is null when neither scope test passes, and the fileira column is then built with
        // its last flag false.
        String colhdg = (fileira ? "Fileira" : (auto ? "Comp1" : null));
        if (!started) return;
        var = anoC - anoB;
        this.cols = new CHTabColModel[47];
        this.cols[0] = new CHTabColModel("design", "Designação", true, true, true, null);
        this.cols[1] = new CHTabColModel("fileira", colhdg, true, true, (fileira || auto), null);
        this.cols[2] = new CHTabColModel("unidade", null, true, false, false, null);
        this.cols[3] = new CHTabColModel("unidade_d", "Unidade Física", true, true, true, null);
        this.cols[4] = new CHTabColModel("quant_p", "Quantidade Pré-Operação", true, true, true, CFLib.VLD_QUANT);
        this.cols[5] = new CHTabColModel("val_p", "Valor Pré-Operação", true, true, true, CFLib.VLD_VALOR);
        // c counts slots in cols and n numbers the year pairs. With anoB=2020 and anoC=2022 the
        // loop adds quant_1/val_1 and quant_2/val_2, the cruise pair follows, and hidden pairs go
        // on from quant_3.
        int c = 6, n = 1;
        for (int ano=anoB; ano<anoC; ano++)
        {
            this.cols[c++] = new CHTabColModel("quant_"+String.valueOf(n), "Quantidade Ano +"+String.valueOf(n), true, true, true, CFLib.VLD_QUANT);
            this.cols[c++] = new CHTabColModel("val_"+String.valueOf(n), "Valor Ano +"+String.valueOf(n), true, true, true, CFLib.VLD_VALOR);
            n++;
        }
        this.cols[c++] = new CHTabColModel("quant_c", "Quantidade Ano Cruzeiro", true, true, true, CFLib.VLD_QUANT);
        this.cols[c++] = new CHTabColModel("val_c", "Valor Ano Cruzeiro", true, true, true, CFLib.VLD_VALOR);
        // hidden columns for the years after the cruise year
        for (int ano=anoC+1; ano<anoB+CBData.MAX_ANO_CRUZ; ano++)
        {
            this.cols[c++] = new CHTabColModel("quant_"+String.valueOf(n), null, false, true, false, null);
            this.cols[c++] = new CHTabColModel("val_"+String.valueOf(n), null, false, true, false, null);
            n++;
        }
        this.cols[ordCol=c++] = new CHTabColModel("n_ordem", null, true, false, false, null);

        // Three header rows: group titles, year titles and leaf titles. These positions skip the
        // unidade column and, when extra is 0, the fileira column. So they differ from the cols
        // indexes used by handler below.
        ui = new GroupableTableHeaderUI();
        ui.setH(3, PAG.getJTable_CMPC());
        int extra = ((fileira || auto) ? 1 : 0);
        ui.add_col(0,0,2+extra,2, "Produto");
        ui.add_col(0,2,1,1, "Designação");
        if (fileira || auto) ui.add_col(1,2,1,1, colhdg);
        ui.add_col(1+extra,2,1,1, "Unid.Física");
        ui.add_col(2+extra,0,2,2, "Média Representativa<br>(Pré-Operação)");
        ui.add_col(2+extra,2,1,1, "Quantidade");
        ui.add_col(3+extra,2,1,1, "Valor Unitário");
        // Spans every year pair up to and including the cruise year, two leaf columns per year.
        ui.add_col(4+extra,0,2*(anoC-anoB+1),1, "Pós-Operação");
        c = 4+extra; n = 1;
        for (int ano=anoB; ano<anoC; ano++)
        {
            ui.add_col(c,1,2,1, "Ano +"+String.valueOf(n));
            ui.add_col(c++,2,1,1, "Quantidade");
            ui.add_col(c++,2,1,1, "Valor Unitário");
            n++;
        }
        ui.add_col(c,1,2,1, "Ano Cruzeiro");
        ui.add_col(c++,2,1,1, "Quantidade");
        ui.add_col(c++,2,1,1, "Valor Unitário");
        PAG.getJTable_CMPC().getTableHeader().setUI(ui);

        init_handler(PAG.getJTable_CMPC());
        handler.width = PAG.getJScrollPane_CMPC().getWidth() - 21;
        // The description column gives up 0.06 of the width when the 0.06-wide fileira check
        // column is shown.
        handler.set_col_text(0, 0.35-(0.06*extra), null);
        handler.set_col_check(1, 0.06);
        handler.set_col_comboS(3, 0.10, null, CTabelas.UniCMPC, 1, 80);
        handler.set_col_text(4, 0.14, "R");
        handler.set_col_text(5, 0.14, "R");
        c = 6;
        for (int ano=anoB; ano<=anoC; ano++)
        {
            handler.set_col_text(c++, 0.14, "R");
            handler.set_col_text(c++, 0.14, "R");
        }
    }

    void on_update (String colname, int nRow, String value, String extra)
    {
        // Keeps code and text in step both ways through UniCMPC, where column 0 holds the code and
        // column 1 the text.
        if (colname.equals("unidade"))
        {
            String unidade_d = CTabelas.UniCMPC.lookup(0, value, 1);
            setColValue("unidade_d", nRow, unidade_d);
        }
        if (colname.equals("unidade_d"))
        {
            String unidade = CTabelas.UniCMPC.lookup(1, value, 0);
            setColValue("unidade", nRow, unidade);
        }
        // Totals are recomputed after any edit. In scope "F" they are split into item "13" (filter
        // "1") and item "15" (filter "").
        if (!CBData.no_ambito("F"))
            CBData.VariaCust.on_update_rentab("15", getQuantValInd(null, var));
        else
        {
            CBData.VariaCust.on_update_rentab("13", getQuantValInd("1", var));
            CBData.VariaCust.on_update_rentab("15", getQuantValInd("", var));
        }
        numerar();
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);

        chkQuantValInd(err_list, true, var);
        return err_list;
    }
}
