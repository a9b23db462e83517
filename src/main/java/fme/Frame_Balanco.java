/*
 * Builds the balance-sheet page: one bordered panel whose scroll pane shows a JTable_Tip with no
 * vertical scrollbar, so setComponentSize grows pane, panel and page until every row fits.
 * Printing follows the two-step pattern of the other pages, print expecting print_page to have
 * created print_handler. clear_page and validar_pg work on the shared CBData.Balanco registry.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_Balanco
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Balanco = null;
	private JLabel jLabel_Balanco = null;
	private JScrollPane jScrollPane_Balanco = null;
	private JTable_Tip jTable_Balanco = null;

	public Frame_Balanco() {
		super();
		initialize();
	}
	private void initialize() {
		this.setSize(670, 470);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "BALANÇO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Balanco(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_Balanco() {
		if (jPanel_Balanco == null) {
			jLabel_Balanco = new JLabel();
			jLabel_Balanco.setText("Balanço");
			jLabel_Balanco.setBounds(12, 10, 301, 18);
			jLabel_Balanco.setFont(fmeFrame.letra_titulo);
			jPanel_Balanco = new JPanel();
			jPanel_Balanco.setLayout(null);
			jPanel_Balanco.setBounds(15, 50, 640, 400);
			jPanel_Balanco.setBorder(fmeFrame.bordo_gravado);
			jPanel_Balanco.add(jLabel_Balanco);
			jPanel_Balanco.add(getJScrollPane_Balanco(), null);
		}
		return jPanel_Balanco;
	}

	public JScrollPane getJScrollPane_Balanco() {
		if (jScrollPane_Balanco == null) {
			jScrollPane_Balanco = new JScrollPane();
			jScrollPane_Balanco.setBounds(14, 36, 610, 349);
			jScrollPane_Balanco.setViewportView(getJTable_Balanco());
			// With no vertical scrollbar every row has to fit, which is why setComponentSize grows
			// the pane instead of relying on scrolling.
			jScrollPane_Balanco.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_Balanco.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_Balanco;
	}

	public JTable_Tip getJTable_Balanco() {
		if (jTable_Balanco == null) {
			jTable_Balanco = new JTable_Tip( 25, 31, jPanel_Balanco);
			jTable_Balanco.setRowHeight(18);
		}
		return jTable_Balanco;
	}

	// ajusta o quadro e a página a todas as linhas (quadro de linhas fixas, sem barra vertical)
	void setComponentSize(int nlines, int ncols) {
		// The header gets at least 22 px. With an 18 px header and 20 lines of 18 px: h = 22 + 360
		// + 4 = 386, the panel becomes 36 + 386 + 15 = 437 (36 is the pane's top inside the
		// panel), and the page 50 + 437 + 10 + 20 = 517.
		int hh = Math.max(22, jTable_Balanco.getTableHeader().getPreferredSize().height);
		int h = hh + nlines*jTable_Balanco.getRowHeight() + 4;
		jScrollPane_Balanco.setSize(jScrollPane_Balanco.getWidth(), h);
		jPanel_Balanco.setSize(jPanel_Balanco.getWidth(), 36 + h + 15);
		set_altura(next_top(jPanel_Balanco) + 20);
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		// Any excess of table width over the pane is added to the 640 px panel before the 1.05
		// factor.
		print_handler.dx_expand = Math.max( 0, jTable_Balanco.getWidth() - jScrollPane_Balanco.getWidth());
		int w = jPanel_Balanco.getWidth() + print_handler.dx_expand;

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
		return print_handler.print( g, pf, pageIndex);
	}

	public void clear_page() {
		// Clears the shared registry directly rather than a field of this page.
		CBData.Balanco.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed key "Balanco", and the panel heading names the
		// section.
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("Balanco"));
		grp.add_grp(CBData.Balanco.validar( null, jLabel_Balanco.getText()));
		return grp;
	}

}
