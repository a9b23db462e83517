/*
 * Builds a financing-plan page with a table section and a free-text justification section beneath
 * it, both laid out by absolute coordinates. The data it clears and validates lives in two public
 * fields, CBData_Financ and CBData_Contas, which code outside this class assigns; whichever is
 * null is skipped. setComponentSize can grow or shrink the table section to show a given number of
 * rows and then pushes the text section down to match. Printing follows the same CHPrint pattern,
 * with print relying on the handler created by print_page.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame_Financ
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JPanel jPanel_Financ = null;
    private JLabel jLabel_Financ = null;
    private JScrollPane jScrollPane_Financ = null;
    private JTable_Tip jTable_Financ = null;
    private JPanel jPanel_Fundam = null;
    private JLabel jLabel_Fundam = null;
    private JScrollPane jScrollPane_Fundam = null;
    private JTextArea jTextArea_Fundam = null;
    /**
     * Public and null until assigned externally. When set, it is cleared with the page and
     * validated under the justification section's title.
     */
    public CBRegisto_Contas CBData_Contas = null;
    /**
     * Public and null until assigned externally. When set, it supplies the validation page name
     * ahead of CBData_Contas.
     */
    public CBTabela_Financ CBData_Financ = null;

    public Frame_Financ() {
        super();
        initialize();
    }
    private void initialize() {
        this.setSize(670, 560);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        this.setBorder(null);
        this.getContentPane().setLayout(null);
        this.setDebugGraphicsOptions(0);
        this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
        this.titulo = jLabel_PAG.getText();
    }

    /**
     * The Financ panel is added before Fundam, and setComponentSize later moves Fundam relative to
     * Financ's size.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "PLANO DE FINANCIAMENTO");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Financ(), null);
            jContentPane.add(getJPanel_Fundam(), null);
        }
        return jContentPane;
    }

    //---- Quadro de financiamento
    private JPanel getJPanel_Financ() {
        if (jPanel_Financ == null) {
            jLabel_Financ = new JLabel();
            jLabel_Financ.setText("Plano de Financiamento (euros)");
            jLabel_Financ.setBounds(12, 10, 400, 18);
            jLabel_Financ.setFont(fmeFrame.letra_titulo);
            jPanel_Financ = new JPanel();
            jPanel_Financ.setLayout(null);
            // The default layout has the table section spanning y 50 to 310. Fundam starts at 320
            // and ends at 540, inside the 560-high frame.
            jPanel_Financ.setBounds(15, 50, 640, 260);
            jPanel_Financ.setBorder(fmeFrame.bordo_gravado);
            jPanel_Financ.add(jLabel_Financ);
            jPanel_Financ.add(getJScrollPane_Financ(), null);
        }
        return jPanel_Financ;
    }
    public JScrollPane getJScrollPane_Financ() {
        if (jScrollPane_Financ == null) {
            jScrollPane_Financ = new JScrollPane();
            jScrollPane_Financ.setBounds(14, 36, 610, 210);
            jScrollPane_Financ.setViewportView(getJTable_Financ());
            jScrollPane_Financ.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_Financ;
    }
    public JTable_Tip getJTable_Financ() {
        if (jTable_Financ == null) {
            // jPanel_Financ has already been assigned at this point, because this getter is
            // reached from getJPanel_Financ after the panel is created.
            jTable_Financ = new JTable_Tip( 25, 31, jPanel_Financ);
            jTable_Financ.setRowHeight(18);
        }
        return jTable_Financ;
    }
    // ajusta o quadro ao numero de linhas (todas visiveis)
    public void setComponentSize(int nlines) {
        jScrollPane_Financ.setSize(610, 28 + 18*nlines);
        jPanel_Financ.setSize(640, 36 + 28 + 18*nlines + 14);
        jPanel_Fundam.setLocation(15, next_top(jPanel_Financ));
        set_altura(next_top(jPanel_Fundam) + 10);
    }

    //---- Fundamentacao
    private JPanel getJPanel_Fundam() {
        if (jPanel_Fundam == null) {
            jLabel_Fundam = new JLabel();
            jLabel_Fundam.setText("Fundamentação do Plano de Financiamento");
            jLabel_Fundam.setBounds(12, 10, 480, 18);
            jLabel_Fundam.setFont(fmeFrame.letra_titulo);
            jPanel_Fundam = new JPanel();
            jPanel_Fundam.setLayout(null);
            jPanel_Fundam.setBounds(15, 320, 640, 220);
            jPanel_Fundam.setBorder(fmeFrame.bordo_gravado);
            jPanel_Fundam.add(jLabel_Fundam, null);
            jPanel_Fundam.add(getJScrollPane_Fundam(), null);
        }
        return jPanel_Fundam;
    }
    private JScrollPane getJScrollPane_Fundam() {
        if (jScrollPane_Fundam == null) {
            jScrollPane_Fundam = new JScrollPane();
            // Fills the Fundam section below its title, from y 36 to 204, in the 220-high panel.
            jScrollPane_Fundam.setBounds(15, 36, 606, 168);
            jScrollPane_Fundam.setPreferredSize(new java.awt.Dimension(250,250));
            jScrollPane_Fundam.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            jScrollPane_Fundam.setBorder(fmeFrame.bordo_simples);
            jScrollPane_Fundam.setViewportView(getJTextArea_Fundam());
        }
        return jScrollPane_Fundam;
    }
    public JTextArea getJTextArea_Fundam() {
        if (jTextArea_Fundam == null) {
            jTextArea_Fundam = new JTextArea();
            jTextArea_Fundam.setFont(fmeFrame.letra);
            jTextArea_Fundam.setLineWrap(true);
            jTextArea_Fundam.setWrapStyleWord(true);
            jTextArea_Fundam.setMargin(new java.awt.Insets(5,5,5,5));
        }
        return jTextArea_Fundam;
    }

    public void print_page() {
        String pag = fmeFrame.Paginas.getCaption();

        print_handler = new CHPrint( this);
        print_handler.start();
        // Extra width of the table beyond its scroll pane, floored at zero. It is added to the
        // panel width so the scaled print includes overflowing columns.
        print_handler.dx_expand = Math.max( 0, jTable_Financ.getWidth() - jScrollPane_Financ.getWidth());
        int w = jPanel_Financ.getWidth() + print_handler.dx_expand;
        print_handler.scaleToWidth((int) (1.05*w));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        print_handler.header = _lib.get_titulo( pag);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina( pag);
        print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
        print_handler.print_page();
    }

    /**
     * Uses the handler from the most recent print_page, so that method must have run first.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        return print_handler.print( g, pf, pageIndex);
    }

    public void clear_page() {
        if (CBData_Financ != null) CBData_Financ.clear();
        if (CBData_Contas != null) CBData_Contas.clear();
    }

    public CHValid_Grp validar_pg() {
        String pag = CBData_Financ != null ? CBData_Financ.getPagina() : CBData_Contas != null ? CBData_Contas.getPagina() : null;
        CHValid_Grp grp = new CHValid_Grp( pag == null ? fmeFrame.Paginas.getCaption() : fmeFrame.Paginas.getCaption(pag));
        if (CBData_Financ != null) grp.add_grp(CBData_Financ.validar( null, jLabel_Financ.getText()));
        // The accounts data is validated under the justification section's title, not the table's.
        if (CBData_Contas != null) grp.add_grp(CBData_Contas.validar( null, jLabel_Fundam.getText()));
        return grp;
    }

}
