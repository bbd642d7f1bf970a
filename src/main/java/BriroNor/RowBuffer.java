package BriroNor;

import java.util.HashMap;
import java.util.Vector;

/**
 * A row handed over whole, with the position of each column in it.
 */
public class RowBuffer {
	private boolean async;
	private HashMap columnIndexes;
	private Vector row;

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setColumnIndexes(HashMap columnIndexes) {
		this.columnIndexes = columnIndexes;
	}

	public HashMap getColumnIndexes() {
		return columnIndexes;
	}

	public void setRow(Vector row) {
		this.row = row;
	}

	public Vector getRow() {
		return row;
	}
}
