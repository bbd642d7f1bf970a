/*
 * Declares no fields or methods, so instances carry no state.
 */
package BriroNor;

public class ImportedKeyInfo {
}
