/*
 * Builds a fixed-layout Swing page with three stacked panels: a managing-partners table, a
 * training-actions table and a wrapped text area on the training's adequacy. The constructor
 * reaches getJContentPane, whose lazy getters assign each panel before building its scroll pane
 * and table, so each table is given its panel. set_params hides the partners panel when INDIVIDUAL
 * is "S" and moves the lower panels up. The data sits in CBData.SocJovem, Voluntaria and
 * PlanoForm, which clear_page empties and validar_pg checks. print_page builds the CHPrint handler
 * that print then delegates to.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame_PlanoForm
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    /**
     * Hidden by set_params for an individual entrepreneur; validar_pg tests this panel's
     * visibility, not the individual flag, to decide whether partners are checked.
     */
    private JPanel jPanel_SocJovem = null;
    private JLabel jLabel_SocJovem = null;
    private JScrollPane jScrollPane_SocJovem = null;
    private JTable_Tip jTable_SocJovem = null;
    private JPanel jPanel_Voluntaria = null;
    private JLabel jLabel_Voluntaria = null;
    private JScrollPane jScrollPane_Voluntaria = null;
    private JTable_Tip jTable_Voluntaria = null;
    private JPanel jPanel_Adequacao = null;
    private JLabel jLabel_Adequacao = null;
    private JScrollPane jScrollPane_Adequacao = null;
    private JTextArea jTextArea_Adequacao = null;
    /**
     * Stays false until set_params runs, so the partners panel is shown by default.
     */
    public boolean individual = false;   // params INDIVIDUAL=S: sem socios gerentes

    public Frame_PlanoForm() {
        super();
        initialize();
    }
    private void initialize() {
        // The 770-pixel height fits the default stack: the adequacy panel starts at y 530 and is
        // 220 tall, ending at 750, which leaves 20 pixels below.
        this.setSize(670, 770);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        this.setBorder(null);
        this.getContentPane().setLayout(null);
        this.setDebugGraphicsOptions(0);
        this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
        // Reads the title label that getJContentPane assigned during the setContentPane step
        // above, so this step has to come after it.
        this.titulo = jLabel_PAG.getText();
    }

    // empresario em nome individual ou sociedade (lido pelo CBTabela_Voluntaria)
    public void set_params(HashMap params) {
        // A missing key or any value other than "S" gives false, so the page falls back to the
        // company layout with partners shown.
        individual = "S".equals(params.get("INDIVIDUAL"));
        jPanel_SocJovem.setVisible(!individual);
        // With INDIVIDUAL=S the actions panel moves up to y 50, the slot the hidden partners panel
        // used; otherwise it goes to next_top of the partners panel. The adequacy panel then
        // follows whichever position was chosen.
        jPanel_Voluntaria.setLocation(15, individual ? 50 : next_top(jPanel_SocJovem));
        jPanel_Adequacao.setLocation(15, next_top(jPanel_Voluntaria));
        // The page height is recomputed from next_top of the last panel plus 10, so it shrinks
        // when the partners panel is hidden.
        set_altura(next_top(jPanel_Adequacao) + 10);
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "PLANO DE FORMAÇÃO");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            // Absolute layout: every child carries its own setBounds, and set_params later moves
            // panels by setLocation alone.
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_SocJovem(), null);
            jContentPane.add(getJPanel_Voluntaria(), null);
            jContentPane.add(getJPanel_Adequacao(), null);
        }
        return jContentPane;
    }

    //---- Socios gerentes
    private JPanel getJPanel_SocJovem() {
        if (jPanel_SocJovem == null) {
            jLabel_SocJovem = new JLabel();
            jLabel_SocJovem.setText("Sócios Gerentes");
            jLabel_SocJovem.setBounds(12, 10, 301, 18);
            jLabel_SocJovem.setFont(fmeFrame.letra_titulo);
            jPanel_SocJovem = new JPanel();
            jPanel_SocJovem.setLayout(null);
            jPanel_SocJovem.setBounds(15, 50, 640, 170);
            jPanel_SocJovem.setBorder(fmeFrame.bordo_gravado);
            jPanel_SocJovem.add(jLabel_SocJovem);
            // The panel is assigned before its scroll pane is built, so getJTable_SocJovem hands
            // the live panel to JTable_Tip rather than null.
            jPanel_SocJovem.add(getJScrollPane_SocJovem(), null);
        }
        return jPanel_SocJovem;
    }
    public JScrollPane getJScrollPane_SocJovem() {
        if (jScrollPane_SocJovem == null) {
            jScrollPane_SocJovem = new JScrollPane();
            jScrollPane_SocJovem.setBounds(14, 36, 610, 119);
            jScrollPane_SocJovem.setViewportView(getJTable_SocJovem());
            // Only the vertical policy is forced here; the partners pane keeps the default
            // horizontal policy, unlike the actions pane.
            jScrollPane_SocJovem.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane_SocJovem.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_SocJovem;
    }
    public JTable_Tip getJTable_SocJovem() {
        if (jTable_SocJovem == null) {
            jTable_SocJovem = new JTable_Tip( 25, 31, jPanel_SocJovem);
            jTable_SocJovem.setRowHeight(18);
        }
        return jTable_SocJovem;
    }

    //---- Formacao voluntaria
    private JPanel getJPanel_Voluntaria() {
        if (jPanel_Voluntaria == null) {
            jLabel_Voluntaria = new JLabel();
            jLabel_Voluntaria.setText("Acções de Formação");
            jLabel_Voluntaria.setBounds(12, 10, 301, 18);
            jLabel_Voluntaria.setFont(fmeFrame.letra_titulo);
            jPanel_Voluntaria = new JPanel();
            jPanel_Voluntaria.setLayout(null);
            jPanel_Voluntaria.setBounds(15, 230, 640, 290);
            jPanel_Voluntaria.setBorder(fmeFrame.bordo_gravado);
            jPanel_Voluntaria.add(jLabel_Voluntaria);
            jPanel_Voluntaria.add(getJScrollPane_Voluntaria(), null);
        }
        return jPanel_Voluntaria;
    }
    public JScrollPane getJScrollPane_Voluntaria() {
        if (jScrollPane_Voluntaria == null) {
            jScrollPane_Voluntaria = new JScrollPane();
            jScrollPane_Voluntaria.setBounds(14, 36, 610, 239);
            jScrollPane_Voluntaria.setViewportView(getJTable_Voluntaria());
            // The actions table may be wider than its 610-pixel pane; print_page measures that
            // overflow to widen the printed page.
            jScrollPane_Voluntaria.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            jScrollPane_Voluntaria.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jScrollPane_Voluntaria.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_Voluntaria;
    }
    public JTable_Tip getJTable_Voluntaria() {
        if (jTable_Voluntaria == null) {
            jTable_Voluntaria = new JTable_Tip( 40, 31, jPanel_Voluntaria);
            jTable_Voluntaria.setRowHeight(18);
        }
        return jTable_Voluntaria;
    }

    //---- Adequacao da formacao
    private JPanel getJPanel_Adequacao() {
        if (jPanel_Adequacao == null) {
            jLabel_Adequacao = new JLabel();
            jLabel_Adequacao.setText("Adequação da Formação");
            jLabel_Adequacao.setBounds(12, 10, 480, 18);
            jLabel_Adequacao.setFont(fmeFrame.letra_titulo);
            jPanel_Adequacao = new JPanel();
            jPanel_Adequacao.setLayout(null);
            jPanel_Adequacao.setBounds(15, 530, 640, 220);
            jPanel_Adequacao.setBorder(fmeFrame.bordo_gravado);
            jPanel_Adequacao.add(jLabel_Adequacao, null);
            jPanel_Adequacao.add(getJScrollPane_Adequacao(), null);
        }
        return jPanel_Adequacao;
    }
    private JScrollPane getJScrollPane_Adequacao() {
        if (jScrollPane_Adequacao == null) {
            jScrollPane_Adequacao = new JScrollPane();
            jScrollPane_Adequacao.setBounds(15, 36, 606, 168);
            jScrollPane_Adequacao.setPreferredSize(new java.awt.Dimension(250,250));
            jScrollPane_Adequacao.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            jScrollPane_Adequacao.setBorder(fmeFrame.bordo_simples);
            jScrollPane_Adequacao.setViewportView(getJTextArea_Adequacao());
        }
        return jScrollPane_Adequacao;
    }
    public JTextArea getJTextArea_Adequacao() {
        if (jTextArea_Adequacao == null) {
            jTextArea_Adequacao = new JTextArea();
            jTextArea_Adequacao.setFont(fmeFrame.letra);
            // Word wrapping keeps long text inside the 606-pixel width, so only vertical scrolling
            // is needed.
            jTextArea_Adequacao.setLineWrap(true);
            jTextArea_Adequacao.setWrapStyleWord(true);
            jTextArea_Adequacao.setMargin(new java.awt.Insets(5,5,5,5));
        }
        return jTextArea_Adequacao;
    }

    public void print_page() {
        String pag = fmeFrame.Paginas.getCaption();

        // A fresh handler is made on each call; print later uses whichever handler this call
        // stored.
        print_handler = new CHPrint( this);
        print_handler.start();
        // Only the actions table's overflow counts, clamped at zero. Example: a table 900 wide in
        // a 610 pane gives 290; w = 640 + 290 = 930; the scaled width is (int) 976.5 = 976. A
        // table no wider than the pane gives w 640 and 672.
        print_handler.dx_expand = Math.max( 0, jTable_Voluntaria.getWidth() - jScrollPane_Voluntaria.getWidth());
        int w = jPanel_Voluntaria.getWidth() + print_handler.dx_expand;
        print_handler.scaleToWidth((int) (1.05*w));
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
        // Delegates to the handler stored by the latest print_page, so print_page must have run
        // first.
        return print_handler.print( g, pf, pageIndex);
    }

    public void clear_page() {
        // All three sources are cleared even when the partners panel is hidden.
        CBData.SocJovem.clear();
        CBData.Voluntaria.clear();
        CBData.PlanoForm.clear();
    }

    public CHValid_Grp validar_pg() {
        CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("PlanoForm"));
        // For an individual entrepreneur the partners panel is invisible, so its data adds no
        // messages; each group is tagged with its section title.
        if (jPanel_SocJovem.isVisible())
            grp.add_grp(CBData.SocJovem.validar( null, jLabel_SocJovem.getText()));
        grp.add_grp(CBData.Voluntaria.validar( null, jLabel_Voluntaria.getText()));
        grp.add_grp(CBData.PlanoForm.validar( null, jLabel_Adequacao.getText()));
        return grp;
    }

}
