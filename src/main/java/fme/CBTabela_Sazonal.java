package fme;

// Sem pagina nesta versao (so construtor)
class CBTabela_Sazonal extends CBTabela
{
  CBTabela_Sazonal()
   {
     tag = "Sazonal";
   }
}
