package fme;

// Texto livre: sem pagina nesta versao (so construtor)
class CBRegisto_Texto_2 extends CBRegisto
{
  CBRegisto_Texto_2(String pag, String tag)
   {
     this.tag = tag;
   }
}
