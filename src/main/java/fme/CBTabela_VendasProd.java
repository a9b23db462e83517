/*
 * Keeps a product grid on the Rentab page, shown under a three-row grouped header. Each row holds
 * a designation, certification, unit, and quantity/value pairs for the pre-operation period and
 * for each year. The columns are built once from the constructor. Each edit syncs the unit code
 * with its description, feeds the getQuantValInd results into CBData.VariaProv and renumbers the
 * rows.
 */
package fme;

class CBTabela_VendasProd extends CBTabela {

public String getPagina(){ return pag; }

Frame_Rentab PAG=null;
String pag="Rentab";
int nAnos=-1;

CBTabela_VendasProd(){
  tag="VendProd";
  PAG=(Frame_Rentab)fmeFrame.Paginas.getPage(pag);
  if(PAG==null) return;
  started=true;
  PAG.getJTable_VendasProd().tab=this;
  PAG.getJTable_VendasProd().addKeyListener(new TableKeyListener(this));
  int anoB=CFLib.VLD_ANO_CAND.ano_inicial,anoC=anoB+CBData.MAX_ANO_CRUZ-1;
  on_update_limites(anoB,anoC);
  init_dados(12);
  }

void on_update_limites(int anoB,int anoC){
  if(started==false) return;
  int c,ano,n;

  nAnos=anoC-anoB;

  // The slots hold 6 fixed columns, one quant/val pair for each of the MAX_ANO_CRUZ years, and
  // n_ordem last, provided anoC stays within anoB+MAX_ANO_CRUZ-1.
  cols=new CHTabColModel[47];
  cols[0]=new CHTabColModel("design","Designação",true,true,true,null);
  cols[1]=new CHTabColModel("qual","Certificação",true,true,true,null);
  cols[2]=new CHTabColModel("unidade",null,true,false,false,null);
  cols[3]=new CHTabColModel("unidade_d","Unidade Física",true,true,true,null);
  cols[4]=new CHTabColModel("quant_p","Quantidade Pré-Operação",true,true,true,CFLib.VLD_QUANT);
  cols[5]=new CHTabColModel("val_p","Valor Pré-Operação",true,true,true,CFLib.VLD_VALOR);
  for(c=6,ano=anoB,n=1;ano<anoC;ano++,n++){
    cols[c++]=new CHTabColModel("quant_"+n,"Quantidade Ano +"+n,true,true,true,CFLib.VLD_QUANT);
    cols[c++]=new CHTabColModel("val_"+n,"Valor Ano +"+n,true,true,true,CFLib.VLD_VALOR);
    }
  cols[c++]=new CHTabColModel("quant_c","Quantidade Ano Cruzeiro",true,true,true,CFLib.VLD_QUANT);
  cols[c++]=new CHTabColModel("val_c","Valor Ano Cruzeiro",true,true,true,CFLib.VLD_VALOR);
  ano++;
  for(;ano<anoB+CBData.MAX_ANO_CRUZ;ano++,n++){
    cols[c++]=new CHTabColModel("quant_"+n,null,false,true,false,null);
    cols[c++]=new CHTabColModel("val_"+n,null,false,true,false,null);
    }
  // n_ordem comes after every year pair, so ordCol shifts whenever the number of year columns
  // changes.
  cols[ordCol=c++]=new CHTabColModel("n_ordem",null,true,false,false,null);

  ui=new GroupableTableHeaderUI();
  ui.setH(3,PAG.getJTable_VendasProd());
  // Header positions run one lower than cols indices from unidade_d onward: for example, the
  // pre-operation Quantidade is header column 3 but cols[4].
  ui.add_col(0,0,3,2,"Produto");
  ui.add_col(0,2,1,1,"Designação");
  ui.add_col(1,2,1,1,"Certif");
  ui.add_col(2,2,1,1,"Unid.Física");
  ui.add_col(3,0,2,2,"Média Representativa<br>(Pré-Operação)");
  ui.add_col(3,2,1,1,"Quantidade");
  ui.add_col(4,2,1,1,"Valor Unitário");
  // Pós-Operação spans two columns per visible year plus the cruise year; with anoC=anoB+2 that is
  // 6 columns.
  ui.add_col(5,0,2*(anoC-anoB+1),1,"Pós-Operação");
  for(c=5,n=1,ano=anoB;ano<anoC;ano++,n++){
    ui.add_col(c,1,2,1,"Ano +"+n);
    ui.add_col(c++,2,1,1,"Quantidade");
    ui.add_col(c++,2,1,1,"Valor Unitário");
    }
  ui.add_col(c,1,2,1,"Ano Cruzeiro");
  ui.add_col(c++,2,1,1,"Quantidade");
  ui.add_col(c++,2,1,1,"Valor Unitário");
  PAG.getJTable_VendasProd().getTableHeader().setUI(ui);

  init_handler(PAG.getJTable_VendasProd());
  handler.width=PAG.getJScrollPane_VendasProd().getWidth()-21;
  handler.set_col_text(0,.29,null);
  handler.set_col_check(1,.06);
  handler.set_col_comboS(3,.10,null,CTabelas.UniVend,1,80);
  handler.set_col_text(4,.14,"R");
  handler.set_col_text(5,.14,"R");
  for(c=6,ano=anoB;ano<=anoC;ano++){
    handler.set_col_text(c++,.14,"R");
    handler.set_col_text(c++,.14,"R");
    }
  }

void on_update(String colname,int nRow,String v,String x){
  if(colname.equals("unidade")){
    String unidade_d=CTabelas.UniVend.lookup(0,v,1);
    setColValue("unidade_d",nRow,unidade_d);
    }
  if(colname.equals("unidade_d")){
    String unidade=CTabelas.UniVend.lookup(1,v,0);
    setColValue("unidade",nRow,unidade);
    }
  // Runs on every edit, whichever column changed, before the rows are renumbered.
  CBData.VariaProv.on_update_rentab("11",getQuantValInd(null,nAnos));
  CBData.set_rendoc();
  numerar();
  }

CHValid_Grp validar(CHValid_Grp err_list,String err_text){
  if(err_list==null) err_list=new CHValid_Grp(this,err_text);
  chkQuantValInd(err_list,false,nAnos);
  // When both the sales table and the services table are empty, a new group naming both replaces
  // the group passed in or built above, and it holds only the missing-revenue message.
  if(CBData.VendasProd.isEmpty() && CBData.PrestServ.isEmpty()){
    err_list=new CHValid_Grp(this,"Venda de produtos, Prestação de serviços");
    err_list.add_msg(new CHValid_Msg("quadros","É necessário declarar uma fonte de receitas"));
    }
  return err_list;
  }
}
