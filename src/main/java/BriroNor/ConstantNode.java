package BriroNor;

/**
 * A field whose value does not depend on the row.
 */
public abstract class ConstantNode extends FieldNode {
	protected ConstantNode(String name) {
		super(name);
	}
}
