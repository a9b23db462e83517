package fme;

// Variação dos custos: sem página ligada (só construtor)
class CBTabela_VariaCust extends CBTabela
{
    CBTabela_VariaCust ()
    {
        tag = "VariaCust";
    }

    void on_update_limites (int anoB, int anoC)
    {
        if (!started) return;
    }

    void on_update_rentab (String rub, double[] val)
    {
        if (!started) return;
    }
}
