/*
 * Builds a fixed-layout Swing page: a header with logos and three title labels, followed by
 * stacked panels. The panels are a read-only selection caption, a set of component checkboxes, a
 * summary box and two free-text areas. set_params fills the labels from a parameter map, reads the
 * static CBData settings to decide which panels are shown, then calls refresh. refresh restacks
 * the panels top to bottom and recomputes the preferred height. Each checkbox listener clears the
 * boxes it excludes and asks CBData.Params to mount_config. print only works after print_page has
 * created the print handler it delegates to.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class Frame_Params
  extends DefaultFrame
  implements Pagina_Base
{
  private static final long serialVersionUID = 1L;
  /**
   * Lazily built by getJContentPane; it holds every panel below with absolute positions (null
   * layout).
   */
  private JPanel jContentPane = null;
  
  private JPanel jPanel_Inicio = null;
  private JLabel jLabel_Proder = null;
  private JLabel jLabel_Europa = null;
  private JLabel jLabel_Minist = null;
  private JLabel jLabel_Medida = null;
  private JLabel jLabel_Accao = null;
  private JLabel jLabel_Aviso = null;
  private JLabel jLabel_Testes = null;
  
  private JPanel jPanel_Selected = null;
  private JLabel jLabel_Selected = null;
  
  private JPanel jPanel_Select = null;
  private JLabel jLabel_Select = null;
  private JCheckBox jCheckBox_AgroInd = null;
  private JCheckBox jCheckBox_AgroExp = null;
  private JCheckBox jCheckBox_EntGest = null;
  private JCheckBox jCheckBox_Jovem = null;
  /**
   * Public and created eagerly, unlike the other checkboxes, which are built lazily by their
   * getters.
   */
  public JCheckBox jCheckBox_Clear = new JCheckBox();
  
  private JPanel jPanel_SelectPIR = null;
  private JLabel jLabel_SelectPIR = null;
  private JLabel jLabel_Promotor = null;
  private JLabel jLabel_Nome = null;
  
  private JPanel jPanel_ObjectInv = null;
  private JLabel jLabel_ObjectInv = null;
  private JScrollPane jScrollPane_ObjectInv = null;
  private JTextArea jTextArea_ObjectInv = null;
  
  private JPanel jPanel_Fundament = null;
  private JLabel jLabel_Fundament = null;
  private JScrollPane jScrollPane_Fundament = null;
  private JTextArea jTextArea_Fundament = null;
  
  /**
   * Set only in set_params; it decides which panels are visible there and whether validar_pg adds
   * the CBData.Params checks.
   */
  private boolean mostra_pir = false;
  /**
   * Starting height reported by getPreferredSize until refresh replaces it with the height of the
   * stacked panels.
   */
  private int my_height = 470;
  private int my_width = 670;
  
  public String medida()
  {
    return this.jLabel_Medida.getText();
  }
  
  public String accao()
  {
    return this.jLabel_Accao.getText();
  }
  
  public String aviso()
  {
    return this.jLabel_Aviso.getText();
  }
  
  /**
   * Takes whatever set_params put in jLabel_Selected, passes it through fmeFrame.clean and then
   * collapses each run of whitespace to one space, so "A \n  B" becomes "A B".
   */
  public String tipo()
  {
    String ret_value = this.jLabel_Selected.getText();
    ret_value = fmeFrame.clean(ret_value);
    ret_value = ret_value.replaceAll("\\s+", " ");
    
    return ret_value;
  }
  
  public Frame_Params()
  {
    initialize();
  }
  
  /**
   * Expects MEDIDA, ACCAO and AVISO. SELECTED is also needed when SELECT is absent, or the
   * replaceAll on null throws. SELECT must hold at least five comma-separated integers, or the
   * split or parseInt below throws.
   */
  public void set_params(HashMap params)
  {
    // Both conditions must hold; with cfg_grupo set, the summary and text panels stay hidden even
    // when pir is "1".
    this.mostra_pir = ((CBData.pir.equals("1")) && (CBData.cfg_grupo == null));
    
    // Chooses the red label text from the server value; any other server leaves the label empty.
    this.jLabel_Testes.setText(CBData.server.equals("sgo") ? "VERSÃO GPP 2.03 de 2009-01-31" : CBData.server.startsWith("10") ? "VERSÃO DRAP 2.03 de 2009-01-31" : "");
    
    this.jLabel_Medida.setText((String)params.get("MEDIDA"));
    this.jLabel_Accao.setText((String)params.get("ACCAO"));
    this.jLabel_Aviso.setText((String)params.get("AVISO"));
    
    // Both panels are hidden first, so at most one of them, chosen by the branch below, becomes
    // visible again, and neither does when mostra_pir is true.
    this.jPanel_Selected.setVisible(false);
    this.jPanel_Select.setVisible(false);
    if (params.get("SELECT") == null)
    {
      // The regex matches a literal backslash followed by n (two characters), not a newline. For
      // example, the text Linha1\nLinha2 with a real backslash becomes Linha1<br>Linha2 before it
      // is centred.
      this.jLabel_Selected.setText(fmeFrame.centered(((String)params.get("SELECTED")).replaceAll("\\\\n", "<br>")));
      this.jPanel_Selected.setVisible(!this.mostra_pir);
    }
    else
    {
      // Each entry is a y offset inside jPanel_Select. For example, "22,56,0,124,158" puts the
      // title at 22, hides AgroExp because its value is 0, and places the rest at 56, 124 and 158.
      String[] top = ((String)params.get("SELECT")).split(",");
      set_top(top[0], this.jLabel_Select);
      set_top(top[1], this.jCheckBox_AgroInd);
      set_top(top[2], this.jCheckBox_AgroExp);
      set_top(top[3], this.jCheckBox_EntGest);
      set_top(top[4], this.jCheckBox_Jovem);
      this.jPanel_Select.setVisible(!this.mostra_pir);
    }
    // Runs in both branches; a present key fixes and locks its box. A change of selection here
    // fires that box's listener, which may clear other boxes and call mount_config.
    set_check(params.get("AGROIND"), this.jCheckBox_AgroInd);
    set_check(params.get("AGROEXP"), this.jCheckBox_AgroExp);
    set_check(params.get("ENTGEST"), this.jCheckBox_EntGest);
    set_check(params.get("JOVEM"), this.jCheckBox_Jovem);
    
    // Copies the caption even in the SELECT branch, where jLabel_Selected keeps whatever text it
    // held before.
    this.jLabel_SelectPIR.setText(this.jLabel_Selected.getText());
    this.jPanel_SelectPIR.setVisible(this.mostra_pir);
    this.jPanel_ObjectInv.setVisible(this.mostra_pir);
    this.jPanel_Fundament.setVisible(this.mostra_pir);
    
    // Called last so the restacking is computed after every visibility change above.
    refresh();
  }
  
  /**
   * A null param leaves the selection as it is and enables the box. "1" selects and disables it.
   * Any other value unselects and disables it. The match uses equals, so only the String "1"
   * selects.
   */
  private void set_check(Object param, JCheckBox box)
  {
    if (param != null) {
      box.setSelected(param.equals("1"));
    }
    box.setEnabled(param == null);
  }
  
  /**
   * The component is moved even when hidden; a zero or negative y hides it, and text that is not
   * an integer throws NumberFormatException.
   */
  private void set_top(String top, JComponent comp)
  {
    int y = Integer.parseInt(top);
    comp.setLocation(comp.getX(), y);
    comp.setVisible(y > 0);
  }
  
  /**
   * The order matters: each panel is placed at x 15 and at the y that next_top gives for the panel
   * set just before it. jPanel_Selected itself is never moved and stays at y 240.
   */
  private void refresh()
  {
    this.jPanel_Select.setLocation(15, next_top(this.jPanel_Selected));
    this.jPanel_SelectPIR.setLocation(15, next_top(this.jPanel_Select));
    this.jPanel_ObjectInv.setLocation(15, next_top(this.jPanel_SelectPIR));
    this.jPanel_Fundament.setLocation(15, next_top(this.jPanel_ObjectInv));
    // A 20-pixel margin below the last panel; revalidate lets the enclosing container pick up the
    // new preferred size.
    this.my_height = (next_top(this.jPanel_Fundament) + 20);
    revalidate();
  }
  
  /**
   * Width stays 670; height is 470 until set_params has run refresh.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(this.my_width, this.my_height);
  }
  
  private void initialize()
  {
    // 1168 covers every panel at its initial bounds: jPanel_Fundament ends at 902 + 236 = 1138,
    // leaving 30 pixels below it.
    setSize(670, 1168);
    setContentPane(getJContentPane());
    setResizable(false);
    setBorder(null);
    // With a null layout, the setBounds and setLocation calls in this class are the only thing
    // that positions components.
    getContentPane().setLayout(null);
    setDebugGraphicsOptions(0);
    setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
  }
  
  private JPanel getJContentPane()
  {
    if (this.jContentPane == null)
    {
      this.jContentPane = new JPanel();
      this.jContentPane.setLayout(null);
      this.jContentPane.setBorder(fmeFrame.bordo_vazio);
      // Each getter builds its panel on first call. Adding them in this order builds every panel
      // once, before set_params can touch their labels.
      this.jContentPane.add(getJPanel_Inicio(), null);
      this.jContentPane.add(getJPanel_Selected(), null);
      this.jContentPane.add(getJPanel_Select(), null);
      this.jContentPane.add(getJPanel_SelectPIR(), null);
      this.jContentPane.add(getJPanel_ObjectInv(), null);
      this.jContentPane.add(getJPanel_Fundament(), null);
    }
    return this.jContentPane;
  }
  
  private JPanel getJPanel_Inicio()
  {
    if (this.jPanel_Inicio == null)
    {
      // Its text is set later by set_params.
      this.jLabel_Testes = new JLabel();
      this.jLabel_Testes.setBounds(162, 172, 340, 32);
      this.jLabel_Testes.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Testes.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_Testes.setFont(fmeFrame.letra_grande);
      this.jLabel_Testes.setForeground(Color.RED);
      
      this.jLabel_Proder = new JLabel();
      this.jLabel_Proder.setBounds(12, 12, 155, 101);
      // The images are loaded from resources beside fmeFrame. ImageIcon(URL) throws
      // NullPointerException if getResource finds no file.
      this.jLabel_Proder.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_PRODER.png")));
      this.jLabel_Proder.setHorizontalAlignment(SwingConstants.CENTER);
      
      this.jLabel_Europa = new JLabel();
      this.jLabel_Europa.setBounds(12, 168, 145, 40);
      this.jLabel_Europa.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_UE.gif")));
      this.jLabel_Europa.setHorizontalAlignment(SwingConstants.CENTER);
      
      this.jLabel_Minist = new JLabel();
      this.jLabel_Minist.setBounds(511, 168, 117, 40);
      this.jLabel_Minist.setIcon(new ImageIcon(fmeFrame.class.getResource("logo_MADRP.gif")));
      this.jLabel_Minist.setHorizontalAlignment(SwingConstants.CENTER);
      
      this.jLabel_Medida = new JLabel();
      this.jLabel_Medida.setBounds(184, 22, 444, 32);
      this.jLabel_Medida.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Medida.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_Medida.setFont(fmeFrame.letra_grande);
      
      this.jLabel_Accao = new JLabel();
      this.jLabel_Accao.setBounds(184, 66, 444, 32);
      this.jLabel_Accao.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Accao.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_Accao.setFont(fmeFrame.letra_grande);
      
      this.jLabel_Aviso = new JLabel();
      this.jLabel_Aviso.setBounds(184, 110, 444, 32);
      this.jLabel_Aviso.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Aviso.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_Aviso.setFont(fmeFrame.letra_grande);
      
      this.jPanel_Inicio = new JPanel();
      // Spans y 10 to 230, which is why jPanel_Selected starts at 240.
      this.jPanel_Inicio.setBounds(15, 10, 640, 220);
      this.jPanel_Inicio.setLayout(null);
      this.jPanel_Inicio.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_Inicio.add(this.jLabel_Proder, null);
      this.jPanel_Inicio.add(this.jLabel_Europa, null);
      this.jPanel_Inicio.add(this.jLabel_Minist, null);
      this.jPanel_Inicio.add(this.jLabel_Medida, null);
      this.jPanel_Inicio.add(this.jLabel_Accao, null);
      this.jPanel_Inicio.add(this.jLabel_Aviso, null);
      this.jPanel_Inicio.add(this.jLabel_Testes, null);
    }
    return this.jPanel_Inicio;
  }
  
  private JPanel getJPanel_Selected()
  {
    if (this.jPanel_Selected == null)
    {
      this.jLabel_Selected = new JLabel();
      // Tall enough for several lines once set_params turns each \n into <br>.
      this.jLabel_Selected.setBounds(16, 20, 600, 162);
      this.jLabel_Selected.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Selected.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_Selected.setFont(fmeFrame.letra_enorme);
      
      this.jPanel_Selected = new JPanel();
      this.jPanel_Selected.setLayout(null);
      this.jPanel_Selected.setBounds(15, 240, 640, 200);
      this.jPanel_Selected.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_Selected.add(this.jLabel_Selected, null);
    }
    return this.jPanel_Selected;
  }
  
  private JPanel getJPanel_Select()
  {
    if (this.jPanel_Select == null)
    {
      this.jLabel_Select = new JLabel();
      this.jLabel_Select.setText("Escolha as componentes que pretende incluir no pedido de apoio");
      this.jLabel_Select.setBounds(26, 22, 582, 18);
      this.jLabel_Select.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_Select.setFont(fmeFrame.letra_titulo);
      
      this.jPanel_Select = new JPanel();
      this.jPanel_Select.setLayout(null);
      // The initial y 450 equals 240 + 200 + 10; refresh overrides it.
      this.jPanel_Select.setBounds(15, 450, 640, 200);
      this.jPanel_Select.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_Select.add(this.jLabel_Select, null);
      this.jPanel_Select.add(getJCheckBox_AgroInd(), null);
      this.jPanel_Select.add(getJCheckBox_AgroExp(), null);
      this.jPanel_Select.add(getJCheckBox_EntGest(), null);
      this.jPanel_Select.add(getJCheckBox_Jovem(), null);
    }
    return this.jPanel_Select;
  }
  
  public JCheckBox getJCheckBox_AgroInd()
  {
    if (this.jCheckBox_AgroInd == null)
    {
      this.jCheckBox_AgroInd = new JCheckBox();
      // The checkboxes start 34 pixels apart (56, 90, 124, 158); set_params may move them through
      // the SELECT offsets.
      this.jCheckBox_AgroInd.setBounds(170, 56, 300, 18);
      this.jCheckBox_AgroInd.setText("Transformação e Comercialização de Produtos Agrícolas");
      this.jCheckBox_AgroInd.setFont(fmeFrame.letra);
      // The listener fires on selection and deselection, and mount_config runs each time. Setting
      // other boxes to false here fires their own listeners too, so one click can call
      // mount_config several times.
      this.jCheckBox_AgroInd.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // AgroInd excludes EntGest and Jovem but may be combined with AgroExp.
          if (Frame_Params.this.jCheckBox_AgroInd.isSelected())
          {
            Frame_Params.this.jCheckBox_EntGest.setSelected(false);
            Frame_Params.this.jCheckBox_Jovem.setSelected(false);
          }
          if (CBData.Params != null) {
            CBData.Params.mount_config();
          }
        }
      });
    }
    return this.jCheckBox_AgroInd;
  }
  
  public JCheckBox getJCheckBox_AgroExp()
  {
    if (this.jCheckBox_AgroExp == null)
    {
      this.jCheckBox_AgroExp = new JCheckBox();
      this.jCheckBox_AgroExp.setBounds(170, 90, 300, 18);
      this.jCheckBox_AgroExp.setText("Produção Primária de Produtos Agrícolas");
      this.jCheckBox_AgroExp.setFont(fmeFrame.letra);
      this.jCheckBox_AgroExp.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // AgroExp excludes only EntGest, so it can pair with AgroInd or with Jovem.
          if (Frame_Params.this.jCheckBox_AgroExp.isSelected()) {
            Frame_Params.this.jCheckBox_EntGest.setSelected(false);
          }
          if (CBData.Params != null) {
            CBData.Params.mount_config();
          }
        }
      });
    }
    return this.jCheckBox_AgroExp;
  }
  
  public JCheckBox getJCheckBox_EntGest()
  {
    if (this.jCheckBox_EntGest == null)
    {
      this.jCheckBox_EntGest = new JCheckBox();
      this.jCheckBox_EntGest.setBounds(170, 124, 300, 18);
      this.jCheckBox_EntGest.setText("Entidade Gestora de Investimento Comum");
      this.jCheckBox_EntGest.setFont(fmeFrame.letra);
      this.jCheckBox_EntGest.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // EntGest excludes all three other boxes and can only be chosen alone.
          if (Frame_Params.this.jCheckBox_EntGest.isSelected())
          {
            Frame_Params.this.jCheckBox_AgroInd.setSelected(false);
            Frame_Params.this.jCheckBox_AgroExp.setSelected(false);
            Frame_Params.this.jCheckBox_Jovem.setSelected(false);
          }
          if (CBData.Params != null) {
            CBData.Params.mount_config();
          }
        }
      });
    }
    return this.jCheckBox_EntGest;
  }
  
  public JCheckBox getJCheckBox_Jovem()
  {
    if (this.jCheckBox_Jovem == null)
    {
      this.jCheckBox_Jovem = new JCheckBox();
      this.jCheckBox_Jovem.setBounds(170, 158, 300, 18);
      this.jCheckBox_Jovem.setText("Instalação de Jovem Agricultor");
      this.jCheckBox_Jovem.setFont(fmeFrame.letra);
      this.jCheckBox_Jovem.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          // Jovem excludes AgroInd and EntGest but may be combined with AgroExp.
          if (Frame_Params.this.jCheckBox_Jovem.isSelected())
          {
            Frame_Params.this.jCheckBox_AgroInd.setSelected(false);
            Frame_Params.this.jCheckBox_EntGest.setSelected(false);
          }
          if (CBData.Params != null) {
            CBData.Params.mount_config();
          }
        }
      });
    }
    return this.jCheckBox_Jovem;
  }
  
  private JPanel getJPanel_SelectPIR()
  {
    if (this.jPanel_SelectPIR == null)
    {
      this.jLabel_SelectPIR = new JLabel();
      // Shows the same text as jLabel_Selected, copied in set_params.
      this.jLabel_SelectPIR.setBounds(12, 10, 210, 63);
      this.jLabel_SelectPIR.setFont(fmeFrame.letra_titulo);
      this.jLabel_SelectPIR.setHorizontalAlignment(SwingConstants.CENTER);
      this.jLabel_SelectPIR.setVerticalAlignment(SwingConstants.CENTER);
      this.jLabel_SelectPIR.setBorder(fmeFrame.bordo_discreto);
      
      this.jPanel_SelectPIR = new JPanel();
      this.jPanel_SelectPIR.setLayout(null);
      this.jPanel_SelectPIR.setBounds(15, 660, 640, 86);
      this.jPanel_SelectPIR.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_SelectPIR.add(this.jLabel_SelectPIR, null);
      this.jPanel_SelectPIR.add(getJLabel_Promotor(), null);
      this.jPanel_SelectPIR.add(getJLabel_Nome(), null);
    }
    return this.jPanel_SelectPIR;
  }
  
  public JLabel getJLabel_Promotor()
  {
    if (this.jLabel_Promotor == null)
    {
      this.jLabel_Promotor = new JLabel();
      this.jLabel_Promotor.setBounds(250, 10, 80, 18);
      this.jLabel_Promotor.setFont(fmeFrame.letra_titulo);
      this.jLabel_Promotor.setText("Promotor:");
      // Starts hidden; nothing in this class makes it visible.
      this.jLabel_Promotor.setVisible(false);
    }
    return this.jLabel_Promotor;
  }
  
  public JLabel getJLabel_Nome()
  {
    if (this.jLabel_Nome == null)
    {
      this.jLabel_Nome = new JLabel();
      // Nothing in this class sets its text; it is reachable only through its public getter.
      this.jLabel_Nome.setBounds(265, 34, 365, 18);
      this.jLabel_Nome.setFont(fmeFrame.letra_titulo);
    }
    return this.jLabel_Nome;
  }
  
  private JPanel getJPanel_ObjectInv()
  {
    if (this.jPanel_ObjectInv == null)
    {
      this.jLabel_ObjectInv = new JLabel();
      this.jLabel_ObjectInv.setBounds(12, 10, 609, 18);
      this.jLabel_ObjectInv.setText("Objecto do Investimento");
      this.jLabel_ObjectInv.setFont(fmeFrame.letra_titulo);
      
      this.jPanel_ObjectInv = new JPanel();
      this.jPanel_ObjectInv.setLayout(null);
      // Initial y 756 equals 660 + 86 + 10; refresh overrides it.
      this.jPanel_ObjectInv.setBounds(15, 756, 640, 136);
      this.jPanel_ObjectInv.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_ObjectInv.setName("objectinv_texto");
      this.jPanel_ObjectInv.add(this.jLabel_ObjectInv, null);
      this.jPanel_ObjectInv.add(getJScrollPane_ObjectInv(), null);
    }
    return this.jPanel_ObjectInv;
  }
  
  public JScrollPane getJScrollPane_ObjectInv()
  {
    if (this.jScrollPane_ObjectInv == null)
    {
      this.jScrollPane_ObjectInv = new JScrollPane();
      this.jScrollPane_ObjectInv.setBounds(15, 36, 606, 84);
      // The preferred size has no effect here, because the parent panel uses a null layout and
      // setBounds fixes the size.
      this.jScrollPane_ObjectInv.setPreferredSize(new Dimension(250, 250));
      this.jScrollPane_ObjectInv.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      this.jScrollPane_ObjectInv.setBorder(fmeFrame.bordo_simples);
      this.jScrollPane_ObjectInv.setViewportView(getJTextArea_ObjectInv());
    }
    return this.jScrollPane_ObjectInv;
  }
  
  public JTextArea getJTextArea_ObjectInv()
  {
    if (this.jTextArea_ObjectInv == null)
    {
      this.jTextArea_ObjectInv = new JTextArea();
      this.jTextArea_ObjectInv.setFont(fmeFrame.letra);
      // Word wrapping keeps lines within the viewport width, so only the vertical scrollbar is
      // ever needed.
      this.jTextArea_ObjectInv.setLineWrap(true);
      this.jTextArea_ObjectInv.setWrapStyleWord(true);
      this.jTextArea_ObjectInv.setMargin(new Insets(5, 5, 5, 5));
    }
    return this.jTextArea_ObjectInv;
  }
  
  private JPanel getJPanel_Fundament()
  {
    if (this.jPanel_Fundament == null)
    {
      this.jLabel_Fundament = new JLabel();
      this.jLabel_Fundament.setBounds(12, 10, 609, 34);
      // The HTML wrapper lets the label break onto two lines, which is why it is 34 pixels tall
      // instead of 18.
      this.jLabel_Fundament.setText("<html>Descrição dos fundamentos justificativos para ser considerado PIR,<br>&nbsp;em conformidade com o disposto no nº 1 do artº 10 da Portaria nº 289-A/2008, de 11 de Abril</html>");
      this.jLabel_Fundament.setFont(fmeFrame.letra_titulo);
      
      this.jPanel_Fundament = new JPanel();
      this.jPanel_Fundament.setLayout(null);
      // Initial y 902 equals 756 + 136 + 10; refresh overrides it.
      this.jPanel_Fundament.setBounds(15, 902, 640, 236);
      this.jPanel_Fundament.setBorder(fmeFrame.bordo_gravado);
      this.jPanel_Fundament.setName("fundament_texto");
      this.jPanel_Fundament.add(this.jLabel_Fundament, null);
      this.jPanel_Fundament.add(getJScrollPane_Fundament(), null);
    }
    return this.jPanel_Fundament;
  }
  
  public JScrollPane getJScrollPane_Fundament()
  {
    if (this.jScrollPane_Fundament == null)
    {
      this.jScrollPane_Fundament = new JScrollPane();
      this.jScrollPane_Fundament.setBounds(15, 52, 606, 168);
      this.jScrollPane_Fundament.setPreferredSize(new Dimension(250, 250));
      this.jScrollPane_Fundament.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      this.jScrollPane_Fundament.setBorder(fmeFrame.bordo_simples);
      this.jScrollPane_Fundament.setViewportView(getJTextArea_Fundament());
    }
    return this.jScrollPane_Fundament;
  }
  
  public JTextArea getJTextArea_Fundament()
  {
    if (this.jTextArea_Fundament == null)
    {
      this.jTextArea_Fundament = new JTextArea();
      this.jTextArea_Fundament.setFont(fmeFrame.letra);
      this.jTextArea_Fundament.setLineWrap(true);
      this.jTextArea_Fundament.setWrapStyleWord(true);
      this.jTextArea_Fundament.setMargin(new Insets(5, 5, 5, 5));
    }
    return this.jTextArea_Fundament;
  }
  
  public void print_page()
  {
    String caption = fmeFrame.Paginas.getCaption();
    
    // A new handler is created on every call and kept in print_handler. print relies on it, so
    // calling print before print_page throws NullPointerException.
    this.print_handler = new CHPrint(this);
    this.print_handler.start();
    this.print_handler.dx_expand = 0;
    
    int w = this.jPanel_Inicio.getWidth() + this.print_handler.dx_expand;
    // With dx_expand 0 and the 640-pixel header, the page is scaled to 1.05 * 640 = 672 pixels.
    this.print_handler.scaleToWidth((int)(1.05 * w));
    this.print_handler.margem_x = 10;
    this.print_handler.margem_y = 50;
    
    this.print_handler.header = _lib.get_titulo(caption);
    this.print_handler.footer_medida = "Formulário PRODER";
    this.print_handler.footer_pag = _lib.get_pagina(caption);
    // No promoter text is passed for this page's footer.
    this.print_handler.footer_promotor = null;
    
    this.print_handler.print_page();
  }
  
  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    // Matches the java.awt.print.Printable signature and simply forwards the page index and format
    // to the handler.
    return this.print_handler.print(g, pf, pageIndex);
  }
  
  public void clear_page()
  {
    // Unlike the checkbox listeners, this does not check CBData.Params for null; clear runs before
    // extract.
    CBData.Params.clear();
    CBData.Params.extract();
  }
  
  public CHValid_Grp validar_pg()
  {
    // The group is always returned; it stays empty unless mostra_pir is true, in which case
    // CBData.Params.validar is given the current aviso text.
    CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption("Params"));
    if (this.mostra_pir) {
      grp.add_grp(CBData.Params.validar(null, this.jLabel_Aviso.getText()));
    }
    return grp;
  }
}
