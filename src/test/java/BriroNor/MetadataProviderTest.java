package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class MetadataProviderTest {
	private static List<String> names(ColumnMetadata[] columns) {
		List<String> names = new ArrayList<>();
		for (ColumnMetadata column : columns) {
			names.add(column.getName());
		}
		return names;
	}

	@Test
	void connectionGivesTheServiceTablesProcedureAndUser() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("User", "alice");
		TradingConnection connection = new TradingConnection(settings);
		MetadataProvider metadata = connection.getMetadataProvider();

		List<String> tables = new ArrayList<>();
		for (TableSchema table : metadata.getSchemas(false)) {
			tables.add(table.getName());
		}
		assertEquals(List.of("ItemListing", "OrderPayments", "TransactionPayments"), tables);
		TableSchema items = metadata.getSchema("itemlisting");
		assertEquals(List.of("ItemId", "Title", "CategoryId"), names(items.getColumns()).subList(0, 3));
		assertEquals("ListingDetails/StartTime", items.getColumn("StartTime").getAttribute("other:xpath"));
		assertEquals("ItemId", items.getKeys().get(0).getName());
		assertEquals("GetOrders", metadata.getSchema("OrderPayments").getAttribute("call"));

		TableSchema addItem = metadata.getSchemas(true).get(0);
		assertEquals("AddItem", addItem.getName());
		assertEquals("in", addItem.getColumn("Title").getAttribute("direction"));
		List<String> outputs = names(addItem.getColumns()).subList(addItem.getColumns().length - 5, addItem.getColumns().length);
		assertEquals(List.of("ItemId", "StartTime", "EndTime", "FeesAggregate", "DiscountReason"), outputs);

		assertEquals("alice", connection.getSession().getUser());
		assertNull(metadata.getSchema("NoSuchTable"));
	}
}
