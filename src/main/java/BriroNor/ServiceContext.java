/*
 * Holds one statement's run against the service: lower-cased input values, committed rows, and
 * procedure outputs gathered into a ListingResult. Values or a buffered row are filled first, then
 * commitRow moves them into a case-insensitive row map and clears them for the next row. post
 * sends one XML call over HTTP and returns the body, and both ServiceCall and execute build on it.
 */
package BriroNor;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What a call to the service runs in: the input values (names in any case), the statement, the
 * rows committed by a query and the outputs emitted by a procedure.
 */
public class ServiceContext {
	/**
	 * getValue and setValue lower-case the keys; setting a null value removes the key, through
	 * ParameterBag.put.
	 */
	private final ParameterBag values = new ParameterBag();
	private final ListingSpec query;
	private final ColumnMetadata[] columns;
	private final RowBuffer rowBuffer = new RowBuffer();
	private final List<Map<String, Object>> rows = new ArrayList<>();
	private final ListingResult result = new ListingResult();

	public ServiceContext(ListingSpec query, ColumnMetadata[] columns) {
		this.query = query;
		this.columns = columns;
	}

	public ParameterBag getValues() {
		return values;
	}

	public String getValue(String name) {
		return values.get(CoreUtils.toLower(name));
	}

	public void setValue(String name, String value) {
		values.put(CoreUtils.toLower(name), value);
	}

	public ListingSpec getQuery() {
		return query;
	}

	public RowBuffer getRowBuffer() {
		return rowBuffer;
	}

	public List<Map<String, Object>> getRows() {
		return rows;
	}

	/**
	 * Runs the call to its end before it returns, each response going to the handler.
	 */
	public void runAsync(ServiceCall call, ParameterBag parameters, ResponseHandler handler, Object state)
			throws ListingException {
		// Runs synchronously on the caller's thread; state is not used.
		call.run(this, parameters, handler);
	}

	/**
	 * Adds the row handed to the row buffer, or else the values set for the columns, and clears
	 * them.
	 */
	public void commitRow() {
		// Keys are case-insensitive, so a row can be read by column name in any case.
		Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		// A buffered row wins over the column values. Each column name maps to its index in the
		// vector, so {Title=0} takes element 0, and the buffer is then cleared for the next
		// commit.
		if (rowBuffer.getRow() != null) {
			for (Object name : rowBuffer.getColumnIndexes().keySet()) {
				row.put((String) name, rowBuffer.getRow().get((Integer) rowBuffer.getColumnIndexes().get(name)));
			}
			rowBuffer.setRow(null);
		} else {
			for (ColumnMetadata column : columns) {
				// remove takes the value out, so the next row starts empty; a column with no value
				// gets null.
				row.put(column.getName(), values.remove(CoreUtils.toLower(column.getName())));
			}
		}
		rows.add(row);
	}

	public void execute(ResponseParser parser, ParameterBag request, CompletionStrategy strategy)
			throws ListingException {
		String answer = post(request.get("url"), request.get("callname"), request.get("postdata"));
		strategy.completeItem(parser.parse(answer, request));
	}

	public ListingResult getResult() {
		return result;
	}

	public void setOutput(String name, Object value) {
		result.getFields().put(name, value);
	}

	public void emitRow() {
		// Stores a copy, so later setOutput calls do not change rows already emitted. Fields are
		// not cleared, so outputs that are not set again carry over to the next row.
		result.getRecords().add(new HashMap<>(result.getFields()));
	}

	public static String post(String url, String callName, String body) throws ListingException {
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create(url))
					.header("Content-Type", "text/xml; charset=utf-8")
					.header("X-EBAY-API-CALL-NAME", callName)
					.header("X-EBAY-API-COMPATIBILITY-LEVEL", "1193")
					.header("X-EBAY-API-SITEID", "0")
					.POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)).build();
			HttpResponse<String> response = HttpClient.newHttpClient().send(request,
					HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
			// Any status but 200, including other 2xx codes, fails, and the status becomes the
			// error code.
			if (response.statusCode() != 200) {
				throw new ListingException(String.valueOf(response.statusCode()), "The service answered HTTP "
						+ response.statusCode() + " to " + callName + ".");
			}
			return response.body();
		} catch (ListingException e) {
			// Rethrown as it is, so the status error is not wrapped as a 500 below.
			throw e;
		} catch (Exception e) {
			throw new ListingException("500", "Could not call " + callName + " at " + url + ": " + CoreUtils.getMessage(e));
		}
	}
}
