package BriroNor;

import java.util.LinkedList;

/**
 * The pages a query queues to be fetched later, each as its rows@next token.
 */
public class PageProvider {
	private final LinkedList<String> pages = new LinkedList<>();

	public void addPage(String token) {
		pages.add(token);
	}

	/**
	 * Takes the first queued token off the queue; null when none is left.
	 */
	public String nextPage() {
		return pages.poll();
	}
}
