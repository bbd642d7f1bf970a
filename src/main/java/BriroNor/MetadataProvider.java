/*
 * Loads the XML schema resources named in SCHEMA_FILES once, when the provider is constructed, and
 * keys each resulting TableSchema by its normalized name attribute. Each root element's tag
 * becomes the schema's kind. Its attributes, plus the first template element's text, become the
 * schema's attributes. Each column descendant becomes a ColumnMetadata under the fixed database
 * name. getSchemas separates procedures from everything else in file order, and getSchema looks a
 * name up through the same normalizeKey.
 */
package BriroNor;

import java.io.InputStream;
import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The service's tables, views and procedures, read from the schema files under
 * src/main/resources/BriroNor.
 */
public class MetadataProvider {
	public static final String DATABASE = "eBay";
	/**
	 * Each name gets .xml appended and is resolved next to this class. The map key comes from the
	 * XML name attribute, not from the file name.
	 */
	private static final String[] SCHEMA_FILES = { "ItemListing", "OrderPayments", "TransactionPayments", "AddItem" };

	/**
	 * Insertion-ordered, which gives getSchemas its file order; a later schema with the same
	 * normalized name replaces the earlier one but keeps its slot.
	 */
	private final Map<String, TableSchema> schemas = new LinkedHashMap<>();

	public MetadataProvider() throws Exception {
		for (String file : SCHEMA_FILES) {
			TableSchema schema = read(file + ".xml");
			schemas.put(CoreUtils.normalizeKey(schema.getName()), schema);
		}
	}

	public String getDatabaseName() {
		return DATABASE;
	}

	/**
	 * The tables and views, or the procedures, in file order.
	 */
	public List<TableSchema> getSchemas(boolean procedures) {
		List<TableSchema> list = new ArrayList<>();
		for (TableSchema schema : schemas.values()) {
			// Kind is the root element's tag name, so when procedures is false every tag other
			// than procedure counts as a table or view.
			if (procedures == schema.getKind().equals("procedure")) {
				list.add(schema);
			}
		}
		return list;
	}

	/**
	 * The table, view or procedure of that name in any case; null when there is none.
	 */
	public TableSchema getSchema(String name) {
		return name == null ? null : schemas.get(CoreUtils.normalizeKey(name));
	}

	private static TableSchema read(String file) throws Exception {
		try (InputStream in = MetadataProvider.class.getResourceAsStream(file)) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			Map<String, String> attributes = attributesOf(root);
			NodeList templates = root.getElementsByTagName("template");
			if (templates.getLength() > 0) {
				// Only the first template element is kept, trimmed, and it overwrites any root
				// attribute also named template.
				attributes.put("template", templates.item(0).getTextContent().trim());
			}
			String name = root.getAttribute("name");
			NodeList nodes = root.getElementsByTagName("column");
			ColumnMetadata[] columns = new ColumnMetadata[nodes.getLength()];
			for (int i = 0; i < columns.length; i++) {
				Element e = (Element) nodes.item(i);
				// The type attribute must be a JDBCType constant name, so VARCHAR becomes 12 and
				// an unknown name throws IllegalArgumentException; a missing size becomes 0.
				columns[i] = new ColumnMetadata(DATABASE, name, e.getAttribute("name"),
						JDBCType.valueOf(e.getAttribute("type")).getVendorTypeNumber(),
						e.hasAttribute("size") ? Integer.parseInt(e.getAttribute("size")) : 0,
						CoreUtils.toBoolean(e.getAttribute("key"), false), attributesOf(e));
			}
			return new TableSchema(name, root.getTagName(), columns, attributes);
		}
	}

	private static Map<String, String> attributesOf(Element element) {
		Map<String, String> map = new HashMap<>();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return map;
	}
}
