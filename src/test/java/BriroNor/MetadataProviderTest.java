/*
 * Checks that a new TradingConnection's MetadataProvider finds itemlisting in lower case and
 * exposes column and schema attributes. It also checks that getSchemas(true) lists the AddItem
 * procedure first with an "in" parameter, and that an unknown name gives null.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class MetadataProviderTest {
	@Test
	void connectionGivesTheServiceTablesAndTheProcedure() throws Exception {
		MetadataProvider metadata = new TradingConnection(new Properties()).getMetadataProvider();
		assertEquals("ListingDetails/StartTime", metadata.getSchema("itemlisting").getColumns()[7].getAttribute("other:xpath"));
		assertEquals("GetOrders", metadata.getSchema("OrderPayments").getAttribute("call"));
		TableSchema addItem = metadata.getSchemas(true).get(0);
		assertEquals("AddItem in", addItem.getName() + " " + addItem.getColumns()[0].getAttribute("direction"));
		assertNull(metadata.getSchema("NoSuchTable"));
	}
}
