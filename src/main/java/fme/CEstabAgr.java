/*
 * Rebuilds the table from CBData.LocalAgr, keeping only rows with a non-empty n_estab. Each entry
 * is n_estab, "descricao - concelho_d" and concelho; cCol and dCol point at the first two.
 */
package fme;

class CEstabAgr extends CTabela
{
	CEstabAgr()
	{
		name = "EstabAgr";
		cCol = 0;
		dCol = 1;
	}
	
	void refresh()
	{
		data_table.clear();
		for (int i = 0; i < CBData.LocalAgr.dados.size(); i++)
			{
			String n_estab = CBData.LocalAgr.getColValue("n_estab", i);
			if (n_estab.length() > 0)
				{
				String[] d = new String[3];
				d[0] = n_estab;
				d[1] = CBData.LocalAgr.getColValue("descricao", i) + " - " + CBData.LocalAgr.getColValue("concelho_d", i);
				d[2] = CBData.LocalAgr.getColValue("concelho", i);
                data_table.add(d);
				}
			}
	}
}
