/*
 * Lays out a fixed page of three equal titled table sections for product sales, services and
 * raw-material costs, stacked in a 670x1023 frame. All components are built in the constructor
 * through getters that create the panel, then the scroll pane, then the table, and each table
 * receives its enclosing panel. Clearing and validation work directly on the shared
 * CBData.VendasProd, PrestServ and CMPC objects and do no null checks. Validation groups its
 * results under the caption for the "Rentab" key. print delegates to the handler that print_page
 * creates, so print_page must run first.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_Rentab
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_VendasProd = null;
	private JLabel jLabel_VendasProd = null;
	private JScrollPane jScrollPane_VendasProd = null;
	private JTable_Tip jTable_VendasProd = null;
	private JPanel jPanel_PrestServ = null;
	private JLabel jLabel_PrestServ = null;
	private JScrollPane jScrollPane_PrestServ = null;
	private JTable_Tip jTable_PrestServ = null;
	private JPanel jPanel_CMPC = null;
	private JLabel jLabel_CMPC = null;
	private JScrollPane jScrollPane_CMPC = null;
	private JTable_Tip jTable_CMPC = null;

	public Frame_Rentab() {
		super();
		initialize();
	}
	private void initialize() {
		// The height of 1023 is the last section's bottom (692+311=1003) plus a 20-pixel margin.
		this.setSize(670, 1023);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
		// Reads jLabel_PAG, which getJContentPane has just created.
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "VENDAS, PRESTAÇÃO DE SERVIÇOS E MATÉRIAS-PRIMAS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_VendasProd(), null);
			jContentPane.add(getJPanel_PrestServ(), null);
			jContentPane.add(getJPanel_CMPC(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_VendasProd() {
		if (jPanel_VendasProd == null) {
			jLabel_VendasProd = new JLabel();
			jLabel_VendasProd.setText("Venda de Produtos");
			jLabel_VendasProd.setBounds(12, 10, 400, 18);
			jLabel_VendasProd.setFont(fmeFrame.letra_titulo);
			jPanel_VendasProd = new JPanel();
			jPanel_VendasProd.setLayout(null);
			// Sections are 311 high with 10-pixel gaps: 50, then 50+311+10=371, then
			// 371+311+10=692.
			jPanel_VendasProd.setBounds(15, 50, 640, 311);
			jPanel_VendasProd.setBorder(fmeFrame.bordo_gravado);
			jPanel_VendasProd.add(jLabel_VendasProd);
			// Added after jPanel_VendasProd is assigned, because building the scroll pane creates
			// the table with that panel as an argument.
			jPanel_VendasProd.add(getJScrollPane_VendasProd(), null);
		}
		return jPanel_VendasProd;
	}

	public JScrollPane getJScrollPane_VendasProd() {
		if (jScrollPane_VendasProd == null) {
			jScrollPane_VendasProd = new JScrollPane();
			// The 260-high viewport starts at y 36, below the label at y 10, which leaves 15
			// pixels under it inside the 311-high panel.
			jScrollPane_VendasProd.setBounds(14, 36, 610, 260);
			jScrollPane_VendasProd.setViewportView(getJTable_VendasProd());
			jScrollPane_VendasProd.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasProd.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasProd.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_VendasProd;
	}

	public JTable_Tip getJTable_VendasProd() {
		if (jTable_VendasProd == null) {
			// Rows are 18 pixels high. print_page measures this table's width against its scroll
			// pane's width.
			jTable_VendasProd = new JTable_Tip( 40, 31, jPanel_VendasProd);
			jTable_VendasProd.setRowHeight(18);
		}
		return jTable_VendasProd;
	}

	private JPanel getJPanel_PrestServ() {
		if (jPanel_PrestServ == null) {
			jLabel_PrestServ = new JLabel();
			jLabel_PrestServ.setText("Prestação de Serviços");
			jLabel_PrestServ.setBounds(12, 10, 400, 18);
			jLabel_PrestServ.setFont(fmeFrame.letra_titulo);
			jPanel_PrestServ = new JPanel();
			jPanel_PrestServ.setLayout(null);
			jPanel_PrestServ.setBounds(15, 371, 640, 311);
			jPanel_PrestServ.setBorder(fmeFrame.bordo_gravado);
			jPanel_PrestServ.add(jLabel_PrestServ);
			jPanel_PrestServ.add(getJScrollPane_PrestServ(), null);
		}
		return jPanel_PrestServ;
	}

	public JScrollPane getJScrollPane_PrestServ() {
		if (jScrollPane_PrestServ == null) {
			jScrollPane_PrestServ = new JScrollPane();
			jScrollPane_PrestServ.setBounds(14, 36, 610, 260);
			jScrollPane_PrestServ.setViewportView(getJTable_PrestServ());
			jScrollPane_PrestServ.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_PrestServ.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_PrestServ.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_PrestServ;
	}

	public JTable_Tip getJTable_PrestServ() {
		if (jTable_PrestServ == null) {
			// Receives jPanel_PrestServ, which is already assigned when getJPanel_PrestServ builds
			// the scroll pane.
			jTable_PrestServ = new JTable_Tip( 40, 31, jPanel_PrestServ);
			jTable_PrestServ.setRowHeight(18);
		}
		return jTable_PrestServ;
	}

	private JPanel getJPanel_CMPC() {
		if (jPanel_CMPC == null) {
			jLabel_CMPC = new JLabel();
			jLabel_CMPC.setText("Custo das Matérias-Primas Consumidas");
			jLabel_CMPC.setBounds(12, 10, 400, 18);
			jLabel_CMPC.setFont(fmeFrame.letra_titulo);
			jPanel_CMPC = new JPanel();
			jPanel_CMPC.setLayout(null);
			jPanel_CMPC.setBounds(15, 692, 640, 311);
			jPanel_CMPC.setBorder(fmeFrame.bordo_gravado);
			jPanel_CMPC.add(jLabel_CMPC);
			jPanel_CMPC.add(getJScrollPane_CMPC(), null);
		}
		return jPanel_CMPC;
	}

	public JScrollPane getJScrollPane_CMPC() {
		if (jScrollPane_CMPC == null) {
			jScrollPane_CMPC = new JScrollPane();
			jScrollPane_CMPC.setBounds(14, 36, 610, 260);
			jScrollPane_CMPC.setViewportView(getJTable_CMPC());
			jScrollPane_CMPC.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_CMPC.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_CMPC.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_CMPC;
	}

	public JTable_Tip getJTable_CMPC() {
		if (jTable_CMPC == null) {
			// Receives jPanel_CMPC, which is assigned before the scroll pane is built.
			jTable_CMPC = new JTable_Tip( 40, 31, jPanel_CMPC);
			jTable_CMPC.setRowHeight(18);
		}
		return jTable_CMPC;
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		// The extra print width is the largest overflow of any of the three tables beyond its
		// scroll pane, never below 0. For example, table widths of 700, 900 and 610 in 610 panes
		// give 90, 290 and 0, so the result is 290.
		print_handler.dx_expand = Math.max( Math.max( Math.max( 0, jTable_VendasProd.getWidth() - jScrollPane_VendasProd.getWidth()), jTable_PrestServ.getWidth() - jScrollPane_PrestServ.getWidth()), jTable_CMPC.getWidth() - jScrollPane_CMPC.getWidth());
		int w = jPanel_VendasProd.getWidth() + print_handler.dx_expand;

		// With 290 extra, w is 640+290=930 and the page is scaled to 976 pixels wide (1.05*930,
		// truncated).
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
		// Clears the shared data objects directly, so all three must exist.
		CBData.VendasProd.clear();
		CBData.PrestServ.clear();
		CBData.CMPC.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption is looked up by the fixed "Rentab" key rather than from a data object. Each
		// section passes its label text to its own validator.
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("Rentab"));
		grp.add_grp(CBData.VendasProd.validar( null, jLabel_VendasProd.getText()));
		grp.add_grp(CBData.PrestServ.validar( null, jLabel_PrestServ.getText()));
		grp.add_grp(CBData.CMPC.validar( null, jLabel_CMPC.getText()));
		return grp;
	}

}
