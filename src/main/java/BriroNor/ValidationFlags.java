/*
 * Pair of public Boolean flags, both false after construction.
 */
package BriroNor;

class ValidationFlags {
	public boolean first;
	public boolean second;

	public ValidationFlags() {
		this.first = false;
		this.second = false;
	}
}
