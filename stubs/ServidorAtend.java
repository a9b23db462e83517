// Substituto do servidor de recepção de candidaturas da autoridade de gestão do PRODER
// (CBData.server + CBData.atend, "atend-cand/atend.php"), que não está disponível aqui.
// Recebe por POST o ficheiro da candidatura (zip), guarda-o em ./recebidas/<referência>.zip
// (com <referência>.txt: hora de recepção e T_subst recebido) e responde com a referência
// provisória T#########-######## : 9 dígitos = segundos da recepção desde a época menos 1000000000
// (o recibo de CEnvio lê "1" + estes dígitos como segundos), 8 dígitos = número de sequência.
// Serve HTTPS com um certificado próprio (./atend.p12, criado pelo keytool do JDK na primeira vez);
// o formulário confia nele com -Djavax.net.ssl.trustStore=atend.p12 (ver o README).
// Uso: java stubs/ServidorAtend.java [porta]     (porta por omissão 8089)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServidorAtend
{
  static File pasta = new File ("recebidas");
  static int seq;
  static File chaves = new File ("atend.p12");
  static char [] senha = "atend-substituto".toCharArray ();

  public static void main (String [] args) throws Exception
  {
    int porta = args.length > 0 ? Integer.parseInt (args [0]) : 8089;
    pasta.mkdirs ();
    seq = pasta.list ((d, n) -> n.endsWith (".zip")).length;
    if (!chaves.exists ()
      && new ProcessBuilder (System.getProperty ("java.home") + "/bin/keytool", "-genkeypair", "-alias", "atend",
           "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
           "-keystore", chaves.getPath (), "-storepass", new String (senha)).inheritIO ().start ().waitFor () != 0)
      throw new Exception ("keytool falhou");
    KeyStore ks = KeyStore.getInstance ("PKCS12");
    try (FileInputStream in = new FileInputStream (chaves)) { ks.load (in, senha); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance (KeyManagerFactory.getDefaultAlgorithm ());
    kmf.init (ks, senha);
    SSLContext ssl = SSLContext.getInstance ("TLS");
    ssl.init (kmf.getKeyManagers (), null, null);
    HttpsServer s = HttpsServer.create (new InetSocketAddress (porta), 0);
    s.setHttpsConfigurator (new HttpsConfigurator (ssl));
    s.createContext ("/atend-cand/atend.php", ServidorAtend::recebe);
    s.start ();
    System.out.println ("Servidor de recepção (substituto) em https://127.0.0.1:" + porta
      + "/atend-cand/atend.php ; candidaturas em " + pasta.getAbsolutePath ()
      + "\nFormulário: java -Djavax.net.ssl.trustStore=" + chaves.getAbsolutePath ()
      + " -Djavax.net.ssl.trustStorePassword=" + new String (senha) + " -jar target/proder-fme.jar");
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
