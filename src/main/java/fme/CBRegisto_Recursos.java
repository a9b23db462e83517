package fme;

// Sem pagina nesta versao (so construtor)
class CBRegisto_Recursos extends CBRegisto
{
  CBRegisto_Recursos()
   {
     tag = "Recursos";
   }
}
