package BriroNor;

import java.util.Map;

/**
 * A literal field; its name is the literal as SQL writes it.
 */
public class LiteralNode extends ConstantNode {
	private final LiteralValue value;

	public LiteralNode(LiteralValue value) {
		super(value.toSql());
		this.value = value;
	}

	public LiteralValue getValue() {
		return value;
	}

	@Override
	public Object evaluate(Map<String, Object> row) {
		return value.getValue();
	}
}
