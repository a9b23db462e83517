/*
 * Sends the saved candidature to the reception server and records the provisional reference that
 * comes back. internet reads the proxy and substitution settings from the dialog held in dialogo,
 * which must be set first. It saves the data to a temporary file and posts the bytes, then looks
 * for CBData.T_FMT in the reply. On success it sets CBData.T, marks the data exported and dirty,
 * and enables printing. On any failure it restores the previous T_subst and shows the error.
 */
package fme;

import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

// envio da candidatura ao servidor de recepcao (https://server/atend)
class CHEnvio
{
  static CEnvio dialogo = null;   // dialogo aberto pela janela principal

  static void internet ()
  {
    CEnvio d = dialogo;
    // The previous value is kept so a failed send leaves T_subst as it was.
    String t_subst = CBData.T_subst;
    File tmp = null;
    d.setCursor (Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR));
    try
    {
      // substituicao de uma candidatura ja enviada
      CBData.T_subst = d.jCheckBox_Confirmar.isSelected () ? d.jTextField_T_Subst.getText ().trim ().toUpperCase () : "";
      // a candidatura, tal como e' guardada
      tmp = File.createTempFile ("envio", "." + CBData.extensao);
      // T_subst is set before saving, so the sent file carries the substitution reference.
      CBData.xml_parser.save (tmp);
      byte [] dados = Files.readAllBytes (tmp.toPath ());

      StringBuffer url = new StringBuffer ("https://").append (CBData.server).append ('/').append (CBData.atend);
      // The reference is also passed as a query parameter, encoded in ISO-8859-1.
      if (CBData.T_subst.length () > 0)
        url.append ("?T_subst=").append (URLEncoder.encode (CBData.T_subst, "ISO-8859-1"));
      Proxy proxy = Proxy.NO_PROXY;
      // A non-numeric port makes parseInt throw, which lands in the error dialog below.
      if (d.jCheckBox_Proxy.isSelected ())
        proxy = new Proxy (Proxy.Type.HTTP, new InetSocketAddress (d.jTextField_Proxy.getText ().trim (),
          Integer.parseInt (d.jTextField_Porta.getText ().trim ())));
      HttpURLConnection c = (HttpURLConnection) new URL (url.toString ()).openConnection (proxy);
      c.setDoOutput (true);
      c.setRequestMethod ("POST");
      c.setRequestProperty ("Content-Type", "application/zip");
      // The body size is known up front, so the request is streamed with a fixed length instead of
      // being buffered.
      c.setFixedLengthStreamingMode (dados.length);
      int cod;
      ByteArrayOutputStream r = new ByteArrayOutputStream ();
      try
      {
        try (OutputStream os = c.getOutputStream ()) { os.write (dados); }
        cod = c.getResponseCode ();
        // Status 400 or above reads the error stream, which may be null, so an error reply can
        // still show its text.
        try (InputStream is = cod < 400 ? c.getInputStream () : c.getErrorStream ()) { if (is != null) is.transferTo (r); }
      }
      finally { c.disconnect (); }
      String resp = r.toString ("ISO-8859-1").trim ();
      // Any status other than 200 fails, with the reply text included in the message.
      if (cod != HttpURLConnection.HTTP_OK)
        throw new Exception ("o servidor respondeu " + cod + " " + resp);
      // referencia provisoria atribuida
      Matcher m = Pattern.compile (CBData.T_FMT).matcher (resp);
      // The reference is the first match of T_FMT anywhere in the reply; no match means failure
      // even on 200.
      if (!m.find ())
        throw new Exception ("resposta sem referência provisória: " + resp);
      CBData.T = m.group ();
      CBData.exportado = "1";
      CBData.setDirty ();
      d.jLabel_T.setText (CBData.T);
      d.jButton_Print.setEnabled (true);
      d.setCursor (Cursor.getDefaultCursor ());
      JOptionPane.showMessageDialog (d, "A candidatura foi recebida com a referência provisória " + CBData.T
        + ".\nGuarde a candidatura e imprima o recibo.", "Envio", JOptionPane.INFORMATION_MESSAGE);
    } catch (Exception e)
    {
      CBData.T_subst = t_subst;
      d.setCursor (Cursor.getDefaultCursor ());
      JOptionPane.showMessageDialog (d, "Não foi possível enviar a candidatura:\n" + e, "Envio", JOptionPane.ERROR_MESSAGE);
    }
    // Runs after both success and failure, so the temporary file does not outlive the attempt.
    if (tmp != null) tmp.delete ();
  }
}
