/*
 * Builds the company page from three stacked panels: a declaration checkbox, the company size with
 * its PME and large-company blocks, and financial autonomy with yes/no choices and amount fields.
 * Small static helpers create panels, headings, labels, right-aligned fields and button groups;
 * the four sizes and each yes/no pair share a ButtonGroup with a Clear checkbox this class never
 * places on a panel. The PME and large-company blocks sit on the same spot and set_pme shows one
 * of them, while set_intercalar enables the interim balance date; initialize applies both defaults
 * after building the tree. Data is cleared and validated through CBData.ParamProj and
 * CBData.AutoFin.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Frame_Empresa
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JPanel jPanel_Decl = null;
    private JLabel jLabel_Decl = null;
    private JCheckBox jCheckBox_Visto = null;
    private JPanel jPanel_Dimensao = null;
    private JLabel jLabel_Dimensao = null;
    private JCheckBox jCheckBox_Micro = null;
    private JCheckBox jCheckBox_Pequena = null;
    private JCheckBox jCheckBox_Media = null;
    private JCheckBox jCheckBox_NaoPME = null;
    /**
     * Built at field initialisation, before the constructor body, so it exists when
     * getJPanel_Dimensao adds it to the group; it sits on no panel here, so selecting it leaves
     * none of the four visible sizes ticked.
     */
    public JCheckBox jCheckBox_Dimensao_Clear = new JCheckBox();
    private JPanel jPanel_PME = null;
    private JCheckBox jCheckBox_CertPME = null;
    /**
     * Editable PME figures; the calculated amounts are the ones in the autonomy panel.
     */
    private JFormattedTextField jTextField_nUTAs_PME = null;
    private JFormattedTextField jTextField_Activo_PME = null;
    private JFormattedTextField jTextField_VolNeg_PME = null;
    private JPanel jPanel_Grande = null;
    private JCheckBox jCheckBox_Socios_Sim = null;
    private JCheckBox jCheckBox_Socios_Nao = null;
    /**
     * Same role for the partners question; the other Clear boxes below follow the same pattern.
     */
    public JCheckBox jCheckBox_Socios_Clear = new JCheckBox();
    private JCheckBox jCheckBox_Part_Sim = null;
    private JCheckBox jCheckBox_Part_Nao = null;
    public JCheckBox jCheckBox_Part_Clear = new JCheckBox();
    private JPanel jPanel_AutoFin = null;
    private JLabel jLabel_AutoFin = null;
    private JCheckBox jCheckBox_BI_Sim = null;
    private JCheckBox jCheckBox_BI_Nao = null;
    public JCheckBox jCheckBox_BI_Clear = new JCheckBox();
    private JFormattedTextField jTextField_DataBI = null;
    private JFormattedTextField jTextField_AnoBal = null;
    private JFormattedTextField jTextField_Activo = null;
    private JFormattedTextField jTextField_CapProp = null;
    private JFormattedTextField jTextField_Sup = null;

    public Frame_Empresa() {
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
        // Both calls touch components built by getJContentPane, so they must come after it: the
        // PME block starts visible and the interim balance date disabled.
        set_pme(true);
        set_intercalar(false);
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "CARACTERIZAÇÃO DA EMPRESA");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Decl(), null);
            jContentPane.add(getJPanel_Dimensao(), null);
            jContentPane.add(getJPanel_AutoFin(), null);
        }
        return jContentPane;
    }

    /**
     * Adds a section heading to p and returns it so its text can later name the section in
     * validar_pg.
     */
    private static JLabel seccao(JPanel p, String t) {
        JLabel l = new JLabel(t);
        l.setBounds(12, 10, 500, 18);
        l.setFont(fmeFrame.letra_titulo);
        p.add(l, null);
        return l;
    }
    /**
     * Bordered 640 px panel at x 15; the sections stack at y 50, 140 and 320 with 10 px gaps (50 +
     * 80 + 10, 140 + 170 + 10), ending at 530 in the 560 px page.
     */
    private static JPanel painel(int y, int h) {
        JPanel p = new JPanel();
        p.setLayout(null);
        p.setBounds(15, y, 640, h);
        p.setBorder(fmeFrame.bordo_gravado);
        return p;
    }
    /**
     * Unlike the inherited rotulo, this overload adds the label to p itself and returns nothing.
     */
    private static void rotulo(JPanel p, String t, int x, int y, int w) {
        JLabel l = new JLabel(t);
        l.setBounds(x, y, w, 19);
        l.setFont(fmeFrame.letra);
        p.add(l, null);
    }
    /**
     * Right-aligned 19 px field; calc marks a calculated value, shown but not editable, as used
     * for the three amounts in the autonomy panel.
     */
    private static JFormattedTextField campo(int x, int y, int w, boolean calc) {
        JFormattedTextField f = new JFormattedTextField();
        f.setBounds(x, y, w, 19);
        f.setBorder(fmeFrame.bordo_simples);
        f.setFont(fmeFrame.letra);
        f.setHorizontalAlignment(JFormattedTextField.RIGHT);
        f.setEditable(!calc);   // campos calculados
        return f;
    }
    /**
     * Puts a yes/no pair and its Clear box in one ButtonGroup, so at most one of the three is
     * selected.
     */
    private static void grupo(JCheckBox a, JCheckBox b, JCheckBox clear) {
        ButtonGroup g = new ButtonGroup();
        g.add(a); g.add(b); g.add(clear);
    }

    //---- Declaracao
    private JPanel getJPanel_Decl() {
        if (jPanel_Decl == null) {
            jPanel_Decl = painel(50, 80);
            jLabel_Decl = seccao(jPanel_Decl, "Declaração");
            jPanel_Decl.add(getJCheckBox_Visto(), null);
        }
        return jPanel_Decl;
    }
    public JCheckBox getJCheckBox_Visto() {
        if (jCheckBox_Visto == null) {
            jCheckBox_Visto = opcao("<html>Declaro que a dimensão indicada respeita os critérios da Recomendação 2003/361/CE da Comissão, de 6 de Maio, relativa à definição de micro, pequenas e médias empresas.</html>", 14, 32, 610);
            // opcao sets a 20 px height; raising it to 40 gives room for the HTML text to wrap
            // within 610 px.
            jCheckBox_Visto.setSize(610, 40);
        }
        return jCheckBox_Visto;
    }

    //---- Dimensao da empresa
    private JPanel getJPanel_Dimensao() {
        if (jPanel_Dimensao == null) {
            jPanel_Dimensao = painel(140, 170);
            jLabel_Dimensao = seccao(jPanel_Dimensao, "Dimensão da Empresa");
            jPanel_Dimensao.add(getJCheckBox_Micro(), null);
            jPanel_Dimensao.add(getJCheckBox_Pequena(), null);
            jPanel_Dimensao.add(getJCheckBox_Media(), null);
            jPanel_Dimensao.add(getJCheckBox_NaoPME(), null);
            // Five buttons share this group, the four sizes and the Clear box, so choosing one
            // size unselects the others.
            ButtonGroup g = new ButtonGroup();
            g.add(jCheckBox_Micro); g.add(jCheckBox_Pequena); g.add(jCheckBox_Media); g.add(jCheckBox_NaoPME); g.add(jCheckBox_Dimensao_Clear);
            // Both blocks are added at the same bounds; set_pme decides which one shows.
            jPanel_Dimensao.add(getJPanel_PME(), null);
            jPanel_Dimensao.add(getJPanel_Grande(), null);
        }
        return jPanel_Dimensao;
    }
    public JCheckBox getJCheckBox_Micro() {
        // The four options step 152 px from x 14 with width 140, so the last ends at 610.
        if (jCheckBox_Micro == null) jCheckBox_Micro = opcao("Micro Empresa", 14, 36, 140);
        return jCheckBox_Micro;
    }
    public JCheckBox getJCheckBox_Pequena() {
        if (jCheckBox_Pequena == null) jCheckBox_Pequena = opcao("Pequena Empresa", 166, 36, 140);
        return jCheckBox_Pequena;
    }
    public JCheckBox getJCheckBox_Media() {
        if (jCheckBox_Media == null) jCheckBox_Media = opcao("Média Empresa", 318, 36, 140);
        return jCheckBox_Media;
    }
    public JCheckBox getJCheckBox_NaoPME() {
        if (jCheckBox_NaoPME == null) jCheckBox_NaoPME = opcao("Não PME", 470, 36, 140);
        return jCheckBox_NaoPME;
    }
    // bloco PME
    private JPanel getJPanel_PME() {
        if (jPanel_PME == null) {
            jPanel_PME = new JPanel();
            jPanel_PME.setLayout(null);
            // Fills the size panel below the options, down to 62 + 96 = 158 of its 170 px.
            jPanel_PME.setBounds(14, 62, 612, 96);
            jPanel_PME.setBorder(fmeFrame.bordo_discreto);
            jPanel_PME.add(getJCheckBox_CertPME(), null);
            rotulo(jPanel_PME, "Nº de UTA's", 10, 30, 200);
            rotulo(jPanel_PME, "Activo (euros)", 10, 52, 200);
            rotulo(jPanel_PME, "Volume de Negócios (euros)", 10, 74, 200);
            jPanel_PME.add(getJTextField_nUTAs_PME(), null);
            jPanel_PME.add(getJTextField_Activo_PME(), null);
            jPanel_PME.add(getJTextField_VolNeg_PME(), null);
        }
        return jPanel_PME;
    }
    public JCheckBox getJCheckBox_CertPME() {
        // Certification option at the top of the PME block, above the three figure rows at y 30,
        // 52 and 74.
        if (jCheckBox_CertPME == null) jCheckBox_CertPME = opcao("Possui Certificação PME", 6, 6, 400);
        return jCheckBox_CertPME;
    }
    public JFormattedTextField getJTextField_nUTAs_PME() {
        if (jTextField_nUTAs_PME == null) jTextField_nUTAs_PME = campo(220, 30, 120, false);
        return jTextField_nUTAs_PME;
    }
    public JFormattedTextField getJTextField_Activo_PME() {
        if (jTextField_Activo_PME == null) jTextField_Activo_PME = campo(220, 52, 120, false);
        return jTextField_Activo_PME;
    }
    public JFormattedTextField getJTextField_VolNeg_PME() {
        if (jTextField_VolNeg_PME == null) jTextField_VolNeg_PME = campo(220, 74, 120, false);
        return jTextField_VolNeg_PME;
    }
    // bloco grandes empresas
    private JPanel getJPanel_Grande() {
        if (jPanel_Grande == null) {
            jPanel_Grande = new JPanel();
            jPanel_Grande.setLayout(null);
            // Same bounds as the PME block, so the two overlap and only visibility separates them.
            jPanel_Grande.setBounds(14, 62, 612, 96);
            jPanel_Grande.setBorder(fmeFrame.bordo_discreto);
            // Yes/no answers sit at x 320 and 390 on the rows at y 10 and 34, beside these labels.
            rotulo(jPanel_Grande, "Sócios Indicados", 10, 10, 300);
            rotulo(jPanel_Grande, "Participadas Indicadas", 10, 34, 300);
            jPanel_Grande.add(getJCheckBox_Socios_Sim(), null);
            jPanel_Grande.add(getJCheckBox_Socios_Nao(), null);
            jPanel_Grande.add(getJCheckBox_Part_Sim(), null);
            jPanel_Grande.add(getJCheckBox_Part_Nao(), null);
            grupo(jCheckBox_Socios_Sim, jCheckBox_Socios_Nao, jCheckBox_Socios_Clear);
            grupo(jCheckBox_Part_Sim, jCheckBox_Part_Nao, jCheckBox_Part_Clear);
        }
        return jPanel_Grande;
    }
    public JCheckBox getJCheckBox_Socios_Sim() {
        if (jCheckBox_Socios_Sim == null) jCheckBox_Socios_Sim = opcao("Sim", 320, 10, 60);
        return jCheckBox_Socios_Sim;
    }
    public JCheckBox getJCheckBox_Socios_Nao() {
        if (jCheckBox_Socios_Nao == null) jCheckBox_Socios_Nao = opcao("Não", 390, 10, 60);
        return jCheckBox_Socios_Nao;
    }
    public JCheckBox getJCheckBox_Part_Sim() {
        if (jCheckBox_Part_Sim == null) jCheckBox_Part_Sim = opcao("Sim", 320, 34, 60);
        return jCheckBox_Part_Sim;
    }
    public JCheckBox getJCheckBox_Part_Nao() {
        if (jCheckBox_Part_Nao == null) jCheckBox_Part_Nao = opcao("Não", 390, 34, 60);
        return jCheckBox_Part_Nao;
    }
    // PME ou grande empresa
    public void set_pme(boolean pme) {
        // Uses the fields directly, so both blocks must already be built by getJPanel_Dimensao;
        // exactly one is visible after the call.
        jPanel_PME.setVisible(pme);
        jPanel_Grande.setVisible(!pme);
    }

    //---- Autonomia financeira
    private JPanel getJPanel_AutoFin() {
        if (jPanel_AutoFin == null) {
            jPanel_AutoFin = painel(320, 210);
            jLabel_AutoFin = seccao(jPanel_AutoFin, "Autonomia Financeira");
            // Label rows at y 36, 62 and 88, then a gap before the three amounts at 122, 146 and
            // 170; fields start at x 334, right of the 300 px labels.
            rotulo(jPanel_AutoFin, "Balanço Intercalar certificado por um ROC", 14, 36, 300);
            rotulo(jPanel_AutoFin, "Data do Balanço Intercalar (dd-mm-aaaa)", 14, 62, 300);
            rotulo(jPanel_AutoFin, "Ano das Últimas Contas", 14, 88, 300);
            rotulo(jPanel_AutoFin, "Activo Líquido", 14, 122, 300);
            rotulo(jPanel_AutoFin, "Capitais Próprios", 14, 146, 300);
            rotulo(jPanel_AutoFin, "Suprimentos", 14, 170, 300);
            jPanel_AutoFin.add(getJCheckBox_BI_Sim(), null);
            jPanel_AutoFin.add(getJCheckBox_BI_Nao(), null);
            grupo(jCheckBox_BI_Sim, jCheckBox_BI_Nao, jCheckBox_BI_Clear);
            jPanel_AutoFin.add(getJTextField_DataBI(), null);
            jPanel_AutoFin.add(getJTextField_AnoBal(), null);
            jPanel_AutoFin.add(getJTextField_Activo(), null);
            jPanel_AutoFin.add(getJTextField_CapProp(), null);
            jPanel_AutoFin.add(getJTextField_Sup(), null);
        }
        return jPanel_AutoFin;
    }
    public JCheckBox getJCheckBox_BI_Sim() {
        if (jCheckBox_BI_Sim == null) jCheckBox_BI_Sim = opcao("Sim", 330, 36, 60);
        return jCheckBox_BI_Sim;
    }
    public JCheckBox getJCheckBox_BI_Nao() {
        if (jCheckBox_BI_Nao == null) jCheckBox_BI_Nao = opcao("Não", 400, 36, 60);
        return jCheckBox_BI_Nao;
    }
    public JFormattedTextField getJTextField_DataBI() {
        if (jTextField_DataBI == null) jTextField_DataBI = campo(334, 62, 90, false);
        return jTextField_DataBI;
    }
    public JFormattedTextField getJTextField_AnoBal() {
        if (jTextField_AnoBal == null) jTextField_AnoBal = campo(334, 88, 90, false);
        return jTextField_AnoBal;
    }
    public JFormattedTextField getJTextField_Activo() {
        // Activo, CapProp and Sup pass calc = true, so they are read-only on this page.
        if (jTextField_Activo == null) jTextField_Activo = campo(334, 122, 140, true);
        return jTextField_Activo;
    }
    public JFormattedTextField getJTextField_CapProp() {
        if (jTextField_CapProp == null) jTextField_CapProp = campo(334, 146, 140, true);
        return jTextField_CapProp;
    }
    public JFormattedTextField getJTextField_Sup() {
        if (jTextField_Sup == null) jTextField_Sup = campo(334, 170, 140, true);
        return jTextField_Sup;
    }
    // data do balanco intercalar so com balanco intercalar
    public void set_intercalar(boolean inter) {
        // Going through the getter builds the field if needed; disabling it does not change its
        // text.
        getJTextField_DataBI().setEnabled(inter);
    }

    public void print_page() {
        // Caption of the current page, used for the header and the footer page text.
        String pag = fmeFrame.Paginas.getCaption();

        print_handler = new CHPrint( this);
        print_handler.start();
        print_handler.dx_expand = 0;
        // Every panel is 640 px wide, so the scale width is 1.05 × 640 = 672 whichever one is
        // measured.
        print_handler.scaleToWidth((int) (1.05*jPanel_AutoFin.getWidth()));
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
        // The page's data sits in two registries, ParamProj for declaration and size and AutoFin
        // for financial autonomy, and both are cleared.
        CBData.ParamProj.clear();
        CBData.AutoFin.clear();
    }

    public CHValid_Grp validar_pg() {
        CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("Empresa"));
        // ParamProj is validated in two parts, each under its own section heading, and AutoFin
        // under the third; the caption uses the fixed key "Empresa".
        grp.add_grp(CBData.ParamProj.validar_1( null, jLabel_Decl.getText()));
        grp.add_grp(CBData.ParamProj.validar_2( null, jLabel_Dimensao.getText()));
        grp.add_grp(CBData.AutoFin.validar( null, jLabel_AutoFin.getText()));
        return grp;
    }

}
