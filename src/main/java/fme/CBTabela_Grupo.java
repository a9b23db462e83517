/*
 * Manages the group table of a multi-promoter application, where each row's hidden entrada key
 * names a temporary XML file and an optional folder of the same name through fmeMain.tempFile. Row
 * operations keep three sequences aligned by row index: the table's dados, fmeMain.totais (one
 * CBGrupo_Total slot per row) and fmeMain.arquivo (one Candidat per row). Opening, adding,
 * inserting or importing a row first points the shared fmeMain.n_grupo and fmeMain.entrada at it,
 * then reconfigures the frame and loads or creates its data. Import and export pass through a
 * temporary directory holding one "candidatura_isolada" XML and folder, packed as a zip. validar
 * checks the whole group, including per-year sums across all rows.
 */
package fme;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

//##############################################
class CBTabela_Grupo extends CBTabela {
//##############################################

    @Override
    public String getPagina() {
        return pag;
    }
    Frame_Grupo PAG = null;
    /**
     * Key used with fmeFrame.Paginas.getPage to find the Frame_Grupo page, and the value getPagina
     * returns.
     */
    String pag = "Grupo";
    /**
     * Set true by every operation that changes rows or their files, and cleared by init.
     */
    boolean dirty = false;

//---------------
    CBTabela_Grupo() {
//---------------
        tag = "Lista";			// tag do XML
        // If the page is not registered, the constructor stops here, leaving started false and no
        // columns defined.
        PAG = (Frame_Grupo) fmeFrame.Paginas.getPage(pag);
        if (PAG == null) {
            return;
        }
        started = true;
        //--- Define tabela ------------
        cols = new CHTabColModel[6];
        cols[0] = new CHTabColModel("nif", null, true, true, false, null);
        cols[1] = new CHTabColModel("promotor", "Promotor", true, false, true, null);
        cols[2] = new CHTabColModel("componente", null, true, true, false, null);
        cols[3] = new CHTabColModel("componente_d", "Componentes", false, false, true, null);
        cols[4] = new CHTabColModel("entrada", null, true, true, false, null);
        cols[5] = new CHTabColModel("valido", "Válido", true, false, true, null);
        // init resets the shared group state before the handler is bound to the page's JTable and
        // the table is linked back to this object.
        init();
        init_handler(PAG.getJTable_Grupo());
        PAG.getJTable_Grupo().tab = this;
        PAG.getJTable_Grupo().addKeyListener(new TableKeyListener(this));
        // The visible columns share the scroll pane width less 21 pixels: 60% promoter, 30%
        // components and 10% a validity check box. Indexes 1, 3 and 5 match cols.
        handler.width = PAG.getJScrollPane_Grupo().getWidth() - 21;
        handler.set_col_text(1, 0.600, null);
        handler.set_col_text(3, 0.300, null);
        handler.set_col_check(5, 0.100);
    }

    //-------------
    @Override
    public void init() {
//-------------
        fmeMain.frame.enable_Grupo(true);
        // A fresh totais vector, with n_grupo -1 and entrada null, means no row is active.
        fmeMain.totais = new Vector<CBGrupo_Total>();
        fmeMain.entrada = null;
        fmeMain.n_grupo = -1;
        dirty = false;

        init_dados(0);
    }

