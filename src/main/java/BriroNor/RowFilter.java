package BriroNor;

/**
 * Decides which rows of a table are seen.
 */
public interface RowFilter {
	boolean accept(Object[] row);
}
