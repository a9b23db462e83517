package fme;

// Texto da conta de exploracao: sem pagina nesta versao (so construtor)
class CBRegisto_RentText extends CBRegisto
{
  CBRegisto_RentText(String pag, String tag)
   {
     this.tag = tag;
   }
}
