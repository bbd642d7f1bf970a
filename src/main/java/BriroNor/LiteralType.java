/*
 * Lists the three kinds of value a LiteralValue can hold: text, number or null.
 */
package BriroNor;

public enum LiteralType {
	STRING, NUMBER, NULL
}
