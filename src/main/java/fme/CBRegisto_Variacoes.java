package fme;

// Variações (proveitos e custos): sem página ligada (só construtor)
class CBRegisto_Variacoes extends CBRegisto
{
    CBRegisto_Variacoes ()
    {
        tag = "Variacoes";
    }
}
