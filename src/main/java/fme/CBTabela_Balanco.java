/*
 * Builds and checks the balance-sheet grid on the Balanco page. The constructor links the page's
 * table to this object and lays out columns through on_update_limites. It then fills account
 * codes, descriptions and per-row edit and autocalc flags from CTabelas.Balanco. on_update
 * renumbers rows, recalculates them and pushes three summary figures into CBData.AutoFin. validar
 * checks each year column for presence, for the start of accounting and for balance. Rows are read
 * by fixed indices, so the row order of CTabelas.Balanco.data_table must stay the same.
 */
package fme;

class CBTabela_Balanco extends CBTabela
{
    public String getPagina() { return pag; }
    Frame_Balanco PAG = null;
    boolean inter = false;
    String pag = "Balanco";
    int anoB = -1;

    CBTabela_Balanco ()
    {
        tag = "Balanco";
        PAG = (Frame_Balanco)fmeFrame.Paginas.getPage(pag);
        // Without the page the object stays unstarted, and on_update_limites returns at once.
        if (PAG == null) return;
        started = true;
        PAG.getJTable_Balanco().tab = this;
        PAG.getJTable_Balanco().addKeyListener(new TableKeyListener(this));
        // This local shadows the field; on_update_limites stores it in this.anoB.
        int anoB = CFLib.VLD_ANO_CAND.ano_inicial;
        // Columns must exist before init_dados sizes the rows, and the interim column starts
        // shown.
        on_update_limites(anoB, true);
        init_dados(CTabelas.Balanco.data_table.size());
        ((CHTabQuadro)handler).start_rows();
        keyCol = 0;
        for (int i=0; i<df_nlines; i++)
        {
            String[] row = (String[])CTabelas.Balanco.data_table.elementAt(i);
            ((String[])dados.elementAt(i))[0] = row[0];
            ((String[])dados.elementAt(i))[1] = row[1];
            // Rows not marked "S" are read-only, and any value other than "*" in the fourth field
            // is kept as the row's autocalc entry.
            if (!row[2].equals("S")) ((CHTabQuadro)handler).row_editable[i] = false;
            if (!row[3].equals("*")) ((CHTabQuadro)handler).row_autocalc[i] = row[3];
        }
        PAG.setComponentSize(df_nlines, 4);
    }

    void on_update_limites (int anoB, boolean inter)
    {
        if (!started) return;
        this.inter = inter;
        this.anoB = anoB;
        // There are seven columns: code, description, years anoB-3 to anoB-1 as val_p3 to val_p1,
        // interim val_i and hidden n_ordem, so ordCol ends as 6.
        this.cols = new CHTabColModel[7];
        this.cols[0] = new CHTabColModel("conta", null, true, false, false, null);
        this.cols[1] = new CHTabColModel("conta_d", "Rubricas", false, false, true, null);
        // three previous years, followed by the interim column
        int c = 2, n = 3;
        for (int ano=anoB-3; ano<anoB; ano++)
            this.cols[c++] = new CHTabColModel("val_p"+String.valueOf(n--), String.valueOf(ano), true, true, true, CFLib.VLD_VALOR_S);
        if (inter) this.cols[c++] = new CHTabColModel("val_i", "Intercalar", true, true, true, CFLib.VLD_VALOR_S);
        else this.cols[c++] = new CHTabColModel("val_i", null, false, true, false, null);
        this.cols[ordCol=c++] = new CHTabColModel("n_ordem", null, true, false, false, null);

        PAG.setComponentSize(df_nlines, 3 + (inter ? 1 : 0));
        init_handler(new CHTabQuadro(), PAG.getJTable_Balanco());

        handler.width = PAG.getJScrollPane_Balanco().getWidth() - 2;
        // Stretches widths so the visible columns fill the table. With inter, 0.44 + 4*0.14 = 1.0;
        // without it fix is 1/0.86, giving about 0.512 + 3*0.163 = 1.0.
        double fix = 1.0 / (1.0-0.14*(inter ? 0 : 1));
        handler.set_col(1, 0.44*fix, null);

        c = 2;
        for (int ano=anoB-3; ano<anoB; ano++)
            handler.set_col_text(c++, 0.14*fix, "R");
        if (inter) handler.set_col_text(c++, 0.14*fix, "R");
        else c++;

        this.cols[0].disable_row_calc = true;
        this.cols[1].disable_row_calc = true;
        // Index 6 is n_ordem.
        c = 6;
        this.cols[c++].disable_row_calc = true;

        if (df_nlines == 0) return;

        ((CHTabQuadro)handler).start_rows();
        // The new handler starts with fresh row flags, so the edit and autocalc flags from the
        // data table are applied again.
        for (int i=0; i<df_nlines; i++)
        {
            String[] row = (String[])CTabelas.Balanco.data_table.elementAt(i);
            if (!row[2].equals("S")) ((CHTabQuadro)handler).row_editable[i] = false;
            if (!row[3].equals("*")) ((CHTabQuadro)handler).row_autocalc[i] = row[3];
        }

        on_update_resumo();
    }
    
