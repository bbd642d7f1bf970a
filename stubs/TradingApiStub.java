/*
 * Stand-in for the eBay Trading API, used by the tests and the README example. It is not the real
 * service: listings added with AddItem live in memory only, and orders and transactions are read
 * once from a data file (<Data><Order>...</Order><Transaction>...</Transaction></Data>).
 *
 * Run: java stubs/TradingApiStub.java <port> <datafile>
 * Calls: AddItem, GetSellerList, GetOrders, GetSellerTransactions (POST on any path, 127.0.0.1 only).
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.*;
import java.net.InetSocketAddress;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class TradingApiStub {
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
	static final List<Element> items = new ArrayList<>(), orders = new ArrayList<>(), transactions = new ArrayList<>();
	static long nextItemId = 110000000001L;

	public static void main(String[] args) throws Exception {
		for (Node n = parse(new FileInputStream(args[1])).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e) {
				(e.getTagName().equals("Order") ? orders : transactions).add(e);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", TradingApiStub::handle);
		server.start();
		System.out.println("listening on " + args[0]);
	}

	static synchronized void handle(HttpExchange exchange) {
		try (exchange) {
			// The call is taken from the root element alone and no token or API headers are
			// checked, whereas the eBay Trading API rejects a request without valid credentials.
			Element request = parse(exchange.getRequestBody());
			String root = request == null ? "" : request.getTagName();
			String call = root.replaceFirst("Request$", "");
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element response = doc.createElement(call + "Response");
			response.setAttribute("xmlns", "urn:ebay:apis:eBLBaseComponents");
			doc.appendChild(response);
			Element ack = add(response, "Ack", "Success");
			try {
				if (request == null) {
					throw new IllegalStateException("The request is not XML.");
				}
				switch (call) {
					case "AddItem" -> addItem(request, response);
					// With no StartTime or EndTime range in the request, every stored item is
					// returned, while eBay's GetSellerList requires one of those ranges.
					case "GetSellerList" -> page(request, response, items.stream()
							.filter(i -> within(i, request, "StartTime") && within(i, request, "EndTime")).toList(), "Item");
					// Every order read from the data file is returned whatever time range or
					// status filters the request names, which eBay's GetOrders applies.
					case "GetOrders" -> page(request, response, orders, "Order");
					case "GetSellerTransactions" -> page(request, response, transactions, "Transaction");
					default -> throw new UnsupportedOperationException("The API call " + call + " is not supported.");
				}
			} catch (Exception e) {
				boolean invalid = e instanceof IllegalArgumentException;
				ack.setTextContent("Failure");
				Element errors = add(response, "Errors", null);
				add(errors, "LongMessage", e.getMessage());
				add(errors, "ErrorCode", invalid ? "37" : "2");
			}
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, 0);
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(exchange.getResponseBody()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Stores a copy of the Item; the final value fee is 13% of the StartPrice. */
	static void addItem(Element request, Element response) {
		Element sent = child(request, "Item");
		// Only Title and StartPrice are required, while eBay's AddItem also rejects items that
		// lack fields such as a category, currency or country.
		for (String field : new String[] {"Title", "StartPrice"}) {
			if (text(sent, field).isEmpty()) {
				throw invalid("Item." + field);
			}
		}
		BigDecimal price = new BigDecimal(text(sent, "StartPrice"));
		String duration = text(sent, "ListingDuration");
		long days = duration.startsWith("Days_") ? Long.parseLong(duration.substring(5)) : 30;
		String start = DATE.format(Instant.now());
		String end = DATE.format(Instant.parse(start).plus(Duration.ofDays(days)));
		String id = Long.toString(nextItemId++);

		Element item = (Element) sent.cloneNode(true);
		obtain(item, "ItemID").setTextContent(id);
		Element details = obtain(item, "ListingDetails");
		obtain(details, "StartTime").setTextContent(start);
		obtain(details, "EndTime").setTextContent(end);
		obtain(obtain(item, "SellingStatus"), "CurrentPrice").setTextContent(price.toPlainString());
		items.add(item);

		add(response, "ItemID", id);
		add(response, "StartTime", start);
		add(response, "EndTime", end);
		Element fee = add(add(response, "Fees", null), "Fee", null);
		add(fee, "Name", "FinalValueFee");
		add(fee, "Fee", price.multiply(new BigDecimal("0.13")).setScale(2, RoundingMode.HALF_UP).toPlainString());
	}

	static void page(Element request, Element response, List<Element> found, String noun) {
		Element pagination = child(request, "Pagination");
		int perPage = number(pagination, "EntriesPerPage", 25);
		int page = number(pagination, "PageNumber", 1);
		int total = found.size();
		int from = Math.min(total, (page - 1) * perPage);
		add(response, "HasMore" + noun + "s", "" + (from + perPage < total));
		Element array = add(response, noun + "Array", null);
		for (Element e : found.subList(from, Math.min(total, from + perPage))) {
			array.appendChild(response.getOwnerDocument().importNode(e, true));
		}
	}

	/** Whether ListingDetails/name lies within the request's nameFrom and nameTo, where given. */
	static boolean within(Element item, Element request, String name) {
		Instant time = Instant.parse(text(child(item, "ListingDetails"), name));
		String from = text(request, name + "From");
		String to = text(request, name + "To");
		return (from.isEmpty() || !time.isBefore(Instant.parse(from))) && (to.isEmpty() || !time.isAfter(Instant.parse(to)));
	}

	static int number(Element pagination, String name, int fallback) {
		String value = text(pagination, name);
		int n = value.isEmpty() ? fallback : Integer.parseInt(value);
		if (n < 1) {
			throw invalid("Pagination." + name);
		}
		return n;
	}

	static IllegalArgumentException invalid(String field) {
		return new IllegalArgumentException("Input data for tag <" + field + "> is invalid or missing. Please check API documentation.");
	}

	static Element child(Element parent, String name) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e && e.getTagName().equals(name)) {
				return e;
			}
		}
		return null;
	}

	static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? "" : e.getTextContent().trim();
	}

	static Element add(Element parent, String name, String text) {
		Element e = parent.getOwnerDocument().createElement(name);
		e.setTextContent(text);
		parent.appendChild(e);
		return e;
	}

	static Element obtain(Element parent, String name) {
		Element e = child(parent, name);
		return e != null ? e : add(parent, name, null);
	}

	static Element parse(InputStream in) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}
}
