package BriroNor;

import java.io.StringWriter;
import java.util.Hashtable;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The base of a listing call: the context it runs in and the request it posts.
 */
abstract class ListingStrategy extends ListingBase {
	private static final String NS = "urn:ebay:apis:eBLBaseComponents";

	protected ParameterBag request;
	protected String[] callNames;

	/**
	 * Starts a context holding the item's values and a request holding the connection's settings.
	 */
	protected void prepare(ItemSubmitData data) throws ListingException {
		context = new ServiceContext(null, new ColumnMetadata[0]);
		context.getValues().putAll(data.getValues());
		request = new ParameterBag();
		for (String name : data.getSettings().stringPropertyNames()) {
			request.set(name, data.getSettings().getProperty(name));
		}
	}

	/**
	 * Writes the AddItem request with the request's AuthToken and each field at its path: / nests
	 * elements, Name[i] is the i-th Name element (from 0), and a last segment Name@attr sets the
	 * attribute attr of Name.
	 */
	protected String buildPostData(ParameterBag request, Hashtable<String, PostField> postfields) throws ListingException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElementNS(NS, "AddItemRequest");
			doc.appendChild(root);
			child(child(root, "RequesterCredentials", 0), "eBayAuthToken", 0).setTextContent(request.get("AuthToken"));
			for (PostField field : postfields.values()) {
				String[] path = field.getName().split("@");
				Element element = root;
				for (String segment : path[0].split("/")) {
					int bracket = segment.indexOf('[');
					element = bracket < 0 ? child(element, segment, 0)
							: child(element, segment.substring(0, bracket),
									Integer.parseInt(segment.substring(bracket + 1, segment.length() - 1)));
				}
				if (path.length > 1) {
					element.setAttribute(path[1], field.getValue());
				} else {
					element.setTextContent(field.getValue());
				}
			}
			StringWriter out = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (ParserConfigurationException | TransformerException e) {
			throw new ListingException("500", "Could not write the request: " + CoreUtils.getMessage(e));
		}
	}

	protected void setCallNames(String... callNames) {
		this.callNames = callNames;
	}

	/**
	 * The index-th child element of that name, adding elements of that name until it exists.
	 */
	private static Element child(Element parent, String name, int index) {
		int n = 0;
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeName().equals(name) && n++ == index) {
				return (Element) node;
			}
		}
		Element element = null;
		for (; n <= index; n++) {
			element = (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(NS, name));
		}
		return element;
	}
}
