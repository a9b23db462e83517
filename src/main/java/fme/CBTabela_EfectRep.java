package fme;

// Efectivo reprodutor: sem página ligada (só construtor)
class CBTabela_EfectRep extends CBTabela
{
    CBTabela_EfectRep ()
    {
        tag = "EfectRep";
    }
}
