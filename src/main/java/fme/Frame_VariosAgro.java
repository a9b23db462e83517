/*
 * Builds a fixed-layout page of four titled panels (Agricultor, Responsável pela Exploração,
 * Qualificação e Contabilidade, and a table of sales destinations) and connects it to printing,
 * clearing and validation. Widgets are created lazily by their getters. The constructor's
 * initialize calls getJContentPane, which builds each panel in turn, and each panel getter calls
 * the getters of its own controls. Each set of exclusive check boxes shares a ButtonGroup with a
 * public Clear box that is never placed on a panel. clear_page and validar_pg work on
 * CBData.Agricultor and CBData.ComAgro, and print relies on print_page having set print_handler
 * first.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Frame_VariosAgro
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_Agricultor = null;
	private JLabel jLabel_Agricultor = null;
	private JCheckBox jCheckBox_Sexo_M = null;
	private JCheckBox jCheckBox_Sexo_F = null;
	private JTextField jTextField_Nasceu = null;
	private JCheckBox jCheckBox_Rend_Mais = null;
	private JCheckBox jCheckBox_Rend_Menos = null;
	private JTextField jTextField_TempAntes = null;
	private JTextField jTextField_TempDepois = null;
	private JPanel jPanel_Responsavel = null;
	private JLabel jLabel_Responsavel = null;
	private JCheckBox jCheckBox_Difere_Sim = null;
	private JCheckBox jCheckBox_Difere_Nao = null;
	private JTextField jTextField_RespNome = null;
	private JTextField jTextField_RespFunc = null;
	private JTextField jTextField_RespMovel = null;
	private JTextField jTextField_RespEMail = null;
	private JPanel jPanel_Qualificacao = null;
	private JLabel jLabel_Qualificacao = null;
	private JCheckBox jCheckBox_Qual1 = null;
	private JCheckBox jCheckBox_Qual2 = null;
	private JCheckBox jCheckBox_Qual3 = null;
	private JCheckBox jCheckBox_Contab_Sim = null;
	private JCheckBox jCheckBox_Contab_Nao = null;
	private JPanel jPanel_ComAgro = null;
	private JLabel jLabel_ComAgro = null;
	private JScrollPane jScrollPane_ComAgro = null;
	private JTable_Tip jTable_ComAgro = null;
	/**
	 * Each Clear box belongs to one ButtonGroup below but is added to no panel, so selecting it
	 * from code deselects that group's visible boxes and leaves the question unanswered on screen.
	 */
	public JCheckBox jCheckBox_Sexo_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Rend_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Difere_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Qual_Clear = new JCheckBox();
	public JCheckBox jCheckBox_Contab_Clear = new JCheckBox();
	public boolean individual = true;

	public Frame_VariosAgro() {
		super();
		initialize();
	}
	private void initialize() {
		// Height 844 leaves 20 px under the last panel, whose default bottom is 524 + 300 = 824,
		// until setComAgroSize resizes that panel.
		this.setSize(670, 844);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new java.awt.Dimension(java.lang.Integer.MAX_VALUE, java.lang.Integer.MAX_VALUE));
		// titulo keeps the label text with its three leading spaces, and it is read only here
		// because getJContentPane, called above, is where jLabel_PAG is created and given that
		// text.
		this.titulo = jLabel_PAG.getText();
	}

	/**
	 * Built once, and later calls return the same pane. Panels are stacked at y 50, 234, 418 and
	 * 524, each starting 10 px below the previous one's bottom, e.g. 50 + 174 + 10 = 234.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "AGRICULTOR E COMERCIALIZAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_Agricultor(), null);
			jContentPane.add(getJPanel_Responsavel(), null);
			jContentPane.add(getJPanel_Qualificacao(), null);
			jContentPane.add(getJPanel_ComAgro(), null);
		}
		return jContentPane;
	}

	/**
	 * The rotulo calls step y by 26 from 38 to 142, matching the y of the control added after each
	 * one, and every control of this panel starts at x 400.
	 */
	private JPanel getJPanel_Agricultor() {
		if (jPanel_Agricultor == null) {
			jLabel_Agricultor = new JLabel("Agricultor");
			jLabel_Agricultor.setBounds(12, 10, 400, 18);
			jLabel_Agricultor.setFont(fmeFrame.letra_titulo);
			jPanel_Agricultor = new JPanel();
			jPanel_Agricultor.setLayout(null);
			jPanel_Agricultor.setBounds(15, 50, 640, 174);
			jPanel_Agricultor.setBorder(fmeFrame.bordo_gravado);
			jPanel_Agricultor.add(jLabel_Agricultor, null);
			jPanel_Agricultor.add(rotulo("Género", 12, 38, 380), null);
			jPanel_Agricultor.add(getJCheckBox_Sexo_M(), null);
			jPanel_Agricultor.add(getJCheckBox_Sexo_F(), null);
			jPanel_Agricultor.add(rotulo("Data de Nascimento (dd-mm-aaaa)", 12, 64, 380), null);
			jPanel_Agricultor.add(getJTextField_Nasceu(), null);
			jPanel_Agricultor.add(rotulo("Rendimentos obtidos na exploração (% do rendimento global)", 12, 90, 380), null);
			jPanel_Agricultor.add(getJCheckBox_Rend_Mais(), null);
			jPanel_Agricultor.add(getJCheckBox_Rend_Menos(), null);
			jPanel_Agricultor.add(rotulo("Tempo de trabalho na exploração (dias/ano): Antes do Investimento", 12, 116, 380), null);
			jPanel_Agricultor.add(getJTextField_TempAntes(), null);
			jPanel_Agricultor.add(rotulo("Depois do Investimento", 12, 142, 380), null);
			jPanel_Agricultor.add(getJTextField_TempDepois(), null);
			// The groups read the check box fields directly rather than through their getters, so
			// they are built only after the getters above have filled those fields; each group
			// lets at most one of its boxes be selected.
			ButtonGroup gSexo = new ButtonGroup();
			gSexo.add(jCheckBox_Sexo_M); gSexo.add(jCheckBox_Sexo_F); gSexo.add(jCheckBox_Sexo_Clear);
			ButtonGroup gRend = new ButtonGroup();
			gRend.add(jCheckBox_Rend_Mais); gRend.add(jCheckBox_Rend_Menos); gRend.add(jCheckBox_Rend_Clear);
		}
		return jPanel_Agricultor;
	}

	/**
	 * Same 26 px row spacing as the Agricultor panel, but the fields start at x 250 so name, role
	 * and e-mail can be 370 px wide and end at 620 inside the 640 px panel.
	 */
	private JPanel getJPanel_Responsavel() {
		if (jPanel_Responsavel == null) {
			jLabel_Responsavel = new JLabel("Responsável pela Exploração");
			jLabel_Responsavel.setBounds(12, 10, 400, 18);
			jLabel_Responsavel.setFont(fmeFrame.letra_titulo);
			jPanel_Responsavel = new JPanel();
			jPanel_Responsavel.setLayout(null);
			jPanel_Responsavel.setBounds(15, 234, 640, 174);
			jPanel_Responsavel.setBorder(fmeFrame.bordo_gravado);
			jPanel_Responsavel.add(jLabel_Responsavel, null);
			jPanel_Responsavel.add(rotulo("Responsável pela Exploração diferente do Agricultor", 12, 38, 380), null);
			jPanel_Responsavel.add(getJCheckBox_Difere_Sim(), null);
			jPanel_Responsavel.add(getJCheckBox_Difere_Nao(), null);
			jPanel_Responsavel.add(rotulo("Nome do Responsável pela Exploração", 12, 64, 230), null);
			jPanel_Responsavel.add(getJTextField_RespNome(), null);
			jPanel_Responsavel.add(rotulo("Função do Responsável", 12, 90, 230), null);
			jPanel_Responsavel.add(getJTextField_RespFunc(), null);
			jPanel_Responsavel.add(rotulo("Telemóvel", 12, 116, 230), null);
			jPanel_Responsavel.add(getJTextField_RespMovel(), null);
			jPanel_Responsavel.add(rotulo("E-mail", 12, 142, 230), null);
			jPanel_Responsavel.add(getJTextField_RespEMail(), null);
			ButtonGroup gDifere = new ButtonGroup();
			gDifere.add(jCheckBox_Difere_Sim); gDifere.add(jCheckBox_Difere_Nao); gDifere.add(jCheckBox_Difere_Clear);
		}
		return jPanel_Responsavel;
	}

	/**
	 * Only 96 px high, for two rows at y 38 and 64; the three qualification options sit side by
	 * side from x 150, and the last ends at 545 + 80 = 625.
	 */
	private JPanel getJPanel_Qualificacao() {
		if (jPanel_Qualificacao == null) {
			jLabel_Qualificacao = new JLabel("Qualificação e Contabilidade");
			jLabel_Qualificacao.setBounds(12, 10, 400, 18);
			jLabel_Qualificacao.setFont(fmeFrame.letra_titulo);
			jPanel_Qualificacao = new JPanel();
			jPanel_Qualificacao.setLayout(null);
			jPanel_Qualificacao.setBounds(15, 418, 640, 96);
			jPanel_Qualificacao.setBorder(fmeFrame.bordo_gravado);
			jPanel_Qualificacao.add(jLabel_Qualificacao, null);
			jPanel_Qualificacao.add(rotulo("Qualificação", 12, 38, 130), null);
			jPanel_Qualificacao.add(getJCheckBox_Qual1(), null);
			jPanel_Qualificacao.add(getJCheckBox_Qual2(), null);
			jPanel_Qualificacao.add(getJCheckBox_Qual3(), null);
			jPanel_Qualificacao.add(rotulo("Contabilidade organizada", 12, 64, 380), null);
			jPanel_Qualificacao.add(getJCheckBox_Contab_Sim(), null);
			jPanel_Qualificacao.add(getJCheckBox_Contab_Nao(), null);
			// Qualification groups three visible options plus its Clear box, and accounting groups
			// two plus its own.
			ButtonGroup gQual = new ButtonGroup();
			gQual.add(jCheckBox_Qual1); gQual.add(jCheckBox_Qual2); gQual.add(jCheckBox_Qual3); gQual.add(jCheckBox_Qual_Clear);
			ButtonGroup gContab = new ButtonGroup();
			gContab.add(jCheckBox_Contab_Sim); gContab.add(jCheckBox_Contab_Nao); gContab.add(jCheckBox_Contab_Clear);
		}
		return jPanel_Qualificacao;
	}

	public JCheckBox getJCheckBox_Sexo_M() {
		// Shares y 38 with the Género label; Feminino follows at x 510, 10 px after this box's 100
		// px width.
		if (jCheckBox_Sexo_M == null) jCheckBox_Sexo_M = opcao("Masculino", 400, 38, 100);
		return jCheckBox_Sexo_M;
	}

	public JCheckBox getJCheckBox_Sexo_F() {
		if (jCheckBox_Sexo_F == null) jCheckBox_Sexo_F = opcao("Feminino", 510, 38, 100);
		return jCheckBox_Sexo_F;
	}

	/**
	 * Plain text field; nothing here checks the dd-mm-aaaa form shown in its label.
	 */
	public JTextField getJTextField_Nasceu() {
		if (jTextField_Nasceu == null) {
			jTextField_Nasceu = new JTextField();
			jTextField_Nasceu.setBounds(400, 64, 100, 19);
			jTextField_Nasceu.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_Nasceu;
	}

	public JCheckBox getJCheckBox_Rend_Mais() {
		if (jCheckBox_Rend_Mais == null) jCheckBox_Rend_Mais = opcao("50% ou mais", 400, 90, 100);
		return jCheckBox_Rend_Mais;
	}

	public JCheckBox getJCheckBox_Rend_Menos() {
		// Made 110 px wide, so it ends at 620, 20 px short of the panel's right edge.
		if (jCheckBox_Rend_Menos == null) jCheckBox_Rend_Menos = opcao("Menos de 50%", 510, 90, 110);
		return jCheckBox_Rend_Menos;
	}

	/**
	 * The before and after day counts use 60 px fields in the same column at x 400, on rows y 116
	 * and 142.
	 */
	public JTextField getJTextField_TempAntes() {
		if (jTextField_TempAntes == null) {
			jTextField_TempAntes = new JTextField();
			jTextField_TempAntes.setBounds(400, 116, 60, 19);
			jTextField_TempAntes.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_TempAntes;
	}

	public JTextField getJTextField_TempDepois() {
		if (jTextField_TempDepois == null) {
			jTextField_TempDepois = new JTextField();
			jTextField_TempDepois.setBounds(400, 142, 60, 19);
			jTextField_TempDepois.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_TempDepois;
	}

	public JCheckBox getJCheckBox_Difere_Sim() {
		// The Sim/Não pair at x 400 and 470, 60 px each, is laid out the same way as the
		// accounting pair at y 64 in the qualification panel.
		if (jCheckBox_Difere_Sim == null) jCheckBox_Difere_Sim = opcao("Sim", 400, 38, 60);
		return jCheckBox_Difere_Sim;
	}

	public JCheckBox getJCheckBox_Difere_Nao() {
		if (jCheckBox_Difere_Nao == null) jCheckBox_Difere_Nao = opcao("Não", 470, 38, 60);
		return jCheckBox_Difere_Nao;
	}

	public JTextField getJTextField_RespNome() {
		if (jTextField_RespNome == null) {
			jTextField_RespNome = new JTextField();
			jTextField_RespNome.setBounds(250, 64, 370, 19);
			jTextField_RespNome.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_RespNome;
	}

	public JTextField getJTextField_RespFunc() {
		if (jTextField_RespFunc == null) {
			jTextField_RespFunc = new JTextField();
			jTextField_RespFunc.setBounds(250, 90, 370, 19);
			jTextField_RespFunc.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_RespFunc;
	}

	public JTextField getJTextField_RespMovel() {
		if (jTextField_RespMovel == null) {
			jTextField_RespMovel = new JTextField();
			jTextField_RespMovel.setBounds(250, 116, 120, 19);
			jTextField_RespMovel.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_RespMovel;
	}

	public JTextField getJTextField_RespEMail() {
		if (jTextField_RespEMail == null) {
			jTextField_RespEMail = new JTextField();
			jTextField_RespEMail.setBounds(250, 142, 370, 19);
			jTextField_RespEMail.setBorder(fmeFrame.bordo_simples);
		}
		return jTextField_RespEMail;
	}

	public JCheckBox getJCheckBox_Qual1() {
		if (jCheckBox_Qual1 == null) jCheckBox_Qual1 = opcao("Curso superior / médio agrícola", 150, 38, 230);
		return jCheckBox_Qual1;
	}

	public JCheckBox getJCheckBox_Qual2() {
		if (jCheckBox_Qual2 == null) jCheckBox_Qual2 = opcao("Empresário agrícola", 390, 38, 150);
		return jCheckBox_Qual2;
	}

	public JCheckBox getJCheckBox_Qual3() {
		if (jCheckBox_Qual3 == null) jCheckBox_Qual3 = opcao("Não tem", 545, 38, 80);
		return jCheckBox_Qual3;
	}

	public JCheckBox getJCheckBox_Contab_Sim() {
		if (jCheckBox_Contab_Sim == null) jCheckBox_Contab_Sim = opcao("Sim", 400, 64, 60);
		return jCheckBox_Contab_Sim;
	}

	public JCheckBox getJCheckBox_Contab_Nao() {
		if (jCheckBox_Contab_Nao == null) jCheckBox_Contab_Nao = opcao("Não", 470, 64, 60);
		return jCheckBox_Contab_Nao;
	}

	/**
	 * The panel must be assigned before getJScrollPane_ComAgro runs, because that call leads to
	 * getJTable_ComAgro, which hands jPanel_ComAgro to the table; reversing the two steps would
	 * pass the table a null panel.
	 */
	private JPanel getJPanel_ComAgro() {
		if (jPanel_ComAgro == null) {
			jLabel_ComAgro = new JLabel("Comercialização - Destino das Vendas ou Entregas");
			jLabel_ComAgro.setBounds(12, 10, 500, 18);
			jLabel_ComAgro.setFont(fmeFrame.letra_titulo);
			jPanel_ComAgro = new JPanel();
			jPanel_ComAgro.setLayout(null);
			jPanel_ComAgro.setBounds(15, 524, 640, 300);
			jPanel_ComAgro.setBorder(fmeFrame.bordo_gravado);
			jPanel_ComAgro.add(jLabel_ComAgro, null);
			jPanel_ComAgro.add(getJScrollPane_ComAgro(), null);
		}
		return jPanel_ComAgro;
	}

	public JScrollPane getJScrollPane_ComAgro() {
		if (jScrollPane_ComAgro == null) {
			jScrollPane_ComAgro = new JScrollPane();
			jScrollPane_ComAgro.setBounds(14, 36, 610, 249);
			jScrollPane_ComAgro.setViewportView(getJTable_ComAgro());
			// With both scroll bars off, rows beyond the pane's bounds cannot be scrolled to;
			// setComAgroSize grows the pane instead.
			jScrollPane_ComAgro.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_ComAgro.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_ComAgro.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_ComAgro;
	}

	public JTable_Tip getJTable_ComAgro() {
		if (jTable_ComAgro == null) {
			// The table keeps this panel to place its row buttons 40 px from the panel's right
			// edge, with their base at y 31. In a 640 px panel the first button sits at x 640 − 40
			// − 5 × 34 = 430, top 31 − 21 = 10.
			jTable_ComAgro = new JTable_Tip(40, 31, jPanel_ComAgro);
			jTable_ComAgro.setRowHeight(18);
		}
		return jTable_ComAgro;
	}

	// ajusta o quadro a todas as linhas
	void setComAgroSize(int nlines) {
		// The pane height is a fixed 56 px plus one row height per line; for 10 rows of 18 px, h =
		// 52 + 180 + 4 = 236.
		int h = 52 + nlines * jTable_ComAgro.getRowHeight() + 4;
		jScrollPane_ComAgro.setSize(610, h);
		// The panel is 51 px taller than the pane: the pane's 36 px top offset plus 15 px below
		// it, so 287 for the example above.
		jPanel_ComAgro.setSize(640, h + 51);
		// Runs after both resizes and passes set_altura the next_top of the resized panel plus 10.
		set_altura(next_top(jPanel_ComAgro) + 10);
	}

	/**
	 * The current page caption feeds both the header and the page footer. The scale width is 1.05
	 * × panel width, which is 672 for the default 640.
	 */
	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		// A new CHPrint is made on each call and kept in print_handler, which print then delegates
		// to; its fields are set between start and its own print_page.
		print_handler = new CHPrint(this);
		print_handler.start();
		print_handler.dx_expand = 0;
		print_handler.scaleToWidth((int) (1.05 * jPanel_ComAgro.getWidth()));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina(pag);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Printable callback that returns whatever print_handler returns for each page index, so
	 * print_page must already have created the handler.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	/**
	 * Only the two data objects are cleared; the widgets of this page are not touched here.
	 */
	public void clear_page() {
		CBData.Agricultor.clear();
		CBData.ComAgro.clear();
	}

	public CHValid_Grp validar_pg() {
		// The group is named from the VariosAgro caption, and each part is labelled with its
		// panel's current title text: the three Agricultor checks match the first three panels and
		// ComAgro's check matches the table panel.
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("VariosAgro"));
		grp.add_grp(CBData.Agricultor.validar_1(null, jLabel_Agricultor.getText()));
		grp.add_grp(CBData.Agricultor.validar_2(null, jLabel_Responsavel.getText()));
		grp.add_grp(CBData.Agricultor.validar_3(null, jLabel_Qualificacao.getText()));
		grp.add_grp(CBData.ComAgro.validar(null, jLabel_ComAgro.getText()));
		return grp;
	}
}
