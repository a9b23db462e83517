package fme;

// Base dos objectos que gravam e lêem XML (ver XMLParser)
class XMLDataHandler
{
  public String tag; // elemento XML que envolve os dados deste objecto

  public String xmlPrint() { return ""; }
  public void xmlBegin(String path) { }
  public void xmlEnd(String path) { }
  public void xmlValue(String path, String tag, String v) { }
  public XMLDataHandler getHandler(String path) { return null; }
}
