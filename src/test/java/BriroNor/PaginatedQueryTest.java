/*
 * Runs SELECTs through TradingConnection with the test settings, after adding items with direct
 * AddItem calls. It checks paging with small PageSize values, list-valued columns, the date
 * windows PaginatedQuery makes, the payment tables, and the service's errors. select sets PageSize
 * only when given and turns the ResultTable into lists of row values. rowsOf keeps one item's rows
 * because the listing also returns items that other runs added.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PaginatedQueryTest {
	/**
	 * BRAND leaves ItemSpecifics open, so each caller may add more NameValueList entries and must
	 * close the element itself.
	 */
	private static final String BRAND = "<ItemSpecifics><NameValueList><Name>Brand</Name><Value>Acme</Value></NameValueList>";

	private static List<List<Object>> select(String sql, String pageSize) throws Exception {
		Properties settings = StandIn.settings();
		if (pageSize != null) {
			settings.setProperty("PageSize", pageSize);
		}
		ResultTable table = new TradingConnection(settings).execute(new ItemRequestReader(sql).readStatement());
		List<List<Object>> rows = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++) {
			rows.add(Arrays.asList((Object[]) table.getValue(i)));
		}
		return rows;
	}

	private static List<List<Object>> rowsOf(List<List<Object>> rows, String itemId) {
		return rows.stream().filter(row -> itemId.equals(row.get(0))).toList();
	}

	private static String addItem(String fields) throws Exception {
		String answer = ServiceContext.post(StandIn.settings().getProperty("TradingApiUrl"), "AddItem",
				"<AddItemRequest xmlns=\"urn:ebay:apis:eBLBaseComponents\"><Item>" + fields + "</Item></AddItemRequest>");
		// Keeps only the digits of the answer's ItemID, while an answer without an ItemID comes
		// back whole.
		return answer.replaceAll("(?s).*<ItemID>(\\d+)</ItemID>.*", "$1");
	}

	@Test
	void listsTheItemsOfTheLast100DaysAcrossPages() throws Exception {
		String full = addItem("<Title>Brass lamp</Title><StartPrice>10.00</StartPrice>"
				+ "<PictureDetails><PictureURL>http://x/a.jpg</PictureURL><PictureURL>http://x/b.jpg</PictureURL></PictureDetails>"
				+ BRAND + "<NameValueList><Name>Color</Name><Value>Red</Value></NameValueList></ItemSpecifics>"
				+ "<PaymentMethods>PayPal</PaymentMethods><PaymentMethods>CreditCard</PaymentMethods>");
		String oneSpecific = addItem("<Title>Vise</Title><StartPrice>20.00</StartPrice>" + BRAND + "</ItemSpecifics>");
		String plain = addItem("<Title>Bench</Title><StartPrice>30.00</StartPrice>");

		// With PageSize 2 the three added items span more than one page, and each must still
		// appear exactly once.
		List<List<Object>> rows = select("SELECT ItemId, Title, CurrentPrice, PictureURL, PaymentMethods, ItemSpecificNames FROM ItemListing", "2");
		// PictureURL and ItemSpecificNames join their values with commas, while PaymentMethods
		// values are simply concatenated.
		assertEquals(List.of(List.of(full, "Brass lamp", "10.00", "http://x/a.jpg,http://x/b.jpg", "PayPalCreditCard", "Brand,Color")),
				rowsOf(rows, full));
		assertEquals("Brand", rowsOf(rows, oneSpecific).get(0).get(5));
		assertEquals(1, rowsOf(rows, plain).size());
		// The filter 'bench' matches the title Bench, so the comparison ignores case.
		assertEquals(List.of(List.of(plain)), select("SELECT ItemId FROM ItemListing WHERE Title = 'bench' LIMIT 1", "1"));
	}

	@Test
	void dateRulesPaymentsAndTheServiceErrors() throws Exception {
		PageProvider pages = new PageProvider();
		// From 2026-01-01 to 2026-07-20 the first window ends 119 days later, on 2026-04-30, and
		// the second runs from there to the end.
		new PaginatedQuery().requestDateWindows(DateValue.parse("2026-01-01"), DateValue.parse("2026-07-20"), null, null, pages);
		assertEquals("1|0|2026-01-01T00:00:00.000Z|2026-04-30T00:00:00.000Z||", pages.nextPage());
		assertEquals("1|0|2026-04-30T00:00:00.000Z|2026-07-20T00:00:00.000Z||", pages.nextPage());
		assertNull(pages.nextPage());
		// For a day and a half the first page is skipped unchecked, and the second runs from
		// midnight on 2026-01-02 to the given noon.
		new PaginatedQuery().requestDateWindows(DateValue.parse("2026-01-01"), DateValue.parse("2026-01-02T12:00:00"), null, null, pages);
		pages.nextPage();
		assertEquals("1|0|2026-01-02T00:00:00.000Z|2026-01-02T12:00:00.000Z||", pages.nextPage());
		// Equal start and end still give exactly one window, of zero length.
		new PaginatedQuery().requestDateWindows(DateValue.parse("2026-01-01"), DateValue.parse("2026-01-01"), null, null, pages);
		assertEquals("1|0|2026-01-01T00:00:00.000Z|2026-01-01T00:00:00.000Z||", pages.nextPage());

		String item = addItem("<Title>Mirror</Title><StartPrice>5.00</StartPrice>");
		// The dates are 150 days back and 50 days ahead, written as yyyy-mm-dd, and the filter
		// columns must come back as those same strings.
		String from = LocalDate.now().minusDays(150) + "", to = LocalDate.now().plusDays(50) + "";
		assertEquals(List.of(List.of(item, from, to)), rowsOf(select("SELECT ItemId, StartTimeFrom, StartTimeTo FROM ItemListing"
				+ " WHERE StartTimeFrom = '" + from + "' AND StartTimeTo = '" + to + "'", null), item));

		// With PageSize 1 both orders still come back, so reading continues past the first page.
		assertEquals(List.of(List.of("27-10542-38861", "58.73"), List.of("27-10601-51377", "112.40")),
				select("SELECT OrderID, PaymentAmount FROM OrderPayments", "1"));
		// One order can give several payment rows, here one to the seller and one to eBay.
		assertEquals(List.of(List.of("2204918337016", "27-10542-38861", "stub_seller", "54.98"),
				List.of("2204918337016", "27-10542-38861", "eBay", "3.75"), List.of("2204922150408", "27-10601-51377", "stub_seller", "112.40")),
				select("SELECT TransactionID, OrderID, Payee, PaymentAmount FROM TransactionPayments", null));
		TableSchema orders = new MetadataProvider().getSchema("OrderPayments");
		ServiceContext context = new ServiceContext(new ItemRequestReader("SELECT * FROM OrderPayments").readStatement(), orders.getColumns());
		// The same marker is set in the context and in the parameters, and execute must then
		// return within nine seconds and add no rows.
		context.setValue("rows@next", "9|3||||");
		ParameterBag parameters = new ParameterBag();
		parameters.put("BaseUrlType", "TradingApiUrl");
		parameters.put("rows@next", "9|3||||");
		assertTimeoutPreemptively(Duration.ofSeconds(9), () -> new PaginatedQuery().execute(new QueryRequest(parameters,
				Map.of("context", context, "schema", orders, "settings", StandIn.settings(), "pageprovider", new PageProvider()))));
		assertEquals(List.of(), context.getRows());

		// Giving StartTimeFrom without StartTimeTo is refused with this message.
		assertEquals("'StartTimeFrom' and 'StartTimeTo' must have values!", assertThrows(ListingException.class,
				() -> select("SELECT Title FROM ItemListing WHERE StartTimeFrom = '2026-01-01'", null)).getMessage());
		// PageSize 0 brings back the service's EntriesPerPage error, so the setting reaches the
		// request as EntriesPerPage.
		assertEquals("Input data for tag <Pagination.EntriesPerPage> is invalid or missing. Please check API documentation.",
				assertThrows(ListingException.class, () -> select("SELECT OrderID FROM OrderPayments", "0")).getMessage());
	}
}
