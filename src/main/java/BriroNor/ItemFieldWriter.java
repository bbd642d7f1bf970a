/*
 * Callback interface for writing fields, attributes, elements, names, counts, pairs and records,
 * with plain, indexed and namespaced variants, plus a finish call.
 */
package BriroNor;

public interface ItemFieldWriter {
	void writeIndexedField(String billing, String Subscription, int id, String Item);

	void writeField(String billing, String Subscription, String Year);

	void finish();

	void writeIndexedAttribute(String billing, String Subscription, int id, String Item);

	void writeCount(int id, String Item);

	void writePair(String Serial, String Location);

	void writeFieldWithNamespace(String billing, String Subscription, String Plan, String Service);

	void writeAttribute(String billing, String Subscription, String Year);

	void writeElement(String billing, String Subscription, String Jahr);

	void writeName(String billing);

	void writeAttributeWithNamespace(String billing, String Subscription, String Plan, String Service);

	/**
	 * Takes an id and item with a number, next jurisdiction and sub-jurisdiction codes, postal and
	 * country codes, and an int of values.
	 */
	void writeRecord(int id, String Item, int num, String NextJurisdictionCode, String NextSubJurisdictionCode, String PostalCode, String CountryCode,
			int Values);
}
