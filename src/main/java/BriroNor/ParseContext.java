package BriroNor;

/**
 * Where a field is resolved: the table it reads, and the context it came from, if any.
 */
public interface ParseContext {
	String getTableName();

	ParseContext getSource();
}
