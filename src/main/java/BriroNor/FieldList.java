package BriroNor;

/**
 * The fields of a SELECT list, in statement order.
 */
public class FieldList extends NodeList<FieldNode> {
}
