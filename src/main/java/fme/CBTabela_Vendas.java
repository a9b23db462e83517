package fme;

// Sem pagina nesta versao (so construtor)
class CBTabela_Vendas extends CBTabela
{
  CBTabela_Vendas()
   {
     tag = "Vendas";
   }
}
