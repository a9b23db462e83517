/*
 * Presents each row of d.dados, a String array indexed through cdx, as a cell grid, and converts
 * text with a CFType. Each row's own validator takes precedence over its column's. start_rows must
 * run first, since every method indexes the per-row arrays. Accepted edits are written back,
 * passed to d.on_update and flag CBData as dirty.
 */
package fme;

class CHTabQuadro extends CHTabela {

	CFType row_vld[];
	boolean row_editable[];
	String row_autocalc[];

	void start_rows() {
		// The arrays match the row count at this moment, so rows added to d.dados later fall
		// outside them.
		int n = d.dados.size();
		row_vld = new CFType[n];
		row_editable = new boolean[n];
		row_autocalc = new String[n];

		for (int i=0; i<n; i++) {
			row_vld[i] = null;
			row_editable[i] = true;
			row_autocalc[i] = null;
		}
	}

	public void setValueAt (Object v, int i, int j) {
		j=cdx[j];
		CFType col_vld=d.cols[j].vld;
		String new_v = ((String [])d.dados.elementAt(i))[j];
		String s = (String)v;
		boolean ok=true;
	
		// Empty input skips validation and is stored as an empty string.
		if (s.length() == 0) {

			new_v=s;

		} else if (row_vld[i] != null) {

			ok=row_vld[i].setText(s);
			if (ok) new_v = row_vld[i].getString();

		} else if (col_vld != null) {

			ok=col_vld.setText(s);
			if (ok) new_v = col_vld.getString();

		} else {

			new_v = s;

		}

		String old_v;
		// When validation fails, new_v still holds the stored value, so the equality test leaves
		// the row untouched and fires no update.
		if (!new_v.equals(old_v = ((String [])d.dados.elementAt(i))[j])) {
			((String [])d.dados.elementAt(i))[j] = new_v;
			d.on_update(d.cols[j].col_tag, i, new_v, old_v);
			CBData.setDirty();
		}
	}

	public Object getValueAt(int i, int j) {
		j=cdx[j];
		CFType col_vld=d.cols[j].vld;
		String s = ((String [])d.dados.elementAt(i))[j];
		// The row validator formats only editable columns; other columns fall back to the column
		// validator.
		if (d.cols[j].editable && row_vld[i] != null) {
			row_vld[i].setString(s);
			s = row_vld[i].getText();
		} else if (col_vld != null) {
			col_vld.setString(s);
			s = col_vld.getText();
		}
		return s;
	}

	public boolean isCellEditable(int i, int j) {
		j=cdx[j];
		if (row_editable[i] && d.cols[j].editable)
			return true;
		else return false;
	}

	public boolean isRowEditable(int i) {
		return row_editable[i];
	}

	public boolean isColEditable(int j) {
		j=cdx[j];
		return d.cols[j].editable;
	}

	public boolean valOnline(Object v, int i, int j) {
		j=cdx[j];
		CFType vld=d.cols[j].vld;
		String s = (String)v;
		boolean ok=true;

		// valOnline runs the same checks as setValueAt but stores nothing.
		if (s.length() == 0) return true;
		if (row_vld[i] != null) {
			ok=row_vld[i].setText(s);
			return ok;
		} else if (vld != null) {
			ok=vld.setText(s);
			return ok;
		}
		return true;
	}

}
