package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * A table of the service: its columns, and its rows for a statement, each keyed by column name in
 * any case.
 */
public interface SpecHandler {
	ColumnMetadata[] getColumns();

	List<Map<String, Object>> execute(ListingSpec spec) throws Exception;
}
