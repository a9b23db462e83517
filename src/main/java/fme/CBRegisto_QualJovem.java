package fme;

// Qualificacao do jovem agricultor: sem pagina nesta versao (so construtor)
class CBRegisto_QualJovem extends CBRegisto
{
  CBRegisto_QualJovem()
   {
     tag = "QualJovem";
   }
}
