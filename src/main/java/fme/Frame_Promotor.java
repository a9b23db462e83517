/*
 * Builds the promoter identification page with four stacked bordered sections: application year
 * and consent, promoter contact fields, accounting start and VAT regime, and an activity table.
 * Components are created lazily by their getters, and the constructor reaches them all through
 * getJContentPane, so the public getters expose the on-screen instances. The three VAT boxes share
 * a ButtonGroup with a hidden fourth box. set_pro_rata turns the percentage field on or off as its
 * caller decides. clear_page and validar_pg operate on the CBData stores DadosGerais, Promotor and
 * PromCae, and print_page prepares the CHPrint handler that print relies on.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Sections are at y 50 (height 100), 160 (170), 340 (100) and 450 (160). The last one ends at 610,
 * within the 640-pixel height set in initialize.
 */
public class Frame_Promotor
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JPanel jPanel_Cand = null;
    private JLabel jLabel_Cand = null;
    private JFormattedTextField jTextField_AnoCand = null;
    private JCheckBox jCheckBox_Aut = null;
    private JPanel jPanel_Ident = null;
    private JLabel jLabel_Ident = null;
    private JFormattedTextField jTextField_Nome = null;
    private JFormattedTextField jTextField_Nif = null;
    private JFormattedTextField jTextField_Morada = null;
    private JFormattedTextField jTextField_CodPostal = null;
    private JFormattedTextField jTextField_Localidade = null;
    private JFormattedTextField jTextField_Telefone = null;
    private JFormattedTextField jTextField_EMail = null;
    private JPanel jPanel_Iva = null;
    private JFormattedTextField jTextField_IniCont = null;
    private JCheckBox jCheckBox_Iva_Normal = null;
    private JCheckBox jCheckBox_Iva_ProRata = null;
    private JCheckBox jCheckBox_Iva_Isento = null;
    /**
     * Never placed on a panel and only joins the VAT ButtonGroup. Selecting it unselects all three
     * visible regime boxes, since a group keeps at most one member selected.
     */
    public JCheckBox jCheckBox_Iva_Clear = new JCheckBox();
    private JFormattedTextField jTextField_ProRata = null;
    private JPanel jPanel_CAE = null;
    private JLabel jLabel_CAE = null;
    private JScrollPane jScrollPane_CAE = null;
    private JTable_Tip jTable_CAE = null;

    public Frame_Promotor() {
        super();
        initialize();
    }
    /**
     * getJContentPane must run before titulo is read, because jLabel_PAG is created there.
     */
    private void initialize() {
        this.setSize(670, 640);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        this.setBorder(null);
        this.getContentPane().setLayout(null);
        this.setDebugGraphicsOptions(0);
        this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
        this.titulo = jLabel_PAG.getText();
    }

    /**
     * Built once. Adding each section calls its getter, which in turn creates every field of that
     * section.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "IDENTIFICAÇÃO DO PROMOTOR");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Cand(), null);
            jContentPane.add(getJPanel_Ident(), null);
            jContentPane.add(getJPanel_Iva(), null);
            jContentPane.add(getJPanel_CAE(), null);
        }
        return jContentPane;
    }

    // rotulo simples de um campo
    private static JLabel rotulo(JPanel p, String t, int x, int y, int w) {
        JLabel l = new JLabel(t);
        // The 19-pixel height is shared with campo, so a label and a field placed at the same y
        // line up.
        l.setBounds(x, y, w, 19);
        l.setFont(fmeFrame.letra);
        p.add(l, null);
        return l;
    }
    // campo de texto
    private static JFormattedTextField campo(int x, int y, int w) {
        JFormattedTextField f = new JFormattedTextField();
        // The field is returned without a formatter of its own and with the common simple border
        // and font.
        f.setBounds(x, y, w, 19);
        f.setBorder(fmeFrame.bordo_simples);
        f.setFont(fmeFrame.letra);
        return f;
    }

    //---- Dados gerais da candidatura
    private JPanel getJPanel_Cand() {
        if (jPanel_Cand == null) {
            jLabel_Cand = new JLabel();
            jLabel_Cand.setText("Dados Gerais da Candidatura");
            jLabel_Cand.setBounds(12, 10, 400, 18);
            jLabel_Cand.setFont(fmeFrame.letra_titulo);
            jPanel_Cand = new JPanel();
            jPanel_Cand.setLayout(null);
            // The panel is 100 high, which fits the year row at y 38 and the consent box at y 66
            // below the title at y 10.
            jPanel_Cand.setBounds(15, 50, 640, 100);
            jPanel_Cand.setBorder(fmeFrame.bordo_gravado);
            jPanel_Cand.add(jLabel_Cand);
            // Labels in this form use a 150-wide column from x 14, and the fields start at x 170
            // just after it.
            rotulo(jPanel_Cand, "Ano de Candidatura", 14, 38, 150);
            jPanel_Cand.add(getjTextField_AnoCand(), null);
            jPanel_Cand.add(getJCheckBox_Aut(), null);
        }
        return jPanel_Cand;
    }
    public JFormattedTextField getjTextField_AnoCand() {
        if (jTextField_AnoCand == null) {
            jTextField_AnoCand = campo(170, 38, 60);
            // Centred within its 60-pixel width.
            jTextField_AnoCand.setHorizontalAlignment(JFormattedTextField.CENTER);
        }
        return jTextField_AnoCand;
    }
    public JCheckBox getJCheckBox_Aut() {
        if (jCheckBox_Aut == null)
            jCheckBox_Aut = opcao("Autorizo a utilização dos dados desta candidatura para fins de gestão e avaliação do programa.", 14, 66, 610);
        return jCheckBox_Aut;
    }

    //---- Identificacao do promotor
    private JPanel getJPanel_Ident() {
        if (jPanel_Ident == null) {
            jLabel_Ident = new JLabel();
            jLabel_Ident.setText("Identificação do Promotor");
            jLabel_Ident.setBounds(12, 10, 400, 18);
            jLabel_Ident.setFont(fmeFrame.letra_titulo);
            jPanel_Ident = new JPanel();
            jPanel_Ident.setLayout(null);
            // Rows are spaced 24 pixels apart (38, 62, 86, 110, 134). Nome and Morada run from x
            // 170 with width 454 to x 624. The second-column fields Localidade and E-mail start at
            // x 350 with width 274 and end at the same x 624.
            jPanel_Ident.setBounds(15, 160, 640, 170);
            jPanel_Ident.setBorder(fmeFrame.bordo_gravado);
            jPanel_Ident.add(jLabel_Ident);
            rotulo(jPanel_Ident, "Nome / Designação Social", 14, 38, 150);
            rotulo(jPanel_Ident, "NIF", 14, 62, 150);
            rotulo(jPanel_Ident, "Morada", 14, 86, 150);
            rotulo(jPanel_Ident, "Código Postal", 14, 110, 150);
            // Second-column labels sit at x 270, right of the 90-wide fields that end at x 260.
            rotulo(jPanel_Ident, "Localidade", 270, 110, 80);
            rotulo(jPanel_Ident, "Telefone", 14, 134, 150);
            rotulo(jPanel_Ident, "E-mail", 270, 134, 80);
            jPanel_Ident.add(getJTextField_Nome(), null);
            jPanel_Ident.add(getJTextField_Nif(), null);
            jPanel_Ident.add(getJTextField_Morada(), null);
            jPanel_Ident.add(getJTextField_CodPostal(), null);
            jPanel_Ident.add(getJTextField_Localidade(), null);
            jPanel_Ident.add(getJTextField_Telefone(), null);
            jPanel_Ident.add(getJTextField_EMail(), null);
        }
        return jPanel_Ident;
    }
    public JFormattedTextField getJTextField_Nome() {
        if (jTextField_Nome == null) jTextField_Nome = campo(170, 38, 454);
        return jTextField_Nome;
    }
    public JFormattedTextField getJTextField_Nif() {
        if (jTextField_Nif == null) jTextField_Nif = campo(170, 62, 90);
        return jTextField_Nif;
    }
    public JFormattedTextField getJTextField_Morada() {
        if (jTextField_Morada == null) jTextField_Morada = campo(170, 86, 454);
        return jTextField_Morada;
    }
    public JFormattedTextField getJTextField_CodPostal() {
        if (jTextField_CodPostal == null) jTextField_CodPostal = campo(170, 110, 90);
        return jTextField_CodPostal;
    }
    public JFormattedTextField getJTextField_Localidade() {
        if (jTextField_Localidade == null) jTextField_Localidade = campo(350, 110, 274);
        return jTextField_Localidade;
    }
    public JFormattedTextField getJTextField_Telefone() {
        if (jTextField_Telefone == null) jTextField_Telefone = campo(170, 134, 90);
        return jTextField_Telefone;
    }
    public JFormattedTextField getJTextField_EMail() {
        if (jTextField_EMail == null) jTextField_EMail = campo(350, 134, 274);
        return jTextField_EMail;
    }

    //---- Contabilidade e IVA
    private JPanel getJPanel_Iva() {
        if (jPanel_Iva == null) {
            JLabel t = new JLabel();
            t.setText("Contabilidade e Regime de IVA");
            t.setBounds(12, 10, 400, 18);
            t.setFont(fmeFrame.letra_titulo);
            jPanel_Iva = new JPanel();
            jPanel_Iva.setLayout(null);
            jPanel_Iva.setBounds(15, 340, 640, 100);
            jPanel_Iva.setBorder(fmeFrame.bordo_gravado);
            jPanel_Iva.add(t);
            rotulo(jPanel_Iva, "Início da Contabilidade", 14, 38, 150);
            // The date-format hint sits at x 266, just right of the 90-wide field that ends at x
            // 260.
            rotulo(jPanel_Iva, "(dd-mm-aaaa)", 266, 38, 100);
            rotulo(jPanel_Iva, "Regime de IVA", 14, 64, 150);
            // The pro-rata label at x 490 is followed by the percentage field at x 574. That field
            // is 50 wide, so it ends at 624 like the other right-edge fields.
            rotulo(jPanel_Iva, "Pro-rata (%)", 490, 64, 80);
            jPanel_Iva.add(getJTextField_IniCont(), null);
            jPanel_Iva.add(getJCheckBox_Iva_Normal(), null);
            jPanel_Iva.add(getJCheckBox_Iva_ProRata(), null);
            jPanel_Iva.add(getJCheckBox_Iva_Isento(), null);
            jPanel_Iva.add(getJTextField_ProRata(), null);
            javax.swing.ButtonGroup g = new javax.swing.ButtonGroup();
            // Normal, Pro-rata and Isento exclude each other through this group. The hidden Clear
            // box is the fourth member, so no visible regime need be selected.
            g.add(jCheckBox_Iva_Normal); g.add(jCheckBox_Iva_ProRata); g.add(jCheckBox_Iva_Isento); g.add(jCheckBox_Iva_Clear);
        }
        return jPanel_Iva;
    }
    public JFormattedTextField getJTextField_IniCont() {
        if (jTextField_IniCont == null) jTextField_IniCont = campo(170, 38, 90);
        return jTextField_IniCont;
    }
    public JCheckBox getJCheckBox_Iva_Normal() {
        if (jCheckBox_Iva_Normal == null) jCheckBox_Iva_Normal = opcao("Normal", 166, 64, 90);
        return jCheckBox_Iva_Normal;
    }
    public JCheckBox getJCheckBox_Iva_ProRata() {
        if (jCheckBox_Iva_ProRata == null) jCheckBox_Iva_ProRata = opcao("Pro-rata", 260, 64, 90);
        return jCheckBox_Iva_ProRata;
    }
    public JCheckBox getJCheckBox_Iva_Isento() {
        if (jCheckBox_Iva_Isento == null) jCheckBox_Iva_Isento = opcao("Isento", 354, 64, 120);
        return jCheckBox_Iva_Isento;
    }
    public JFormattedTextField getJTextField_ProRata() {
        if (jTextField_ProRata == null) {
            jTextField_ProRata = campo(574, 64, 50);
            jTextField_ProRata.setHorizontalAlignment(JFormattedTextField.RIGHT);
        }
        return jTextField_ProRata;
    }
    // percentagem de pro-rata so no regime pro-rata
    public void set_pro_rata(boolean b) {
        // Calling the getter creates the field if needed, so this works even before the panel
        // exists. The enabled state comes only from the argument and is not read from the VAT
        // boxes here.
        getJTextField_ProRata().setEnabled(b);
    }

    //---- CAE
    private JPanel getJPanel_CAE() {
        if (jPanel_CAE == null) {
            jLabel_CAE = new JLabel();
            jLabel_CAE.setText("Actividade do Promotor (CAE)");
            jLabel_CAE.setBounds(12, 10, 400, 18);
            jLabel_CAE.setFont(fmeFrame.letra_titulo);
            // The panel is assigned before getJScrollPane_CAE is called on the lines below, since
            // getJTable_CAE passes jPanel_CAE into the table.
            jPanel_CAE = new JPanel();
            jPanel_CAE.setLayout(null);
            jPanel_CAE.setBounds(15, 450, 640, 160);
            jPanel_CAE.setBorder(fmeFrame.bordo_gravado);
            jPanel_CAE.add(jLabel_CAE);
            jPanel_CAE.add(getJScrollPane_CAE(), null);
        }
        return jPanel_CAE;
    }
    public JScrollPane getJScrollPane_CAE() {
        if (jScrollPane_CAE == null) {
            jScrollPane_CAE = new JScrollPane();
            jScrollPane_CAE.setBounds(14, 36, 610, 104);
            jScrollPane_CAE.setViewportView(getJTable_CAE());
            jScrollPane_CAE.setBorder(fmeFrame.bordo_gravado);
        }
        return jScrollPane_CAE;
    }
    public JTable_Tip getJTable_CAE() {
        if (jTable_CAE == null) {
            jTable_CAE = new JTable_Tip( 25, 31, jPanel_CAE);
            jTable_CAE.setRowHeight(18);
        }
        return jTable_CAE;
    }

    /**
     * Creates a fresh handler, which replaces any earlier one that print would use.
     */
    public void print_page() {
        String pag = fmeFrame.Paginas.getCaption();

        print_handler = new CHPrint( this);
        print_handler.start();
        print_handler.dx_expand = 0;
        // The target width is taken from the CAE panel: 1.05 × 640 = 672. Every section here is
        // 640 wide, and dx_expand is 0.
        print_handler.scaleToWidth((int) (1.05*jPanel_CAE.getWidth()));
        print_handler.margem_x = 10;
        print_handler.margem_y = 50;
        print_handler.header = _lib.get_titulo( pag);
        print_handler.footer_medida = "Formulário PRODER";
        print_handler.footer_pag = _lib.get_pagina( pag);
        print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
        print_handler.print_page();
    }

    /**
     * Uses the handler from the latest print_page call, so that call must come first.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex)
    {
        return print_handler.print( g, pf, pageIndex);
    }

    /**
     * init runs after clear on DadosGerais, so whatever init sets is not wiped out by clear.
     */
    public void clear_page() {
        CBData.DadosGerais.clear();
        CBData.DadosGerais.init();
        CBData.Promotor.clear();
        CBData.PromCae.clear();
    }

    /**
     * Builds one validation group for each of the Cand, Ident and CAE stores, captioned with the
     * matching section titles, inside a group captioned with the "Promotor" page caption.
     */
    public CHValid_Grp validar_pg() {
        CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("Promotor"));
        grp.add_grp(CBData.DadosGerais.validar( null, jLabel_Cand.getText()));
        grp.add_grp(CBData.Promotor.validar( null, jLabel_Ident.getText()));
        grp.add_grp(CBData.PromCae.validar( null, jLabel_CAE.getText()));
        return grp;
    }

}
