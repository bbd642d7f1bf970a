/*
 * Posts one call through ServiceContext.post and parses the XML answer with namespace awareness.
 * When Ack is Failure it raises the first Errors entry. Otherwise it walks the records path down
 * from the root and decides whether another page token is due. It then hands each record,
 * flattened into underscore-joined leaf paths, to the handler as its own ApiResponse.
 */
package BriroNor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * One call to the service: the answer split into records at the records path, each flattened.
 */
public class ServiceCall {
	/**
	 * While the answer says more pages follow and the limit (none with WHERE terms, as rows are
	 * filtered later) is not reached, each response carries
	 * rows@next = nextPage|resultsSoFar|StartTimeFrom|StartTimeTo|EndTimeFrom|EndTimeTo. The
	 * context's rows@next is dropped first, so afterwards it holds only a token this answer gave.
	 */
	public void run(ServiceContext context, ParameterBag parameters, ResponseHandler handler) throws ListingException {
		String answer = ServiceContext.post(parameters.get("url"), parameters.get("callname"), parameters.get("postdata"));
		Element root;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness makes getLocalName return the element name that every name match
			// below relies on.
			factory.setNamespaceAware(true);
			root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(answer))).getDocumentElement();
		} catch (Exception e) {
			throw new ListingException("500", CoreUtils.getMessage(e));
		}
		if ("Failure".equals(text(root, "Ack"))) {
			// Only the first Errors child is reported, and its ErrorCode becomes the exception's
			// code.
			Element errors = children(root, "Errors").get(0);
			throw new ListingException(text(errors, "ErrorCode"), text(errors, "LongMessage"));
		}

		List<Element> records = List.of(root);
		// The first segment names the root itself and is skipped. With Root/A/B, the records are
		// the B children of each A child of the root, and a segment that matches nothing leaves no
		// records.
		String[] path = parameters.get("records").split("/");
		for (int i = 1; i < path.length; i++) {
			List<Element> next = new ArrayList<>();
			for (Element record : records) {
				next.addAll(children(record, path[i]));
			}
			records = next;
		}

		boolean more = false;
		for (Element child : children(root, null)) {
			// Any direct child of the root whose local name starts with HasMore and whose trimmed
			// text is true marks more pages.
			more |= child.getLocalName().startsWith("HasMore") && "true".equals(child.getTextContent().trim());
		}
		int resultsSoFar = Integer.parseInt(parameters.get("resultsSoFar")) + records.size();
		int limit = context.getQuery().getCriteria().isEmpty() ? Integer.parseInt(parameters.get("limit")) : -1;
		String token = null;
		// A limit of -1 means no limit. With PageNumber 2, 150 results so far and a limit of 200,
		// the token starts 3|150|; with a limit of 150, no token is made.
		if (more && (limit < 0 || resultsSoFar < limit)) {
			token = (Integer.parseInt(parameters.get("PageNumber")) + 1) + "|" + resultsSoFar + "|" + parameters.get("StartTimeFrom")
					+ "|" + parameters.get("StartTimeTo") + "|" + parameters.get("EndTimeFrom") + "|" + parameters.get("EndTimeTo");
		}

		context.setValue("rows@next", null);
		for (Element record : records) {
			ApiResponse response = new ApiResponse();
			flatten(record, "", response);
			if (token != null) {
				response.addValue("rows@next", token);
			}
			handler.handleResponse(response);
		}
	}

	/**
	 * A leaf's key joins the local names below the record with underscores, so A then B gives A_B.
	 * The record's own text is never added.
	 */
	private static void flatten(Element element, String path, ApiResponse response) {
		List<Element> children = children(element, null);
		for (Element child : children) {
			flatten(child, path.isEmpty() ? child.getLocalName() : path + "_" + child.getLocalName(), response);
		}
		if (children.isEmpty() && !path.isEmpty()) {
			response.addValue(path, element.getTextContent().trim());
		}
	}

	/**
	 * Returns direct child elements only, in document order; a null name matches all of them.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element child && (name == null || name.equals(child.getLocalName()))) {
				list.add(child);
			}
		}
		return list;
	}

	private static String text(Element parent, String name) {
		List<Element> list = children(parent, name);
		return list.isEmpty() ? null : list.get(0).getTextContent().trim();
	}
}
