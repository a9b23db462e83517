package fme;

// Alimentacao animal: sem pagina nesta versao (so construtor)
class CBTabela_AniAlim extends CBTabela
{
  CBTabela_AniAlim(String pag, String tag, CTabela tab, CBTabela_RentAgr rent)
   {
     this.tag = tag;
   }
}