    //----------------------
    boolean on_import_row() {
//----------------------
        boolean done = false;
        File temp = null;
        // Row count taken before the add, so n becomes the index of the row appended by
        // super.on_add_row.
        int n = handler.j.getRowCount();
        //- - - - -
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JFileChooser fc = new JFileChooser();
        try {
            fc.setCurrentDirectory(new File(new File(".").getCanonicalPath()));
            fc.setDialogTitle("Escolha a candidatura que pretende importar");
            fc.addChoosableFileFilter(new OneFileFilter());
            int returnVal = fc.showOpenDialog(fmeMain.frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File source = fc.getSelectedFile();
                File xml;
                File folder;

                if (!source.exists()) {
                    JOptionPane.showMessageDialog(fmeMain.frame, new StringBuffer()
                            .append("A candidatura ").append(source.getName())
                            .append(" não existe.").toString());
                } else {
                    //------------------------------------
                    // Check format
                    temp = File.createTempFile("fmt", "");
                    // createTempFile reserves a unique name, and deleting it and recreating it as
                    // a directory gives a fresh unpack location. Either failure throws and ends in
                    // the error dialog below.
                    if (!temp.delete()) {
                        throw new IOException();
                    }
                    if (!temp.mkdir()) {
                        throw new IOException();
                    }
                    XMLParser.unzip(source, temp);   // unzip temp file to temp directory
                    String tempSlash = new StringBuffer()
                            .append(temp.getCanonicalPath()).append(File.separator)
                            .toString();
                    // The archive is accepted only if it unpacks to candidatura_isolada.xml at the
                    // top level. Anything else is reported as an unknown format.
                    if (!(xml = new File(new StringBuffer()
                            .append(tempSlash).append("candidatura_isolada")
                            .append(".xml").toString())).exists()) {
                        JOptionPane.showMessageDialog(fmeMain.frame, "Formato desconhecido." );
                    } else {
                        Vector arquivo = new Vector();
                        // The unpacked archive's index is read into a local vector, and the
                        // Candidat named candidatura_isolada is taken from it. That Candidat is
                        // later rekeyed to this row's entrada.
                        XMLParser.check_in(arquivo, temp, new String[] {"candidatura_isolada"});
                        Candidat cand = Candidat.find(arquivo, "candidatura_isolada");
                        //------------------------------------
                        if (super.on_add_row()) {
                            setColValue("entrada", n, fmeMain.nova_entrada());
                            CBData.before_open();
                            CBData.clearCand();
                            fmeMain.n_grupo = n;
                            fmeMain.totais.addElement(null);
                            fmeMain.entrada = getColValue("entrada", n);
                            // mover o ficheiro XML para defenitivo
                            xml.renameTo(fmeMain.tempFile(fmeMain.entrada + ".xml"));
                            // ligar à pasta associada (caso exista)
                            folder = new File(new StringBuffer()
                                    .append(tempSlash).append("candidatura_isolada")
                                    .toString());
                            // The associated folder is moved only when the archive contained one.
                            if (folder.exists()) {
                                folder.renameTo(fmeMain.tempFile(fmeMain.entrada));
                            }
                            cand.entrada = fmeMain.entrada;
                            fmeMain.arquivo.addElement(cand);
                            // With n_grupo and entrada pointing at the new row, the frame is
                            // reconfigured, the moved XML is loaded, after_open runs and
                            // guarda_cand(false) is called. Then n_grupo and entrada are reset so
                            // no row stays active.
                            fmeMain.frame.reconfig(new String[] {CBData.cfg_grupo, CBData.cfg_param});
                            CBData.xml_parser.loadFromTemp(fmeMain.entrada);
                            CBData.after_open();
                            fmeFrame.guarda_cand(false);
                            fmeMain.entrada = null;
                            fmeMain.n_grupo = -1;
                            this.dirty = true;
                            done = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, new StringBuffer()
                .append("Erro '").append(e.getMessage())
                .append("' ao importar candidatura." )
                .toString());
        }
        // The temp directory is removed whether the import succeeded or failed, and deletion
        // errors are ignored. The XML and folder were already moved out of it on success.
        if (temp != null) {
            try {
                FileUtil.delete(temp);
            } catch (Exception de) {
                ;
            }
        }

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();



        return done;
    }

    //----------------------
    boolean on_export_row() {
//----------------------
        boolean done = false;
        File temp = null;
        // Export works on the selected row; -1 means none, so it returns false before any dialog.
        int n = handler.j.getSelectedRow();	// pega o indice da linha selecionada
        File xml;
        File folder;

        if (n < 0) {
            return false;
        }
        //
        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JFileChooser fc = new JFileChooser();
        try {
            fc.setCurrentDirectory(new File(new File(".").getCanonicalPath()));
            fc.setDialogTitle("Dê um nome à candidatura que pretende exportar");
            fc.addChoosableFileFilter(new OneFileFilter());
            int returnVal = fc.showSaveDialog(fmeMain.frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File target = fc.getSelectedFile();
                String path = target.getAbsolutePath();
                String ext = new StringBuffer().append(".").append(CBData.isolada).toString();
                // The extension "." plus CBData.isolada is appended when missing, so a chosen path
                // "abc" becomes "abc." followed by that value.
                if (!path.endsWith(ext)) {
                    target = new File(path + ext);
                }
                // opt starts at 0, equal to YES_OPTION, so a new file is written without asking.
                // For an existing file only "Sim" (index 0) proceeds; "Não" (1) or closing the
                // dialog (-1) cancels.
                int opt = 0;
                if (target.exists()) {
                    Object[] yes_no = new Object[] {"   Sim   ", "   Não   "};
                    opt = JOptionPane.showOptionDialog(fmeMain.frame, "Já existe um ficheiro com esse nome.\nDeseja sobrepôr?",
                            "Exportar", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, yes_no, yes_no[1]);
                }
                if (opt == JOptionPane.YES_OPTION) {
                    //---------------------------
                    temp = File.createTempFile("fmt", "");
                    if (!temp.delete()) {
                        throw new IOException();
                    }
                    if (!temp.mkdir()) {
                        throw new IOException();
                    }
                    // n_grupo and entrada are set so fmeMain.tempFile resolves this row's working
                    // files. They are cleared again at the end of this branch.
                    fmeMain.n_grupo = n;
                    fmeMain.entrada = this.getColValue("entrada", n);
                    //- - - - -
                    String tempSlash = new StringBuffer()
                            .append(temp.getCanonicalPath()).append(File.separator)
                            .toString();
                    xml = fmeMain.tempFile(fmeMain.entrada + ".xml");
                    // Copies rather than moves, so the row's working XML and folder stay in place
                    // under the fixed name candidatura_isolada inside temp.
                    FileUtil.copy(xml, new File(new StringBuffer()
                            .append(tempSlash).append("candidatura_isolada")
                            .append(".xml").toString()));
                    // ligar à pasta associada (caso exista)
                    folder = fmeMain.tempFile(fmeMain.entrada);
                    if (folder.exists()) {
                        FileUtil.copy(folder, new File(new StringBuffer()
                                .append(tempSlash).append("candidatura_isolada")
                                .toString()));
                    }
                    Vector arquivo = new Vector();
                    Candidat cand = Candidat.find(fmeMain.arquivo, fmeMain.entrada);
                    // The pasta vector is cloned for the exported Candidat instead of being shared
                    // with the live entry. null stays null.
                    Vector pasta = (cand.pasta == null ? null : (Vector) cand.pasta.clone());
                    arquivo.addElement(new Candidat("candidatura_isolada", pasta));
                    // check_out writes the one-entry index into temp, then the whole temp
                    // directory is zipped to target.
                    XMLParser.check_out(temp, arquivo);
                    XMLParser.zip(temp, target);
                    fmeMain.entrada = null;
                    fmeMain.n_grupo = -1;
                    done = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, new StringBuffer()
                .append("Erro '").append(e.getMessage())
                .append("' ao exportar candidatura." )
                .toString());
        }
        if (temp != null) {
            try {
                FileUtil.delete(temp);
            } catch (Exception de) {
                ;
            }
        }
        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();



        return done;
    }

    //-------------------
    boolean on_edit_row() {
//-------------------
// retorna
// true = open candidatura
// false = cancel open
        int n = handler.j.getSelectedRow();	// pega o indice da linha selecionada
        // With no selection nothing is opened and false is returned.
        if (n < 0) {
            return false;
        }

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Unlike import and export, n_grupo and entrada stay pointed at the opened row after
        // loading, while the application is being edited.
        CBData.before_open();
        CBData.clearCand();
        fmeMain.n_grupo = n;
        fmeMain.entrada = this.getColValue("entrada", n);
        fmeMain.frame.reconfig(new String[] {CBData.cfg_grupo, CBData.cfg_param});
        CBData.xml_parser.loadFromTemp(fmeMain.entrada);
        CBData.after_open();
        PAG.setCursor(Cursor.getDefaultCursor());

        // Switches to the page named by CBData.pagina and disables the group controls while the
        // single application is open.
        fmeMain.frame.select_page(CBData.pagina);
        fmeMain.frame.enable_Grupo(false);
        PAG.enable_Grupo();


        return true;
    }

    //-------------------
    boolean on_copy_row() {
//-------------------
// retorna
// true = linha copiada
// false = copia cancelada
        int n = handler.j.getSelectedRow();
        // n is read before the superclass copies the row. The code below treats the copy as
        // sitting at n+1.
        if (!super.on_copy_row()) {
            return false;
        }

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The copy gets its own new CBGrupo_Total rather than a null slot, a new entrada, and an
        // empty valido, so it must be validated again.
        fmeMain.totais.insertElementAt(new CBGrupo_Total(), n + 1);

        String entrada = fmeMain.nova_entrada();
        this.setColValue("entrada", n + 1, entrada);
        this.setColValue("valido", n + 1, "");
        // copiar ficheiro XML para novo
        try {
            // Duplicates the original row's XML and folder under the new key. Any copy failure is
            // ignored and the row is still kept.
            File xml = fmeMain.tempFile(this.getColValue("entrada", n) + ".xml");
            FileUtil.copy(xml, fmeMain.tempFile(this.getColValue("entrada", n + 1) + ".xml"));
            // copiar a pasta associada (caso exista)
            File folder = fmeMain.tempFile(this.getColValue("entrada", n));
            if (folder.exists()) {
                FileUtil.copy(folder, fmeMain.tempFile(this.getColValue("entrada", n + 1)));
            }
        } catch (Exception de) {
            ;
        }
        //-------------------
        Candidat cand = Candidat.find(fmeMain.arquivo, this.getColValue("entrada", n));
        Vector pasta = (cand.pasta == null ? null : (Vector) cand.pasta.clone());
        fmeMain.arquivo.insertElementAt(new Candidat(entrada, pasta), n + 1);

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();

        this.dirty = true;
        return true;
    }

    //-------------------
    boolean on_up_row() {
//-------------------
// retorna
// true = linha movida para cima
// false = movimento cancelado
        int n = handler.j.getSelectedRow();
        // The swap below indexes n-1, so it runs only after super.on_up_row has accepted the move
        // of row n.
        if (!super.on_up_row()) {
            return false;
        }

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Swaps slots n-1 and n in totais and in arquivo to mirror the row moved up in the table.
        CBGrupo_Total row_1 = (CBGrupo_Total) fmeMain.totais.elementAt(n - 1);
        CBGrupo_Total row_2 = (CBGrupo_Total) fmeMain.totais.elementAt(n);
        fmeMain.totais.setElementAt(row_2, n - 1);
        fmeMain.totais.setElementAt(row_1, n);
        //-------------------
        Candidat cand_1 = (Candidat) fmeMain.arquivo.elementAt(n - 1);
        Candidat cand_2 = (Candidat) fmeMain.arquivo.elementAt(n);
        fmeMain.arquivo.setElementAt(cand_2, n - 1);
        fmeMain.arquivo.setElementAt(cand_1, n);

        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();

        this.dirty = true;
        return true;
    }

    //------------------
    boolean on_add_row() {
//------------------
// retorna
// true = "validate and add"
// false = "cancel add"
        int n = handler.j.getRowCount();		// pega o numero de linhas da tabela
        // n is the row count before the add, so it is the new row's index. The new row gets a null
        // totais slot and an empty Candidat, and page 1 is opened for data entry.
        if (!super.on_add_row()) {
            return false;
        }

        this.setColValue("entrada", n, fmeMain.nova_entrada());

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CBData.clearCand();
        fmeMain.n_grupo = n;
        fmeMain.totais.addElement(null);
        fmeMain.entrada = this.getColValue("entrada", n);
        fmeMain.frame.reconfig(new String[] {CBData.cfg_grupo, CBData.cfg_param});
        fmeMain.arquivo.addElement(new Candidat(fmeMain.entrada, null));
        PAG.setCursor(Cursor.getDefaultCursor());

        fmeMain.frame.enable_Grupo(false);
        fmeMain.frame.select_page(1);
        PAG.enable_Grupo();

        this.dirty = true;
        return true;
    }

    //------------------
    boolean on_ins_row() {
//------------------
// retorna
// true = "validate and add"
// false = "cancel add"
        int n = handler.j.getSelectedRow();
        // An insert uses the selected index n. The new row takes index n, and totais and arquivo
        // receive entries at n, pushing later ones down by one.
        if (!super.on_ins_row()) {
            return false;
        }

        this.setColValue("entrada", n, fmeMain.nova_entrada());

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        CBData.clearCand();
        fmeMain.n_grupo = n;
        fmeMain.totais.insertElementAt(null, n);
        fmeMain.entrada = this.getColValue("entrada", n);
        fmeMain.frame.reconfig(new String[] {CBData.cfg_grupo, CBData.cfg_param});
        fmeMain.arquivo.insertElementAt(new Candidat(fmeMain.entrada, null), n);
        PAG.setCursor(Cursor.getDefaultCursor());

        fmeMain.frame.enable_Grupo(false);
        fmeMain.frame.select_page(1);
        PAG.enable_Grupo();

        this.dirty = true;
        return true;
    }

    //-------------------
    boolean on_del_row() {
//-------------------
// retorna
// true = linha apagada
// false = remocao cancelada
        int n = handler.j.getSelectedRow();
        int m = handler.j.getRowCount();
        // The entrada is read before the superclass removes the row, because afterwards index n
        // refers to another row or none. It is "" when no valid row is selected.
        String entrada = (n < m && n != -1) ? this.getColValue("entrada", n) : "";

        if (!super.on_del_row(true)) {
            return false;
        }

        PAG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Removes the row's temporary XML and its folder, then drops index n from totais and
        // arquivo to stay aligned with the table.
        fmeMain.delete(new StringBuffer().append(entrada).append(".xml").toString()); // a candidatura (temporario)
        fmeMain.delete(entrada);                                              // a pasta associada (caso exista)
        fmeMain.totais.removeElementAt(n);
        fmeMain.arquivo.removeElementAt(n);
        PAG.setCursor(Cursor.getDefaultCursor());
        PAG.enable_Grupo();
        this.dirty = true;
        return true;
    }

    //---------------------------------------------------
    void on_update(String colname, int row, String v, String x) {
//---------------------------------------------------
        String componente;
        String componente_d;
        // componentes
        if (colname.equals("componente_d")) {
            componente = CTabelas.Componentes.lookup(1, v, 0);
            if (componente.length() == 0) {
                this.setColValue(colname, row, "");
            }
            this.setColValue("componente", row, componente);
        }
        // Reverse lookup: editing the code finds its description (column 0 to column 1), clearing
        // the edited code when it is not found.
        if (colname.equals("componente")) {
            componente_d = CTabelas.Componentes.lookup(0, v, 1);
            if (componente_d.length() == 0) {
                this.setColValue(colname, row, "");
            }
            this.setColValue("componente_d", row, componente_d);
        }
    }

    //---------------------------------------------------
    String xmlPrintInternal(int row) {
//---------------------------------------------------
// retorna nó a ser gravado em XML
        String xml = "";
        // Wraps the row's CBGrupo_Total output in a Totais element, which getHandler routes back
        // to that total on reading.
        xml = new StringBuffer().append(xml).append("<Totais>\n").toString();
        xml = new StringBuffer().append(xml).append(((CBGrupo_Total) fmeMain.totais.elementAt(row)).xmlPrint()).toString();
        xml = new StringBuffer().append(xml).append("</Totais>\n").toString();
        return xml;
    }

    //-----------------------------
    public XMLDataHandler getHandler(String path) {
//-----------------------------------------
// usado pelo xml_parser ao ler cada elemento filho, para saber onde alojar
// os dados lidos; null = a informacao lida e' ignorada
//
// cada "/Lista/Reg" cria um novo total; "/Totais" e' alojado no ultimo criado
//
        if (path.endsWith("/Lista/Reg")) {			// Hierarquia XML
            // Each Reg appends a total, so reading a Lista rebuilds totais in row order with one
            // entry per row.
            fmeMain.totais.addElement(new CBGrupo_Total());
        }
        if (path.endsWith("/Totais")) {
            return (CBGrupo_Total) fmeMain.totais.lastElement();
        }
        return null;
    }

    //---------------------------------------------------------
    CHValid_Grp validar(CHValid_Grp err_list, String err_text) {
//---------------------------------------------------------
// retorna lista de erros de validacao
        String[] rw;
        int i, j;
        CBGrupo_Total t;


        // A null err_list starts a new group. Otherwise messages are appended to the caller's
        // list.
        if (err_list == null) {
            err_list = new CHValid_Grp(this, err_text);
        }

        if (this.isEmpty()) {
            err_list.add_msg(new CHValid_Msg("grupo", "Lista vazia"));
        }
        // Stops at the first row whose valido is not "1", so one message covers all unvalidated
        // rows.
        for (i = 0; i < this.dados.size(); i++) {
            rw = (String[]) dados.elementAt(i);
            if (!rw[this.getColIndex("valido")].equals("1")) {
                err_list.add_msg(new CHValid_Msg("grupo", "Todas as candidaturas devem ser validadas individualmente."));
                break;
            }
        }

        if (!this.isUnique("nif")) {
            err_list.add_msg(new CHValid_Msg("grupo", "Existem números de identificação fiscal repetidos."));
        }

        //--------------
        // investimentos individuais
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;

        for (i = 0; i < fmeMain.totais.size(); i++) {
            t = (CBGrupo_Total) fmeMain.totais.elementAt(i);
            if (t.anoInd != -1 && t.anoInd < min) {
                min = t.anoInd;
            }
            if (t.anoInd != -1 && t.anoInd > max) {
                max = t.anoInd;
            }
            if (t.anoAgr != -1 && t.anoAgr < min) {
                min = t.anoAgr;
            }
            if (t.anoAgr != -1 && t.anoAgr > max) {
                max = t.anoAgr;
            }
        }

        // Each array has one slot per year from min to max plus CBData.MAX_ANO_CRUZ more. Index 0
        // is year min.
        int m = max - min + CBData.MAX_ANO_CRUZ;
        double[] vc = new double[m];
        double[] vv = new double[m];
        double[] vp = new double[m];
        double[] vg = new double[m];
        boolean fileira = false;
        boolean conjunto = false;

        // acumula por ano; apos o ultimo ano declarado repete-se o ultimo valor
        for (i = 0; i < fmeMain.totais.size(); i++) {
            t = (CBGrupo_Total) fmeMain.totais.elementAt(i);
            if (t.compras_ind != null) {
                fileira = true;
				// Values are added from the row's start year onward, then the last value is
				// repeated to the end. Example: anoInd-min = 1, compras_ind {10, 20}, m = 5 gives
				// vc[1]+=10, vc[2]+=20, vc[3]+=20, vc[4]+=20.
				for (j = 0; j < t.compras_ind.length; j++) {
                    vc[t.anoInd - min + j] += t.compras_ind[j];
                }
                for (int k = t.anoInd - min + j; k < m; k++) {
                    vc[k] += t.compras_ind[j - 1];
                }
            }
            // Sales, service payments and management use anoAgr as their start year, whereas
            // purchases use anoInd. Only purchases set fileira and only gestao sets conjunto.
            if (t.vendas_exp != null) {
                for (j = 0; j < t.vendas_exp.length; j++) {
                    vv[t.anoAgr - min + j] += t.vendas_exp[j];
                }
                for (int k = t.anoAgr - min + j; k < m; k++) {
                    vv[k] += t.vendas_exp[j - 1];
                }
            }
            if (t.paga_serv != null) {
                for (j = 0; j < t.paga_serv.length; j++) {
                    vp[t.anoAgr - min + j] += t.paga_serv[j];
                }
                for (int k = t.anoAgr - min + j; k < m; k++) {
                    vp[k] += t.paga_serv[j - 1];
                }
            }
            if (t.gestao != null) {
                conjunto = true;
                for (j = 0; j < t.gestao.length; j++) {
                    vg[t.anoAgr - min + j] += t.gestao[j];
                }
                for (int k = t.anoAgr - min + j; k < m; k++) {
                    vg[k] += t.gestao[j - 1];
                }
            }
        }
        if (conjunto) {
            for (j = 0; j < max - min + CBData.MAX_ANO_CRUZ; j++) {
                // Payments and services to the managing entity must agree within 1% of their mean.
                // For vp=100, vg=101, the gap of 1 stays within 1.005 and passes; vg=103 gives a
                // gap of 3 against 1.015 and fails. Only the first failing year, reported as
                // min+j, is added.
                if (Math.abs(vp[j] - vg[j]) > Math.abs(vp[j] + vg[j]) / 2 / 100) {
                    err_list.add_msg(new CHValid_Msg("grupo", new StringBuffer()
                        .append("Os pagamentos de serviços à entidade gestora [")
                        .append(vp[j])
                        .append("] são diferentes das prestações de serviços à mesma [")
                        .append(vg[j])
                        .append("] para o ano ")
                        .append(min + j)
                        .append(".")
                        .toString()));
                    break;
                }
            }
        }
        
        // mais que um promotor
        if (CBData.Grupo.dados.size() < 2) {
            err_list.add_msg(new CHValid_Msg("grupo", "O pedido de apoio deve ser apresentado por dois ou mais promotores"));
        }
        
        // For agrupamento "11F", at least one row must carry compras_ind data.
        if (CBData.agrupamento.equals("11F") && !fileira) {
            err_list.add_msg(new CHValid_Msg("grupo", "Um dos promotores deve apresentar investimentos na componente 2"));
        }

        return err_list;
    }
}
