package fme;

// Sem pagina nesta versao (so construtor)
class CBTabela_Permanente extends CBTabela
{
  CBTabela_Permanente()
   {
     tag = "Permanente";
   }
}
