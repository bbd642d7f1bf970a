/*
 * Stand-in for the eBay Trading API, used by the tests and the README example. It is not the real
 * service: listings added with AddItem live in memory only, and orders and transactions are read
 * once from a data file (<Data><Order>...</Order><Transaction>...</Transaction></Data>).
 *
 * Run: java stubs/TradingApiStub.java <port> <datafile>
 * Calls: AddItem, GetSellerList, GetOrders, GetSellerTransactions (POST on any path, 127.0.0.1 only).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TradingApiStub {
	static final String NS = "urn:ebay:apis:eBLBaseComponents";
	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
	static final BigDecimal INSERTION_FEE = new BigDecimal("0.35");
	static final BigDecimal FINAL_VALUE_RATE = new BigDecimal("0.13");

	record Dated(Element element, Instant start, Instant end) {}

	static class Failure extends Exception {
		final String code, shortMessage;

		Failure(String code, String shortMessage, String longMessage) {
			super(longMessage);
			this.code = code;
			this.shortMessage = shortMessage;
		}
	}

	final Document store;
	final List<Dated> listings = new ArrayList<>();
	final List<Dated> orders = new ArrayList<>();
	final List<Element> transactions = new ArrayList<>();
	long nextItemId = 110000000001L;

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: java stubs/TradingApiStub.java <port> <datafile>");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		TradingApiStub stub = new TradingApiStub(new File(args[1]));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", stub::handle);
		server.start();
		System.out.println("listening on " + port);
	}

	TradingApiStub(File data) throws Exception {
		store = builder().newDocument();
		for (Element e : children(builder().parse(data).getDocumentElement())) {
			if (e.getLocalName().equals("Order")) {
				String created = text(e, "CreatedTime");
				orders.add(new Dated(copy(e, store), created == null ? null : parseDate(created), null));
			} else if (e.getLocalName().equals("Transaction")) {
				transactions.add(copy(e, store));
			}
		}
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			if (!exchange.getRequestMethod().equalsIgnoreCase("POST")) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			String header = exchange.getRequestHeaders().getFirst("X-EBAY-API-CALL-NAME");
			byte[] body = respond(exchange.getRequestBody().readAllBytes(), header);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	byte[] respond(byte[] body, String header) throws Exception {
		Element request = parse(body);
		String root = request == null ? "" : request.getLocalName();
		String call = header;
		if (root.endsWith("Request") && root.length() > "Request".length()) {
			call = root.substring(0, root.length() - "Request".length());
		} else if (call == null && !root.isEmpty()) {
			call = root;
		}
		Document doc = builder().newDocument();
		doc.setXmlStandalone(true);
		Element response = doc.createElementNS(NS, (call == null ? "Error" : call) + "Response");
		doc.appendChild(response);
		add(response, "Timestamp", DATE.format(Instant.now()));
		Element ack = add(response, "Ack", "Success");
		try {
			if (request == null) {
				throw new Failure("5", "XML Parse error.", "The request body is not well-formed XML.");
			}
			switch (call) {
				case "AddItem" -> addItem(request, response);
				case "GetSellerList" -> getSellerList(request, response);
				case "GetOrders" -> getOrders(request, response);
				case "GetSellerTransactions" -> page(request, response, transactions, "Transaction");
				default -> throw new Failure("2", "Unsupported API call.", "The API call \"" + call + "\" is invalid or not supported in this release.");
			}
		} catch (Failure f) {
			while (ack.getNextSibling() != null) {
				response.removeChild(ack.getNextSibling());
			}
			ack.setTextContent("Failure");
			Element errors = add(response, "Errors", null);
			add(errors, "ShortMessage", f.shortMessage);
			add(errors, "LongMessage", f.getMessage());
			add(errors, "ErrorCode", f.code);
			add(errors, "SeverityCode", "Error");
			add(errors, "ErrorClassification", "RequestError");
		}
		return serialize(doc);
	}

	void addItem(Element request, Element response) throws Failure {
		Element sent = child(request, "Item");
		if (sent == null) {
			throw invalid("Item");
		}
		String title = text(sent, "Title");
		if (title == null || title.isEmpty()) {
			throw invalid("Item.Title");
		}
		String price = text(sent, "StartPrice");
		if (price == null || !price.matches("\\d{1,12}(\\.\\d{1,2})?")) {
			throw invalid("Item.StartPrice");
		}
		BigDecimal amount = new BigDecimal(price);
		String currency = child(sent, "StartPrice").getAttribute("currencyID");
		currency = currency.isEmpty() ? "USD" : currency;
		Instant start = Instant.now().truncatedTo(ChronoUnit.MILLIS);
		Instant end = start.plus(durationDays(text(sent, "ListingDuration")), ChronoUnit.DAYS);
		String id = Long.toString(nextItemId++);

		Element item = copy(sent, store);
		set(item, "ItemID", id);
		set(obtain(item, "ListingDetails"), "StartTime", DATE.format(start));
		set(obtain(item, "ListingDetails"), "EndTime", DATE.format(end));
		set(obtain(item, "SellingStatus"), "CurrentPrice", price).setAttribute("currencyID", currency);
		listings.add(new Dated(item, start, end));

		add(response, "ItemID", id);
		add(response, "StartTime", DATE.format(start));
		add(response, "EndTime", DATE.format(end));
		Element fees = add(response, "Fees", null);
		BigDecimal finalValue = amount.multiply(FINAL_VALUE_RATE).setScale(2, RoundingMode.HALF_UP);
		fee(fees, "InsertionFee", INSERTION_FEE, currency);
		fee(fees, "FinalValueFee", finalValue, currency);
		fee(fees, "ListingFee", INSERTION_FEE.add(finalValue), currency);
	}

	void getSellerList(Element request, Element response) throws Failure {
		Instant startFrom = date(request, "StartTimeFrom");
		Instant startTo = date(request, "StartTimeTo");
		Instant endFrom = date(request, "EndTimeFrom");
		Instant endTo = date(request, "EndTimeTo");
		List<Element> matches = new ArrayList<>();
		for (Dated listing : listings) {
			if (within(listing.start(), startFrom, startTo) && within(listing.end(), endFrom, endTo)) {
				matches.add(listing.element());
			}
		}
		page(request, response, matches, "Item");
	}

	void getOrders(Element request, Element response) throws Failure {
		Instant from = date(request, "CreateTimeFrom");
		Instant to = date(request, "CreateTimeTo");
		List<Element> matches = new ArrayList<>();
		for (Dated order : orders) {
			if (within(order.start(), from, to)) {
				matches.add(order.element());
			}
		}
		page(request, response, matches, "Order");
	}

	void page(Element request, Element response, List<Element> matches, String noun) throws Failure {
		Element pagination = child(request, "Pagination");
		int perPage = positive(pagination, "EntriesPerPage", 25);
		int pageNumber = positive(pagination, "PageNumber", 1);
		int total = matches.size();
		int pages = (total + perPage - 1) / perPage;
		int from = (int) Math.min(total, (long) (pageNumber - 1) * perPage);
		List<Element> slice = matches.subList(from, Math.min(total, from + perPage));

		Element result = add(response, "PaginationResult", null);
		add(result, "TotalNumberOfPages", Integer.toString(pages));
		add(result, "TotalNumberOfEntries", Integer.toString(total));
		add(response, "HasMore" + noun + "s", Boolean.toString(pageNumber < pages));
		Element array = add(response, noun + "Array", null);
		for (Element e : slice) {
			array.appendChild(copy(e, response.getOwnerDocument()));
		}
		add(response, noun + "sPerPage", Integer.toString(perPage));
		add(response, "PageNumber", Integer.toString(pageNumber));
		add(response, "Returned" + noun + "CountActual", Integer.toString(slice.size()));
	}

	static long durationDays(String duration) throws Failure {
		if (duration == null || duration.isEmpty() || duration.equals("GTC")) {
			return 30;
		}
		if (!duration.matches("Days_\\d{1,4}")) {
			throw invalid("Item.ListingDuration");
		}
		return Long.parseLong(duration.substring("Days_".length()));
	}

	static boolean within(Instant time, Instant from, Instant to) {
		boolean unbounded = from == null && to == null;
		return unbounded || time != null && (from == null || !time.isBefore(from)) && (to == null || !time.isAfter(to));
	}

	static Instant date(Element parent, String name) throws Failure {
		String value = text(parent, name);
		if (value == null || value.isEmpty()) {
			return null;
		}
		try {
			return parseDate(value);
		} catch (DateTimeParseException e) {
			throw invalid(name);
		}
	}

	static Instant parseDate(String value) {
		if (value.length() == 10) {
			return LocalDate.parse(value).atStartOfDay(ZoneOffset.UTC).toInstant();
		}
		try {
			return OffsetDateTime.parse(value).toInstant();
		} catch (DateTimeParseException e) {
			return LocalDateTime.parse(value).toInstant(ZoneOffset.UTC);
		}
	}

	static int positive(Element parent, String name, int fallback) throws Failure {
		String value = parent == null ? null : text(parent, name);
		if (value == null || value.isEmpty()) {
			return fallback;
		}
		if (!value.matches("0*[1-9]\\d{0,8}")) {
			throw invalid("Pagination." + name);
		}
		return Integer.parseInt(value);
	}

	static Failure invalid(String field) {
		return new Failure("37", "Input data is invalid.", "Input data for tag <" + field + "> is invalid or missing. Please check API documentation.");
	}

	static void fee(Element fees, String name, BigDecimal amount, String currency) {
		Element fee = add(fees, "Fee", null);
		add(fee, "Name", name);
		add(fee, "Fee", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()).setAttribute("currencyID", currency);
	}

	static List<Element> children(Element parent) {
		List<Element> result = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e) {
				result.add(e);
			}
		}
		return result;
	}

	static Element child(Element parent, String name) {
		for (Element e : children(parent)) {
			if (e.getLocalName().equals(name)) {
				return e;
			}
		}
		return null;
	}

	static String text(Element parent, String name) {
		Element e = child(parent, name);
		return e == null ? null : e.getTextContent().trim();
	}

	static Element add(Element parent, String name, String text) {
		Element e = parent.getOwnerDocument().createElementNS(NS, name);
		if (text != null) {
			e.setTextContent(text);
		}
		parent.appendChild(e);
		return e;
	}

	static Element obtain(Element parent, String name) {
		Element e = child(parent, name);
		return e != null ? e : add(parent, name, null);
	}

	static Element set(Element parent, String name, String text) {
		Element e = obtain(parent, name);
		e.setTextContent(text);
		return e;
	}

	static Element copy(Element source, Document target) {
		Element result = target.createElementNS(NS, source.getLocalName());
		NamedNodeMap attributes = source.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr a = (Attr) attributes.item(i);
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(a.getNamespaceURI())) {
				result.setAttributeNS(a.getNamespaceURI(), a.getName(), a.getValue());
			}
		}
		boolean nested = !children(source).isEmpty();
		for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element e) {
				result.appendChild(copy(e, target));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (!nested || !n.getNodeValue().isBlank()) {
					result.appendChild(target.createTextNode(n.getNodeValue()));
				}
			}
		}
		return result;
	}

	static Element parse(byte[] body) throws Exception {
		try {
			return builder().parse(new ByteArrayInputStream(body)).getDocumentElement();
		} catch (SAXException e) {
			return null;
		}
	}

	static DocumentBuilder builder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler());
		return builder;
	}

	static byte[] serialize(Document doc) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toByteArray();
	}
}
