package BriroNor;

import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a Trading API answer: the text of each element that holds no other element, keyed by its
 * lower-case name, and the subtree at the request's aggregatexpaths as XML under its
 * aggregatenames name, lower-cased. An answer whose Ack is Failure raises its LongMessage with its
 * ErrorCode.
 */
public class ResponseParser {
	public CompletionData parse(String xml, ParameterBag request) throws ListingException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new ListingException("500", "Could not read the answer: " + CoreUtils.getMessage(e));
		}
		CompletionData data = new CompletionData();
		NodeList elements = doc.getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			if (element.getElementsByTagName("*").getLength() == 0) {
				data.put(CoreUtils.toLower(element.getNodeName()), element.getTextContent());
			}
		}
		if ("Failure".equals(data.get("ack"))) {
			throw new ListingException(data.get("errorcode"), data.get("longmessage"));
		}
		try {
			Node subtree = (Node) XPathFactory.newInstance().newXPath().evaluate(request.get("aggregatexpaths"), doc,
					XPathConstants.NODE);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(subtree), new StreamResult(out));
			data.put(CoreUtils.toLower(request.get("aggregatenames")), out.toString());
		} catch (Exception e) {
			throw new ListingException("500", "Could not read " + request.get("aggregatexpaths") + ": " + CoreUtils.getMessage(e));
		}
		return data;
	}
}
