/*
 * Shows one titled table section for the forecast operating account and links it to the data
 * object in CBData_RentAgr. The scroll pane has no scrollbars; setComponentSize instead grows the
 * pane, its panel and the page height to fit every row. Printing scales to the panel width alone.
 * Validation needs CBData_RentAgr to be set, while clearing tolerates null.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_RentAgr2
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_RentAgr = null;
	private JLabel jLabel_RentAgr = null;
	private JScrollPane jScrollPane_RentAgr = null;
	private JTable_Tip jTable_RentAgr = null;
	public CBTabela_RentAgr CBData_RentAgr = null;

	public Frame_RentAgr2() {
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
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		// Reads jLabel_PAG, which getJContentPane built in the step above, so the content pane
		// must be set first.
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "CONTA DE EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_RentAgr(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_RentAgr() {
		if (jPanel_RentAgr == null) {
			jLabel_RentAgr = new JLabel();
			jLabel_RentAgr.setText("Conta de Exploração Previsional");
			jLabel_RentAgr.setBounds(12, 10, 400, 18);
			jLabel_RentAgr.setFont(fmeFrame.letra_titulo);
			jPanel_RentAgr = new JPanel();
			jPanel_RentAgr.setLayout(null);
			jPanel_RentAgr.setBounds(15, 50, 640, 400);
			jPanel_RentAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_RentAgr.add(jLabel_RentAgr);
			jPanel_RentAgr.add(getJScrollPane_RentAgr(), null);
		}
		return jPanel_RentAgr;
	}

	public JScrollPane getJScrollPane_RentAgr() {
		if (jScrollPane_RentAgr == null) {
			jScrollPane_RentAgr = new JScrollPane();
			// The initial 610x349 viewport inside a 400-high panel is only a starting size;
			// setComponentSize replaces both.
			jScrollPane_RentAgr.setBounds(14, 36, 610, 349);
			jScrollPane_RentAgr.setViewportView(getJTable_RentAgr());
			jScrollPane_RentAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_RentAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_RentAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_RentAgr;
	}

	public JTable_Tip getJTable_RentAgr() {
		if (jTable_RentAgr == null) {
			// The table receives jPanel_RentAgr, which getJPanel_RentAgr has already assigned
			// before it asks for the scroll pane.
			jTable_RentAgr = new JTable_Tip(40, 31, jPanel_RentAgr);
			jTable_RentAgr.setRowHeight(18);
		}
		return jTable_RentAgr;
	}

	// ajusta a altura do quadro a todas as linhas
	void setComponentSize(int nlines, int ncols) {
		// The height is 40, plus one row height per line, plus 4. For example, 20 lines at 18
		// pixels give 40+360+4=404, so the panel becomes 455 high. The table and scroll pane
		// already exist, because the constructor built them.
		int h = 40 + nlines * jTable_RentAgr.getRowHeight() + 4;
		jScrollPane_RentAgr.setSize(610, h);
		jPanel_RentAgr.setSize(640, h + 51);
		// The page height follows the resized panel, plus a 10-pixel margin.
		set_altura(next_top(jPanel_RentAgr) + 10);
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint(this);
		print_handler.start();
		// There is no overflow allowance, so the page is scaled to 1.05*640, which is 672 pixels
		// wide.
		print_handler.dx_expand = 0;
		print_handler.scaleToWidth((int) (1.05 * jPanel_RentAgr.getWidth()));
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
		if (CBData_RentAgr != null) CBData_RentAgr.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption comes from the data object's page, so CBData_RentAgr must be non-null here.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_RentAgr.getPagina()));
		grp.add_grp(CBData_RentAgr.validar(null, jLabel_RentAgr.getText()));
		return grp;
	}
}
