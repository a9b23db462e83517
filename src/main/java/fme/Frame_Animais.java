/*
 * Builds a fixed 670×680 page with two bordered panels, "Efectivos Animais" and "Compra de
 * Animais", each holding a titled JTable_Tip in a scroll pane with both scrollbars always shown.
 * The constructor's initialize brings the whole component tree into being through the lazy
 * getters, starting from getJContentPane. Printing is two-step: print_page configures a fresh
 * CHPrint and print hands each page to it. Clearing and validation go through the registries in
 * the public CBData_ fields, which this class never assigns itself.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_Animais
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Animais = null;
	private JLabel jLabel_Animais = null;
	private JScrollPane jScrollPane_Animais = null;
	private JTable_Tip jTable_Animais = null;
	private JPanel jPanel_AniComp = null;
	private JLabel jLabel_AniComp = null;
	private JScrollPane jScrollPane_AniComp = null;
	private JTable_Tip jTable_AniComp = null;
	public CBTabela_Animais CBData_Animais = null;
	public CBTabela_AniComp CBData_AniComp = null;

	public Frame_Animais() {
		super();
		initialize();
	}
	private void initialize() {
		this.setSize(670, 680);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		// titulo keeps the three leading spaces of the heading, and can only be read here because
		// getJContentPane has already created jLabel_PAG.
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "EFECTIVOS ANIMAIS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Animais(), null);
			jContentPane.add(getJPanel_AniComp(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Animais() {
		if (jPanel_Animais == null) {
			jLabel_Animais = new JLabel();
			jLabel_Animais.setText("Efectivos Animais");
			jLabel_Animais.setBounds(12, 10, 400, 18);
			jLabel_Animais.setFont(fmeFrame.letra_titulo);
			// The panel is assigned before its scroll pane is requested, so getJTable_Animais
			// receives this panel rather than null.
			jPanel_Animais = new JPanel();
			jPanel_Animais.setLayout(null);
			// The two panels stack with a 10 px gap: this one spans y 50 to 350, the purchases
			// panel 360 to 660, inside the 680 px page.
			jPanel_Animais.setBounds(15, 50, 640, 300);
			jPanel_Animais.setBorder(fmeFrame.bordo_gravado);
			jPanel_Animais.add(jLabel_Animais);
			jPanel_Animais.add(getJScrollPane_Animais(), null);
		}
		return jPanel_Animais;
	}

	public JScrollPane getJScrollPane_Animais() {
		if (jScrollPane_Animais == null) {
			jScrollPane_Animais = new JScrollPane();
			jScrollPane_Animais.setBounds(14, 36, 610, 249);
			jScrollPane_Animais.setViewportView(getJTable_Animais());
			jScrollPane_Animais.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_Animais.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_Animais.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Animais;
	}

	public JTable_Tip getJTable_Animais() {
		if (jTable_Animais == null) {
			jTable_Animais = new JTable_Tip(40, 31, jPanel_Animais);
			jTable_Animais.setRowHeight(18);
		}
		return jTable_Animais;
	}

	private JPanel getJPanel_AniComp() {
		if (jPanel_AniComp == null) {
			jLabel_AniComp = new JLabel();
			jLabel_AniComp.setText("Compra de Animais");
			jLabel_AniComp.setBounds(12, 10, 400, 18);
			jLabel_AniComp.setFont(fmeFrame.letra_titulo);
			// Same order as in getJPanel_Animais: the panel exists before getJTable_AniComp passes
			// it to the table.
			jPanel_AniComp = new JPanel();
			jPanel_AniComp.setLayout(null);
			jPanel_AniComp.setBounds(15, 360, 640, 300);
			jPanel_AniComp.setBorder(fmeFrame.bordo_gravado);
			jPanel_AniComp.add(jLabel_AniComp);
			jPanel_AniComp.add(getJScrollPane_AniComp(), null);
		}
		return jPanel_AniComp;
	}

	public JScrollPane getJScrollPane_AniComp() {
		if (jScrollPane_AniComp == null) {
			jScrollPane_AniComp = new JScrollPane();
			jScrollPane_AniComp.setBounds(14, 36, 610, 249);
			jScrollPane_AniComp.setViewportView(getJTable_AniComp());
			jScrollPane_AniComp.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_AniComp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_AniComp.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_AniComp;
	}

	public JTable_Tip getJTable_AniComp() {
		if (jTable_AniComp == null) {
			jTable_AniComp = new JTable_Tip(40, 31, jPanel_AniComp);
			jTable_AniComp.setRowHeight(18);
		}
		return jTable_AniComp;
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		// A new handler is made on every call and kept in print_handler, which print later uses;
		// print therefore expects print_page to have run first.
		print_handler = new CHPrint(this);
		print_handler.start();
		// Extra width when the table outgrows its pane: a 900 px table in the 610 px pane gives
		// 290, so w = 930 and the scale width is (int) 976.5 = 976; a narrower table gives 0, w =
		// 640 and 672.
		print_handler.dx_expand = Math.max(0, jTable_Animais.getWidth() - jScrollPane_Animais.getWidth());
		int w = jPanel_Animais.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(pag);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// Each registry is cleared only if it has been assigned.
		if (CBData_Animais != null) CBData_Animais.clear();
		if (CBData_AniComp != null) CBData_AniComp.clear();
	}

	public CHValid_Grp validar_pg() {
		// Unlike clear_page, this needs both registries set; the group caption comes from the page
		// of CBData_Animais and each section is named by its panel heading.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_Animais.getPagina()));
		grp.add_grp(CBData_Animais.validar(null, jLabel_Animais.getText()));
		grp.add_grp(CBData_AniComp.validar(null, jLabel_AniComp.getText()));
		return grp;
	}
}
