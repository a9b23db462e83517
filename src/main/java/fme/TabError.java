package fme;

// erro de validacao numa celula de uma tabela
class TabError
{
  int row, col;
  CBTabela t = null;
  String label = null;   // substitui o titulo da coluna (t fica a null: a tabela e' a dona do grupo)

  TabError (int row, int col, CBTabela t)
  {
    this.row = row; this.col = col; this.t = t;
  }

  TabError (int row, int col, String label)
  {
    this.row = row; this.col = col; this.label = label;
  }
}
