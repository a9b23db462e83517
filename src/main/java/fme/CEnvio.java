/*
 * Modal dialog that sends an application over the internet and prints a receipt for it. One panel
 * holds the send controls, including an optional proxy address and port. The other offers
 * replacement of an earlier application, identified by its provisional reference. setCheck keeps
 * each text field editable only while its checkbox is ticked. The send button checks the reference
 * when replacement is chosen, then hands off to CHEnvio.internet(). The print button runs a
 * one-page Printable, Recibo, which reads group, parameter, promoter and reference data from
 * CBData.
 */
package fme;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class CEnvio extends JDialog
{					    
    JPanel jPanel_Enviar = new JPanel();
    JLabel jLabel_Enviar = new JLabel();
    JCheckBox jCheckBox_Proxy = new JCheckBox();
    JLabel jLabel_Proxy = new JLabel();
    JLabel jLabel_Porta = new JLabel();
    JTextField jTextField_Proxy = new JTextField();
    JTextField jTextField_Porta = new JTextField();
    JButton jButton_Enviar = new JButton();
    JLabel jLabel_Enviada = new JLabel();
    /**
     * Opaque white-on-red label under "Candidatura Enviada"; jbInit gives it font and colours but
     * no text.
     */
    JLabel jLabel_T = new JLabel();
    JPanel jPanel_Substituir = new JPanel();
    JLabel jLabel_Substituir = new JLabel();
    JCheckBox jCheckBox_Confirmar = new JCheckBox();
    /**
     * Reference of the application to replace; the send handler reads it, upper-cases it and
     * matches it against CBData.T_FMT.
     */
    JTextField jTextField_T_Subst = new JTextField();
    JButton jButton_Cancel = new JButton();
    JButton jButton_Print = new JButton();

    /**
     * Builds the widgets in jbInit and sizes the window. Any exception from jbInit is printed and
     * swallowed, so the dialog may be only partly built.
     */
    public CEnvio(Frame frame, String title, boolean modal) 
    {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a parentless, untitled dialog. The false modal flag does not last, because jbInit
     * calls setModal(true).
     */
    public CEnvio() 
    {
        this(null, "", false);
    }
    
	/**
	 * Locks and greys the proxy and port fields unless the proxy box is ticked, and the reference
	 * field unless the confirm box is ticked. It reads both boxes each time, so one method serves
	 * both listeners.
	 */
	private void setCheck() 
	{
		boolean b = jCheckBox_Proxy.isSelected();
		jTextField_Proxy.setEditable(b);
		jTextField_Porta.setEditable(b);
		jTextField_Proxy.setForeground(
			(b) ? Color.black : SystemColor.inactiveCaptionText);
		jTextField_Porta.setForeground(
			(b) ? Color.black : SystemColor.inactiveCaptionText);
					
		b = jCheckBox_Confirmar.isSelected();
		jTextField_T_Subst.setEditable(b);
		jTextField_T_Subst.setForeground(
			(b) ? Color.black : SystemColor.inactiveCaptionText);
    }

    private void jbInit() throws Exception
    {
		// With a null layout, every component is placed by the absolute Rectangle bounds below,
		// and the dialog is made non-resizable so those positions hold.
		getContentPane().setLayout(null);
		jPanel_Enviar.setBorder(fmeFrame.bordo_gravado);
		jPanel_Enviar.setBounds(new Rectangle(16, 19, 528, 155));
		jPanel_Enviar.setLayout(null);
		jLabel_Enviar.setBounds(new Rectangle(18, 21, 276, 15));
		jLabel_Enviar.setText("Envio da Candidatura pela Internet");
		jLabel_Enviar.setFont(fmeFrame.letra_titulo);
		jCheckBox_Proxy.setBounds(new Rectangle(22, 46, 234, 50));
		jCheckBox_Proxy.setText(
			"<html><div style='padding-left:6'>"
			+ "Usar um servidor proxy para a LAN (não aplicável a ligações por modem/ADSL ou VPN)"
			+ "</div></html>");
		jCheckBox_Proxy.addItemListener(new ItemListener()
		{
	        public void itemStateChanged(ItemEvent e)
	        {
				setCheck();
	        }
	    });
		jLabel_Proxy.setBounds(new Rectangle(26, 111, 58, 15));
		jLabel_Proxy.setText("Endereço");
		jTextField_Proxy.setBounds(new Rectangle(82, 109, 90, 19));
		jTextField_Proxy.setBorder(fmeFrame.bordo_simples);
		jLabel_Porta.setBounds(new Rectangle(186, 111, 34, 15));
		jLabel_Porta.setText("Porta");
		jTextField_Porta.setBounds(new Rectangle(221, 109, 37, 19));
		jTextField_Porta.setBorder(fmeFrame.bordo_simples);
		jButton_Enviar.setBounds(new Rectangle(327, 17, 176, 28));
		jButton_Enviar.setText("Enviar Candidatura");
		jButton_Enviar.addActionListener(
			new CEnvio_jButton_Enviar_actionAdapter(this));
		jLabel_Enviada.setBounds(new Rectangle(328, 61, 178, 15));
		jLabel_Enviada.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_Enviada.setText("Candidatura Enviada");
		jLabel_T.setBounds(new Rectangle(330, 81, 173, 20));
		jLabel_T.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel_T.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
		jLabel_T.setForeground(Color.white);
		jLabel_T.setBackground(Color.red);
		jLabel_T.setOpaque(true);
		jPanel_Substituir.setBorder(fmeFrame.bordo_gravado);
		jPanel_Substituir.setBounds(new Rectangle(17, 185, 528, 103));
		jPanel_Substituir.setLayout(null);
		jLabel_Substituir.setBounds(new Rectangle(17, 18, 276, 15));
		jLabel_Substituir.setText("Substituição de uma Candidatura");
		jLabel_Substituir.setFont(fmeFrame.letra_titulo);
		jCheckBox_Confirmar.setBounds(new Rectangle(22, 48, 270, 34));
		jCheckBox_Confirmar.setText(
			"<html><div style='padding-left:6'>"
			+ "Pretendo substituir a candidatura que recebeu a seguinte referência provisória:"
			+ "</div></html>");
		jCheckBox_Confirmar.addItemListener(new ItemListener()
		{
	        public void itemStateChanged(ItemEvent e)
	        {
				setCheck();
	        }
	    });
		jTextField_T_Subst.setBounds(new Rectangle(330, 55, 173, 20));
		jTextField_T_Subst.setBorder(fmeFrame.bordo_simples);
		jTextField_T_Subst.setHorizontalAlignment(SwingConstants.CENTER);
		jTextField_T_Subst.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
		jButton_Cancel.setBounds(new Rectangle(448, 299, 96, 26));
		jButton_Cancel.setText("Fechar");
		jButton_Cancel.addActionListener(
			new CEnvio_jButton_Cancel_actionAdapter(this));
		jButton_Print.setBounds(new Rectangle(340, 299, 96, 26));
		jButton_Print.setText("Imprimir");
		jButton_Print.addActionListener(
			new CEnvio_jButton_Print_actionAdapter(this));
		jPanel_Enviar.add(jLabel_Enviar, null);
		jPanel_Enviar.add(jCheckBox_Proxy, null);
		jPanel_Enviar.add(jLabel_Proxy, null);
		jPanel_Enviar.add(jTextField_Proxy, null);
		jPanel_Enviar.add(jLabel_Porta, null);
		jPanel_Enviar.add(jTextField_Porta, null);
		jPanel_Enviar.add(jButton_Enviar, null);
		jPanel_Enviar.add(jLabel_Enviada, null);
		jPanel_Enviar.add(jLabel_T, null);
		jPanel_Substituir.add(jTextField_T_Subst, null);
		jPanel_Substituir.add(jCheckBox_Confirmar, null);
		jPanel_Substituir.add(jLabel_Substituir, null);
		getContentPane().add(jPanel_Enviar, null);
		getContentPane().add(jPanel_Substituir, null);
		getContentPane().add(jButton_Cancel, null);
		getContentPane().add(jButton_Print, null);
		setResizable(false);
		// Forces modality whatever the constructor was given.
		setModal(true);
		// Applies the initial checkbox state: both boxes start unticked, so all three text fields
		// open read-only and greyed.
		setCheck();
    }
    
    void jButton_Enviar_actionPerformed(ActionEvent e)
		{
		// The reference is checked only when replacement is ticked; otherwise sending goes ahead
		// unchecked. On a mismatch the field is focused and its text selected for retyping, and
		// nothing is sent.
		if (jCheckBox_Confirmar.isSelected())
			{
			// confirmar se a referência indicada está de acordo com o formato, T123456789-Nnnnnnnn
			boolean ok = jTextField_T_Subst.getText().toUpperCase().matches(CBData.T_FMT);
			if (!ok)
				{
				JOptionPane.showMessageDialog(null, "A referência provisória indicada não parece correcta.");
				jTextField_T_Subst.requestFocus();
				jTextField_T_Subst.selectAll();
				return;
				}
			}
		
		CHEnvio.internet();
		}

    void jButton_Cancel_actionPerformed(ActionEvent e)
    {
        // Only hides the dialog, so the instance and the values typed into it remain for the next
        // time it is shown.
        hide();
    }

    void jButton_Print_actionPerformed(ActionEvent e)
    {
        // Prints on the default page format without a print dialog. A PrinterException is shown to
        // the user instead of propagating.
        PrinterJob pj = PrinterJob.getPrinterJob();
        PageFormat pf = pj.defaultPage();
        pj.setPrintable(new Recibo(), pf);
        try {
            pj.print();
        } catch (PrinterException e1) {
            JOptionPane.showMessageDialog(this, "Erro '" + e1.getMessage() + "' ao imprimir o recibo.", "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Draws the receipt on one page in this order: a black title strip, the measure, action and
     * notice lines, then either the promoter list or the promoter details, then the receipt date
     * and provisional reference. A rectangle sized to the text frames it all.
     */
    private class Recibo implements Printable
    {
        public int print(Graphics g, PageFormat pf, int page)
        throws
        PrinterException
        {
            // Only page 0 exists, so the job ends after one page.
            if (page != 0) return Printable.NO_SUCH_PAGE;
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the printable area, so every coordinate below is relative to the
            // page margins.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            g.setFont(new Font("SansSerif", Font.PLAIN, 10));

            // data de recepção obtida a partir dos dígitos da referência provisória
            Date t = new Date(1000 * java.lang.Long.parseLong("1" + CBData.T.substring(1, 10)));
            // t comes from characters 1 to 9 of CBData.T prefixed with "1" and read as seconds.
            // For example, digits 234567890 give 1234567890 s, which times 1000 as a long is
            // 1234567890000 ms. T needs at least ten characters with digits in those places, or
            // parsing throws.
            String d = new SimpleDateFormat("dd-MM-yyyy").format(t);

            // faixa preta horizontal com o texto PRODER:
            g.setColor(Color.BLACK);
            // White title text on a full-width strip 15 px high, with its baseline at 12.
            g.fillRect(0, 0, (int) pf.getImageableWidth(), 15);
            g.setColor(Color.WHITE);
            g.drawString("PRODER - Programa de Desenvolvimento Rural", 2, 12);

            g.setColor(Color.BLACK);
            
            // y is the running baseline; each line advances it before drawing.
            int y = 20;
            
            // The group branch takes precedence: parameter and promoter data are printed only when
            // the group has not started.
            if (CBData.Grupo.started)
            	{
            	String s = CBData.Grupo.PAG.medida();
                y += 20;
            	g.drawString(s, 8, y);

            	s = CBData.Grupo.PAG.accao();
                y += 20;
            	g.drawString(s, 8, y);

            	s = CBData.Grupo.PAG.aviso();
                y += 20;
            	g.drawString(s, 8, y);

            	s = CBData.Grupo.PAG.lista();
                y += 20;
            	g.drawString(s, 8, y);
            	
            	// Headings go at x 8 and x 66, underlined 2 px lower. After the four lines above,
            	// the headings sit at y 140 and the first row at 158.
            	y += 40;
            	g.drawString("NIF", 8, y);
            	g.drawString("Promotor", 66, y);
            	y += 2;
            	g.drawLine(8, y, 60, y);
            	g.drawLine(66, y, 366, y);
            	
				// Column positions are looked up once before the loop; each element of dados is a
				// String[] row indexed by them.
				int p = CBData.Grupo.getColIndex("promotor");
				int n = CBData.Grupo.getColIndex("nif");
				for (int i = 0; i < CBData.Grupo.dados.size(); i++)
					{
					String[] row = (String[]) CBData.Grupo.dados.elementAt(i);
					String s2 = row[n];
			        y += 16;
					g.drawString(s2, 8, y);
					g.drawString(row[p], 66, y);
					}
            	}
            else
            	{
            	// If neither Params nor Promotor has started, y stays at 20 and only the receipt
            	// lines follow.
            	if (CBData.Params.started)
					{
					String s = CBData.Params.PAG.medida();
					y += 20;
					g.drawString(s, 8, y);
	            	s = CBData.Params.PAG.accao();
                    y += 20;
					g.drawString(s, 8, y);
	            	s = CBData.Params.PAG.aviso();
                    y += 20;
					g.drawString(s, 8, y);
	            	s = CBData.Params.PAG.tipo();
                    y += 20;
					g.drawString(s, 8, y);
					}
            	
				if (CBData.Promotor.started)
					{
					String s = "Promotor: " + CBData.Promotor.getByName("nome").v;
					// The += inside each call moves the baseline down 40, then 20.
					g.drawString(s, 8, y += 40);
					s = "NIF: " + CBData.Promotor.getByName("nif").v;
					g.drawString(s, 8, y += 20);
					}
            	}
			
            String s = "O pedido de apoio foi recebido no dia " + d;
            g.drawString(s, 8, y += 50);
            s = "e obteve a referência provisória " + CBData.T;
            g.drawString(s, 8, y += 20);
            
            // The box starts at y 22, just below the title strip, and its height is the final
            // baseline, so its bottom edge falls 22 px below the last line.
            g.drawRect(0, 22, (int) pf.getImageableWidth(), y);
            
            return Printable.PAGE_EXISTS;
        }
    }
}
