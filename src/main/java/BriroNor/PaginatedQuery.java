/*
 * Runs a paged listing against a remote service and turns each response into rows. execute reads
 * the filter criteria and any rows@next continuation token
 * (page|resultsSoFar|StartTimeFrom|StartTimeTo|EndTimeFrom|EndTimeTo), sets paging on callBuilder,
 * builds ColumnMappings from the table schema and starts an asynchronous ServiceCall with this
 * object as the response handler. handleResponse stores the next token, maps response paths to
 * columns and commits rows. For ItemListing without a token, execute only queues one page per date
 * window through requestDateWindows; for the payments tables it keeps calling while a new token
 * arrives and no row has set finished.
 */
package BriroNor;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class PaginatedQuery extends ServiceQueryBase implements RequestHandler, ResponseHandler
{
	/**
	 * Shared by execute and handleResponse: handleResponse overwrites it with the response's
	 * rows@next, and execute clears it before each call, so a non-empty value means the last
	 * response asked for another page.
	 */
	private String nextRowsToken = null;
	
	/**
	 * Labels used only in splitDateRange error text, giving e.g. "StartDateTo date must be greater
	 * then StartDateFrom date".
	 */
	private String startDateField = "StartDate";
	private String endDateField = "EndDate";
	
	/**
	 * Set by handleResponse once a payments response commits a row, which stops the payments loop
	 * in execute; nothing in this class sets it back to false.
	 */
	private boolean finished = false;
	
	/**
	 * This class holds the mapped column data.
	 *
	 */
	public class ColumnMapping
	{
		public boolean isAggregate;
		public String tableFieldName;
		public String apiFieldName;
		/**
		 * Null for columns not marked other:isMirrored; otherwise the matching criterion value, or
		 * "" when the query has no such criterion.
		 */
		public String mirrorField;
		public boolean multipleValues;
		/**
		 * When set, handleResponse reads the response path from tableFieldName instead of
		 * apiFieldName and concatenates the values with no separator.
		 */
		public boolean pushAsDelimited;

		public ColumnMapping(String tableFieldName, String apiFieldName, String mirrorField, boolean multipleValues, boolean pushAsDelimited, boolean isAggregate)
		{
			this.tableFieldName = tableFieldName;
			this.apiFieldName = apiFieldName;
			this.mirrorField = mirrorField;
			this.multipleValues = multipleValues;
			this.pushAsDelimited = pushAsDelimited;
			this.isAggregate = isAggregate;
		}
	}

	/**
	 * Used to hold API column to TableName column mapping info
	 */
	private Vector<ColumnMapping> columnMappings = new Vector<ColumnMapping>();
	
	@Override
	public void execute(QueryRequest request) throws ListingException
	{
		configure(request);
		prepare();
		
		// loop through the input Filter Criteria - could be from and to dates, aggregate fields, or mirror fields
		// organize these for usage when calling in/out for API
		Hashtable<String, FilterCriterion> criteria = callBuilder.getCriteria();
		// First-call defaults: page 1 with 0 results so far, replaced when a continuation token is
		// present.
		String resultsSoFar = "0";
		String nextPageOfResults = "1";
		boolean itemListing = CoreUtils.equalsIgnoreCase(tableName,"ItemListing");
		
		String startTimeFrom = "";
		String startTimeTo = "";
		String endTimeFrom = "";
		String endTimeTo = "";
		// For ItemListing only the presence of this request parameter is tested; the token fields
		// themselves are read from the context below.
		this.nextRowsToken = request.getParameter("rows@next");

		// loop through the input Filter Criteria - setup any date range filters
		if (itemListing)
		{
			// Collects the four date criteria by case-insensitive name; other criteria are ignored
			// here.
			for (Enumeration<String> keys = criteria.keys(); keys.hasMoreElements();)
			{
				FilterCriterion criterion = criteria.get(keys.nextElement());
	            String key = criterion.getName();
	            if (CoreUtils.equalsIgnoreCase(key, "StartTimeFrom"))
	            {
	            	startTimeFrom = criterion.getValue();
	            }
	            else if (CoreUtils.equalsIgnoreCase(key, "StartTimeTo"))
	            {
	            	startTimeTo = criterion.getValue();
	            }
	            else if (CoreUtils.equalsIgnoreCase(key, "EndTimeFrom"))
	            {
	            	endTimeFrom = criterion.getValue();
	            }
	            else if (CoreUtils.equalsIgnoreCase(key, "EndTimeTo"))
	            {
	            	endTimeTo = criterion.getValue();
	            }
	        }
	        // without any date filter, request the last 100 days by start time
	        if (CoreUtils.isNullOrEmpty(startTimeFrom) && CoreUtils.isNullOrEmpty(startTimeTo)
	        		&& CoreUtils.isNullOrEmpty(endTimeFrom) && CoreUtils.isNullOrEmpty(endTimeTo))
	        {
	        	// startTimeTo is formatted before addDays moves now back, because addDays changes
	        	// now itself; e.g. a run today yields the window from 100 days ago to today.
	        	DateValue now = DateValue.now();
	        	startTimeTo = now.format(ServiceQueryBase.DATE_FORMAT);
	        	now.addDays(-100);
	        	startTimeFrom = now.format(ServiceQueryBase.DATE_FORMAT);
	        }
	        // Accepted combinations: both start dates with both or neither end dates, or both end
	        // dates when the start pair is incomplete; any other mix throws.
	        if (!CoreUtils.isNullOrEmpty(startTimeFrom) && !CoreUtils.isNullOrEmpty(startTimeTo)) // both start dates set: end dates both set or both empty
	        {
	        	if (CoreUtils.isNullOrEmpty(endTimeFrom) != CoreUtils.isNullOrEmpty(endTimeTo))
	        	{
	        		throw new ListingException("500","'EndTimeFrom' and 'EndTimeTo' must have values!");
	        	}
	 	    }
	        else
	        {
	        	if (CoreUtils.isNullOrEmpty(endTimeFrom) && CoreUtils.isNullOrEmpty(endTimeTo))
		        {
	        		throw new ListingException("500","'StartTimeFrom' and 'StartTimeTo' must have values!");
	        	}
	        	else if (CoreUtils.isNullOrEmpty(endTimeFrom) || CoreUtils.isNullOrEmpty(endTimeTo))
			    {
			        throw new ListingException("500","'EndTimeFrom' and 'EndTimeTo' must have values!");
			    }
	        }
		 
			// Receives the queued pages built by requestDateWindows.
			PageProvider pageprovider = (PageProvider)request.getAttribute("pageprovider");
			
			//rows@next = nextPageOfResults|resultsSoFar|StartTimeFrom|StartTimeTo|EndTimeFrom|EndTimeTo
			if (this.nextRowsToken != null)
			{
				// Splits the continuation into its six fields, so a token with fewer than six
				// parts fails here with an index error.
				String[] token = CoreUtils.split(context.getValue("rows@next"),"|");
				nextPageOfResults = token[0];
				resultsSoFar = token[1];
				startTimeFrom = token[2];
				startTimeTo = token[3];
				endTimeFrom = token[4];
				endTimeTo = token[5];
			}
			else
			{
				// Empty strings become null so requestDateWindows can tell a missing pair from a
				// given one.
				requestDateWindows(CoreUtils.isNullOrEmpty(startTimeFrom) ? null : DateValue.parse(startTimeFrom), CoreUtils.isNullOrEmpty(startTimeTo) ? null : DateValue.parse(startTimeTo), CoreUtils.isNullOrEmpty(endTimeFrom) ? null : DateValue.parse(endTimeFrom), CoreUtils.isNullOrEmpty(endTimeTo) ? null : DateValue.parse(endTimeTo),pageprovider);
			}			
		}
		else 
			if (!CoreUtils.isNullOrEmpty(context.getValue("rows@next"))) 
			{
				// Other tables carry only the page number and result count in their token; date
				// fields stay empty.
				String[] token = CoreUtils.split(context.getValue("rows@next"),"|");
				nextPageOfResults = token[0];	
				resultsSoFar = token[1];
				startTimeFrom = "";
				startTimeTo = "";
				endTimeFrom = "";
				endTimeTo = "";
			}				

		// Paging must be set before the post data is built, since buildPostData reads
		// callBuilder's template.
		callBuilder.setPaging(tableName, nextPageOfResults, startTimeFrom, startTimeTo, endTimeFrom, endTimeTo);

		// Skip the call when the item listing date windows were only queued as pages
		if (!CoreUtils.isNullOrEmpty(nextRowsToken) || !itemListing)
		{
			// loop through service Fields in schema 
			for (ColumnMetadata column : tableSchema.getColumns())
			{
				// The other:xpath attribute, when present, names the response path; otherwise the
				// column name is used.
				String xpath = column.getAttribute("other:xpath");
				String name = column.getName();
				String mirrorField = null;
				// Mirrored columns echo the filter value the caller supplied, used later when the
				// response lacks that field.
				if (CoreUtils.toBoolean(column.getAttribute("other:isMirrored"), false))
				{
			        if (criteria.containsKey(callBuilder.getCriteriaKey(column)))
			        {
			        	mirrorField = criteria.get(callBuilder.getCriteriaKey(column)).getValue();
			        }
			        else 
			        {	
			        	mirrorField = "";
			        }		        
				}	
								
				boolean isAggregate = CoreUtils.toBoolean(column.getAttribute("other:isAggregate"), false);
				boolean multiplevalues = CoreUtils.toBoolean(column.getAttribute("other:multiplevalues"), false);
				boolean pushAsDelimited = CoreUtils.toBoolean(column.getAttribute("other:pushAsDelimited"), false);
				ColumnMapping columnMapping = new ColumnMapping(name, CoreUtils.isNullOrEmpty(xpath) ? name : xpath, mirrorField,
						multiplevalues, pushAsDelimited, isAggregate);
				
				columnMappings.add(columnMapping);
				
				if (isAggregate)
				{
					// Aggregate columns are also passed to the call under these keys, with the
					// same xpath-or-name fallback as the mapping.
					callParameters.put("aggregatexpaths#", CoreUtils.isNullOrEmpty(xpath) ? name : xpath);
					callParameters.put("aggregatenames#", name);
				}
			}

			callParameters.put("TableName",tableName);
			callParameters.put("callname",callBuilder.getCallName());

			// buildPostData sees only the parameters put before this line; url, resultsSoFar, the
			// dates and limit are added after it.
			callParameters.put("postdata", buildPostData(callParameters,criteria,callBuilder.getPostTemplate()));

			// The base URL is looked up in callParameters under the key named by the BaseUrlType
			// request parameter.
			callParameters.put("url",callParameters.get(request.getParameter("BaseUrlType")));
			callParameters.put("resultsSoFar", resultsSoFar);
			callParameters.put("StartTimeFrom", startTimeFrom);
			callParameters.put("StartTimeTo", startTimeTo);
			callParameters.put("EndTimeFrom", endTimeFrom);
			callParameters.put("EndTimeTo", endTimeTo);

			//add limit to be last call
			callParameters.put("limit",queryContext.getQuery().getLimit()+"");  
	
			registerCall(callBuilder.getCallName(),tableName);
	        context.getRowBuffer().setAsync(true); 
	    	
	    	//async run the callable service 
	        nextRowsToken = null;
	        // The token is cleared just before the call, so only a token stored by handleResponse
	        // can keep the payments loop below running.
	        context.runAsync(new ServiceCall(),callParameters,this,null);
	    }

		// Only the Order or Transaction payments keep paging here
		if (!CoreUtils.equalsIgnoreCase(tableName,"OrderPayments") && !CoreUtils.equalsIgnoreCase(tableName,"TransactionPayments"))
		{  
	    	// Every table except the two payments tables makes at most one call per execute.
	    	return;
	    }

		//This section is for Payments
		while (!CoreUtils.isNullOrEmpty(nextRowsToken) && !finished)
		{
			String[] token = CoreUtils.split(nextRowsToken,"|");
			nextPageOfResults = token[0];
			// The payments tables are never ItemListing, so the date fields here are always empty
			// and only the page number from token[0] is used.
			startTimeFrom = !itemListing ? "" : token[2];
			startTimeTo = !itemListing ? "" : token[3];
			endTimeFrom = !itemListing ? "" : token[4];
			endTimeTo = !itemListing ? "" : token[5];
			callBuilder.setPaging(tableName, nextPageOfResults, startTimeFrom, startTimeTo, endTimeFrom, endTimeTo);

			// Post data is rebuilt so it carries the new page set just above.
			callParameters.put("postdata",buildPostData(callParameters,criteria,callBuilder.getPostTemplate()));
			
	        //async run the callable service 
	        nextRowsToken = null;
	        context.runAsync(new ServiceCall(),callParameters,this,null);
		}
}

	/**
	 * This method constructs each outgoing response, what records should
	 * be passed back to adapter.
	 */
	@Override
	public void handleResponse(ApiResponse response) throws ListingException
	{
		
		// Stored in the context only when non-empty, so an earlier token there is not cleared by a
		// last page.
		nextRowsToken = response.getValue("rows@next");
		if (!CoreUtils.isNullOrEmpty(nextRowsToken))
		{
			context.setValue("rows@next", nextRowsToken);
		}

		/* Add-hoc Payments endpoint custom logic*/
        if (CoreUtils.equalsIgnoreCase(callParameters.get("TableName"),"TransactionPayments"))
		{
			// Number of payment amounts in the response; each becomes one committed row, and a
			// count of 0 commits nothing and leaves finished false.
			int count = response.getCount("transactionarray_transaction_monetarydetails_payments_payment_paymentamount");
			
			// With a single payment, every column uses the plain value instead of the indexed one.
			boolean hasMoreThanOne = (count > 1);

			for (int i = 0; i < count; i++)
			{
				HashMap columnIndexes = new HashMap();
				Vector row = new Vector ();
				
				for (ColumnMapping columnMapping : columnMappings)
				{
					// Response paths use '_' where the mapping has '/', and are lowercased below;
					// e.g. a/b becomes a_b.
					String col = columnMapping.apiFieldName != null && !columnMapping.pushAsDelimited ? columnMapping.apiFieldName : columnMapping.tableFieldName; 
					String colPath = col.replace("/","_");
					
					// Maps each table field name to its position in the row being built.
					columnIndexes.put(columnMapping.tableFieldName, row.size());
					// TransactionID and OrderID occur once per response, so every payment row
					// repeats them through the plain value.
					if (CoreUtils.equalsIgnoreCase(columnMapping.tableFieldName, "TransactionID") ||
							CoreUtils.equalsIgnoreCase(columnMapping.tableFieldName, "OrderID") || !hasMoreThanOne)
					{
						row.add(response.getValue(colPath.toLowerCase()));
					}
					else
					{
						row.add(response.getValueAt(colPath.toLowerCase(), i));
					}	
				}
			
				// set column count map
				context.getRowBuffer().setColumnIndexes(columnIndexes);
				
				//Set record row
				context.getRowBuffer().setRow(row);
				
				context.commitRow();
				finished=true;
			}			
		}
		else if (CoreUtils.equalsIgnoreCase(callParameters.get("TableName"),"OrderPayments"))
		{
			// Only a response that carries a payment amount produces a row; otherwise nothing is
			// committed and finished stays false.
			if (!CoreUtils.isNullOrEmpty(response.getValue("monetarydetails_payments_payment_paymentamount")))
			{
				//loop through desired Columns
				for (ColumnMapping columnMapping : columnMappings)
				{
					String col = columnMapping.apiFieldName != null && !columnMapping.pushAsDelimited ? columnMapping.apiFieldName : columnMapping.tableFieldName; 
					context.setValue(columnMapping.tableFieldName, response.getValue(col.replace("/","_")));
				}
				
				context.commitRow();
				finished=true;
			}
		}
		//END Payments custom logic
		else
		{
			String currentValue;
			
			for (ColumnMapping columnMapping : columnMappings)
			{
				// The mirrored filter value fills the column only when the response has no value
				// under the table field name.
				if (!CoreUtils.isNullOrEmpty(columnMapping.mirrorField) && CoreUtils.isNullOrEmpty(response.getValue(columnMapping.tableFieldName)))
				{
					context.setValue(columnMapping.tableFieldName, columnMapping.mirrorField);
				}
				else
				{
					String col = columnMapping.apiFieldName != null && !columnMapping.pushAsDelimited ? columnMapping.apiFieldName : columnMapping.tableFieldName; 
					String colPath = col.replace("/","_");

					// Columns flagged both multiple-valued and aggregate take this branch, so the
					// aggregate branch sees only the rest.
					if (columnMapping.multipleValues || columnMapping.pushAsDelimited) //always mapped to a sub-element
					{
						int count = response.getCount(colPath);
						StringBuilder values = new StringBuilder();

						for (int i = 0; i < count;i++)
						{ 
							currentValue = response.getValueAt(colPath,i);
							
							if (columnMapping.pushAsDelimited)
							{
								values.append(currentValue);
							}
							else
							{
								// Comma-joined: values x and y give "x,y", while pushAsDelimited
								// gives "xy".
								values.append(values.length()>0?","+currentValue:currentValue);
							}
						}

						context.setValue(columnMapping.tableFieldName, values.toString());
					}
					else if (columnMapping.isAggregate)
					{
						String value = "";
						StringBuilder values = new StringBuilder();

						// E.g. apiFieldName items/item_{0}/price gives numberedPath
						// items_item_{0}_price and plainPath items_item_price.
						String numberedPath = CoreUtils.replaceText(columnMapping.apiFieldName, "/", "_");
						String plainPath = CoreUtils.replaceText(numberedPath, "_{0}", "");

						// Several values under the plain path are comma-joined, and numbered paths
						// are not consulted.
						if (response.getCount(plainPath) > 1)
						{
							for (int i = 0; i < response.getCount(plainPath);i++)
							{ 
								value = response.getValueAt(plainPath,i);
								values.append(i!=0?","+value:value);
							}	
						}
						else
						{
							// Starts with the one plain value if present, then appends
							// items_item_1_price, items_item_2_price and so on until a count of 0;
							// e.g. plain 5 and item 1 of 7 give "5,7".
							boolean hasFirstValue = false;
							if (response.getCount(plainPath) == 1) 
							{
								value = response.getValue(plainPath);
								values.append(value);
								hasFirstValue = true;
							}

							int i = 1;

							// numbered paths: numberedPath with {0} replaced by 1, 2, ...
							while (response.getCount(CoreUtils.format(numberedPath,new String[] {i+""})) != 0)
							{
								// Adds a comma before every value except the first one written.
								if (i > 1 || hasFirstValue)
								{
									values.append(",");
								}
								values.append(response.getValue(CoreUtils.format(numberedPath,new String[] {i+""})));
								++i;
							}
						}
						   
						context.setValue(columnMapping.tableFieldName, values.toString());
					}
					else
					{
						// Plain columns read the single value at the converted path.
						context.setValue(columnMapping.tableFieldName, response.getValue(col.replace("/","_")));
					}
				}
			}
			
			// One row is committed per response for these tables.
			context.commitRow();
		}
	}

    /**
     * Queues a page for every combination of the start date windows and the end date windows.
     */
    public void requestDateWindows(DateValue startTimeFrom,DateValue startTimeTo, DateValue endTimeFrom,DateValue endTimeTo,PageProvider pageprovider) throws ListingException
    {
    	// Each page token is "1|0|" followed by a start window and an end window, so queued pages
    	// begin at page 1 with no results counted.
    	try
	    {
	        Vector<String> startWindows = new Vector<String>();
	        Vector<String> endWindows = new Vector<String>();
	        
	        //Requests in StartDates
	        if (startTimeFrom != null || startTimeTo != null)
	        {
	        	startWindows = splitDateRange(startTimeFrom, startTimeTo, this.startDateField);
	        }
	        else
	        {
	        	// A pair with both dates missing becomes one window of two empty fields.
	        	startWindows.add("|");
	        }
	        
	        if (endTimeFrom != null || endTimeTo != null)
	        {
	        	endWindows = splitDateRange(endTimeFrom, endTimeTo, this.endDateField);
	        }
	        else
	        {
	        	endWindows.add("|");
	        }
        	      
	        for (Enumeration<String> ef = startWindows.elements(); ef.hasMoreElements();)
	        {
	            String fromRange = ef.nextElement();
	            
	            for (Enumeration<String> et = endWindows.elements(); et.hasMoreElements();)
	            {
		            // Every start window is paired with every end window; e.g. two start windows
		            // and no end dates give two pages.
		            String toRange = et.nextElement();

		            //token order = nextPageOfResults|resultsSoFar|StartTimeFrom|StartTimeTo|EndTimeFrom|EndTimeTo
		        	pageprovider.addPage("1|0|"+fromRange+"|"+toRange);            	                                                                             
	            }
	        }
	    }catch (Exception e){
	    	// Errors from splitDateRange, including its own ListingException, are rewrapped with
	    	// the message only.
	    	throw new ListingException("500",CoreUtils.getMessage(e));
	    }
    }   
    
    /**
     * This method is used to split out the date range into windows of at most 119 days.
     * @throws ListingException 
     * 
     */
    public Vector<String> splitDateRange(DateValue fromDate, DateValue toDate,String type) throws ListingException
    {
    	Vector<String> dates = new Vector<String>();
    	
    	try{
	        // A to-date earlier than the from-date is rejected; equal dates pass and yield one
	        // window.
	        if (toDate.compareTo(fromDate) < 0)
	        {
	        	throw new ListingException("500",type+"To date must be greater then "+type+"From date");
	        }
	        // The difference is treated as days, as it is compared with 119 and passed to addDays.
	        int daysLeft = (int)toDate.difference(fromDate, 0);

	        while (daysLeft > 0)
	        	{
	            String startToken = fromDate.toString();
	            // A window spans at most 119 days; e.g. 250 days give windows ending at +119, +238
	            // and +250, each starting where the previous one ended.
	            if (daysLeft> 119)
	            {
	                // fromDate is advanced in place, so the caller's DateValue ends at or near
	                // toDate after this method.
	                fromDate.addDays(119);
	            }
	            else
	            {
	                fromDate.addDays(daysLeft);
	            }
	            
	            String endToken = fromDate.toString();
	            dates.add(startToken+"|"+endToken);
	            // Recomputed from the moved fromDate; the loop ends once no whole day remains.
	            daysLeft = (int)toDate.difference(fromDate, 0);
	        }
	        
	        // A range shorter than a day, or the part of a day left over, is one more window up to toDate.
	        if (dates.size() == 0 || fromDate.compareTo(toDate) < 0)
	        {
	        	dates.add(fromDate + "|" + toDate);
	        }
    	}catch (Exception e){
    		// Any failure, including a null date, surfaces as a ListingException carrying the
    		// message.
    		throw new ListingException("500",CoreUtils.getMessage(e));
    	}
    	
        return dates;
    }

	@Override
	public String getResult()
	{
		// Results go to the context row by row in handleResponse, so there is nothing to return
		// here.
		return null;
	}
}
