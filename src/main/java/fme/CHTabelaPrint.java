/*
 * Copies a table's columns and data for paged printing: row_offset shifts each requested row, and
 * rows past the data read as empty.
 */
package fme;

class CHTabelaPrint extends CHTabela {
	public int print_rows;
	public int row_offset=0;

	// constructor
	CHTabelaPrint(CHTabela org) {
		j=org.j;
		width=org.width;
		d=org.d;
		cdx=org.cdx;
		print_rows=org.getRowCount();
	}

	public int getRowCount() {
		return print_rows;
	}

	public Object getValueAt(int i, int j) {
		i+=row_offset;
		if (i >= d.dados.size()) return "";
		return super.getValueAt(i, j);
	}

}
