/*
 * Lists an item through ItemListingAdapter with the test settings, then asks GetSellerList for
 * items started at the reported StartTime. It uses XPath to check that each input field landed at
 * its path in that item. A second test checks that a missing title brings back the service's error
 * code and message.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

class ItemListingAdapterTest {
	@Test
	void addItemListsTheItemWithEachFieldAtItsPath() throws Exception {
		Properties settings = StandIn.settings();
		// A name ending in #n is a numbered entry, so #1 and #2 become the first and second
		// NameValueList and PictureURL elements.
		Map<String, String> values = new HashMap<>(Map.of("Title", "Linen shirt", "StartPrice", "20.00", "Description", "",
				"ItemSpecificName#1", "Color", "ItemSpecificValue#1", "Blue", "ItemSpecificName#2", "Size", "ItemSpecificValue#2", "M",
				"PictureURL#1", "http://img/1.jpg", "PictureURL#2", "http://img/2.jpg"));
		// Map.of takes at most ten pairs and nine are used above, so the other four are added
		// through putAll.
		values.putAll(Map.of("PackageDepth", "4", "MeasurementSystem", "English", "PackageDepthMeasurementSystem", "English",
				"BestOfferEnabled", "true"));
		ItemListingAdapter adapter = new ItemListingAdapter();
		adapter.submitItem(new ItemSubmitData(settings, values));

		Map<String, Object> row = adapter.context.getResult().getRecords().get(0);
		// FeesAggregate holds the fees as XML, and one of them must read 2.60.
		assertTrue(((String) row.get("FeesAggregate")).matches("(?s)<Fees>.*>2\\.60</Fee>.*</Fees>"));
		String listed = ServiceContext.post(settings.getProperty("TradingApiUrl"), "GetSellerList",
				"<GetSellerListRequest xmlns=\"urn:ebay:apis:eBLBaseComponents\"><StartTimeFrom>" + row.get("StartTime")
						+ "</StartTimeFrom><StartTimeTo>" + row.get("StartTime") + "</StartTimeTo></GetSellerListRequest>");
		XPath xpath = XPathFactory.newInstance().newXPath();
		// The default namespace is removed so that the XPath expressions can use bare element
		// names.
		InputSource xml = new InputSource(new StringReader(listed.replace(" xmlns=\"urn:ebay:apis:eBLBaseComponents\"", "")));
		Node item = (Node) xpath.evaluate("//Item[ItemID='" + row.get("ItemId") + "']", xml, XPathConstants.NODE);
		List<String> found = new ArrayList<>();
		for (String path : new String[] { "ListingDetails/EndTime", "ItemSpecifics/NameValueList[1]/Name", "ItemSpecifics/NameValueList[1]/Value",
				"ItemSpecifics/NameValueList[2]/Name", "ItemSpecifics/NameValueList[2]/Value", "PictureDetails/PictureURL[1]",
				"PictureDetails/PictureURL[2]", "ShippingPackageDetails/PackageDepth", "ShippingPackageDetails/PackageDepth/@measurementSystem",
				"count(Description)", "BestOfferDetails/BestOfferEnabled" }) {
			found.add(xpath.evaluate(path, item));
		}
		// The empty Description must give count 0, so empty values are not sent. PackageDepth must
		// carry its measurementSystem attribute.
		assertEquals(List.of(row.get("EndTime"), "Color", "Blue", "Size", "M", "http://img/1.jpg", "http://img/2.jpg", "4", "English", "0", "true"),
				found);
	}

	@Test
	void anItemWithNoTitleRaisesTheServiceError() throws Exception {
		ListingException e = assertThrows(ListingException.class,
				() -> new ItemListingAdapter().submitItem(new ItemSubmitData(StandIn.settings(), Map.of("StartPrice", "5.00"))));
		assertEquals("37", e.getCode());
		assertEquals("Input data for tag <Item.Title> is invalid or missing. Please check API documentation.", e.getMessage());
	}
}
