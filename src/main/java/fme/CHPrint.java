/*
 * Prints a page's content pane. print_page first grows each scrolled table and its ancestors
 * (expande, cresce) so every row and column is laid out, and records the original bounds and view
 * positions in a map that repoe restores in a finally block. print scales the pane to the sheet
 * width, cuts it into vertical slices of one sheet each, and draws a header and a footer with the
 * page count on each sheet. The caller sets the header, footer and margin fields after start and
 * before print_page.
 */
package fme;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

// impressao de uma pagina: conteudo escalado, com cabecalho e rodape, em tantas folhas quantas precisar
class CHPrint
{
  DefaultFrame page;
  int dx_expand = 0;     // largura extra das tabelas com deslocamento horizontal
  /**
   * Offsets applied in sheet units before the content is scaled; margem_x is also added to the
   * pane width when largura is 0.
   */
  int margem_x = 0, margem_y = 0;
  String header, footer_medida, footer_pag, footer_promotor;
  /**
   * When above 0, this replaces the pane width as the pixel span fitted to the imageable width.
   */
  int largura = 0;       // px que ocupam a largura da folha

  /**
   * Height of the footer band reserved at the bottom of the imageable area.
   */
  static final int RODAPE = 30;

  CHPrint (DefaultFrame _page)
  {
    page = _page;
  }

  void start ()
  {
    // Resets every setting so a previous print's header or margins do not carry over.
    dx_expand = margem_x = margem_y = largura = 0;
    header = footer_medida = footer_pag = footer_promotor = null;
  }

  void scaleToWidth (int px)
  {
    largura = px;
  }

  void print_page ()
  {
    PrinterJob job = PrinterJob.getPrinterJob ();
    job.setPrintable ((Printable) page);
    if (header != null) job.setJobName (fmeFrame.clean (header));
    // A cancelled dialog returns before any layout is changed, so there is nothing to restore.
    if (!job.printDialog ()) return;
    // Holds two kinds of entry: Component to original Rectangle bounds, and JViewport to original
    // Point view position; repoe tells them apart by value type.
    HashMap orig = new HashMap ();
    try
    {
      expande (page.getContentPane (), orig);
      job.print ();
    }
    catch (PrinterException e)
    {
      JOptionPane.showMessageDialog (fmeMain.frame, "Erro na impressão: " + e.getMessage (),
        "Imprimir", JOptionPane.ERROR_MESSAGE);
    }
    finally
    {
      // Runs after a successful print, a PrinterException or any other exception, so the window
      // layout always comes back.
      repoe (orig);
    }
  }

  //---------------------------------------------------------------
  // tabelas: mostrar todas as linhas e colunas durante a impressao
  //---------------------------------------------------------------

  void expande (Container c, HashMap orig)
  {
    Component f[] = c.getComponents ();
    for (int i = 0; i < f.length; i++)
    {
      // Only a JTable_Tip sitting directly in a scroll pane's viewport is expanded; any other
      // container is searched recursively.
      if (f [i] instanceof JTable_Tip && c instanceof JViewport
          && c.getParent () instanceof JScrollPane)
      {
        JTable_Tip t = (JTable_Tip) f [i];
        JViewport vp = (JViewport) c;
        // An open editor is cancelled, so its uncommitted text is dropped and the editor is not
        // drawn.
        if (t.isEditing ()) t.getCellEditor ().cancelCellEditing ();
        // The scroll position is saved before scrolling to the origin so the first rows and
        // columns print.
        orig.put (vp, vp.getViewPosition ());
        vp.setViewPosition (new Point (0, 0));
        // Extra size the scroll pane needs. For example, a preferred height of 600 in a 400 px
        // viewport gives dh 200, and a table that already fits gives 0, which skips growth.
        int dw = Math.max (0, t.getPreferredSize ().width - vp.getWidth ());
        int dh = Math.max (0, t.getPreferredSize ().height - vp.getHeight ());
        if (dw > 0 || dh > 0)
        {
          cresce (vp.getParent (), dw, dh, orig);
          vp.getParent ().validate ();
        }
      }
      else if (f [i] instanceof Container) expande ((Container) f [i], orig);
    }
  }

  // aumenta c e os contentores ate ao painel da pagina; desce o que esta por baixo
  void cresce (Component c, int dw, int dh, HashMap orig)
  {
    // Only the first bounds seen are stored, so a component grown more than once still returns to
    // its true original size.
    if (!orig.containsKey (c)) orig.put (c, c.getBounds ());
    // The old bottom edge is taken before resizing; siblings whose top is at or below it move down
    // by dh, so they don't overlap the grown component.
    int fundo = c.getY () + c.getHeight ();
    c.setSize (c.getWidth () + dw, c.getHeight () + dh);
    Container p = c.getParent ();
    // Growth stops at the page's content pane, so siblings of the content pane never move.
    if (c == page.getContentPane () || p == null) return;
    Component f[] = p.getComponents ();
    for (int i = 0; i < f.length; i++)
      if (f [i] != c && f [i].getY () >= fundo)
      {
        if (!orig.containsKey (f [i])) orig.put (f [i], f [i].getBounds ());
        f [i].setLocation (f [i].getX (), f [i].getY () + dh);
      }
    // Each ancestor grows by the same dw and dh, up to the content pane.
    cresce (p, dw, dh, orig);
  }

