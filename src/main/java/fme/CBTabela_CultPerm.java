/*
 * Defines a ten-row grid on the VarJovem page for planted areas. Each row holds a location number
 * chosen from CTabelas.EstJovem, a description, an area in hectares, spacing or density, an
 * irrigation system, an implementation year and a replacement value. The constructor links the
 * page's table to this object and sets widths and alignment. Edits trigger no recalculation, and
 * validar turns incomplete rows into messages.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_CultPerm extends CBTabela
{
    public String getPagina() { return pag; }
    JComboBox cboEstabs = null;
    Frame_VarJovem PAG = null;
    String pag = "VarJovem";

    CBTabela_CultPerm ()
    {
        tag = "CultPerm";
        PAG = (Frame_VarJovem)fmeFrame.Paginas.getPage(pag);
        // Without the page the object stays unstarted and no columns or rows are built.
        if (PAG == null) return;
        started = true;
        this.cols = new CHTabColModel[7];
        this.cols[0] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
        this.cols[1] = new CHTabColModel("design", "Designação e<br>Características", true, true, true, null);
        this.cols[2] = new CHTabColModel("tamanho", "Área (ha)", true, true, true, CFLib.VLD_VALOR);
        this.cols[3] = new CHTabColModel("comp_dens", "Compasso/<br>Densidade", true, true, true, null);
        this.cols[4] = new CHTabColModel("sist_rega", "Sistema<br>de Rega", true, true, true, null);
        this.cols[5] = new CHTabColModel("ano_implmt", "Ano Imple-<br>mentação", true, true, true, CFLib.VLD_ANO);
        this.cols[6] = new CHTabColModel("val_subst", "Valor de<br>Substituição", true, true, true, CFLib.VLD_VALOR);
        init_dados(10);
        init_handler(PAG.getJTable_CultPerm());
        PAG.getJTable_CultPerm().tab = this;
        PAG.getJTable_CultPerm().setName(tag);
        PAG.getJTable_CultPerm().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_CultPerm().getWidth() - 21;
        // The seven width fractions add up to 1.01 of handler.width, and numeric columns are
        // right-aligned.
        cboEstabs = handler.set_col_comboD(0, 0.075, "C", CTabelas.EstJovem, 0, 200);
        handler.set_col_text(1, 0.275, null);
        handler.set_col_text(2, 0.14, "R");
        handler.set_col_text(3, 0.14, null);
        handler.set_col_text(4, 0.14, null);
        handler.set_col_text(5, 0.10, "C");
        handler.set_col_text(6, 0.14, "R");
    }

    void on_update (String colname, int nRow, String value, String extra)
    {
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);

        // Mask characters map to the seven columns in order. comp_dens and sist_rega get "-"
        // instead of "R", so isIncompletAll treats them differently from the other five.
        String mask = "RRR--RR";
        for (int i=0; i<dados.size(); i++)
        {
            TabError[] e = isIncompletAll(i, mask);
            for (int ii=0; e!=null && ii<e.length; ii++)
                err_list.add_msg(new CHValid_Msg(e[ii]));
        }
        return err_list;
    }
}
