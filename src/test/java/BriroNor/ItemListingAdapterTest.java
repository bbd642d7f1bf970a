package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class ItemListingAdapterTest {
	@Test
	void addItemListsTheItemWithEachFieldAtItsPath() throws Exception {
		Properties settings = StandIn.settings();
		Map<String, String> values = new HashMap<>(Map.of("Title", "Linen shirt", "StartPrice", "20.00", "CategoryId", "1059",
				"ListingDuration", "Days_7", "Description", "", "ItemSpecificName#1", "Color", "ItemSpecificValue#1", "Blue",
				"ItemSpecificName#2", "Size", "ItemSpecificValue#2", "M"));
		values.putAll(Map.of("PictureURL#1", "http://img/1.jpg", "PictureURL#2", "http://img/2.jpg", "PackageDepth", "4",
				"MeasurementSystem", "English", "PackageDepthMeasurementSystem", "English"));
		ItemListingAdapter adapter = new ItemListingAdapter();
		adapter.submitItem(new ItemSubmitData(settings, values));

		Map<String, Object> row = adapter.context.getResult().getRecords().get(0);
		assertTrue(((String) row.get("FeesAggregate")).matches("(?s)<Fees>.*>2\\.60</Fee>.*</Fees>"));
		String listed = ServiceContext.post(settings.getProperty("TradingApiUrl"), "GetSellerList",
				"<GetSellerListRequest xmlns=\"urn:ebay:apis:eBLBaseComponents\"><StartTimeFrom>" + row.get("StartTime")
						+ "</StartTimeFrom><StartTimeTo>" + row.get("StartTime") + "</StartTimeTo></GetSellerListRequest>");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(listed)));
		XPath xpath = XPathFactory.newInstance().newXPath();
		String item = "//Item[ItemID='" + row.get("ItemId") + "']/";
		assertEquals(row.get("EndTime"), xpath.evaluate(item + "ListingDetails/EndTime", doc));
		assertEquals("Color=Blue Size=M", xpath.evaluate(item + "ItemSpecifics/NameValueList[1]/Name", doc) + "="
				+ xpath.evaluate(item + "ItemSpecifics/NameValueList[1]/Value", doc) + " "
				+ xpath.evaluate(item + "ItemSpecifics/NameValueList[2]/Name", doc) + "="
				+ xpath.evaluate(item + "ItemSpecifics/NameValueList[2]/Value", doc));
		assertEquals("http://img/1.jpg http://img/2.jpg", xpath.evaluate(item + "PictureDetails/PictureURL[1]", doc) + " "
				+ xpath.evaluate(item + "PictureDetails/PictureURL[2]", doc));
		assertEquals("4 English", xpath.evaluate(item + "ShippingPackageDetails/PackageDepth", doc) + " "
				+ xpath.evaluate(item + "ShippingPackageDetails/PackageDepth/@measurementSystem", doc));
		assertEquals("0", xpath.evaluate("count(" + item + "Description)", doc));
	}

	@Test
	void anItemWithNoTitleRaisesTheServiceError() throws Exception {
		ListingException e = assertThrows(ListingException.class,
				() -> new ItemListingAdapter().submitItem(new ItemSubmitData(StandIn.settings(), Map.of("StartPrice", "5.00"))));
		assertEquals("37", e.getCode());
		assertEquals("Input data for tag <Item.Title> is invalid or missing. Please check API documentation.", e.getMessage());
	}
}
