package fme;

// No XML sem pagina nem campos (so construtor)
class CBRegisto_XmlPath extends CBRegisto
{
  CBRegisto_XmlPath(String tag)
   {
     this.tag = tag;
   }
}
