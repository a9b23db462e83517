/*
 * Builds a fixed-layout Swing page stacking four panels: project identification with a designation
 * field, a nature combo and two yes/no choices; dates and amounts; two tree-cutting yes/no
 * choices; and a location table with a GEO button. Each yes/no pair shares a ButtonGroup with a
 * third public checkbox never placed on screen, so selecting that hidden box deselects both
 * visible ones. Location-table selection changes drive enable_LocalAgr, which enables GEO only for
 * a row backed by data with a non-empty n_estab. CBData.ProjAgr and LocalAgr hold the data that
 * clear_page empties and validar_pg checks.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Frame_ProjAgr
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Projecto = null;
	private JLabel jLabel_Projecto = null;
	private JTextField jTextField_Designacao = null;
	private JComboBox jComboBox_Natureza = null;
	private JCheckBox jCheckBox_Fileira_Sim = null;
	private JCheckBox jCheckBox_Fileira_Nao = null;
	private JCheckBox jCheckBox_AssocOP_Sim = null;
	private JCheckBox jCheckBox_AssocOP_Nao = null;
	private JPanel jPanel_Datas = null;
	private JLabel jLabel_Datas = null;
	private JTextField jTextField_Inicio = null;
	private JTextField jTextField_Fim = null;
	private JTextField jTextField_AnoCruzeiro = null;
	private JTextField jTextField_AnoFimProj = null;
	private JTextField jTextField_InvTotal = null;
	private JTextField jTextField_InvEleg = null;
	private JPanel jPanel_Corte = null;
	private JLabel jLabel_Corte = null;
	private JCheckBox jCheckBox_CortOli_Sim = null;
	private JCheckBox jCheckBox_CortOli_Nao = null;
	private JCheckBox jCheckBox_CortSob_Sim = null;
	private JCheckBox jCheckBox_CortSob_Nao = null;
	private JPanel jPanel_LocalAgr = null;
	private JLabel jLabel_LocalAgr = null;
	private JScrollPane jScrollPane_LocalAgr = null;
	private JTable_Tip jTable_LocalAgr = null;
	private JButton jButton_Geo = null;
	/**
	 * Created eagerly by field initializers, which run before the constructor body, so they exist
	 * when the panel getters add them to their groups; they are never added to a panel.
	 */
	public JCheckBox jCheckBox_Fileira_Clear = new JCheckBox();
	public JCheckBox jCheckBox_AssocOP_Clear = new JCheckBox();
	public JCheckBox jCheckBox_CortOli_Clear = new JCheckBox();
	public JCheckBox jCheckBox_CortSob_Clear = new JCheckBox();

	public Frame_ProjAgr() {
		super();
		initialize();
	}
	private void initialize() {
		// 770 pixels fits the stack, whose last panel, location, spans y 452 to 752, leaving 18
		// below.
		this.setSize(670, 770);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		// Must follow setContentPane because getJContentPane assigns the label read here.
		this.titulo = jLabel_PAG.getText();
	}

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
			jContentPane.add(getJPanel_Projecto(), null);
			jContentPane.add(getJPanel_Datas(), null);
			jContentPane.add(getJPanel_Corte(), null);
			jContentPane.add(getJPanel_LocalAgr(), null);
		}
		return jContentPane;
	}

	// campo de texto
	private JTextField campo(int x, int y, int w, boolean editavel) {
		// Every field is 19 pixels high with the simple border; only position, width and the
		// editable flag differ between callers.
		JTextField t = new JTextField();
		t.setBounds(x, y, w, 19);
		t.setBorder(fmeFrame.bordo_simples);
		t.setEditable(editavel);
		return t;
	}

	private JPanel getJPanel_Projecto() {
		if (jPanel_Projecto == null) {
			jLabel_Projecto = new JLabel("Identificação do Projecto");
			jLabel_Projecto.setBounds(12, 10, 400, 18);
			jLabel_Projecto.setFont(fmeFrame.letra_titulo);
			jPanel_Projecto = new JPanel();
			jPanel_Projecto.setLayout(null);
			// First panel under the page title, spanning y 50 to 200.
			jPanel_Projecto.setBounds(15, 50, 640, 150);
			jPanel_Projecto.setBorder(fmeFrame.bordo_gravado);
			jPanel_Projecto.add(jLabel_Projecto, null);
			jPanel_Projecto.add(rotulo("Designação", 12, 38, 130), null);
			jPanel_Projecto.add(getJTextField_Designacao(), null);
			jPanel_Projecto.add(rotulo("Natureza", 12, 64, 130), null);
			jPanel_Projecto.add(getJComboBox_Natureza(), null);
			jPanel_Projecto.add(rotulo("Fileiras de Actividade (fileira estratégica)", 12, 90, 400), null);
			jPanel_Projecto.add(getJCheckBox_Fileira_Sim(), null);
			jPanel_Projecto.add(getJCheckBox_Fileira_Nao(), null);
			jPanel_Projecto.add(rotulo("Exploração Hortícola / Frutícola associada de OP", 12, 116, 400), null);
			jPanel_Projecto.add(getJCheckBox_AssocOP_Sim(), null);
			jPanel_Projecto.add(getJCheckBox_AssocOP_Nao(), null);
			// A ButtonGroup keeps at most one member selected, so Sim and Não exclude each other
			// and selecting the hidden Clear box leaves neither shown. The local groups remain
			// reachable through their buttons' models.
			ButtonGroup g1 = new ButtonGroup();
			g1.add(jCheckBox_Fileira_Sim); g1.add(jCheckBox_Fileira_Nao); g1.add(jCheckBox_Fileira_Clear);
			ButtonGroup g2 = new ButtonGroup();
			g2.add(jCheckBox_AssocOP_Sim); g2.add(jCheckBox_AssocOP_Nao); g2.add(jCheckBox_AssocOP_Clear);
		}
		return jPanel_Projecto;
	}

	public JTextField getJTextField_Designacao() {
		if (jTextField_Designacao == null) jTextField_Designacao = campo(150, 38, 470, true);
		return jTextField_Designacao;
	}

	public JComboBox getJComboBox_Natureza() {
		if (jComboBox_Natureza == null) {
			jComboBox_Natureza = new JComboBox();
			// The combo is created here without any items.
			jComboBox_Natureza.setBounds(150, 64, 470, 19);
			jComboBox_Natureza.setFont(fmeFrame.letra);
		}
		return jComboBox_Natureza;
	}

	public JCheckBox getJCheckBox_Fileira_Sim() {
		if (jCheckBox_Fileira_Sim == null) jCheckBox_Fileira_Sim = opcao("Sim", 480, 90, 60);
		return jCheckBox_Fileira_Sim;
	}

	public JCheckBox getJCheckBox_Fileira_Nao() {
		if (jCheckBox_Fileira_Nao == null) jCheckBox_Fileira_Nao = opcao("Não", 550, 90, 60);
		return jCheckBox_Fileira_Nao;
	}

	public JCheckBox getJCheckBox_AssocOP_Sim() {
		if (jCheckBox_AssocOP_Sim == null) jCheckBox_AssocOP_Sim = opcao("Sim", 480, 116, 60);
		return jCheckBox_AssocOP_Sim;
	}

	public JCheckBox getJCheckBox_AssocOP_Nao() {
		if (jCheckBox_AssocOP_Nao == null) jCheckBox_AssocOP_Nao = opcao("Não", 550, 116, 60);
		return jCheckBox_AssocOP_Nao;
	}

	private JPanel getJPanel_Datas() {
		if (jPanel_Datas == null) {
			jLabel_Datas = new JLabel("Calendário e Montantes");
			jLabel_Datas.setBounds(12, 10, 400, 18);
			jLabel_Datas.setFont(fmeFrame.letra_titulo);
			jPanel_Datas = new JPanel();
			jPanel_Datas.setLayout(null);
			// Ten pixels under the identification panel, which ends at y 200; the tree-cutting
			// panel likewise starts at 344, ten under this one's end at 334.
			jPanel_Datas.setBounds(15, 210, 640, 124);
			jPanel_Datas.setBorder(fmeFrame.bordo_gravado);
			jPanel_Datas.add(jLabel_Datas, null);
			jPanel_Datas.add(rotulo("Data de Início do Investimento", 12, 38, 200), null);
			jPanel_Datas.add(getJTextField_Inicio(), null);
			jPanel_Datas.add(rotulo("Data de Fim do Investimento", 330, 38, 200), null);
			jPanel_Datas.add(getJTextField_Fim(), null);
			jPanel_Datas.add(rotulo("Ano Cruzeiro", 12, 64, 200), null);
			jPanel_Datas.add(getJTextField_AnoCruzeiro(), null);
			jPanel_Datas.add(rotulo("Ano de Termo da Operação", 330, 64, 200), null);
			jPanel_Datas.add(getJTextField_AnoFimProj(), null);
			jPanel_Datas.add(rotulo("Investimento Total", 12, 90, 200), null);
			jPanel_Datas.add(getJTextField_InvTotal(), null);
			jPanel_Datas.add(rotulo("Investimento Elegível", 330, 90, 200), null);
			jPanel_Datas.add(getJTextField_InvEleg(), null);
		}
		return jPanel_Datas;
	}

	public JTextField getJTextField_Inicio() {
		if (jTextField_Inicio == null) jTextField_Inicio = campo(210, 38, 90, true);
		return jTextField_Inicio;
	}

	public JTextField getJTextField_Fim() {
		if (jTextField_Fim == null) jTextField_Fim = campo(530, 38, 90, true);
		return jTextField_Fim;
	}

	public JTextField getJTextField_AnoCruzeiro() {
		if (jTextField_AnoCruzeiro == null) jTextField_AnoCruzeiro = campo(210, 64, 90, true);
		return jTextField_AnoCruzeiro;
	}

	public JTextField getJTextField_AnoFimProj() {
		if (jTextField_AnoFimProj == null) jTextField_AnoFimProj = campo(530, 64, 90, true);
		return jTextField_AnoFimProj;
	}

	public JTextField getJTextField_InvTotal() {
		// Investment amounts are shown read-only, unlike the four editable date and year fields
		// beside them.
		if (jTextField_InvTotal == null) jTextField_InvTotal = campo(210, 90, 90, false);
		return jTextField_InvTotal;
	}

	public JTextField getJTextField_InvEleg() {
		if (jTextField_InvEleg == null) jTextField_InvEleg = campo(530, 90, 90, false);
		return jTextField_InvEleg;
	}

	private JPanel getJPanel_Corte() {
		if (jPanel_Corte == null) {
			jLabel_Corte = new JLabel("Corte de Árvores");
			jLabel_Corte.setBounds(12, 10, 400, 18);
			jLabel_Corte.setFont(fmeFrame.letra_titulo);
			jPanel_Corte = new JPanel();
			jPanel_Corte.setLayout(null);
			jPanel_Corte.setBounds(15, 344, 640, 98);
			jPanel_Corte.setBorder(fmeFrame.bordo_gravado);
			jPanel_Corte.add(jLabel_Corte, null);
			jPanel_Corte.add(rotulo("Corte de Oliveiras", 12, 38, 400), null);
			jPanel_Corte.add(getJCheckBox_CortOli_Sim(), null);
			jPanel_Corte.add(getJCheckBox_CortOli_Nao(), null);
			jPanel_Corte.add(rotulo("Corte de Sobreiros, azinheiras", 12, 64, 400), null);
			jPanel_Corte.add(getJCheckBox_CortSob_Sim(), null);
			jPanel_Corte.add(getJCheckBox_CortSob_Nao(), null);
			ButtonGroup g1 = new ButtonGroup();
			// Same pattern as the identification panel: each pair plus its hidden Clear box forms
			// one group.
			g1.add(jCheckBox_CortOli_Sim); g1.add(jCheckBox_CortOli_Nao); g1.add(jCheckBox_CortOli_Clear);
			ButtonGroup g2 = new ButtonGroup();
			g2.add(jCheckBox_CortSob_Sim); g2.add(jCheckBox_CortSob_Nao); g2.add(jCheckBox_CortSob_Clear);
		}
		return jPanel_Corte;
	}

	public JCheckBox getJCheckBox_CortOli_Sim() {
		if (jCheckBox_CortOli_Sim == null) jCheckBox_CortOli_Sim = opcao("Sim", 480, 38, 60);
		return jCheckBox_CortOli_Sim;
	}

	public JCheckBox getJCheckBox_CortOli_Nao() {
		if (jCheckBox_CortOli_Nao == null) jCheckBox_CortOli_Nao = opcao("Não", 550, 38, 60);
		return jCheckBox_CortOli_Nao;
	}

	public JCheckBox getJCheckBox_CortSob_Sim() {
		if (jCheckBox_CortSob_Sim == null) jCheckBox_CortSob_Sim = opcao("Sim", 480, 64, 60);
		return jCheckBox_CortSob_Sim;
	}

	public JCheckBox getJCheckBox_CortSob_Nao() {
		if (jCheckBox_CortSob_Nao == null) jCheckBox_CortSob_Nao = opcao("Não", 550, 64, 60);
		return jCheckBox_CortSob_Nao;
	}

	private JPanel getJPanel_LocalAgr() {
		if (jPanel_LocalAgr == null) {
			jLabel_LocalAgr = new JLabel("Localização");
			jLabel_LocalAgr.setBounds(12, 10, 301, 18);
			jLabel_LocalAgr.setFont(fmeFrame.letra_titulo);
			jPanel_LocalAgr = new JPanel();
			jPanel_LocalAgr.setLayout(null);
			jPanel_LocalAgr.setBounds(15, 452, 640, 300);
			jPanel_LocalAgr.setBorder(fmeFrame.bordo_gravado);
			jPanel_LocalAgr.add(jLabel_LocalAgr, null);
			jPanel_LocalAgr.add(getJScrollPane_LocalAgr(), null);
			// jTable_LocalAgr is non-null here only because getJScrollPane_LocalAgr, just before,
			// created it; swapping these steps would leave the table null. The returned button is
			// kept in a field so enable_LocalAgr can switch it.
			jButton_Geo = jTable_LocalAgr.add_button(7, jPanel_LocalAgr, null, "Cartografia [GEO]: associar ou remover ficheiros");
			jButton_Geo.setText("GEO");
			jButton_Geo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					CBData.LocalAgr.on_set_geo();
				}
			});
		}
		return jPanel_LocalAgr;
	}

	public JScrollPane getJScrollPane_LocalAgr() {
		if (jScrollPane_LocalAgr == null) {
			jScrollPane_LocalAgr = new JScrollPane();
			jScrollPane_LocalAgr.setBounds(14, 36, 610, 249);
			jScrollPane_LocalAgr.setViewportView(getJTable_LocalAgr());
			jScrollPane_LocalAgr.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_LocalAgr.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_LocalAgr;
	}

	public JTable_Tip getJTable_LocalAgr() {
		if (jTable_LocalAgr == null) {
			// jPanel_LocalAgr is already assigned by getJPanel_LocalAgr before this getter runs
			// during construction, so the table gets the live panel.
			jTable_LocalAgr = new JTable_Tip(25, 31, jPanel_LocalAgr);
			jTable_LocalAgr.setRowHeight(18);
			// Every selection change re-evaluates whether GEO applies to the newly selected row.
			jTable_LocalAgr.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					enable_LocalAgr();
				}
			});
		}
		return jTable_LocalAgr;
	}

	// botao GEO activo com uma linha com Nº do Local escolhida
	void enable_LocalAgr() {
		int n = jTable_LocalAgr.getSelectedRow();
		// Checks short-circuit left to right, so getColValue is reached only with a row index
		// inside dados. Examples: no selection gives -1 and disables; with 3 data rows, selecting
		// row 5 disables; row 1 with an empty n_estab disables; row 1 with a value enables.
		jButton_Geo.setEnabled(CBData.LocalAgr != null && n >= 0 && n < CBData.LocalAgr.dados.size()
			&& CBData.LocalAgr.getColValue("n_estab", n).length() > 0);
		jTable_LocalAgr.enable_buttons();
	}

	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint(this);
		print_handler.start();
		// The location pane has no forced horizontal bar, so no overflow is added and only the
		// 640-pixel panel width counts: (int) (1.05 × 640) = 672.
		print_handler.dx_expand = 0;
		print_handler.scaleToWidth((int) (1.05 * jPanel_Projecto.getWidth()));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(pag);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Relies on the handler stored by the latest print_page.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.ProjAgr.clear();
		CBData.LocalAgr.clear();
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("ProjAgr"));
		// ProjAgr is checked in three parts, each tagged with the title of the panel it covers,
		// and the location table last.
		grp.add_grp(CBData.ProjAgr.validar_1(null, jLabel_Projecto.getText()));
		grp.add_grp(CBData.ProjAgr.validar_2(null, jLabel_Datas.getText()));
		grp.add_grp(CBData.ProjAgr.validar_3(null, jLabel_Corte.getText()));
		grp.add_grp(CBData.LocalAgr.validar(null, jLabel_LocalAgr.getText()));
		return grp;
	}
}
