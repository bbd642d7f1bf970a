/*
 * Runs INFORMATION_SCHEMA and other system-table queries through SystemQueryHandler, backed by a
 * CatalogProvider, a custom-table map and an EventLog the tests read. The query helper parses,
 * prepares and runs each statement with a new ExecutionContext, and values turns one named column
 * of the result into a list string. The tests cover the supported tables, WHERE filtering, catalog
 * prefixes, empty privilege tables, custom tables, the log and the error for an unknown table.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SystemQueryHandlerTest
{
    private final Hashtable<String, CustomTableHandler> customTables = new Hashtable<>();
    private final EventLog log = new EventLog();
    private final TradingConnection conn;
    private final SystemQueryHandler handler;

    SystemQueryHandlerTest() throws Exception
    {
        Properties settings = new Properties();
        settings.setProperty("User", "tester");
        conn = new TradingConnection(settings);
        handler = new SystemQueryHandler(conn, conn.getSession(), conn.getMetadataProvider(), customTables, "eBay", log);
        // Replacing the connection's metadata provider makes table and routine answers come from
        // CatalogProvider.
        handler.setMetadataProvider(new CatalogProvider());
    }

    private ResultTable query(String sql) throws Exception
    {
        JobPlan plan = new JobPlan(new ItemRequestReader(sql).readStatement(), conn);
        return handler.executeSystemQuery(handler.prepareStatement(plan), new ExecutionContext(), 0);
    }

    private String values(String table, String column) throws Exception
    {
        ResultTable result = query("SELECT * FROM INFORMATION_SCHEMA." + table);
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < result.getColumnCount(); i++)
        {
            // Rows are read only from the column whose name equals the requested one exactly, so
            // an unmatched name gives [].
            for (int row = 0; result.getColumns()[i].getColumnName().equals(column) && row < result.getRowCount(); row++)
            {
                values.add(result.getValueAt(row, i));
            }
        }
        return values.toString();
    }

    @Test
    void answersFromTheMetadataAndTheSession() throws Exception
    {
        String tables = "[ItemListing, OrderPayments, TransactionPayments]";
        String keys = "[ItemId, OrderID, TransactionID]";
        // Each row gives the table, optionally followed by a WHERE clause, then the column to read
        // and the expected list.
        String[][] expected = {
            { "SCHEMATA", "SCHEMA_NAME", "[eBay]" },
            { "TABLES", "TABLE_NAME", tables },
            { "VIEWS", "TABLE_NAME", "[]" },
            { "COLUMNS WHERE TABLE_NAME = 'ItemListing' AND DATA_TYPE = 'DECIMAL'", "COLUMN_NAME", "[StartPrice, CurrentPrice, PackageDepth]" },
            { "STATISTICS", "COLUMN_NAME", keys },
            { "KEY_COLUMN_USAGE", "COLUMN_NAME", keys },
            { "TABLE_CONSTRAINTS", "TABLE_NAME", tables },
            { "ROUTINES", "ROUTINE_NAME", "[AddItem]" },
            { "proc", "name", "[AddItem]" },
            { "PARAMETERS WHERE PARAMETER_MODE = 'OUT'", "PARAMETER_NAME", "[ItemId, StartTime, EndTime, FeesAggregate, DiscountReason]" },
            { "User", "User", "[tester]" },
            { "db", "Db", "[eBay]" },
            { "CHARACTER_SETS", "CHARACTER_SET_NAME", "[utf8mb4]" },
            { "COLLATIONS", "COLLATION_NAME", "[utf8mb4_general_ci]" } };
        for (String[] table : expected)
        {
            assertEquals(table[2], values(table[0], table[1]), table[0]);
        }
    }

    @Test
    void conditionsEmptyCustomAndUnsupportedTablesAndTheLog() throws Exception
    {
        // Matching on TABLE_NAME ignores letter case, since orderpayments still finds
        // OrderPayments.
        String where = "TABLES WHERE TABLE_SCHEMA = 'eBay' AND TABLE_TYPE = 'BASE TABLE' AND TABLE_NAME = 'orderpayments'";
        assertEquals("[OrderPayments]", values(where, "TABLE_NAME"));
        // A custom table with null rows makes the query throw NullPointerException, which still
        // produces a failure entry in the log.
        customTables.put("broken", new CustomTableHandler(new ColumnInfo[0], null));
        Exception e = assertThrows(NullPointerException.class, () -> query("SELECT * FROM INFORMATION_SCHEMA.broken"));
        String sql = "SELECT * FROM INFORMATION_SCHEMA." + where;
        // A success entry starts with 2 and a failure entry with 0, then the schema; SQL longer
        // than 100 characters is cut to 100 plus three dots.
        assertTrue(log.getLines().get(0)
            .startsWith("2 eBay: The system query [" + sql.substring(0, 100) + "...] was successful: 1 affected results ("));
        assertTrue(log.getLines().get(1)
            .startsWith("0 eBay: The system query [SELECT * FROM INFORMATION_SCHEMA.broken] failed: " + e.getMessage()));
        assertEquals(2, log.getLines().size());

        // A condition on a column the table lacks filters out every row rather than raising an
        // error.
        assertEquals("[]", values("TABLES WHERE NOPE = 'OrderPayments'", "TABLE_NAME"));
        // A catalog prefix equal to the schema keeps the rows, while any other catalog gives none.
        assertEquals(3, query("SELECT * FROM eBay.INFORMATION_SCHEMA.TABLES").getRowCount());
        assertEquals(0, query("SELECT * FROM other.INFORMATION_SCHEMA.COLUMNS").getRowCount());
        for (String table : List.of("TRIGGERS", "REFERENTIAL_CONSTRAINTS", "tables_priv", "columns_priv", "procs_priv"))
        {
            ResultTable result = query("SELECT * FROM INFORMATION_SCHEMA." + table);
            // These tables return no rows but still report the columns getColumns lists for them.
            assertEquals(List.of(0, handler.getColumns(null, null, table, null).length),
                List.of(result.getRowCount(), result.getColumnCount()));
            assertTrue(result.getColumnCount() > 2);
        }
        // Table lookup ignores case, and the pattern, with _ for one character and % for any run,
        // matches two columns, reported under the lowercase table name.
        ColumnMetadata[] routine = handler.getColumns(null, null, "PROCS_PRIV", "r_utine%");
        assertEquals("2 procs_priv.Routine_type", routine.length + " " + routine[1].getTable() + "." + routine[1].getName());

        // The custom table takes the User table's columns and one row; it is stored as accounts
        // yet found as Accounts.
        customTables.put("accounts", new CustomTableHandler(ColumnInfoConverter.convert(handler.getColumns(null, null, "User", null)),
            List.of(Map.of("User", "ann"))));
        assertEquals("[ann]", values("Accounts", "User"));
        // A select with no FROM gives a result without columns.
        assertEquals(0, query("SELECT 1").getColumnCount());
        assertEquals("x", query("SELECT 'x' FROM INFORMATION_SCHEMA.").getValueAt(0, 0));
        assertEquals("The SQL statement 'SELECT * FROM INFORMATION_SCHEMA.NOPE' is not supported.",
            assertThrows(ListingException.class, () -> query("SELECT * FROM INFORMATION_SCHEMA.NOPE")).getMessage());
    }
}
