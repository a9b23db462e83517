/*
 * Builds the documents page: a panel whose right-hand column frame marks where the document list
 * is laid, an optional notes label under it, and two commitment panels with one checkbox each.
 * set_params decides which commitment panels show and setComponentSize sizes the list area and
 * notes; both end in refresh, which restacks the commitment panels under whatever is visible and
 * resizes the page. Clearing and validation go through CBData_Docs and tolerate it being unset.
 * print uses the CHPrint that print_page creates.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Frame_Docs
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JPanel jPanel_Docs = null;
    private JLabel jLabel_Docs = null;
    public JLabel jLabel_ColunaFrame = null;
    public JLabel jLabel_Notas = null;
    private JPanel jPanel_Enviar = null;
    private JCheckBox jCheckBox_Enviar = null;
    public JCheckBox jCheckBox_Enviar_Clear = new JCheckBox();
    private JPanel jPanel_Manter = null;
    private JCheckBox jCheckBox_Manter = null;
    public JCheckBox jCheckBox_Manter_Clear = new JCheckBox();
    public CBRegisto_Docs CBData_Docs = null;
    public boolean enviar = false;   // params ENVIAR=S
    public boolean manter = false;   // params MANTER=S

    public Frame_Docs() {
        super();
        initialize();
    }
    private void initialize() {
        this.setSize(670, 400);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        this.setBorder(null);
        this.getContentPane().setLayout(null);
        this.setDebugGraphicsOptions(0);
        this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
        this.titulo = jLabel_PAG.getText();
    }

    // compromissos mostrados conforme os parametros da pagina
    public void set_params(HashMap params) {
        // "S".equals is false for a missing key or any other value, so only an explicit S shows a
        // commitment panel.
        enviar = "S".equals(params.get("ENVIAR"));
        manter = "S".equals(params.get("MANTER"));
        refresh();
    }

    private void refresh() {
        // Visibility is set before positions because next_top gives a hidden panel no height. With
        // the 300 px document panel at y 50, Enviar goes to 360; Manter to 426 if Enviar shows
        // (360 + 56 + 10), else to 360; with both shown the page is 426 + 56 + 10 + 10 = 502 high,
        // with neither 370.
        jPanel_Enviar.setVisible(enviar);
        jPanel_Manter.setVisible(manter);
        jPanel_Enviar.setLocation(15, next_top(jPanel_Docs));
        jPanel_Manter.setLocation(15, next_top(jPanel_Enviar));
        set_altura(next_top(jPanel_Manter) + 10);
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "DOCUMENTOS");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Docs(), null);
            jContentPane.add(getJPanel_Enviar(), null);
            jContentPane.add(getJPanel_Manter(), null);
        }
        return jContentPane;
    }

    public JPanel getJPanel_Docs() {
        if (jPanel_Docs == null) {
            jLabel_Docs = new JLabel();
            jLabel_Docs.setText("Documentos a Apresentar");
            jLabel_Docs.setBounds(12, 10, 480, 18);
            jLabel_Docs.setFont(fmeFrame.letra_titulo);
            // Header over the column of boxes; it spans y 30 to 61 while the column frame starts
            // at 60, so the two borders overlap by one pixel.
            JLabel col = new JLabel("<html><center>Docu-<br>mento</center></html>");
            col.setBounds(579, 30, 49, 31);
            col.setFont(fmeFrame.letra_bold);
            col.setHorizontalAlignment(SwingConstants.CENTER);
            col.setBorder(fmeFrame.bordo_cinzento);
            // coluna das caixas: a lista (DocList) comeca no seu topo
            jLabel_ColunaFrame = new JLabel();
            jLabel_ColunaFrame.setBounds(579, 60, 49, 10);
            jLabel_ColunaFrame.setBorder(fmeFrame.bordo_cinzento);
            jLabel_Notas = new JLabel();
            jLabel_Notas.setFont(fmeFrame.letra);
            jLabel_Notas.setVerticalAlignment(SwingConstants.TOP);
            jPanel_Docs = new JPanel();
            jPanel_Docs.setLayout(null);
            jPanel_Docs.setBounds(15, 50, 640, 300);
            jPanel_Docs.setBorder(fmeFrame.bordo_gravado);
            jPanel_Docs.add(jLabel_Docs, null);
            jPanel_Docs.add(col, null);
            jPanel_Docs.add(jLabel_ColunaFrame, null);
            jPanel_Docs.add(jLabel_Notas, null);
        }
        return jPanel_Docs;
    }

    // altura da lista (pixeis) e numero de linhas de notas
    public void setComponentSize(int height, int n_notas) {
        // The column frame is stretched to the list height and the notes go 8 px below it, 14 px
        // per line plus 4. For height 200 and 3 notes: y = 260, notes at 268 with height 46, y =
        // 314 and the panel 328 high; with no notes the label hides and the panel is 274.
        jLabel_ColunaFrame.setSize(49, height);
        int y = jLabel_ColunaFrame.getY() + height;
        jLabel_Notas.setVisible(n_notas > 0);
        if (n_notas > 0) {
            jLabel_Notas.setBounds(12, y + 8, 616, 14*n_notas + 4);
            y += 8 + 14*n_notas + 4;
        }
        jPanel_Docs.setSize(640, y + 14);
        // refresh runs last so the commitment panels follow the new panel height.
        refresh();
    }

    private JPanel getJPanel_Enviar() {
        if (jPanel_Enviar == null) {
            jPanel_Enviar = new JPanel();
            jPanel_Enviar.setLayout(null);
            // These start positions match refresh with both panels shown under a 300 px document
            // panel.
            jPanel_Enviar.setBounds(15, 360, 640, 56);
            jPanel_Enviar.setBorder(fmeFrame.bordo_gravado);
            jPanel_Enviar.add(getJCheckBox_Enviar(), null);
        }
        return jPanel_Enviar;
    }
    public JCheckBox getJCheckBox_Enviar() {
        if (jCheckBox_Enviar == null) {
            // The HTML text lets the long sentence wrap inside the 36 px high box.
            jCheckBox_Enviar = new JCheckBox("<html>Compromete-se a apresentar os documentos assinalados no prazo fixado pela Autoridade de Gestão.</html>");
            jCheckBox_Enviar.setBounds(12, 10, 616, 36);
            jCheckBox_Enviar.setFont(fmeFrame.letra);
        }
        return jCheckBox_Enviar;
    }

    private JPanel getJPanel_Manter() {
        if (jPanel_Manter == null) {
            jPanel_Manter = new JPanel();
            jPanel_Manter.setLayout(null);
            jPanel_Manter.setBounds(15, 426, 640, 56);
            jPanel_Manter.setBorder(fmeFrame.bordo_gravado);
            jPanel_Manter.add(getJCheckBox_Manter(), null);
        }
        return jPanel_Manter;
    }
    public JCheckBox getJCheckBox_Manter() {
        if (jCheckBox_Manter == null) {
            jCheckBox_Manter = new JCheckBox("<html>Compromete-se a organizar e manter um dossier com os documentos da operação, disponível para consulta.</html>");
            jCheckBox_Manter.setBounds(12, 10, 616, 36);
            jCheckBox_Manter.setFont(fmeFrame.letra);
        }
        return jCheckBox_Manter;
    }

    public void print_page() {
        String pag = fmeFrame.Paginas.getCaption();

        print_handler = new CHPrint( this);
        print_handler.start();
        // Nothing is widened here, so the scale width is 1.05 × 640 = 672.
        print_handler.dx_expand = 0;
        print_handler.scaleToWidth((int) (1.05*jPanel_Docs.getWidth()));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        print_handler.header = _lib.get_titulo( pag);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina( pag);
        print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
        print_handler.print_page();
    }

    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        return print_handler.print( g, pf, pageIndex);
    }

    public void clear_page() {
        // Clears only once a registry has been assigned.
        if (CBData_Docs != null) CBData_Docs.clear();
    }

    public CHValid_Grp validar_pg() {
        // Without a registry an empty group is returned under the current page's caption;
        // otherwise the caption comes from the registry's page.
        if (CBData_Docs == null) return new CHValid_Grp( fmeFrame.Paginas.getCaption());
        CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption(CBData_Docs.getPagina()));
        grp.add_grp(CBData_Docs.validar( null, jLabel_Docs.getText()));
        return grp;
    }

}
