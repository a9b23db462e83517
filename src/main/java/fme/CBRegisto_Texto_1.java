package fme;

// Texto livre: sem pagina nesta versao (so construtor)
class CBRegisto_Texto_1 extends CBRegisto
{
  CBRegisto_Texto_1(String pag, String tag)
   {
     this.tag = tag;
   }
}
