package BriroNor;

import java.util.Map;

/**
 * A column named by a statement, or * for every column of its table.
 */
public class ReferenceNode extends FieldNode {
	public ReferenceNode(String name) {
		super(name);
	}

	public boolean isAllColumns() {
		return "*".equals(getName());
	}

	@Override
	public Object evaluate(Map<String, Object> row) throws ListingException {
		if (!row.containsKey(getName())) {
			throw new ListingException("500", "Unknown column '" + getName() + "'.");
		}
		return row.get(getName());
	}
}