    void on_update_resumo ()
    {
        if (CBData.AutoFin.started)
        {
            // Column 4 is the last full year, anoB-1, and column 5 is the interim balance, used
            // when AutoFin's bal_intercalar is "1".
            int c = 4;
            if (CBData.AutoFin.getByName("bal_intercalar").v.equals("1")) c = 5;
            // suprim is the sum of rows 21 and 24, while act_liq and cap_prop copy rows 11 and 17
            // as text.
            double total = _lib.to_double(((String[])dados.elementAt(21))[c]);
            total += _lib.to_double(((String[])dados.elementAt(24))[c]);
            CBData.AutoFin.getByName("act_liq").setStringValue(((String[])dados.elementAt(11))[c]);
            CBData.AutoFin.getByName("cap_prop").setStringValue(((String[])dados.elementAt(17))[c]);
            CBData.AutoFin.getByName("suprim").setStringValue(_lib.to_string(total));
        }
    }

    void on_update (String colname, int nRow, String value, String extra)
    {
        numerar();
        // Recalculation runs before the summary, so AutoFin receives the updated totals.
        autocalc();
        on_update_resumo();
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);

        // ano follows each column's year from anoB-3. anoI is taken from the first four characters
        // of a ten-character data_ini_cont, otherwise anoB-3, and is capped at anoB.
        int ano = anoB-3, anoI = ano;
        String v = CBData.Promotor.getByName("data_ini_cont").v;
        if (v.length() == 10) anoI = Integer.parseInt(v.substring(0,4));
        if (anoI > anoB) anoI = anoB;
        int ci = getColIndex("val_i");
        for (int c=2; c<6; c++)
        {
            // A hidden interim column is skipped.
            if (!inter && c==ci) continue;
            double activo = _lib.round(_lib.to_double(((String[])dados.elementAt(11))[c]));
            double passivo = _lib.round(_lib.to_double(((String[])dados.elementAt(17))[c]));
            double cap_prop = _lib.round(_lib.to_double(((String[])dados.elementAt(30))[c]));
            String ano_s = (c==ci ? "" : "do ano ") + fmeFrame.clean(cols[c].col_name);
            // Example: with accounts starting in anoB-2, column 2 (anoB-3) should be empty and
            // gives a warning if filled, while columns 3 and 4 must be filled and balance.
            if (ano>=anoI && isColEmpty(c))
                err_list.add_msg(new CHValid_Msg("balanco", "Balanço "+ano_s+" - %o"));
            if (ano<anoI && !isColEmpty(c))
                err_list.add_msg(new CHValid_Msg("balanco", 'W', "Balanço "+ano_s+" - Anterior ao início da contabilidade"));
            // Row 11 must equal rows 17 plus 30, with both sides rounded before the comparison.
            if (ano>=anoI && activo != _lib.round(passivo+cap_prop))
                err_list.add_msg(new CHValid_Msg("balanco", "Balanço "+ano_s+" - O Activo é diferente da soma do Passivo com Capitais Próprios"));
            if (c!=ci) ano++;
        }
        return err_list;
    }
}
