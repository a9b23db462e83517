package fme;

import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class CParseConfig extends DefaultHandler {
	final static int MODE_NORMAL = 0;
	final static int MODE_RELOAD = 1;

	static HashMap tabelas = new HashMap();
	static HashMap hconfig = new HashMap();

	StringBuffer textBuffer;
        int status;
        int mode;
        String a_tag;
        String path = new String("/");
        String pagina;
        String classe;
        String titulo;
	HashMap params = null;

	public CParseConfig() {
		this(MODE_NORMAL);
	}

	public CParseConfig(int _mode) {
		status=MODE_NORMAL;
		mode=_mode;
	}

	void _path_grow(String tag) {
		path = new StringBuffer(path).append("/").append(tag).toString();
	}

	void _path_back(String tag) {
		path = path.substring(0, path.length()-tag.length()-1);
	}

	// evento: inicio do documento
	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	// evento: inicio de um elemento
	public void startElement(String namespaceURI, String sName, // simple name
				String qName, // qualified name
				Attributes attrs) throws SAXException 
	{

		// se nao dar para processar o anterior, este contexto adiciona-se ao
		// nivel hierarchico atual

		if (status == MODE_RELOAD) _path_grow(a_tag);

		// inicia uma nova linha

		a_tag=qName;
		status=MODE_RELOAD;
		textBuffer = null;
	}

	// evento: final de um elemento
	public void endElement(String namespaceURI, String sName, String qName) throws SAXException 
	{

		// variaveis do método

		String v;

		// se encontrar a tag atual, trata o acontecimento

		if (status == MODE_RELOAD && qName == a_tag) 
		{
			// determina o valor a vincular
			v = textBuffer==null?"":textBuffer.toString();

			// efectua o lançamento de dados na lista
			if (path.equals("//fme-config/paginas/reg") && qName.equals("pagina"))
				pagina=v;
			if (path.equals("//fme-config/paginas/reg") && qName.equals("classe"))
				classe=v;
			if (path.equals("//fme-config/paginas/reg") && qName.equals("titulo"))
				{ params=new HashMap(); titulo=v; }
			if (path.equals("//fme-config/paginas/reg/params")) 
				params.put(qName, v);
			if (path.equals("//fme-config/tabelas")) 
				tabelas.put(qName, v);
			if (path.equals("//fme-config/hconfig")) 
				hconfig.put(qName, v);
		}

		// fecho de um elemento de nivel superior

		if (status == MODE_NORMAL) {

			// lança registo de cada pagina

			if (path.equals("//fme-config/paginas/reg")) {
				try {
					if (mode != MODE_NORMAL) {
						for (int i=0; i < fmeFrame.Load.size(); i++) {
							fmePagina pag = (fmePagina)fmeFrame.Load.elementAt(i);
							if (pag.tag.equals(pagina)) {
								fmeFrame.Paginas.add(pag.frame, pagina, titulo);
								((Pagina_Base)pag.frame).set_params(params);
								break;
							}
						}
					} else {
						// cria objeto
						Object p=Class.forName(new StringBuffer("fme.Frame_").append(classe).toString()).newInstance();
						// ajusta tamanho da janela
						Dimension d = ((Pagina_Base)p).getSize();
						((JInternalFrame)p).setPreferredSize(d);
						// cria a nova janela
						fmeFrame.Paginas.add((JInternalFrame)p, pagina, titulo);
						((Pagina_Base)p).set_params(params);
					}
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, new StringBuffer("Config (").append(classe).append("):").append(e.toString()).toString());
				}
			}

			// aplica a configuracao lida

			if (path.equals("//fme-config/hconfig")) {
				CBData.hconfig();
			}

			// altera o context antes de descarregar

			_path_back(qName);
		}

		// repos o estado

		status = MODE_NORMAL;
		textBuffer = null;

	}


	// acumula o texto do elemento
	public void characters(char buf [], int offset, int len) throws SAXException 
	{
		String s = new String(buf, offset, len);
		if (textBuffer == null) 
		{
			textBuffer = new StringBuffer(s);
		} else 
		{
			textBuffer.append(s);
		}
	}
}
