package fme;

// pasta com ficheiros georreferenciados associada a uma linha (<TempFolder>/<entrada>/<nome>/)
class GeoDir
{
  String nome;
  String [] ficheiros;

  GeoDir (String nome, String [] ficheiros)
  {
    this.nome = nome;
    this.ficheiros = ficheiros;
  }
}