  void repoe (HashMap orig)
  {
    for (Iterator it = orig.entrySet ().iterator (); it.hasNext (); )
    {
      Map.Entry e = (Map.Entry) it.next ();
      // Sizes are restored in a first pass so that the scroll panes validated in the second pass
      // lay out at their original size before their view positions are set back.
      if (e.getValue () instanceof Rectangle) ((Component) e.getKey ()).setBounds ((Rectangle) e.getValue ());
    }
    for (Iterator it = orig.entrySet ().iterator (); it.hasNext (); )
    {
      Map.Entry e = (Map.Entry) it.next ();
      if (e.getKey () instanceof JScrollPane) ((JScrollPane) e.getKey ()).validate ();
      if (e.getValue () instanceof Point) ((JViewport) e.getKey ()).setViewPosition ((Point) e.getValue ());
    }
    page.getContentPane ().validate ();
    page.repaint ();
  }

  //---------------------------------------------------------------

  int print (Graphics g, PageFormat pf, int pageIndex)
  {
    Container cp = page.getContentPane ();
    // Pixel width fitted to the sheet: largura if set, otherwise the pane width plus margem_x.
    double w = largura > 0 ? largura : cp.getWidth () + margem_x;
    // Scale from pixels to sheet units. For example, an imageable width of 468 over 936 px gives
    // 0.5.
    double esc = pf.getImageableWidth () / w;
    // Pixels per sheet. For example, an imageable height of 700 with margem_y 40 gives (700 - 40 -
    // 30) / 0.5 = 1260.
    int alt = (int) ((pf.getImageableHeight () - margem_y - RODAPE) / esc);  // px por folha
    int h = 0;   // fundo do conteudo (a janela pode esticar o painel)
    Component f[] = cp.getComponents ();
    for (int i = 0; i < f.length; i++)
      if (f [i].isVisible ()) h = Math.max (h, f [i].getY () + f [i].getHeight ());
    // Ceiling division, with at least one sheet. For example, h 2600 and alt 1260 give (2600 +
    // 1259) / 1260 = 3; an empty pane (h 0) gives 1.
    int n = Math.max (1, (h + alt - 1) / alt);
    if (pageIndex >= n) return Printable.NO_SUCH_PAGE;

    // Drawing happens on a copy, so the translations don't leak into the caller's Graphics; both
    // copies are disposed before returning.
    Graphics2D g2 = (Graphics2D) g.create ();
    g2.translate (pf.getImageableX (), pf.getImageableY ());
    int pw = (int) pf.getImageableWidth (), ph = (int) pf.getImageableHeight ();

    // cabecalho
    if (header != null)
    {
      g2.setFont (new Font ("SansSerif", Font.BOLD, 10));
      // The header baseline is at half the top margin, but never above 12.
      g2.drawString (fmeFrame.clean (header), margem_x, Math.max (12, margem_y / 2));
      g2.drawLine (margem_x, margem_y - 8, pw, margem_y - 8);
    }
    // rodape
    g2.setFont (new Font ("SansSerif", Font.PLAIN, 8));
    // Footer text baseline 12 units into the footer band, with the rule 10 units above it.
    int y = ph - RODAPE + 12;
    g2.drawLine (margem_x, y - 10, pw, y - 10);
    if (footer_medida != null) g2.drawString (footer_medida, margem_x, y);
    String pag = (footer_pag == null ? "" : footer_pag + "  ") + (pageIndex + 1) + "/" + n;
    g2.drawString (pag, pw - g2.getFontMetrics ().stringWidth (pag), y);
    if (footer_promotor != null) g2.drawString (footer_promotor, margem_x, y + 11);

    // conteudo da pagina, fatia pageIndex
    Graphics2D gc = (Graphics2D) g2.create ();
    gc.translate (margem_x, margem_y);
    gc.scale (esc, esc);
    // The clip is set while still at the slice origin, so it covers one sheet (alt pixels) in
    // scaled units; the later translate lifts slice pageIndex into that window. For example, sheet
    // 2 with alt 1260 shows pixels 1260 to 2519.
    gc.clipRect (0, 0, cp.getWidth (), alt);
    gc.translate (0, -pageIndex * alt);
    // printAll draws the whole component tree into the clipped, scaled Graphics.
    cp.printAll (gc);
    gc.dispose ();
    g2.dispose ();
    return Printable.PAGE_EXISTS;
  }
}
