/*
 * Writes a fixed set of shared CBData header values as a <Header> block of child elements, and
 * copies the matching tags read back into CBData.
 */
package fme;

class CBGrupo_Header extends XMLDataHandler
{
  CBGrupo_Header()
   {
     tag = "Grupo";
   }
//------------
  public String xmlPrint()
   {
     String xml = "\n<Header>\n";

     xml += "<vs>"           + CBData.vs           + "</vs>\n";
     xml += "<pir>"          + CBData.pir          + "</pir>\n";
     xml += "<medida>"       + CBData.medida       + "</medida>\n";
     xml += "<agrupamento>"  + CBData.agrupamento  + "</agrupamento>\n";
     xml += "<exportado>"    + CBData.exportado    + "</exportado>\n";
     xml += "<T_subst>"      + CBData.T_subst      + "</T_subst>\n";
     xml += "<T>"            + CBData.T            + "</T>\n";

     xml += "</Header>\n";

     return xml;
   }
//------------
  public void xmlValue(String path, String tag, String v)
   {
     if (tag.equals("vs"))
        CBData.vs_lida = v;

     if (tag.equals("exportado"))
        CBData.exportado = v;

     if (tag.equals("T_subst"))
        CBData.T_subst = v;

     if (tag.equals("T"))
        CBData.T = v;
   }
//------------
}
