/*
 * Lays out a fixed page of three equal titled table sections for farm capital (buildings and land
 * improvements, permanent crops, machinery), stacked in a 670x843 frame. The vertical scrollbar is
 * always shown. Only the vertical policy is set, so the horizontal bar follows the scroll pane
 * default and appears only when needed. Clearing and validation act on the shared CBData.ConstrMF,
 * CultPerm and MaqEquip objects and group results under the caption for the "VarJovem" key.
 * Printing ignores any table overflow, and print depends on print_page having created the handler
 * first.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Frame_VarJovem
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_ConstrMF = null;
	private JLabel jLabel_ConstrMF = null;
	private JScrollPane jScrollPane_ConstrMF = null;
	private JTable_Tip jTable_ConstrMF = null;
	private JPanel jPanel_CultPerm = null;
	private JLabel jLabel_CultPerm = null;
	private JScrollPane jScrollPane_CultPerm = null;
	private JTable_Tip jTable_CultPerm = null;
	private JPanel jPanel_MaqEquip = null;
	private JLabel jLabel_MaqEquip = null;
	private JScrollPane jScrollPane_MaqEquip = null;
	private JTable_Tip jTable_MaqEquip = null;

	public Frame_VarJovem() {
		super();
		initialize();
	}
	private void initialize() {
		// The height of 843 is the last section's bottom (572+251=823) plus a 20-pixel margin.
		this.setSize(670, 843);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
		// Reads jLabel_PAG, which getJContentPane has just created, so the content pane must be
		// set first.
		this.titulo = jLabel_PAG.getText();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "CAPITAL DA EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_ConstrMF(), null);
			jContentPane.add(getJPanel_CultPerm(), null);
			jContentPane.add(getJPanel_MaqEquip(), null);
		}
		return jContentPane;
	}

	private JPanel getJPanel_ConstrMF() {
		if (jPanel_ConstrMF == null) {
			jLabel_ConstrMF = new JLabel();
			jLabel_ConstrMF.setText("Construções e Melhoramentos Fundiários");
			jLabel_ConstrMF.setBounds(12, 10, 400, 18);
			jLabel_ConstrMF.setFont(fmeFrame.letra_titulo);
			jPanel_ConstrMF = new JPanel();
			jPanel_ConstrMF.setLayout(null);
			// Sections are 251 high with 10-pixel gaps: 50, then 50+251+10=311, then
			// 311+251+10=572.
			jPanel_ConstrMF.setBounds(15, 50, 640, 251);
			jPanel_ConstrMF.setBorder(fmeFrame.bordo_gravado);
			jPanel_ConstrMF.add(jLabel_ConstrMF);
			// Added after jPanel_ConstrMF is assigned, because building the scroll pane creates
			// the table with that panel as an argument.
			jPanel_ConstrMF.add(getJScrollPane_ConstrMF(), null);
		}
		return jPanel_ConstrMF;
	}

	public JScrollPane getJScrollPane_ConstrMF() {
		if (jScrollPane_ConstrMF == null) {
			jScrollPane_ConstrMF = new JScrollPane();
			// The 200-high viewport starts at y 36, below the label, which leaves 15 pixels under
			// it in the 251-high panel.
			jScrollPane_ConstrMF.setBounds(14, 36, 610, 200);
			jScrollPane_ConstrMF.setViewportView(getJTable_ConstrMF());
			jScrollPane_ConstrMF.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_ConstrMF.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ConstrMF;
	}

	public JTable_Tip getJTable_ConstrMF() {
		if (jTable_ConstrMF == null) {
			// Rows are 18 pixels high. Unlike the other pages, no table width is measured when
			// printing.
			jTable_ConstrMF = new JTable_Tip( 40, 31, jPanel_ConstrMF);
			jTable_ConstrMF.setRowHeight(18);
		}
		return jTable_ConstrMF;
	}

	private JPanel getJPanel_CultPerm() {
		if (jPanel_CultPerm == null) {
			jLabel_CultPerm = new JLabel();
			jLabel_CultPerm.setText("Plantações e Culturas Permanentes");
			jLabel_CultPerm.setBounds(12, 10, 400, 18);
			jLabel_CultPerm.setFont(fmeFrame.letra_titulo);
			jPanel_CultPerm = new JPanel();
			jPanel_CultPerm.setLayout(null);
			jPanel_CultPerm.setBounds(15, 311, 640, 251);
			jPanel_CultPerm.setBorder(fmeFrame.bordo_gravado);
			jPanel_CultPerm.add(jLabel_CultPerm);
			jPanel_CultPerm.add(getJScrollPane_CultPerm(), null);
		}
		return jPanel_CultPerm;
	}

	public JScrollPane getJScrollPane_CultPerm() {
		if (jScrollPane_CultPerm == null) {
			jScrollPane_CultPerm = new JScrollPane();
			jScrollPane_CultPerm.setBounds(14, 36, 610, 200);
			jScrollPane_CultPerm.setViewportView(getJTable_CultPerm());
			jScrollPane_CultPerm.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_CultPerm.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_CultPerm;
	}

	public JTable_Tip getJTable_CultPerm() {
		if (jTable_CultPerm == null) {
			// Receives jPanel_CultPerm, which is already assigned when its scroll pane is built.
			jTable_CultPerm = new JTable_Tip( 40, 31, jPanel_CultPerm);
			jTable_CultPerm.setRowHeight(18);
		}
		return jTable_CultPerm;
	}

	private JPanel getJPanel_MaqEquip() {
		if (jPanel_MaqEquip == null) {
			jLabel_MaqEquip = new JLabel();
			jLabel_MaqEquip.setText("Máquinas e Equipamentos");
			jLabel_MaqEquip.setBounds(12, 10, 400, 18);
			jLabel_MaqEquip.setFont(fmeFrame.letra_titulo);
			jPanel_MaqEquip = new JPanel();
			jPanel_MaqEquip.setLayout(null);
			jPanel_MaqEquip.setBounds(15, 572, 640, 251);
			jPanel_MaqEquip.setBorder(fmeFrame.bordo_gravado);
			jPanel_MaqEquip.add(jLabel_MaqEquip);
			jPanel_MaqEquip.add(getJScrollPane_MaqEquip(), null);
		}
		return jPanel_MaqEquip;
	}

	public JScrollPane getJScrollPane_MaqEquip() {
		if (jScrollPane_MaqEquip == null) {
			jScrollPane_MaqEquip = new JScrollPane();
			jScrollPane_MaqEquip.setBounds(14, 36, 610, 200);
			jScrollPane_MaqEquip.setViewportView(getJTable_MaqEquip());
			jScrollPane_MaqEquip.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_MaqEquip.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_MaqEquip;
	}

	public JTable_Tip getJTable_MaqEquip() {
		if (jTable_MaqEquip == null) {
			// Receives jPanel_MaqEquip, which is assigned before its scroll pane is built.
			jTable_MaqEquip = new JTable_Tip( 40, 31, jPanel_MaqEquip);
			jTable_MaqEquip.setRowHeight(18);
		}
		return jTable_MaqEquip;
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		// With no overflow allowance, w is the 640-pixel panel width and the page is scaled to 672
		// (1.05*640), so a table wider than its pane is scaled as if it fit.
		print_handler.dx_expand = 0;
		int w = jPanel_ConstrMF.getWidth() + print_handler.dx_expand;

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
		// Clears the shared data objects directly, with no null check, so all three must exist.
		CBData.ConstrMF.clear();
		CBData.CultPerm.clear();
		CBData.MaqEquip.clear();
	}

	public CHValid_Grp validar_pg() {
		// The caption comes from the fixed "VarJovem" key. The three sections are validated in
		// display order, each passing its label text.
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("VarJovem"));
		grp.add_grp(CBData.ConstrMF.validar( null, jLabel_ConstrMF.getText()));
		grp.add_grp(CBData.CultPerm.validar( null, jLabel_CultPerm.getText()));
		grp.add_grp(CBData.MaqEquip.validar( null, jLabel_MaqEquip.getText()));
		return grp;
	}

}
