// Substituto do servidor de recepção de candidaturas da autoridade de gestão do PRODER
// (CBData.server + CBData.atend, "atend-cand/atend.php"), que não está disponível aqui.
// Recebe por POST o ficheiro da candidatura (zip), guarda-o em ./recebidas/<referência>.zip
// (com <referência>.txt: hora de recepção e T_subst recebido) e responde com a referência
// provisória T#########-######## : 9 dígitos = segundos da recepção desde a época menos 1000000000
// (o recibo de CEnvio lê "1" + estes dígitos como segundos), 8 dígitos = número de sequência.
// Uso: java stubs/ServidorAtend.java [porta]     (porta por omissão 8089)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Date;

public class ServidorAtend
{
  static File pasta = new File ("recebidas");
  static int seq;

  public static void main (String [] args) throws Exception
  {
    int porta = args.length > 0 ? Integer.parseInt (args [0]) : 8089;
    pasta.mkdirs ();
    seq = pasta.list ((d, n) -> n.endsWith (".zip")).length;
    HttpServer s = HttpServer.create (new InetSocketAddress (porta), 0);
    s.createContext ("/atend-cand/atend.php", ServidorAtend::recebe);
    s.start ();
    System.out.println ("Servidor de recepção (substituto) em http://127.0.0.1:" + porta
      + "/atend-cand/atend.php ; candidaturas em " + pasta.getAbsolutePath ());
  }

  static synchronized void recebe (HttpExchange ex) throws java.io.IOException
  {
    byte [] corpo = ex.getRequestBody ().readAllBytes ();
    String resp;
    int cod = 200;
    if (!ex.getRequestMethod ().equals ("POST") || corpo.length == 0)
    {
      cod = 400;
      resp = "Pedido inválido: é esperado o ficheiro da candidatura por POST.";
    }
    else
    {
      long t = System.currentTimeMillis () / 1000;
      resp = String.format ("T%09d-%08d", t - 1000000000L, ++seq);
      String subst = "";
      String q = ex.getRequestURI ().getRawQuery ();
      if (q != null)
        for (String p : q.split ("&"))
          if (p.startsWith ("T_subst="))
            subst = URLDecoder.decode (p.substring (8), "ISO-8859-1");
      Files.write (new File (pasta, resp + ".zip").toPath (), corpo);
      Files.write (new File (pasta, resp + ".txt").toPath (),
        ("recebida=" + new Date (t * 1000) + "\nT_subst=" + subst + "\nbytes=" + corpo.length + "\n").getBytes ("ISO-8859-1"));
      System.out.println (resp + " recebida (" + corpo.length + " bytes)" + (subst.length () > 0 ? ", substitui " + subst : ""));
    }
    byte [] b = resp.getBytes ("ISO-8859-1");
    ex.getResponseHeaders ().set ("Content-Type", "text/plain; charset=ISO-8859-1");
    ex.sendResponseHeaders (cod, b.length);
    OutputStream os = ex.getResponseBody ();
    os.write (b);
    os.close ();
  }
}
