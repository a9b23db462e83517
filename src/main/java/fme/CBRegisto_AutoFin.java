/*
 * Binds the Empresa page's interim-balance choice, its date, the last-accounts year and three
 * signed amounts to named fields, and checks their years against the application year. Changes to
 * the balance year or to the interim choice trigger CBData.on_update_proj_ind. The interim choice
 * also updates the page and, once Doc1 has started, its doc_1052 field. validar reads ano_cand
 * from CBData.DadosGerais and data_ini_cont from CBData.Promotor, so those records must be loaded
 * first.
 */
package fme;

import java.util.Date;

class CBRegisto_AutoFin extends CBRegisto
{
  public String getPagina() { return pag; }
//-----
  Frame_Empresa PAG = null;
  String pag = "Empresa";
//-----
  CBRegisto_AutoFin ()
   {
     tag = "AutoFin";
     PAG  = (Frame_Empresa) fmeFrame.Paginas.getPage(pag);

     if (PAG == null)
        return;

     started = true;

     CHCampo_Opt opt_BI_;

     opt_BI_ = new CHCampo_Opt("bal_intercalar", this);
       opt_BI_.setOptions ("1", "0");
       opt_BI_.addComponent (PAG.getJCheckBox_BI_Sim());
       opt_BI_.addComponent (PAG.getJCheckBox_BI_Nao());
       opt_BI_.dummy = PAG.jCheckBox_BI_Clear;
     Campos.add(opt_BI_);

     Campos.add(new CHCampo_Text("data_bi",      PAG.getJTextField_DataBI (), CFLib.VLD_DATA, this));
     Campos.add(new CHCampo_Text("balanco",      PAG.getJTextField_AnoBal (), CFLib.VLD_ANO, this));
     Campos.add(new CHCampo_Text("act_liq",      PAG.getJTextField_Activo (), CFLib.VLD_VALOR_S));
     Campos.add(new CHCampo_Text("cap_prop",     PAG.getJTextField_CapProp(), CFLib.VLD_VALOR_S));
     Campos.add(new CHCampo_Text("suprim",       PAG.getJTextField_Sup    (), CFLib.VLD_VALOR_S));
   }
//-----
  void on_update(String tag)
   {
     if (tag.equals("balanco") || tag.equals("bal_intercalar"))
      {
        CBData.on_update_proj_ind();

        if (tag.equals("bal_intercalar"))
           {
              PAG.set_intercalar (getByName(tag).v.equals("1"));

              if (CBData.Doc1.started)
                  CBData.Doc1.getByName("doc_1052").setStringValue(getByName(tag).v.equals("1") ? "1" : "");
           }
      }
   }
//-----
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
   {
     if (err_list == null)
         err_list = new CHValid_Grp(this, err_text);

     // The application year is truncated to an int and compared with years taken from the first
     // four characters of date strings, which assumes those strings start with the year.
     int ano_cand  = (int) CBData.DadosGerais.getByName("ano_cand").valueAsDouble ();

     if (getByName("bal_intercalar").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("bal_intercalar", "Balan\u00e7o Intercalar certificado por um ROC - %o"));
     else
        if (getByName("bal_intercalar").v.equals("1"))
          {
            if (getByName("data_bi").isEmpty ())
               err_list.add_msg( new CHValid_Msg ("data_bi", "Data do Balan\u00e7o Intercalar - %o"));
            else
              {
                int ano_bali = Integer.parseInt(getByName("data_bi").v.substring(0, 4));

                // With ano_cand 2010, an interim balance dated in 2010 or 2009 passes, and one
                // dated in 2008 gets this message. All three interim-date checks use the 'W' flag,
                // while the required-field messages do not.
                if (ano_bali != ano_cand && ano_bali != ano_cand - 1)
                    err_list.add_msg( new CHValid_Msg ("data_bi", 'W', "Ano do Balan\u00e7o Intercalar deve ser o mesmo ou o anterior ao de Candidatura (" + ano_cand + ")"));

                if (! CBData.Promotor.getByName("data_ini_cont").isEmpty())
                  {
                    String data_ini_cont = CBData.Promotor.getByName("data_ini_cont").v;

                    Date   data_bali = CFType_Data.parse_date (getByName("data_bi").v);
                    Date   data_cont = CFType_Data.parse_date (data_ini_cont);

                    if (data_bali.before(data_cont))
                        err_list.add_msg( new CHValid_Msg ("data_bi", 'W', "Data do Balan\u00e7o Intercalar n\u00e3o deve ser anterior ao in\u00edcio da contabilidade (" + data_ini_cont + ")"));
                  }

                if (! getByName("balanco").isEmpty())
                  {
                    int balanco = Integer.parseInt (getByName("balanco").v);

                    if (ano_bali < balanco)
                        err_list.add_msg( new CHValid_Msg ("data_bi", 'W', "Ano do Balan\u00e7o Intercalar n\u00e3o deve ser anterior ao ano das \u00faltimas contas"));
                  }
              }
          }

     // With no last-accounts year, that year is demanded only when accounting began before the
     // year preceding the application. For ano_cand 2010, a start in 2008 raises the message; a
     // start in 2009 or 2010 does not, and neither does an empty data_ini_cont.
     if (getByName("balanco").isEmpty ())
       {
         if (! CBData.Promotor.getByName("data_ini_cont").isEmpty())
           {
             String data_ini_cont = CBData.Promotor.getByName("data_ini_cont").v;
             int   ano_cont = Integer.parseInt(data_ini_cont.substring(0, 4));

             if (ano_cont < ano_cand - 1)
                 err_list.add_msg( new CHValid_Msg ("balanco", "Ano das \u00daltimas Contas - %o"));
           }
       }
     else
       {
         int ano_inicio;
         int balanco = Integer.parseInt (getByName("balanco").v);
         CHCampo data_inicio = CBData.ProjInd.getByName("data_inicio");

         // An empty project start date becomes -1, which can never equal 2007, so that case always
         // falls to the general rule.
         ano_inicio = data_inicio.isEmpty () ? -1 : Integer.parseInt(data_inicio.v.substring(0, 4));

         if (ano_inicio == 2007 && ano_cand == 2008)
           {
             if (balanco != 2007)
                 err_list.add_msg( new CHValid_Msg ("balanco", "Ano das \u00daltimas Contas s\u00f3 pode ser 2007"));
           }
         else
           {
             // The last accounts must come from one of the two preceding years, so ano_cand 2010
             // allows only 2009 or 2008. Only for start year 2007 with ano_cand 2008 is 2007 alone
             // required instead.
             if (balanco != ano_cand - 1 && balanco != ano_cand - 2)
                 err_list.add_msg( new CHValid_Msg ("balanco","Ano das \u00daltimas Contas s\u00f3 pode ser um dos dois anteriores ao de Candidatura (" + ano_cand + ")"));
           }
       }

     return err_list;
   }
//-----
}
