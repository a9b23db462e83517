package fme;

import javax.swing.JScrollPane;

// Subsídios à exploração: como os custos, noutra tabela e rubrica
class CBTabela_SubsidAgr extends CBTabela_CustosAgr {

CBTabela_SubsidAgr(String pag,String tag,CTabela loc,CBTabela ani,CBTabela_RentAgr tab,boolean tur){
  super(pag,tag,loc,ani,tab,tur);
  }

void liga(){ PAG.CBData_SubsidAgr=this; }
JTable_Tip tabela(){ return PAG.getJTable_SubsidAgr(); }
JScrollPane painel(){ return PAG.getJScrollPane_SubsidAgr(); }
String rubrica(){ return "12"; }
}
