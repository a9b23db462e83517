/*
 * Edits farm operating costs on a Frame_RentAgr1 page, per local, sector and activity, with one
 * value column per period. The constructor links the page, builds the columns for the candidacy
 * years and starts with 10 rows. Each edit keeps sector and activity codes consistent with their
 * descriptions and the chosen local, then sends the per-period totals of all rows to the owning
 * CBTabela_RentAgr under the rubric from rubrica(). Validation delegates to chkValorAgr.
 */
package fme;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;

// Custos de exploração (como CBTabela_VendasAgr)
class CBTabela_CustosAgr extends CBTabela {

public String getPagina(){ return pag; }

CBTabela_RentAgr tab=null;
JComboBox cboEstabs=null;
Frame_RentAgr1 PAG=null;
boolean tur=false;
CBTabela ani=null;
CTabela loc=null;
String pag=null;
int nAnos=-1;

CBTabela_CustosAgr(String pag,String tag,CTabela loc,CBTabela ani,CBTabela_RentAgr tab,boolean tur){
  this.pag=pag;
  this.tag=tag;
  this.ani=ani;
  this.loc=loc;
  this.tab=tab;
  this.tur=tur;
  PAG=(Frame_RentAgr1)fmeFrame.Paginas.getPage(pag);
  // Without its page, started stays false and the table stays inert.
  if(PAG==null) return;
  liga();
  started=true;
  tabela().tab=this;
  tabela().setName(tag);
  tabela().addKeyListener(new TableKeyListener(this));
  // anoC is the last year of the range: anoB + MAX_ANO_CRUZ - 1.
  int anoB=CFLib.VLD_ANO_CAND.ano_inicial,anoC=anoB+CBData.MAX_ANO_CRUZ-1;
  on_update_limites(anoB,anoC);
  init_dados(10);
  }

// ligacao a pagina e rubrica da conta de exploracao (SubsidAgr muda-as)
void liga(){ PAG.CBData_CustosAgr=this; }
JTable_Tip tabela(){ return PAG.getJTable_CustosAgr(); }
JScrollPane painel(){ return PAG.getJScrollPane_CustosAgr(); }
String rubrica(){ return tur ? "25":"21"; }

void on_update_limites(int anoB,int anoC){
  if(started==false) return;
  int c,ano,n;
  boolean ja=CBData.no_ambito("J");

  // nAnos counts the year columns between val_p and val_c, e.g. anoB 2024 and anoC 2027 give
  // val_1..val_3 for 2024-2026 and then val_c.
  nAnos=anoC-anoB;

  cols=new CHTabColModel[28];
  cols[ordCol=0]=new CHTabColModel("n_ordem",null,true,true,false,null);
  cols[1]=new CHTabColModel("n_estab","Nº do<br>Local",true,PAG.livre,true,null);
  cols[2]=new CHTabColModel("sector",null,true,false,false,null);
  cols[3]=new CHTabColModel("sector_d","Sector",true,PAG.livre,true,null);
  cols[4]=new CHTabColModel("activ",null,true,false,false,null);
  cols[5]=new CHTabColModel("activ_d","Actividade",true,PAG.livre,true,null);
  cols[6]=new CHTabColModel("qual","Certificação",true,PAG.livre,true,CFLib.VLD_QUAL);
  // In the "J" scope, the headers use the initial situation and relative year numbers instead of
  // calendar years.
  cols[7]=new CHTabColModel("val_p",ja ? "Situação<br>Inicial" : "Pré<br>Operação",true,true,true,CFLib.VLD_VALOR_0);
  for(c=8,ano=anoB,n=1;ano<anoC;ano++,n++)
    cols[c++]=new CHTabColModel("val_"+n,ja ? n+"ºAno" : Integer.toString(ano),true,true,true,CFLib.VLD_VALOR_0);
  cols[c++]=new CHTabColModel("val_c",ja ? n+"ºAno" : "Ano<br>Cruzeiro",true,true,true,CFLib.VLD_VALOR_0); ano++;
  // Hidden val_n columns fill the years after anoC, so there are always MAX_ANO_CRUZ columns after
  // val_p.
  for(;ano<anoB+CBData.MAX_ANO_CRUZ;ano++,n++) cols[c++]=new CHTabColModel("val_"+n,null,false,true,false,null);

  init_handler(tabela());
  handler.width=painel().getWidth()-21;
  cboEstabs=handler.set_col_comboD(1,.075,"C",loc,0,200);
  handler.set_col_comboF(3,.21,null,CTabelas.SectAgro,1,230);
  handler.set_col_comboF(5,.255,null,CTabelas.ActivAgro,1,270);
  handler.set_col_text(6,.105,null);
  // One "R" text column per period, from val_p (anoB-1) up to val_c (anoC).
  for(c=7,ano=anoB-1;ano<=anoC;ano++) handler.set_col_text(c++,.12,"R");
  // When the page is not livre, the local combo reference is dropped after the column is
  // configured.
  if(PAG.livre==false) cboEstabs=null;
  }

void _filter_populate_sectores(SteppedComboBox cboFiltered,int row){
  String local=getColValue("n_estab",row),sector=getColValue("sector",row);
  // With no local, the sector combo is emptied.
  if(local.length()==0) CTabelas.SectAgroF1.clear_combo();
  else CTabelas.SectAgroF1.set_sector(local,ani,!tur,tur);
  CTabelas.SectAgroF1._populateComboBox(cboFiltered,sector);
  }

void _filter_populate_actividades(SteppedComboBox cboFiltered,int row){
  String sector=getColValue("sector",row),activ=getColValue("activ",row);
  if(sector.length()==0) CTabelas.ActivAgroF1.clear_combo();
  else CTabelas.ActivAgroF1.set_filter(CTabelas.VendeLink,sector);
  CTabelas.ActivAgroF1._populateComboBox(cboFiltered,activ);
  }

void on_update(String colname,int nRow,String v,String x){
  // A new local clears the sector description if the sector is not valid for it; that updateValue
  // runs on_update again for sector_d.
  if(colname.equals("n_estab") && !CTabelaF1.isValidSector(v,getColValue("sector",nRow),ani,!tur,tur))
    updateValue("sector_d",nRow,"");
  if(colname.equals("sector_d")){
    String sector=CTabelas.SectAgro.lookup(1,v,0);
    // The code is updated only when it actually changes, and the activity is cleared if it is no
    // longer linked to the new sector.
    if(!sector.equals(getColValue("sector",nRow))){
      setColValue("sector",nRow,sector);
      if(!CTabelaF1.isValidLink(sector,getColValue("activ",nRow),CTabelas.VendeLink))
        updateValue("activ_d",nRow,"");
      }
    }
  if(colname.equals("activ_d")){
    String activ=CTabelas.ActivAgro.lookup(1,v,0);
    if(!activ.equals(getColValue("activ",nRow))) setColValue("activ",nRow,activ);
    }
  // The rubric totals are recomputed over all rows after every edit.
  tab.on_update_rentab(rubrica(),getValAgr(null,nAnos));
  if(PAG.livre) numerar();
  }

CHValid_Grp validar(CHValid_Grp err_list,String err_text){
  if(err_list==null) err_list=new CHValid_Grp(this,err_text);
  // Certification is checked only when tur is false; the sector rule gets a = !tur and b = tur, as
  // set_sector does.
  chkValorAgr(err_list,!tur,true,nAnos,ani,!tur,tur);
  return err_list;
  }
}
