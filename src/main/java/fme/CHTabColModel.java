package fme;

// Definição de uma coluna de CBTabela
class CHTabColModel
{
  String col_tag;          // nome (XML)
  String col_name;         // título (null = coluna oculta)
  String tooltip;
  boolean editable, visible;
  boolean disable_row_calc = false; // excluída do autocalc
  CFType vld;
  int persist;             // 0 = não gravar no XML

  CHTabColModel(String tag, String name, boolean persist, boolean editable, boolean visible, CFType vld)
   { this(tag, name, persist ? 1 : 0, editable, visible, vld, null); }

  CHTabColModel(String tag, String name, int persist, boolean editable, boolean visible, CFType vld)
   { this(tag, name, persist, editable, visible, vld, null); }

  CHTabColModel(String tag, String name, int persist, boolean editable, boolean visible, CFType vld, String tooltip)
   {
     col_tag = tag;
     col_name = name;
     this.persist = persist;
     this.editable = editable;
     this.visible = visible;
     this.vld = vld;
     this.tooltip = tooltip;
   }
}
