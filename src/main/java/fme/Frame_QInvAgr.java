/*
 * Builds the investment-table page: one section with a scrollable table plus a GEO button, and a
 * second section with a word-wrapping free-text area. Components are created lazily, and the
 * constructor reaches them all through getJContentPane. The GEO button calls
 * CBData.QInvAgr.on_set_geo. Each table selection change recomputes whether the button is enabled
 * and then calls the table's enable_buttons. clear_page and validar_pg act on the CBData stores
 * QInvAgr and InfQInv, and print_page builds the CHPrint handler that print delegates to.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame_QInvAgr
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_QInvAgr = null;
	private JLabel jLabel_QInvAgr = null;
	private JScrollPane jScrollPane_QInvAgr = null;
	private JTable_Tip jTable_QInvAgr = null;
	private JButton jButton_Geo = null;
	private JPanel jPanel_InfComp = null;
	private JLabel jLabel_InfComp = null;
	private JScrollPane jScrollPane_InfComp = null;
	private JTextArea jTextArea_InfComp = null;

	public Frame_QInvAgr() {
		super();
		initialize();
	}
	private void initialize() {
		this.setSize(670, 640);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "QUADRO DE INVESTIMENTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_QInvAgr(), null);
			jContentPane.add(getJPanel_InfComp(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_QInvAgr() {
		if (jPanel_QInvAgr == null) {
			jLabel_QInvAgr = new JLabel();
			jLabel_QInvAgr.setText("Investimentos da Exploração");
			jLabel_QInvAgr.setBounds(12, 10, 301, 18);
			jLabel_QInvAgr.setFont(fmeFrame.letra_titulo);
			jPanel_QInvAgr = new JPanel();
			jPanel_QInvAgr.setLayout(null);
			jPanel_QInvAgr.setBounds(15, 50, 640, 400);
			jPanel_QInvAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_QInvAgr.add(jLabel_QInvAgr);
			jPanel_QInvAgr.add(getJScrollPane_QInvAgr(), null);
			// jTable_QInvAgr is only non-null here because getJScrollPane_QInvAgr, called on the
			// line above, created it. Swapping these two lines would dereference an unassigned
			// field.
			jButton_Geo = jTable_QInvAgr.add_button(7, jPanel_QInvAgr, null, "Cartografia [GEO]: associar ou remover ficheiros");
			// The button text is set explicitly after creation.
			jButton_Geo.setText("GEO");
			jButton_Geo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					CBData.QInvAgr.on_set_geo();
				}
			});
		}
		return jPanel_QInvAgr;
	}

	public JScrollPane getJScrollPane_QInvAgr() {
		if (jScrollPane_QInvAgr == null) {
			jScrollPane_QInvAgr = new JScrollPane();
			jScrollPane_QInvAgr.setBounds(14, 36, 610, 349);
			jScrollPane_QInvAgr.setViewportView(getJTable_QInvAgr());
			jScrollPane_QInvAgr.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QInvAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QInvAgr;
	}

	public JTable_Tip getJTable_QInvAgr() {
		if (jTable_QInvAgr == null) {
			jTable_QInvAgr = new JTable_Tip(40, 31, jPanel_QInvAgr);
			jTable_QInvAgr.setRowHeight(18);
			// Unlike the plan page, this listener does not filter adjusting events, so
			// enable_QInvAgr runs on every selection event.
			jTable_QInvAgr.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					enable_QInvAgr();
				}
			});
		}
		return jTable_QInvAgr;
	}

	// botao GEO activo com uma linha escolhida
	void enable_QInvAgr() {
		// getSelectedRow is -1 when nothing is selected, which fails the first test and disables
		// the button. The upper bound guards against a stale index beyond the row count.
		int n = jTable_QInvAgr.getSelectedRow();
		jButton_Geo.setEnabled(n >= 0 && n < jTable_QInvAgr.getRowCount());
		jTable_QInvAgr.enable_buttons();
	}

	private JPanel getJPanel_InfComp() {
		if (jPanel_InfComp == null) {
			jLabel_InfComp = new JLabel();
			jLabel_InfComp.setText("Informação Complementar");
			jLabel_InfComp.setBounds(12, 10, 301, 18);
			jLabel_InfComp.setFont(fmeFrame.letra_titulo);
			jPanel_InfComp = new JPanel();
			jPanel_InfComp.setLayout(null);
			jPanel_InfComp.setBounds(15, 460, 640, 160);
			jPanel_InfComp.setBorder(fmeFrame.bordo_gravado);
			jPanel_InfComp.add(jLabel_InfComp, null);
			jPanel_InfComp.add(getJScrollPane_InfComp(), null);
		}
		return jPanel_InfComp;
	}

	private JScrollPane getJScrollPane_InfComp() {
		if (jScrollPane_InfComp == null) {
			jScrollPane_InfComp = new JScrollPane();
			// The parent panel has a null layout, so these bounds, not the preferred size below,
			// decide the on-screen size.
			jScrollPane_InfComp.setBounds(15, 36, 606, 108);
			jScrollPane_InfComp.setPreferredSize(new java.awt.Dimension(250, 250));
			jScrollPane_InfComp.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_InfComp.setBorder(fmeFrame.bordo_simples);
			jScrollPane_InfComp.setViewportView(getJTextArea_InfComp());
		}
		return jScrollPane_InfComp;
	}

	public JTextArea getJTextArea_InfComp() {
		if (jTextArea_InfComp == null) {
			jTextArea_InfComp = new JTextArea();
			jTextArea_InfComp.setFont(fmeFrame.letra);
			// Lines wrap at word boundaries, so the vertical bar set as needed is enough to reach
			// all the text.
			jTextArea_InfComp.setLineWrap(true);
			jTextArea_InfComp.setWrapStyleWord(true);
			jTextArea_InfComp.setMargin(new java.awt.Insets(5, 5, 5, 5));
		}
		return jTextArea_InfComp;
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint(this);
		print_handler.start();
		// Same widening as the plan page: a 900-wide table in the 610-wide pane gives dx_expand
		// 290, w = 930, and a scale target of 976. A narrower table gives 0 and a target of 672.
		print_handler.dx_expand = Math.max(0, jTable_QInvAgr.getWidth() - jScrollPane_QInvAgr.getWidth());
		int w = jPanel_QInvAgr.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int) (1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(pag);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Relies on print_page having assigned print_handler beforehand.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Clears both the table's store and the store behind the complementary-information text.
	 */
	public void clear_page() {
		CBData.QInvAgr.clear();
		CBData.InfQInv.clear();
	}

	/**
	 * The table group is captioned with the investments section title, and the InfQInv group with
	 * the complementary-information title.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("QInvAgr"));
		grp.add_grp(CBData.QInvAgr.validar(null, jLabel_QInvAgr.getText()));
		grp.add_grp(CBData.InfQInv.validar(null, jLabel_InfComp.getText()));
		return grp;
	}
}
