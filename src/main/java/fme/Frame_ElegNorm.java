/*
 * Builds the norms-compliance page: one panel with a heading, three answer-column headers (Sim,
 * Não, N/A) ending at TOPO, and a notes label placed under a list whose height the caller
 * supplies. get_normas_top and set_normas_size are the two sides of that contract: the list starts
 * at TOPO, and set_normas_size stacks the notes below it and resizes panel and page. Clearing and
 * validation work on the shared CBData.ElegNorm registry.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Frame_ElegNorm
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
    private JPanel jPanel_Normas = null;
    private JLabel jLabel_Normas = null;
    public JLabel jLabel_Notas = null;
    private static final int TOPO = 60;   // inicio da lista (ElegList)

    public Frame_ElegNorm() {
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
        // titulo keeps the heading's three leading spaces; jLabel_PAG exists only after
        // getJContentPane has run.
        this.titulo = jLabel_PAG.getText();
    }

    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jLabel_PAG = new JLabel();
            jLabel_PAG.setBounds(15, 10, 640, 30);
            jLabel_PAG.setText("   " + "CUMPRIMENTO DE NORMAS");
            jLabel_PAG.setFont(fmeFrame.letra_titulo);
            jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBorder(fmeFrame.bordo_vazio);
            jContentPane.add(jLabel_PAG, null);
            jContentPane.add(getJPanel_Normas(), null);
        }
        return jContentPane;
    }

    // cabecalho de uma coluna de resposta (x = 14+610-127, largura 43)
    private void coluna(String t, int x) {
        JLabel l = new JLabel(t);
        // Headers run from y 36 to 61, one pixel past TOPO; steps of 42 with width 43 make
        // neighbours share a border, and the last ends at 581 + 43 = 624, the right edge of the
        // notes label.
        l.setBounds(x, 36, 43, TOPO-35);
        l.setFont(fmeFrame.letra_bold);
        l.setHorizontalAlignment(SwingConstants.CENTER);
        l.setBorder(fmeFrame.bordo_simples);
        jPanel_Normas.add(l, null);
    }

    public JPanel getJPanel_Normas() {
        if (jPanel_Normas == null) {
            jLabel_Normas = new JLabel();
            jLabel_Normas.setText("Normas Aplicáveis ao Investimento");
            jLabel_Normas.setBounds(12, 10, 480, 18);
            jLabel_Normas.setFont(fmeFrame.letra_titulo);
            jLabel_Notas = new JLabel();
            jLabel_Notas.setFont(fmeFrame.letra);
            jLabel_Notas.setVerticalAlignment(SwingConstants.TOP);
            jPanel_Normas = new JPanel();
            jPanel_Normas.setLayout(null);
            jPanel_Normas.setBounds(15, 50, 640, 320);
            jPanel_Normas.setBorder(fmeFrame.bordo_gravado);
            jPanel_Normas.add(jLabel_Normas, null);
            jPanel_Normas.add(jLabel_Notas, null);
            coluna("Sim", 497);
            coluna("Não", 539);
            coluna("N/A", 581);
        }
        return jPanel_Normas;
    }

    public int get_normas_top() {
        // Exposes TOPO so the list can be placed where the column headers end.
        return TOPO;
    }

    // altura da lista e numero de linhas de notas
    public void set_normas_size(int height, int n_notas) {
        // For a 240 px list and 2 note lines: y = 300, notes at 308 with height 32, y = 340, panel
        // 354 high, page 50 + 354 + 10 + 10 = 424; with no notes the label hides and the panel is
        // 314.
        int y = TOPO + height;
        jLabel_Notas.setVisible(n_notas > 0);
        if (n_notas > 0) {
            jLabel_Notas.setBounds(14, y + 8, 610, 14*n_notas + 4);
            y += 8 + 14*n_notas + 4;
        }
        jPanel_Normas.setSize(640, y + 14);
        set_altura(next_top(jPanel_Normas) + 10);
    }

    public void print_page() {
        String pag = fmeFrame.Paginas.getCaption();

        print_handler = new CHPrint( this);
        print_handler.start();
        // No widening, and the 640 px panel gives a scale width of 672.
        print_handler.dx_expand = 0;
        print_handler.scaleToWidth((int) (1.05*jPanel_Normas.getWidth()));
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
        CBData.ElegNorm.clear();
    }

    public CHValid_Grp validar_pg() {
        // The caption uses the fixed key "ElegNorm" and the panel heading names the section.
        CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("ElegNorm"));
        grp.add_grp(CBData.ElegNorm.validar( null, jLabel_Normas.getText()));
        return grp;
    }

}
