package fme;

class CBGrupo_Total extends XMLDataHandler
{
  /**
   * Each table stays null until its first entry is read, so xmlPrint leaves out any table that was
   * never loaded.
   */
  double[] vendas_exp  = null;
  double[] compras_ind = null;
  double[] paga_serv   = null;
  double[] gestao      = null;

  /**
   * -1 means the year was not read, and xmlPrint then leaves its tag out.
   */
  int anoInd = -1;
  int anoAgr = -1;
//------------
  public void xmlValue(String path, String tag, String v)
   {
     if (path.endsWith("/Totais"))
      {
        if (tag.equals("ano_ind"))
          anoInd = Integer.parseInt(v);

        if (tag.equals("ano_agr"))
          anoAgr = Integer.parseInt(v);
      }

     // Table entries are tagged "ano_N"; N is the array index
     if (path.endsWith("/Totais/VendasExp"))
      {
        if (vendas_exp == null)
            vendas_exp  = new double[CBData.MAX_ANO_CRUZ];

        // substring(4) drops the "ano_" prefix, so "ano_3" is stored at index 3. An index below 0
        // or at or above MAX_ANO_CRUZ throws.
        vendas_exp [Integer.parseInt(tag.substring(4))] = Double.parseDouble(v);
      }

     if (path.endsWith("/Totais/ComprasInd"))
      {
        if (compras_ind == null)
            compras_ind = new double[CBData.MAX_ANO_CRUZ];

        compras_ind[Integer.parseInt(tag.substring(4))] = Double.parseDouble(v);
      }

     if (path.endsWith("/Totais/PagaServ"))
      {
        if (paga_serv == null)
            paga_serv = new double[CBData.MAX_ANO_CRUZ];

        paga_serv [Integer.parseInt(tag.substring(4))] = Double.parseDouble(v);
      }

     if (path.endsWith("/Totais/Gestao"))
      {
        if (gestao == null)
            gestao = new double[CBData.MAX_ANO_CRUZ];

        gestao [Integer.parseInt(tag.substring(4))] = Double.parseDouble(v);
      }
   }
//------------
  private String print_tab(double[] tab, String tag)
   {
     int i;
     String s;

     s = "<" + tag + ">\n" ;

     for (i = 0; i < CBData.MAX_ANO_CRUZ; i++)
      {
        // Zero entries are not written. Reading this output back leaves them at 0, the array
        // default, so the round trip is unchanged.
        if (tab[i] != 0)
           s += _lib.xml_encode("ano_" + i, _lib.to_number(tab[i]));
      }

     s += "</" + tag + ">\n" ;

     return s;
   }
//------------
  public String xmlPrint()
   {
     String s = "";

     if (anoInd != -1)
       s += _lib.xml_encode("ano_ind", Integer.toString(anoInd));

     if (anoAgr != -1)
       s += _lib.xml_encode("ano_agr", Integer.toString(anoAgr));

     if (vendas_exp != null)
       s += print_tab(vendas_exp, "VendasExp");

     if (compras_ind != null)
       s += print_tab(compras_ind, "ComprasInd");

     if (paga_serv != null)
       s += print_tab(paga_serv, "PagaServ");

     if (gestao != null)
       s += print_tab(gestao, "Gestao");

     return s;
   }
//------------
}
