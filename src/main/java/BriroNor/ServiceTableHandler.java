package BriroNor;

import java.util.List;
import java.util.Map;

class ServiceTableHandler implements SpecHandler {
	private final TradingConnection connection;
	private final TableSchema schema;

	ServiceTableHandler(TradingConnection connection, TableSchema schema) {
		this.connection = connection;
		this.schema = schema;
	}

	@Override
	public ColumnMetadata[] getColumns() {
		return schema.getColumns();
	}

	@Override
	public List<Map<String, Object>> execute(ListingSpec spec) throws Exception {
		throw new UnsupportedOperationException("not written yet");
	}
}
