package fme;

// Demonstração de resultados: sem página ligada (só construtor)
class CBTabela_DemoRes extends CBTabela
{
    CBTabela_DemoRes ()
    {
        tag = "DemoRes";
    }

    void on_update_limites (int anoA, boolean inter, int anoC)
    {
        if (!started) return;
    }
}
