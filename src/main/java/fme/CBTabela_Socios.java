package fme;

// Socios indicados (Empresa): sem pagina nesta versao (so construtor)
class CBTabela_Socios extends CBTabela
{
  CBTabela_Socios()
   {
     tag = "Socios";
   }
}
