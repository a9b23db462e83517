/*
 * Builds the investment-plan page: one bordered section holding a scrollable table and a GEO
 * button whose action calls CBData.QIJovem.on_set_geo. The table, its selection listener and the
 * button are created together in getJTable_QIJovem. The constructor reaches that method through
 * getJContentPane, getJPanel_QIJovem and getJScrollPane_QIJovem. The listener keeps the button
 * enabled only while a row is selected. print_page widens the print area by however much the table
 * is wider than its scroll pane, and print uses the handler that print_page built.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_QIJovem
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_QIJovem = null;
	private JLabel jLabel_QIJovem = null;
	private JScrollPane jScrollPane_QIJovem = null;
	private JTable_Tip jTable_QIJovem = null;
	private JButton jButton_Geo = null;

	public Frame_QIJovem() {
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
			jLabel_PAG.setText("   " + "PLANO DE INVESTIMENTOS");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_QIJovem(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_QIJovem() {
		if (jPanel_QIJovem == null) {
			jLabel_QIJovem = new JLabel();
			jLabel_QIJovem.setText("Investimentos na Exploração");
			jLabel_QIJovem.setBounds(12, 10, 301, 18);
			jLabel_QIJovem.setFont(fmeFrame.letra_titulo);
			// The panel must exist before getJScrollPane_QIJovem reaches getJTable_QIJovem,
			// because the table and its GEO button are both attached to jPanel_QIJovem.
			jPanel_QIJovem = new JPanel();
			jPanel_QIJovem.setLayout(null);
			jPanel_QIJovem.setBounds(15, 50, 640, 400);
			jPanel_QIJovem.setBorder(fmeFrame.bordo_gravado);
			jPanel_QIJovem.add(jLabel_QIJovem);
			jPanel_QIJovem.add(getJScrollPane_QIJovem(), null);
		}
		return jPanel_QIJovem;
	}

	public JScrollPane getJScrollPane_QIJovem() {
		if (jScrollPane_QIJovem == null) {
			jScrollPane_QIJovem = new JScrollPane();
			jScrollPane_QIJovem.setBounds(14, 36, 610, 349);
			jScrollPane_QIJovem.setViewportView(getJTable_QIJovem());
			jScrollPane_QIJovem.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_QIJovem.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_QIJovem.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_QIJovem;
	}

	public JTable_Tip getJTable_QIJovem() {
		if (jTable_QIJovem == null) {
			jTable_QIJovem = new JTable_Tip( 40, 31, jPanel_QIJovem);
			jTable_QIJovem.setRowHeight(18);
			jTable_QIJovem.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Skipping adjusting events re-evaluates the button only once the selection
					// settles, not on each step of a drag.
					if( !e.getValueIsAdjusting()) enable_QIJovem();
				}
			});
			jButton_Geo = jTable_QIJovem.add_button( 7, jPanel_QIJovem, fmeFrame.importarLinha, "Cartografia [GEO]: associar / remover ficheiros georreferenciados");
			jButton_Geo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e)
				{ CBData.QIJovem.on_set_geo(); }
			});
			// This call comes after jButton_Geo is assigned, which enable_QIJovem needs. With no
			// row selected yet, getSelectedRow returns -1, so the button starts disabled.
			enable_QIJovem();
		}
		return jTable_QIJovem;
	}

	// botão GEO activo com uma linha seleccionada
	public void enable_QIJovem() {
		int sr = jTable_QIJovem.getSelectedRow();
		jButton_Geo.setEnabled( sr >= 0 && sr < jTable_QIJovem.getRowCount());
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		// For example, a 900-wide table in the 610-wide scroll pane gives dx_expand 290, w = 640 +
		// 290 = 930, and a scale target of (int) 976.5 = 976. A table narrower than the pane gives
		// 0.
		print_handler.dx_expand = Math.max( 0, jTable_QIJovem.getWidth() - jScrollPane_QIJovem.getWidth());
		int w = jPanel_QIJovem.getWidth() + print_handler.dx_expand;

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
		CBData.QIJovem.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("QIJovem"));
		grp.add_grp(CBData.QIJovem.validar( null, jLabel_QIJovem.getText()));
		return grp;
	}

}
