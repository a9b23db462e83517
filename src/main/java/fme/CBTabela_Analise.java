package fme;

// Quadro de analise: sem pagina nesta versao (so construtor)
class CBTabela_Analise extends CBTabela
{
  CBTabela_Analise()
   {
     tag = "Analise";
   }
}
