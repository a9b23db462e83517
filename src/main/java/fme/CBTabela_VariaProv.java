package fme;

// Variação dos proveitos: sem página ligada (só construtor)
class CBTabela_VariaProv extends CBTabela
{
    CBTabela_VariaProv ()
    {
        tag = "VariaProv";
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
