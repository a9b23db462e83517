/*
 * Builds the project-characterisation page as a fixed-size Swing form with five stacked bordered
 * sections: identification text and combo boxes, dates and investment amounts, a Yes/No
 * environmental certification choice, and two tables. Each component is created lazily by its
 * getter on first call. The constructor reaches the whole tree through initialize and
 * getJContentPane, so the public getters return the same instances that are on screen. clear_page
 * and validar_pg act on the shared CBData stores ProjInd, ProjCae and LocalInd rather than on the
 * widgets, and each validation group is captioned with its section's title text. print_page
 * configures a fresh CHPrint handler, and print then hands every page index to that handler.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Sections sit at x 15, 640 wide, at y 50, 205, 335, 415 and 575 below the page title at y 10. The
 * last section ends at 575 + 200 = 775, which fits inside the 815-pixel height set in initialize.
 */
public class Frame_ProjInd
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Ident = null;
	private JLabel jLabel_Ident = null;
	private JPanel jPanel_Calend = null;
	private JLabel jLabel_Calend = null;
	private JPanel jPanel_Iso = null;
	private JLabel jLabel_Iso = null;
	private JPanel jPanel_CAE = null;
	private JLabel jLabel_CAE = null;
	private JPanel jPanel_LocalInd = null;
	private JLabel jLabel_LocalInd = null;
	private JTextField jTextField_Designacao = null;
	private JComboBox jComboBox_Tipologia = null;
	private JComboBox jComboBox_Natureza = null;
	private JComboBox jComboBox_Sector = null;
	private JTextField jTextField_Inicio = null;
	private JTextField jTextField_Fim = null;
	private JTextField jTextField_AnoCruzeiro = null;
	private JTextField jTextField_AnoFimProj = null;
	private JTextField jTextField_InvTotal = null;
	private JTextField jTextField_InvEleg = null;
	private JCheckBox jCheckBox_TemIso14_Sim = null;
	private JCheckBox jCheckBox_TemIso14_Nao = null;
	/**
	 * This box is never added to a panel and is only a member of the certification ButtonGroup.
	 * Selecting it from outside unselects Sim and Não, because a ButtonGroup keeps at most one
	 * member selected.
	 */
	public JCheckBox jCheckBox_TemIso14_Clear = new JCheckBox();
	private JScrollPane jScrollPane_CAE = null;
	private JTable_Tip jTable_CAE = null;
	private JScrollPane jScrollPane_LocalInd = null;
	private JTable_Tip jTable_LocalInd = null;

	public Frame_ProjInd() {
		super();
		initialize();
	}
	/**
	 * The content pane must be built before titulo is read, because jLabel_PAG is only created
	 * inside getJContentPane.
	 */
	private void initialize() {
		this.setSize(670, 815);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
		// The page title keeps the three leading spaces that getJContentPane puts in front of its
		// text.
		this.titulo = jLabel_PAG.getText();
	}

	/**
	 * Runs once. Each section getter called here builds its panel and all of its fields, so after
	 * this call every field getter returns an existing instance.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "CARACTERIZAÇÃO DO PROJECTO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Ident(), null);
			jContentPane.add(getJPanel_Calend(), null);
			jContentPane.add(getJPanel_Iso(), null);
			jContentPane.add(getJPanel_CAE(), null);
			jContentPane.add(getJPanel_LocalInd(), null);
		}
		return jContentPane;
	}

	// etiqueta de um campo
	private void add_label(JPanel p, String s, int x, int y, int w) {
		JLabel l = new JLabel(s);
		// The fixed 19-pixel height matches new_field and the combo bounds, so a label and a field
		// placed at the same y line up.
		l.setBounds(x, y, w, 19);
		l.setFont(fmeFrame.letra);
		p.add(l, null);
	}
	/**
	 * Positions the given title label at 12,10 inside a 640-wide panel at x 15. The caller keeps
	 * its own reference to the label because validar_pg later uses the label's text as a group
	 * caption.
	 */
	private JPanel new_panel(JLabel l, int y, int h) {
		l.setBounds(12, 10, 400, 18);
		l.setFont(fmeFrame.letra_titulo);
		JPanel p = new JPanel();
		p.setLayout(null);
		p.setBounds(15, y, 640, h);
		p.setBorder(fmeFrame.bordo_gravado);
		p.add(l, null);
		return p;
	}
	private JTextField new_field(int x, int y, int w) {
		JTextField t = new JFormattedTextField();
		t.setBounds(x, y, w, 19);
		t.setBorder(fmeFrame.bordo_simples);
		t.setFont(fmeFrame.letra);
		return t;
	}
	private JComboBox new_combo() {
		JComboBox c = new JComboBox();
		c.setFont(fmeFrame.letra);
		c.setBackground(java.awt.Color.white);
		return c;
	}

	/**
	 * The rows start at y 40 and are spaced 25 pixels apart. new_combo sets no bounds, so the
	 * combo boxes are positioned here before they are added, whereas the text field gets its
	 * bounds from its getter.
	 */
	private JPanel getJPanel_Ident() {
		if (jPanel_Ident == null) {
			jLabel_Ident = new JLabel("Identificação do Projecto");
			jPanel_Ident = new_panel(jLabel_Ident, 50, 145);
			add_label(jPanel_Ident, "Designação", 15, 40, 120);
			add_label(jPanel_Ident, "Tipologia", 15, 65, 120);
			add_label(jPanel_Ident, "Natureza", 15, 90, 120);
			add_label(jPanel_Ident, "Fileira", 15, 115, 120);
			jPanel_Ident.add(getJTextField_Designacao(), null);
			getJComboBox_Tipologia().setBounds(140, 65, 485, 19);
			getJComboBox_Natureza().setBounds(140, 90, 485, 19);
			getJComboBox_Sector().setBounds(140, 115, 485, 19);
			jPanel_Ident.add(jComboBox_Tipologia, null);
			jPanel_Ident.add(jComboBox_Natureza, null);
			jPanel_Ident.add(jComboBox_Sector, null);
		}
		return jPanel_Ident;
	}
	public JTextField getJTextField_Designacao() {
		if (jTextField_Designacao == null) jTextField_Designacao = new_field(140, 40, 485);
		return jTextField_Designacao;
	}
	public JComboBox getJComboBox_Tipologia() {
		if (jComboBox_Tipologia == null) jComboBox_Tipologia = new_combo();
		return jComboBox_Tipologia;
	}
	public JComboBox getJComboBox_Natureza() {
		if (jComboBox_Natureza == null) jComboBox_Natureza = new_combo();
		return jComboBox_Natureza;
	}
	public JComboBox getJComboBox_Sector() {
		if (jComboBox_Sector == null) jComboBox_Sector = new_combo();
		return jComboBox_Sector;
	}

	private JPanel getJPanel_Calend() {
		if (jPanel_Calend == null) {
			jLabel_Calend = new JLabel("Calendarização e Investimento");
			jPanel_Calend = new_panel(jLabel_Calend, 205, 120);
			// Two columns: labels at x 15 and 335, fields at x 215 and 525, each field 100 wide,
			// so the right-hand fields end at 625 inside the 640-wide panel.
			add_label(jPanel_Calend, "Data de Início do Investimento", 15, 40, 200);
			add_label(jPanel_Calend, "Data de Fim do Investimento", 335, 40, 190);
			add_label(jPanel_Calend, "Ano Cruzeiro", 15, 65, 200);
			add_label(jPanel_Calend, "Ano de Termo da Operação", 335, 65, 190);
			add_label(jPanel_Calend, "Investimento Total", 15, 90, 200);
			add_label(jPanel_Calend, "Investimento Elegível", 335, 90, 190);
			jPanel_Calend.add(getJTextField_Inicio(), null);
			jPanel_Calend.add(getJTextField_Fim(), null);
			jPanel_Calend.add(getJTextField_AnoCruzeiro(), null);
			jPanel_Calend.add(getJTextField_AnoFimProj(), null);
			jPanel_Calend.add(getJTextField_InvTotal(), null);
			jPanel_Calend.add(getJTextField_InvEleg(), null);
		}
		return jPanel_Calend;
	}
	public JTextField getJTextField_Inicio() {
		if (jTextField_Inicio == null) jTextField_Inicio = new_field(215, 40, 100);
		return jTextField_Inicio;
	}
	public JTextField getJTextField_Fim() {
		if (jTextField_Fim == null) jTextField_Fim = new_field(525, 40, 100);
		return jTextField_Fim;
	}
	public JTextField getJTextField_AnoCruzeiro() {
		if (jTextField_AnoCruzeiro == null) jTextField_AnoCruzeiro = new_field(215, 65, 100);
		return jTextField_AnoCruzeiro;
	}
	public JTextField getJTextField_AnoFimProj() {
		if (jTextField_AnoFimProj == null) jTextField_AnoFimProj = new_field(525, 65, 100);
		return jTextField_AnoFimProj;
	}
	public JTextField getJTextField_InvTotal() {
		if (jTextField_InvTotal == null) {
			jTextField_InvTotal = new_field(215, 90, 100);
			jTextField_InvTotal.setEditable(false);	// calculado no quadro de investimentos
			jTextField_InvTotal.setHorizontalAlignment(JTextField.RIGHT);
		}
		return jTextField_InvTotal;
	}
	public JTextField getJTextField_InvEleg() {
		if (jTextField_InvEleg == null) {
			jTextField_InvEleg = new_field(525, 90, 100);
			// Read-only and right-aligned like the total, so only code can set its text.
			jTextField_InvEleg.setEditable(false);
			jTextField_InvEleg.setHorizontalAlignment(JTextField.RIGHT);
		}
		return jTextField_InvEleg;
	}

	private JPanel getJPanel_Iso() {
		if (jPanel_Iso == null) {
			jLabel_Iso = new JLabel("Certificação Ambiental");
			jPanel_Iso = new_panel(jLabel_Iso, 335, 70);
			add_label(jPanel_Iso, "A empresa possui Certificação NP EN ISO 14001:2004?", 15, 40, 420);
			jPanel_Iso.add(getJCheckBox_TemIso14_Sim(), null);
			jPanel_Iso.add(getJCheckBox_TemIso14_Nao(), null);
			// The group makes Sim and Não mutually exclusive. The hidden Clear box is the third
			// member, which allows both visible boxes to be unselected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jCheckBox_TemIso14_Sim); bg.add(jCheckBox_TemIso14_Nao); bg.add(jCheckBox_TemIso14_Clear);
		}
		return jPanel_Iso;
	}
	public JCheckBox getJCheckBox_TemIso14_Sim() {
		if (jCheckBox_TemIso14_Sim == null) {
			jCheckBox_TemIso14_Sim = new JCheckBox("Sim");
			jCheckBox_TemIso14_Sim.setBounds(470, 40, 60, 19);
			jCheckBox_TemIso14_Sim.setFont(fmeFrame.letra);
		}
		return jCheckBox_TemIso14_Sim;
	}
	public JCheckBox getJCheckBox_TemIso14_Nao() {
		if (jCheckBox_TemIso14_Nao == null) {
			jCheckBox_TemIso14_Nao = new JCheckBox("Não");
			jCheckBox_TemIso14_Nao.setBounds(540, 40, 60, 19);
			jCheckBox_TemIso14_Nao.setFont(fmeFrame.letra);
		}
		return jCheckBox_TemIso14_Nao;
	}

	private JPanel getJPanel_CAE() {
		if (jPanel_CAE == null) {
			jLabel_CAE = new JLabel("CAE do Projecto");
			// The panel is assigned before getJScrollPane_CAE runs, because getJTable_CAE passes
			// jPanel_CAE to the table constructor and would otherwise pass an unassigned field.
			jPanel_CAE = new_panel(jLabel_CAE, 415, 150);
			jPanel_CAE.add(getJScrollPane_CAE(), null);
		}
		return jPanel_CAE;
	}
	public JScrollPane getJScrollPane_CAE() {
		if (jScrollPane_CAE == null) {
			jScrollPane_CAE = new JScrollPane();
			jScrollPane_CAE.setBounds(14, 36, 610, 100);
			jScrollPane_CAE.setViewportView(getJTable_CAE());
			jScrollPane_CAE.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_CAE.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_CAE;
	}
	public JTable_Tip getJTable_CAE() {
		if (jTable_CAE == null) {
			// The table receives whatever jPanel_CAE holds at this moment. On the constructor path
			// getJPanel_CAE has already set it.
			jTable_CAE = new JTable_Tip(25, 31, jPanel_CAE);
			jTable_CAE.setRowHeight(18);
		}
		return jTable_CAE;
	}

	private JPanel getJPanel_LocalInd() {
		if (jPanel_LocalInd == null) {
			jLabel_LocalInd = new JLabel("Localização dos Estabelecimentos");
			// Same ordering as the CAE section: the panel exists before getJScrollPane_LocalInd
			// builds the table that receives it.
			jPanel_LocalInd = new_panel(jLabel_LocalInd, 575, 200);
			jPanel_LocalInd.add(getJScrollPane_LocalInd(), null);
		}
		return jPanel_LocalInd;
	}
	public JScrollPane getJScrollPane_LocalInd() {
		if (jScrollPane_LocalInd == null) {
			jScrollPane_LocalInd = new JScrollPane();
			jScrollPane_LocalInd.setBounds(14, 36, 610, 150);
			jScrollPane_LocalInd.setViewportView(getJTable_LocalInd());
			jScrollPane_LocalInd.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_LocalInd.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_LocalInd;
	}
	public JTable_Tip getJTable_LocalInd() {
		if (jTable_LocalInd == null) {
			jTable_LocalInd = new JTable_Tip(40, 31, jPanel_LocalInd);
			jTable_LocalInd.setRowHeight(18);
		}
		return jTable_LocalInd;
	}

	/**
	 * Builds a new handler on every call. print only works with the handler created by the most
	 * recent call here.
	 */
	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		print_handler.dx_expand = 0;
		// dx_expand is fixed at 0 on this page, so w is the Ident panel width of 640, and the
		// print scale targets 1.05 × 640 = 672.
		int w = jPanel_Ident.getWidth() + print_handler.dx_expand;

		print_handler.scaleToWidth((int) (1.05*w));

		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo( pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina( pag);
		// The footer carries the promoter name read from the shared Promotor store, not from this
		// page.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Delegates each page index to print_handler, so print_page must have run first.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print( g, pf, pageIndex);
	}

	/**
	 * Clears the data stores behind all five sections: ProjInd serves the first three sections,
	 * and ProjCae and LocalInd serve the two tables.
	 */
	public void clear_page() {
		CBData.ProjInd.clear();
		CBData.ProjCae.clear();
		CBData.LocalInd.clear();
	}

	/**
	 * Validation runs in section order. Each ProjInd step, validar_1 to validar_3, is captioned
	 * with the title of its own section, and the group itself is captioned with the "ProjInd" page
	 * caption.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("ProjInd"));
		grp.add_grp(CBData.ProjInd.validar_1( null, jLabel_Ident.getText()));
		grp.add_grp(CBData.ProjInd.validar_2( null, jLabel_Calend.getText()));
		grp.add_grp(CBData.ProjInd.validar_3( null, jLabel_Iso.getText()));
		grp.add_grp(CBData.ProjCae.validar( null, jLabel_CAE.getText()));
		grp.add_grp(CBData.LocalInd.validar( null, jLabel_LocalInd.getText()));
		return grp;
	}

}
