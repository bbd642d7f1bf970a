/*
 * An ArrayList whose elements must be ExpressionNode types; it adds no members.
 */
package BriroNor;

import java.util.ArrayList;

public class NodeList<T extends ExpressionNode> extends ArrayList<T> {
}
