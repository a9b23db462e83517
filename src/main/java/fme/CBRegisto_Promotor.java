/*
 * Builds the promoter registo from the "Promotor" page. Without that page, started stays false and
 * Campos stays empty. Otherwise the constructor registers text fields with their validators, an
 * option field for the VAT regime and a pro-rata percentage field. on_update lets the pro-rata
 * input be used only under regime "2" and passes the regime on to the agricultural investment
 * table. validar reports missing required fields.
 */
package fme;

class CBRegisto_Promotor extends CBRegisto
{
  public String getPagina() { return pag; }
//-----
  Frame_Promotor PAG = null;
  String pag = "Promotor";
//-----
  CBRegisto_Promotor ()
   {
     tag = "Promotor";
     PAG  = (Frame_Promotor) fmeFrame.Paginas.getPage(pag);

     // With no page, no fields exist, so getByName returns null for every tag and on_update or
     // validar would fail on it.
     if (PAG == null)
        return;

     started = true;

     Campos.add(new CHCampo_Text("nome",          PAG.getJTextField_Nome      (), null,                this));
     Campos.add(new CHCampo_Text("nif",           PAG.getJTextField_Nif       (), CFLib.VLD_NIF,       this));
     Campos.add(new CHCampo_Text("morada",        PAG.getJTextField_Morada    (), null,                this));
     Campos.add(new CHCampo_Text("cod_postal",    PAG.getJTextField_CodPostal (), CFLib.VLD_CODPOSTAL, this));
     Campos.add(new CHCampo_Text("localidade",    PAG.getJTextField_Localidade(), null,                this));
     Campos.add(new CHCampo_Text("telefone",      PAG.getJTextField_Telefone  (), null,                this));
     Campos.add(new CHCampo_Text("email",         PAG.getJTextField_EMail     (), CFLib.VLD_EMAIL,     this));
     Campos.add(new CHCampo_Text("data_ini_cont", PAG.getJTextField_IniCont   (), CFLib.VLD_DATA,      this));

     // regime de IVA: 1-normal, 2-pro-rata, 3-isento (sem deducao)
     CHCampo_Opt iva = new CHCampo_Opt("regime_iva", new String[]{"1", "2", "3"}, this);
       iva.addComponent (PAG.getJCheckBox_Iva_Normal());
       iva.addComponent (PAG.getJCheckBox_Iva_ProRata());
       iva.addComponent (PAG.getJCheckBox_Iva_Isento());
       iva.dummy = PAG.jCheckBox_Iva_Clear;
     Campos.add(iva);

     Campos.add(new CHCampo_Text("pro_rata",      PAG.getJTextField_ProRata   (), CFLib.VLD_PERC,      this));
     // The pro-rata input starts disabled; on_update enables it when regime "2" is chosen.
     PAG.set_pro_rata(false);
   }
//-----
  void on_update(String tag)
   {
     if (tag.equals("regime_iva"))
      {
        // Any regime other than "2" (including an empty one) disables pro-rata and clears a
        // percentage left in it; the isEmpty check avoids setting an already empty field.
        boolean rata = getByName(tag).v.equals("2");
        PAG.set_pro_rata(rata);
        if (!rata && !getByName("pro_rata").isEmpty())
            getByName("pro_rata").setStringValue("");
      }

     // colunas de IVA do quadro de investimentos agricola (ainda nao construido no arranque)
     if ((tag.equals("regime_iva") || tag.equals("pro_rata")) && CBData.QInvAgr != null)
      {
        // Regime "2" or "3" passes true to on_update_colunas, and "1" or an empty value passes
        // false; edits to pro_rata resend the same flag.
        String r = getByName("regime_iva").v;
        CBData.QInvAgr.on_update_colunas(r.equals("2") || r.equals("3"));
      }
   }
//-----
  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
   {
     // Unlike the base version, this adds one message per missing required field to the group.
     if (err_list == null)
         err_list = new CHValid_Grp(this, err_text);

     if (getByName("nome").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("nome", "Nome ou Designa\u00e7\u00e3o Social - %o"));

     if (getByName("nif").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("nif", "NIF - %o"));

     if (getByName("morada").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("morada", "Morada - %o"));

     if (getByName("cod_postal").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("cod_postal", "C\u00f3digo Postal - %o"));

     if (getByName("localidade").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("localidade", "Localidade - %o"));

     // The pro_rata check is reached only when a regime is chosen, and it applies only to regime
     // "2".
     if (getByName("regime_iva").isEmpty ())
         err_list.add_msg( new CHValid_Msg ("regime_iva", "Regime de IVA - %o"));
     else
       if (getByName("regime_iva").v.equals("2") && getByName("pro_rata").isEmpty ())
           err_list.add_msg( new CHValid_Msg ("pro_rata", "Percentagem de Pro-rata - %o"));

     return err_list;
   }
//-----
}
