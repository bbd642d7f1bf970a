/*
 * A String-to-String HashMap with no members of its own; CompletionStrategy.completeItem takes
 * one.
 */
package BriroNor;

import java.util.HashMap;

public class CompletionData extends HashMap<String, String> {
}
