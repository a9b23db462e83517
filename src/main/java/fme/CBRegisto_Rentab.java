package fme;

// Rentabilidade: sem página ligada (só construtor)
class CBRegisto_Rentab extends CBRegisto
{
    CBRegisto_Rentab ()
    {
        tag = "Rentab";
    }
}
