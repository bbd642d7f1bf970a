/*
 * An empty interface that declares no methods and adds nothing to implementers.
 */
package BriroNor;

public interface MetadataSource {
}
