/*
 * Defines the nine-column training table shown on the "Formacao" page, keeps two hidden code
 * columns in step with the descriptions picked from combo lists, and checks rows and totals. The
 * constructor sets the table up only when that page is found. It builds the column models, sizes
 * the data and attaches the handler and key listener. on_update maps each chosen description back
 * to its code and renumbers the rows. validar compares the summed "montante" with totals read from
 * two investment tables.
 */
package fme;

//##############################################
class CBTabela_Formacao extends CBTabela {
//##############################################

    @Override
    public String getPagina() {
        return pag;
    }
    Frame_Formacao PAG = null;
    String pag = "Formacao";

    //----------------
    CBTabela_Formacao() {
        //----------------
        tag = "Formacao";
        PAG = (Frame_Formacao) fmeFrame.Paginas.getPage(pag);
        // Without the page the constructor returns before started is set, so no columns, data or
        // handler exist.
        if (PAG == null) {
            return;
        }
        //--- Defini tabela ------------
        started = true;
        cols = new CHTabColModel[9];
        ordCol = 0;
        cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);		// 0
        cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);		// 1
        // Hidden code column with no header and no handler column; on_update fills it from the
        // description in column 3.
        cols[2] = new CHTabColModel("accao", null, true, false, false, null);				// 2
        cols[3] = new CHTabColModel("accao_d", "Conteúdo<br>da Acção", true, true, true, null);			// 3
        cols[4] = new CHTabColModel("n_part", "Nº Parti\u00ad<br>cipantes", true, true, true, CFLib.VLD_INT);			// 4
        cols[5] = new CHTabColModel("sector", null, true, false, false, null);				// 5
        cols[6] = new CHTabColModel("sector_d", "Sector de<br>Actividade", true, true, true, null);			// 6
        cols[7] = new CHTabColModel("n_horas", "Nº de<br>horas", true, true, true, CFLib.VLD_INT);			// 7
        cols[8] = new CHTabColModel("montante", "Investimento", true, true, true, CFLib.VLD_VALOR);	// 8
        init_dados(16);
        //------------------------
        init_handler(PAG.getJTable_Formacao());
        PAG.getJTable_Formacao().tab = this;
        PAG.getJTable_Formacao().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_Formacao().getWidth() - 21;
        handler.set_col_text(0, 0.055, "C");
        handler.set_col_text(1, 0.300, null);
        // The combo lists column 1 of FormCont; on_update looks the chosen text up in that same
        // column and stores column 0 as the code.
        handler.set_col_comboS(3, 0.300, null, CTabelas.FormCont, 1, 250);
        handler.set_col_text(4, 0.105, "R");
        handler.set_col_comboS(6, 0.245, null, CTabelas.FormSect, 1, 250);
        handler.set_col_text(7, 0.105, "R");
        handler.set_col_text(8, 0.150, "R");
    }

//----------------------------------------------------------
    @Override
    void on_update(String colname, int nRow, String v, String x) {
        // Funcao a correr apos uma actualizacao na table! Nao tem retorno
//----------------------------------------------------------
        String codigo;
        if (colname.equals("accao_d")) {
            // saber o codigo correspondente a acção
            codigo = CTabelas.FormCont.lookup(1, v, 0);
            setColValue("accao", nRow, codigo);
        }
        if (colname.equals("sector_d")) {
            codigo = CTabelas.FormSect.lookup(1, v, 0);
            setColValue("sector", nRow, codigo);
        }
        // Renumbering runs after every edit, whichever column changed.
        this.numerar();
    }

    //---------------------------------------------------------
    @Override
    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
//---------------------------------------------------------
// retorna lista de erros de validacao
        String mask;
        TabError[] e;
        int ii, i;

        if (err_list == null) {
            err_list = new CHValid_Grp(this, err_text);
        }
        // Validar Totais
        double qinv = 0;
        // Only tables that have been started add to the total: QInvAgr rows with rubinv "470" and
        // QInv rows with classe "170".
        if (CBData.QInvAgr.started) {
            qinv += CBData.QInvAgr.getSum("montante", "rubinv", "470");
        }
        if (CBData.QInv.started) {
            qinv += CBData.QInv.getSum("montante", "classe", "170");
        }
        // Only an empty table facing a nonzero investment gets "Lista vazia"; an empty table with
        // zero investment passes through the sum check, since both sides should be 0.
        if (!isEmpty() || _lib.round(qinv) == 0) {
            if (_lib.round(qinv) != getSum("montante")) {
                err_list.add_msg(new CHValid_Msg("lista", "O valor investido é diferente do declarado no quadro de investimentos"));
            }
            // The R positions match columns 1, 3, 4, 6, 7 and 8; the dashes skip the order number
            // and the two hidden code columns.
            mask = "-R-RR-RRR";

            for (i = 0; i < dados.size(); i++) {
                e = isIncompletAll(i, mask);
                // e is null when the row has nothing to report, so the null check is needed before
                // reading e.length.
                for (ii = 0; e != null && ii < e.length; ii++) {
                    err_list.add_msg(new CHValid_Msg(e[ii]));
                }
            }
        } else {
            err_list.add_msg(new CHValid_Msg("lista", "Lista vazia"));
        }
        return err_list;
    }
}
