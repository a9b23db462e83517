/*
 * Keeps a page's fields in Campos, in the order they were added, and drives them as a group.
 * extract and clear visit every field. xmlPrint writes each field's tag and value, then whatever
 * on_xml adds for that tag. xmlValue sends an incoming value to the field with the matching tag.
 * Subclasses add the fields and override the hooks and validar.
 */
package fme;

import java.util.Vector;

// Registo: conjunto de campos (CHCampo) de uma página
class CBRegisto extends XMLDataHandler
{
  boolean started = false;   // página existe na configuração
  Vector Campos = new Vector();

  public String getPagina() { return null; }

//-----
  CHCampo getByName(String tag)
   {
     // Linear search that returns the first field with this tag, or null when none has it.
     for (int i = 0; i < Campos.size(); i++)
       if (((CHCampo)Campos.elementAt(i)).tag.equals(tag)) return (CHCampo)Campos.elementAt(i);
     return null;
   }

  void extract()
   {
     for (int i = 0; i < Campos.size(); i++) ((CHCampo)Campos.elementAt(i)).extract();
   }

  void clear()
   {
     for (int i = 0; i < Campos.size(); i++) ((CHCampo)Campos.elementAt(i)).clear();
   }

//----- hooks
  void init() { }
  void on_update(String tag) { }
  void refresh() { }
  String on_xml(String tag) { return ""; }

  // descrição de um campo codificado: <tag_d>descrição</tag_d>
  String on_xml_d(String tag, CTabela t)
   {
     // getByName(tag) is used without a null check, so the tag must belong to a registered field.
     return _lib.xml_encode(tag + "_d", t.lookup(0, getByName(tag).v, 1));
   }

  CHValid_Grp validar(CHValid_Grp err_list, String err_text)
   {
     // The base version only creates the group when none is passed in; it adds no messages.
     if (err_list == null) err_list = new CHValid_Grp(this, err_text);
     return err_list;
   }

//----- XML
  public String xmlPrint()
   {
     StringBuffer xml = new StringBuffer();
     for (int i = 0; i < Campos.size(); i++)
      {
        CHCampo c = (CHCampo)Campos.elementAt(i);
        xml.append(_lib.xml_encode(c.tag, c.v)).append(on_xml(c.tag));
      }
     return xml.toString();
   }

  public void xmlValue(String path, String tag, String v)
   {
     // Tags with no matching field are ignored.
     CHCampo c = getByName(tag);
     if (c != null) c.setStringValue(v);
   }
}
