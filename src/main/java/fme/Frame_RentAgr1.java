/*
 * Builds a fixed-layout page with up to four titled table sections for sales, subsidies, costs and
 * labour, stacked down a 670-wide frame. Each section is tied to a data object that callers assign
 * to the public CBData_ fields. The constructor builds the whole component tree at once through
 * getJContentPane, whose getters create each panel, then its scroll pane, then its table. When the
 * page is added to a parent, addNotify hides the subsidy and labour sections whose data field is
 * still null and restacks all sections, so those fields must be set before the frame is shown.
 * Clearing skips null data fields, and validation skips them too, except for sales.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_RentAgr1
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_VendasAgr = null;
	private JLabel jLabel_VendasAgr = null;
	private JScrollPane jScrollPane_VendasAgr = null;
	private JTable_Tip jTable_VendasAgr = null;
	private JPanel jPanel_SubsidAgr = null;
	private JLabel jLabel_SubsidAgr = null;
	private JScrollPane jScrollPane_SubsidAgr = null;
	private JTable_Tip jTable_SubsidAgr = null;
	private JPanel jPanel_CustosAgr = null;
	private JLabel jLabel_CustosAgr = null;
	private JScrollPane jScrollPane_CustosAgr = null;
	private JTable_Tip jTable_CustosAgr = null;
	private JPanel jPanel_MaoDeObra = null;
	private JLabel jLabel_MaoDeObra = null;
	private JScrollPane jScrollPane_MaoDeObra = null;
	private JTable_Tip jTable_MaoDeObra = null;
	/**
	 * Data objects behind the four tables, assigned from outside after construction. A null
	 * subsidy or labour field hides that section in addNotify, and clear_page and validar_pg skip
	 * any null field. validar_pg still dereferences CBData_VendasAgr without a check.
	 */
	public CBTabela_VendasAgr CBData_VendasAgr = null;
	public CBTabela_SubsidAgr CBData_SubsidAgr = null;
	public CBTabela_CustosAgr CBData_CustosAgr = null;
	public CBTabela_MaoDeObra CBData_MaoDeObra = null;
	/**
	 * False until set_params runs, and stays false unless LIVRE is exactly "S".
	 */
	public boolean livre = false;

	public Frame_RentAgr1() {
		super();
		initialize();
	}
	private void initialize() {
		// The starting height of 1000 fits the initial layout; addNotify later passes a recomputed
		// height to set_altura.
		this.setSize(670, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		// Reads jLabel_PAG, which getJContentPane created two steps above; running this before
		// setContentPane would dereference a label that does not exist yet.
		this.titulo = jLabel_PAG.getText();
	}

	/**
	 * Builds the tree only once. All four sections are created and added here, even those
	 * addNotify may hide later.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "CONTA DE EXPLORAÇÃO - VENDAS, SUBSÍDIOS E CUSTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_VendasAgr(), null);
			jContentPane.add(getJPanel_SubsidAgr(), null);
			jContentPane.add(getJPanel_CustosAgr(), null);
			jContentPane.add(getJPanel_MaoDeObra(), null);
		}
		return jContentPane;
	}


	private JPanel getJPanel_VendasAgr() {
		if (jPanel_VendasAgr == null) {
			jLabel_VendasAgr = new JLabel();
			jLabel_VendasAgr.setText("Vendas");
			jLabel_VendasAgr.setBounds(12, 10, 400, 18);
			jLabel_VendasAgr.setFont(fmeFrame.letra_titulo);
			jPanel_VendasAgr = new JPanel();
			jPanel_VendasAgr.setLayout(null);
			// The initial y values of 50, 310, 570 and 830 leave a 10-pixel gap between 250-high
			// sections (50+250+10=310). addNotify replaces these positions.
			jPanel_VendasAgr.setBounds(15, 50, 640, 250);
			jPanel_VendasAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_VendasAgr.add(jLabel_VendasAgr);
			// Added after jPanel_VendasAgr is assigned, because building the scroll pane creates
			// the table with that panel as an argument; reversing the order would pass null.
			jPanel_VendasAgr.add(getJScrollPane_VendasAgr(), null);
		}
		return jPanel_VendasAgr;
	}

	public JScrollPane getJScrollPane_VendasAgr() {
		if (jScrollPane_VendasAgr == null) {
			jScrollPane_VendasAgr = new JScrollPane();
			// The viewport starts 36 pixels down, below the 18-high label at y 10. For the three
			// main tables both scrollbars are always shown.
			jScrollPane_VendasAgr.setBounds(14, 36, 610, 199);
			jScrollPane_VendasAgr.setViewportView(getJTable_VendasAgr());
			jScrollPane_VendasAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_VendasAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_VendasAgr;
	}

	public JTable_Tip getJTable_VendasAgr() {
		if (jTable_VendasAgr == null) {
			// Rows are 18 pixels high. print_page compares this table's width with its scroll
			// pane's width to decide how wide the printout must be.
			jTable_VendasAgr = new JTable_Tip(40, 31, jPanel_VendasAgr);
			jTable_VendasAgr.setRowHeight(18);
		}
		return jTable_VendasAgr;
	}

	private JPanel getJPanel_SubsidAgr() {
		if (jPanel_SubsidAgr == null) {
			jLabel_SubsidAgr = new JLabel();
			jLabel_SubsidAgr.setText("Subsídios");
			jLabel_SubsidAgr.setBounds(12, 10, 400, 18);
			jLabel_SubsidAgr.setFont(fmeFrame.letra_titulo);
			jPanel_SubsidAgr = new JPanel();
			jPanel_SubsidAgr.setLayout(null);
			jPanel_SubsidAgr.setBounds(15, 310, 640, 250);
			jPanel_SubsidAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_SubsidAgr.add(jLabel_SubsidAgr);
			jPanel_SubsidAgr.add(getJScrollPane_SubsidAgr(), null);
		}
		return jPanel_SubsidAgr;
	}

	public JScrollPane getJScrollPane_SubsidAgr() {
		if (jScrollPane_SubsidAgr == null) {
			jScrollPane_SubsidAgr = new JScrollPane();
			jScrollPane_SubsidAgr.setBounds(14, 36, 610, 199);
			jScrollPane_SubsidAgr.setViewportView(getJTable_SubsidAgr());
			jScrollPane_SubsidAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_SubsidAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_SubsidAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_SubsidAgr;
	}

	public JTable_Tip getJTable_SubsidAgr() {
		if (jTable_SubsidAgr == null) {
			jTable_SubsidAgr = new JTable_Tip(40, 31, jPanel_SubsidAgr);
			jTable_SubsidAgr.setRowHeight(18);
		}
		return jTable_SubsidAgr;
	}

	private JPanel getJPanel_CustosAgr() {
		if (jPanel_CustosAgr == null) {
			jLabel_CustosAgr = new JLabel();
			jLabel_CustosAgr.setText("Custos");
			jLabel_CustosAgr.setBounds(12, 10, 400, 18);
			jLabel_CustosAgr.setFont(fmeFrame.letra_titulo);
			jPanel_CustosAgr = new JPanel();
			jPanel_CustosAgr.setLayout(null);
			jPanel_CustosAgr.setBounds(15, 570, 640, 250);
			jPanel_CustosAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_CustosAgr.add(jLabel_CustosAgr);
			jPanel_CustosAgr.add(getJScrollPane_CustosAgr(), null);
		}
		return jPanel_CustosAgr;
	}

	public JScrollPane getJScrollPane_CustosAgr() {
		if (jScrollPane_CustosAgr == null) {
			jScrollPane_CustosAgr = new JScrollPane();
			jScrollPane_CustosAgr.setBounds(14, 36, 610, 199);
			jScrollPane_CustosAgr.setViewportView(getJTable_CustosAgr());
			jScrollPane_CustosAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_CustosAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_CustosAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_CustosAgr;
	}

	public JTable_Tip getJTable_CustosAgr() {
		if (jTable_CustosAgr == null) {
			jTable_CustosAgr = new JTable_Tip(40, 31, jPanel_CustosAgr);
			jTable_CustosAgr.setRowHeight(18);
		}
		return jTable_CustosAgr;
	}

	private JPanel getJPanel_MaoDeObra() {
		if (jPanel_MaoDeObra == null) {
			jLabel_MaoDeObra = new JLabel();
			jLabel_MaoDeObra.setText("Mão-de-Obra (UTA)");
			jLabel_MaoDeObra.setBounds(12, 10, 400, 18);
			jLabel_MaoDeObra.setFont(fmeFrame.letra_titulo);
			jPanel_MaoDeObra = new JPanel();
			jPanel_MaoDeObra.setLayout(null);
			// The labour section is shorter: 126 high, with a 75-high viewport, no vertical
			// scrollbar and a horizontal bar only when needed.
			jPanel_MaoDeObra.setBounds(15, 830, 640, 126);
			jPanel_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
			jPanel_MaoDeObra.add(jLabel_MaoDeObra);
			jPanel_MaoDeObra.add(getJScrollPane_MaoDeObra(), null);
		}
		return jPanel_MaoDeObra;
	}

	public JScrollPane getJScrollPane_MaoDeObra() {
		if (jScrollPane_MaoDeObra == null) {
			jScrollPane_MaoDeObra = new JScrollPane();
			jScrollPane_MaoDeObra.setBounds(14, 36, 610, 75);
			jScrollPane_MaoDeObra.setViewportView(getJTable_MaoDeObra());
			jScrollPane_MaoDeObra.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_MaoDeObra.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_MaoDeObra;
	}

	public JTable_Tip getJTable_MaoDeObra() {
		if (jTable_MaoDeObra == null) {
			jTable_MaoDeObra = new JTable_Tip(40, 31, jPanel_MaoDeObra);
			jTable_MaoDeObra.setRowHeight(18);
		}
		return jTable_MaoDeObra;
	}


	/**
	 * Creates a fresh print handler on each call and configures it after start(). print delegates
	 * to the field set here, so print only works after print_page has run.
	 */
	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint(this);
		print_handler.start();
		// The extra width is how far the sales table overflows its scroll pane, and it never goes
		// below 0. For example, a 900-wide table in a 610 pane gives 290, so w is 640+290=930 and
		// the page is scaled to 976 (1.05*930, truncated). The other three tables are not
		// measured.
		print_handler.dx_expand = Math.max(0, jTable_VendasAgr.getWidth() - jScrollPane_VendasAgr.getWidth());
		int w = jPanel_VendasAgr.getWidth() + print_handler.dx_expand;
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

	// linhas livres (RentGest1) ou conduzidas pela tabela de producao
	public void set_params(HashMap params) {
		// Calling equals on the literal means a missing key, or a null map value, gives false
		// rather than an exception.
		livre = "S".equals(params.get("LIVRE"));
	}

	// so as tabelas ligadas a esta pagina sao mostradas
	public void addNotify() {
		super.addNotify();
		jPanel_SubsidAgr.setVisible(CBData_SubsidAgr != null);
		jPanel_MaoDeObra.setVisible(CBData_MaoDeObra != null);
		// Each section is moved to next_top of the section above it, so the positions set in the
		// getters are only initial. CustosAgr is placed from SubsidAgr even when SubsidAgr is
		// hidden.
		jPanel_SubsidAgr.setLocation(15, next_top(jPanel_VendasAgr));
		jPanel_CustosAgr.setLocation(15, next_top(jPanel_SubsidAgr));
		jPanel_MaoDeObra.setLocation(15, next_top(jPanel_CustosAgr));
		// The page height becomes next_top of the labour panel plus a 10-pixel margin, whether or
		// not that panel is visible.
		set_altura(next_top(jPanel_MaoDeObra) + 10);
	}

	public void clear_page() {
		if (CBData_VendasAgr != null) CBData_VendasAgr.clear();
		if (CBData_SubsidAgr != null) CBData_SubsidAgr.clear();
		if (CBData_CustosAgr != null) CBData_CustosAgr.clear();
		if (CBData_MaoDeObra != null) CBData_MaoDeObra.clear();
	}

	/**
	 * Results are grouped under the caption of the sales data's page. Sections are validated in
	 * display order, each passing its label text, and absent sections are left out.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(CBData_VendasAgr.getPagina()));
		grp.add_grp(CBData_VendasAgr.validar(null, jLabel_VendasAgr.getText()));
		if (CBData_SubsidAgr != null) grp.add_grp(CBData_SubsidAgr.validar(null, jLabel_SubsidAgr.getText()));
		if (CBData_CustosAgr != null) grp.add_grp(CBData_CustosAgr.validar(null, jLabel_CustosAgr.getText()));
		if (CBData_MaoDeObra != null) grp.add_grp(CBData_MaoDeObra.validar(null, jLabel_MaoDeObra.getText()));
		return grp;
	}
}
