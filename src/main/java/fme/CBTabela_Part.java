package fme;

// Participadas indicadas (Empresa): sem pagina nesta versao (so construtor)
class CBTabela_Part extends CBTabela
{
  CBTabela_Part()
   {
     tag = "Part";
   }
}
