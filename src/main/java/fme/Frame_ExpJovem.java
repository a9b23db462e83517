/*
 * Builds a fixed-size Swing form page of three bordered sections stacked by absolute coordinates:
 * a location table with a GEO button that is enabled only while a row is selected, two exclusive
 * yes/no questions with a free-text justification, and a labour table. Widgets are created lazily
 * by getters that getJContentPane reaches during construction. The entered data is held in
 * CBData.LocJovem, ExpJovem and MaoJovem, which the page clears and validates, titling each
 * validation group with its section's label text. print_page builds the CHPrint handler that the
 * later print callbacks delegate to.
 */
package fme;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame_ExpJovem
	extends DefaultFrame
	implements Pagina_Base
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanel_LocJovem = null;
	private JLabel jLabel_LocJovem = null;
	private JScrollPane jScrollPane_LocJovem = null;
	private JTable_Tip jTable_LocJovem = null;
	private JButton jButton_Geo = null;
	private JPanel jPanel_Exp = null;
	private JLabel jLabel_Exp = null;
	private JCheckBox jCheckBox_Fileira_Sim = null;
	private JCheckBox jCheckBox_Fileira_Nao = null;
	/**
	 * Never added to a panel, so it is never shown. Because it sits in the same ButtonGroup as
	 * Fileira Sim and Não, selecting it unselects both, leaving the question unanswered. It is
	 * public so outside code can do this.
	 */
	public JCheckBox jCheckBox_Fileira_Clear = new JCheckBox();
	private JCheckBox jCheckBox_ERenov_Sim = null;
	private JCheckBox jCheckBox_ERenov_Nao = null;
	/**
	 * Hidden third member of the renewable-energy group; it plays the same unselecting role for
	 * ERenov Sim and Não as the Fileira clear box does for its pair.
	 */
	public JCheckBox jCheckBox_ERenov_Clear = new JCheckBox();
	private JScrollPane jScrollPane_ERenov = null;
	private JTextArea jTextArea_ERenov = null;
	private JPanel jPanel_MaoDeObra = null;
	private JLabel jLabel_MaoDeObra = null;
	private JScrollPane jScrollPane_MaoDeObra = null;
	private JTable_Tip jTable_MaoDeObra = null;

	/**
	 * The superclass is constructed first, then the whole widget tree is built.
	 */
	public Frame_ExpJovem() {
		super();
		initialize();
	}
	/**
	 * The titulo assignment must stay after setContentPane, because jLabel_PAG is only created
	 * inside getJContentPane.
	 */
	private void initialize() {
		this.setSize(670, 630);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize( new java.awt.Dimension(java.lang.Integer.MAX_VALUE,java.lang.Integer.MAX_VALUE));
		this.titulo = jLabel_PAG.getText();
	}

	/**
	 * Builds the tree once. The page title label is created here before the three section panels
	 * are added below it.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PAG = new JLabel();
			jLabel_PAG.setBounds(15, 10, 640, 30);
			jLabel_PAG.setText("   " + "CARACTERIZAÇÃO DA EXPLORAÇÃO");
			jLabel_PAG.setFont(fmeFrame.letra_titulo);
			jLabel_PAG.setBorder(fmeFrame.bordo_gravado);
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(fmeFrame.bordo_vazio);
			jContentPane.add(jLabel_PAG, null);
			jContentPane.add(getJPanel_LocJovem(), null);
			jContentPane.add(getJPanel_Exp(), null);
			jContentPane.add(getJPanel_MaoDeObra(), null);
		}
		return jContentPane;
	}

	/**
	 * Makes a 640-wide section panel at x 15 and the given y and height, with its title at the top
	 * left. Each section starts 10 pixels below the previous one: 50+181=231, so the next starts
	 * at 241, and 241+228=469, so the last starts at 479. It ends at 605, inside the 630-high
	 * frame.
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
	/**
	 * Checkboxes are 60x19. Callers place Sim at x 470 and Não at x 540 on the same y as the
	 * question label they answer.
	 */
	private JCheckBox new_check(String s, int x, int y) {
		JCheckBox c = new JCheckBox(s);
		c.setBounds(x, y, 60, 19);
		c.setFont(fmeFrame.letra);
		return c;
	}
	/**
	 * Question labels are 440 wide from x 15, so they end at 455, just before the checkboxes at
	 * 470.
	 */
	private void add_label(JPanel p, String s, int y) {
		JLabel l = new JLabel(s);
		l.setBounds(15, y, 440, 19);
		l.setFont(fmeFrame.letra);
		p.add(l, null);
	}

	//---- Localização
	private JPanel getJPanel_LocJovem() {
		if (jPanel_LocJovem == null) {
			jLabel_LocJovem = new JLabel("Localização da Exploração");
			jPanel_LocJovem = new_panel(jLabel_LocJovem, 50, 181);
			jPanel_LocJovem.add(getJScrollPane_LocJovem(), null);
		}
		return jPanel_LocJovem;
	}
	public JScrollPane getJScrollPane_LocJovem() {
		if (jScrollPane_LocJovem == null) {
			jScrollPane_LocJovem = new JScrollPane();
			jScrollPane_LocJovem.setBounds(14, 36, 610, 130);
			jScrollPane_LocJovem.setViewportView(getJTable_LocJovem());
			jScrollPane_LocJovem.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jScrollPane_LocJovem.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_LocJovem;
	}
	public JTable_Tip getJTable_LocJovem() {
		if (jTable_LocJovem == null) {
			// jPanel_LocJovem is already non-null here: this getter is reached through
			// getJScrollPane_LocJovem only after getJPanel_LocJovem has assigned the panel.
			jTable_LocJovem = new JTable_Tip( 40, 31, jPanel_LocJovem);
			jTable_LocJovem.setRowHeight(18);
			jTable_LocJovem.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// Reacts only once a selection change has settled, so the button state is not
					// recomputed for every intermediate event during a drag.
					if( !e.getValueIsAdjusting()) enable_LocJovem();
				}
			});
			// jButton_Geo must be assigned before enable_LocJovem runs at the end of this block,
			// and before any selection event fires, because enable_LocJovem dereferences it.
			jButton_Geo = jTable_LocJovem.add_button( 7, jPanel_LocJovem, fmeFrame.importarLinha, "Cartografia [GEO]: associar / remover ficheiros georreferenciados");
			jButton_Geo.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e)
				{ CBData.LocJovem.on_set_geo(); }
			});
			// Sets the initial state. Nothing is selected yet, so getSelectedRow is -1 and the
			// button starts disabled.
			enable_LocJovem();
		}
		return jTable_LocJovem;
	}
	// botão GEO activo com uma linha seleccionada
	void enable_LocJovem() {
		// For example, with no selection sr is -1 and the button is disabled; with row 3 selected
		// in a 10-row table it is enabled. The upper bound also disables it if the selection
		// points past the current row count.
		int sr = jTable_LocJovem.getSelectedRow();
		jButton_Geo.setEnabled( sr >= 0 && sr < jTable_LocJovem.getRowCount());
	}

	//---- Produtos estratégicos e energias renováveis
	private JPanel getJPanel_Exp() {
		if (jPanel_Exp == null) {
			jLabel_Exp = new JLabel("Produtos Estratégicos e Energias Renováveis");
			jPanel_Exp = new_panel(jLabel_Exp, 241, 228);
			add_label(jPanel_Exp, "A exploração insere-se numa fileira de produtos estratégicos?", 40);
			add_label(jPanel_Exp, "O investimento inclui a utilização de energias renováveis?", 65);
			add_label(jPanel_Exp, "Justificação da utilização de energias renováveis", 90);
			jPanel_Exp.add(getJCheckBox_Fileira_Sim(), null);
			jPanel_Exp.add(getJCheckBox_Fileira_Nao(), null);
			jPanel_Exp.add(getJCheckBox_ERenov_Sim(), null);
			jPanel_Exp.add(getJCheckBox_ERenov_Nao(), null);
			jPanel_Exp.add(getJScrollPane_ERenov(), null);
			// Each question gets its own ButtonGroup, so Fileira and ERenov are exclusive
			// independently. The fields can be read directly here because the getter calls just
			// above created them.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jCheckBox_Fileira_Sim); bg.add(jCheckBox_Fileira_Nao); bg.add(jCheckBox_Fileira_Clear);
			bg = new ButtonGroup();
			bg.add(jCheckBox_ERenov_Sim); bg.add(jCheckBox_ERenov_Nao); bg.add(jCheckBox_ERenov_Clear);
		}
		return jPanel_Exp;
	}
	public JCheckBox getJCheckBox_Fileira_Sim() {
		if (jCheckBox_Fileira_Sim == null) jCheckBox_Fileira_Sim = new_check("Sim", 470, 40);
		return jCheckBox_Fileira_Sim;
	}
	public JCheckBox getJCheckBox_Fileira_Nao() {
		if (jCheckBox_Fileira_Nao == null) jCheckBox_Fileira_Nao = new_check("Não", 540, 40);
		return jCheckBox_Fileira_Nao;
	}
	public JCheckBox getJCheckBox_ERenov_Sim() {
		if (jCheckBox_ERenov_Sim == null) jCheckBox_ERenov_Sim = new_check("Sim", 470, 65);
		return jCheckBox_ERenov_Sim;
	}
	public JCheckBox getJCheckBox_ERenov_Nao() {
		if (jCheckBox_ERenov_Nao == null) jCheckBox_ERenov_Nao = new_check("Não", 540, 65);
		return jCheckBox_ERenov_Nao;
	}
	private JScrollPane getJScrollPane_ERenov() {
		if (jScrollPane_ERenov == null) {
			jScrollPane_ERenov = new JScrollPane();
			// Placed at y 113, just under the justification label at y 90, which is 19 high and
			// ends at 109.
			jScrollPane_ERenov.setBounds(15, 113, 606, 100);
			jScrollPane_ERenov.setPreferredSize(new java.awt.Dimension(250,250));
			jScrollPane_ERenov.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_ERenov.setBorder(fmeFrame.bordo_simples);
			jScrollPane_ERenov.setViewportView(getJTextArea_ERenov());
		}
		return jScrollPane_ERenov;
	}
	public JTextArea getJTextArea_ERenov() {
		if (jTextArea_ERenov == null) {
			jTextArea_ERenov = new JTextArea();
			jTextArea_ERenov.setFont(fmeFrame.letra);
			// Wraps at word boundaries, so long justifications grow vertically inside the
			// as-needed vertical scroll bar instead of scrolling sideways.
			jTextArea_ERenov.setLineWrap(true);
			jTextArea_ERenov.setWrapStyleWord(true);
			jTextArea_ERenov.setMargin(new java.awt.Insets(5,5,5,5));
		}
		return jTextArea_ERenov;
	}

	//---- Mão-de-obra
	private JPanel getJPanel_MaoDeObra() {
		if (jPanel_MaoDeObra == null) {
			jLabel_MaoDeObra = new JLabel("Mão-de-Obra da Exploração");
			jPanel_MaoDeObra = new_panel(jLabel_MaoDeObra, 479, 126);
			jPanel_MaoDeObra.add(getJScrollPane_MaoDeObra(), null);
		}
		return jPanel_MaoDeObra;
	}
	public JScrollPane getJScrollPane_MaoDeObra() {
		if (jScrollPane_MaoDeObra == null) {
			jScrollPane_MaoDeObra = new JScrollPane();
			jScrollPane_MaoDeObra.setBounds(14, 36, 610, 75);
			jScrollPane_MaoDeObra.setViewportView(getJTable_MaoDeObra());
			// Rows never scroll vertically in this 75-high view. A table wider than 610 gets a
			// horizontal scroll bar, which print_page measures through dx_expand.
			jScrollPane_MaoDeObra.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_MaoDeObra.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			jScrollPane_MaoDeObra.setBorder(fmeFrame.bordo_gravado);
		}
		return jScrollPane_MaoDeObra;
	}
	public JTable_Tip getJTable_MaoDeObra() {
		if (jTable_MaoDeObra == null) {
			jTable_MaoDeObra = new JTable_Tip( 25, 31, jPanel_MaoDeObra);
			jTable_MaoDeObra.setRowHeight(18);
		}
		return jTable_MaoDeObra;
	}

	/**
	 * The print width is the section width plus any table overflow. For example, a 700-wide labour
	 * table in the 610 pane gives dx_expand 90, so w=730 and the page is scaled to
	 * (int)(1.05*730)=766. A narrower table gives 0 and the plain 640.
	 */
	public void print_page() {
		String pag = fmeFrame.Paginas.getCaption();

		print_handler = new CHPrint( this);
		print_handler.start();
		print_handler.dx_expand = Math.max( 0, jTable_MaoDeObra.getWidth() - jScrollPane_MaoDeObra.getWidth());
		int w = jPanel_LocJovem.getWidth() + print_handler.dx_expand;

		print_handler.scaleToWidth((int) (1.05*w));

		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo( pag);
		print_handler.footer_medida = "Formulário PRODER";
		print_handler.footer_pag = _lib.get_pagina( pag);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Delegates to the handler created by the last print_page, so print_page must run before
	 * printing calls this.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex)
	{
		return print_handler.print( g, pf, pageIndex);
	}

	/**
	 * Clears the three data sets rather than the widgets.
	 */
	public void clear_page() {
		CBData.LocJovem.clear();
		CBData.ExpJovem.clear();
		CBData.MaoJovem.clear();
	}

	/**
	 * The group title comes from the page caption for "ExpJovem". The sub-groups follow the
	 * on-screen order of the sections.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp( fmeFrame.Paginas.getCaption("ExpJovem"));
		grp.add_grp(CBData.LocJovem.validar( null, jLabel_LocJovem.getText()));
		grp.add_grp(CBData.ExpJovem.validar( null, jLabel_Exp.getText()));
		grp.add_grp(CBData.MaoJovem.validar( null, jLabel_MaoDeObra.getText()));
		return grp;
	}

}
