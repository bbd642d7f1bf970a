package BriroNor;

/**
 * Receives each column that a walk over a statement's fields resolves.
 */
public interface FieldVisitor {
	void visit(ItemFieldCollector source, ParseContext previous, FieldNode current, ColumnMeta column);

	/**
	 * Called for a field that does not resolve; setting handled[0] keeps the walk from raising ex.
	 */
	void visitError(ItemFieldCollector source, ParseContext previous, FieldNode current, ListingException ex, boolean[] handled);
}
