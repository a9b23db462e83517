/*
 * Defines a ten-row grid on the VarJovem page for constructions. Each row holds a location number
 * chosen from CTabelas.EstJovem, a description, dimensions, a construction year and a replacement
 * value. The constructor links the page's table to this object and sets the column layout. Edits
 * trigger no recalculation, and validar reports incomplete rows.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ConstrMF extends CBTabela
{
    public String getPagina() { return pag; }
    JComboBox cboEstabs = null;
    Frame_VarJovem PAG = null;
    String pag = "VarJovem";

    CBTabela_ConstrMF ()
    {
        tag = "ConstrMF";
        PAG = (Frame_VarJovem)fmeFrame.Paginas.getPage(pag);
        // Without the page the object stays unstarted and no columns or rows are built.
        if (PAG == null) return;
        started = true;
        this.cols = new CHTabColModel[5];
        this.cols[0] = new CHTabColModel("n_estab", "Nº do<br>Local", true, true, true, null);
        this.cols[1] = new CHTabColModel("design", "Designação e<br>Características", true, true, true, null);
        this.cols[2] = new CHTabColModel("tamanho", "Dimensões", true, true, true, null);
        this.cols[3] = new CHTabColModel("ano_constr", "Ano de<br>Construção", true, true, true, CFLib.VLD_ANO);
        this.cols[4] = new CHTabColModel("val_subst", "Valor de<br>Substituição", true, true, true, CFLib.VLD_VALOR);
        init_dados(10);
        init_handler(PAG.getJTable_ConstrMF());
        PAG.getJTable_ConstrMF().tab = this;
        PAG.getJTable_ConstrMF().setName(tag);
        PAG.getJTable_ConstrMF().addKeyListener(new TableKeyListener(this));
        handler.width = PAG.getJScrollPane_ConstrMF().getWidth() - 21;
        // Column 0 is a combo fed from CTabelas.EstJovem, and the five width fractions add up to
        // about 1.0 of handler.width.
        cboEstabs = handler.set_col_comboD(0, 0.075, "C", CTabelas.EstJovem, 0, 200);
        handler.set_col_text(1, 0.53, null);
        handler.set_col_text(2, 0.16, null);
        handler.set_col_text(3, 0.10, "C");
        handler.set_col_text(4, 0.14, "R");
    }

    void on_update (String colname, int nRow, String value, String extra)
    {
    }

    CHValid_Grp validar (CHValid_Grp err_list, String err_text)
    {
        if (err_list == null)
            err_list = new CHValid_Grp(this, err_text);

        // The mask has one character per column, and all five columns get "R". Each entry of a
        // row's TabError array becomes one message.
        String mask = "RRRRR";
        for (int i=0; i<dados.size(); i++)
        {
            TabError[] e = isIncompletAll(i, mask);
            for (int ii=0; e!=null && ii<e.length; ii++)
                err_list.add_msg(new CHValid_Msg(e[ii]));
        }
        return err_list;
    }
}
