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

    private ResultTable query(String sql) throws Exception
    {
        Properties settings = new Properties();
        settings.setProperty("User", "tester");
        TradingConnection conn = new TradingConnection(settings);
        SystemQueryHandler handler = new SystemQueryHandler(conn, conn.getSession(), conn.getMetadataProvider(),
            customTables, "eBay", log);
        handler.setMetadataProvider(new CatalogProvider());
        JobPlan plan = new JobPlan(new ItemRequestReader(sql).readStatement(), conn);
        return handler.executeSystemQuery(handler.prepareStatement(plan), new ExecutionContext(), 0);
    }

    private String values(String table, String column) throws Exception
    {
        ResultTable result = query("SELECT * FROM INFORMATION_SCHEMA." + table);
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < result.getRowCount(); row++)
        {
            for (int i = 0; i < result.getColumnCount(); i++)
            {
                if (result.getColumns()[i].getColumnName().equals(column))
                {
                    values.add(result.getValueAt(row, i));
                }
            }
        }
        return values.toString();
    }

    @Test
    void answersFromTheMetadataAndTheSession() throws Exception
    {
        String tables = "[ItemListing, OrderPayments, TransactionPayments]";
        String keys = "[ItemId, OrderID, TransactionID]";
        String[][] expected = {
            { "SCHEMATA", "SCHEMA_NAME", "[eBay]" },
            { "TABLES", "TABLE_NAME", tables },
            { "TABLES", "TABLE_TYPE", "[BASE TABLE, BASE TABLE, BASE TABLE]" },
            { "VIEWS", "TABLE_NAME", "[]" },
            { "COLUMNS WHERE TABLE_NAME = 'ItemListing' AND DATA_TYPE = 'DECIMAL'", "COLUMN_NAME", "[StartPrice, CurrentPrice, PackageDepth]" },
            { "COLUMNS WHERE TABLE_NAME = 'ItemListing' AND DATA_TYPE = 'DECIMAL'", "ORDINAL_POSITION", "[4, 5, 13]" },
            { "STATISTICS", "COLUMN_NAME", keys },
            { "KEY_COLUMN_USAGE", "COLUMN_NAME", keys },
            { "TABLE_CONSTRAINTS", "TABLE_NAME", tables },
            { "ROUTINES", "ROUTINE_NAME", "[AddItem]" },
            { "proc", "name", "[AddItem]" },
            { "PARAMETERS WHERE PARAMETER_MODE = 'IN' AND ORDINAL_POSITION = 18", "PARAMETER_NAME", "[PackageDepthMeasurementSystem]" },
            { "PARAMETERS WHERE PARAMETER_MODE = 'OUT'", "PARAMETER_NAME", "[ItemId, StartTime, EndTime, FeesAggregate, DiscountReason]" },
            { "PARAMETERS WHERE PARAMETER_MODE = 'OUT'", "ORDINAL_POSITION", "[19, 20, 21, 22, 23]" },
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
    void conditionsEmptyCustomAndUnsupportedTables() throws Exception
    {
        assertEquals("[OrderPayments]", values("TABLES WHERE TABLE_NAME = 'orderpayments'", "TABLE_NAME"));
        assertEquals("[]", values("TABLES WHERE NOPE = 'OrderPayments'", "TABLE_NAME"));
        assertEquals(3, query("SELECT * FROM eBay.INFORMATION_SCHEMA.TABLES").getRowCount());
        assertEquals(0, query("SELECT * FROM other.INFORMATION_SCHEMA.COLUMNS").getRowCount());

        CatalogProvider catalog = new CatalogProvider();
        for (String table : List.of("TRIGGERS", "REFERENTIAL_CONSTRAINTS", "tables_priv", "columns_priv", "procs_priv"))
        {
            ResultTable result = query("SELECT * FROM INFORMATION_SCHEMA." + table);
            assertEquals(List.of(0, catalog.getColumns(null, null, table, null).length),
                List.of(result.getRowCount(), result.getColumnCount()));
            assertTrue(result.getColumnCount() > 2);
        }
        ColumnMetadata[] routine = catalog.getColumns(null, "INFORMATION_SCHEMA", "PROCS_PRIV", "r_utine%");
        assertEquals(List.of(2, "INFORMATION_SCHEMA", "procs_priv", "Routine_type"),
            List.of(routine.length, routine[1].getSchema(), routine[1].getTable(), routine[1].getName()));

        ColumnInfo[] columns = ColumnInfoConverter.convert(catalog.getColumns(null, null, "User", null));
        customTables.put("accounts", new CustomTableHandler(columns, List.of(Map.of("User", "ann"))));
        assertEquals("[ann]", values("Accounts", "User"));
        assertEquals(0, query("SELECT 1").getColumnCount());
        assertEquals("x", query("SELECT 'x' FROM INFORMATION_SCHEMA.").getValueAt(0, 0));
        Exception e = assertThrows(ListingException.class, () -> query("SELECT * FROM INFORMATION_SCHEMA.NOPE"));
        assertEquals("The SQL statement 'SELECT * FROM INFORMATION_SCHEMA.NOPE' is not supported.", e.getMessage());
    }

    @Test
    void logsSuccessWithTheRowCountAndFailure() throws Exception
    {
        String sql = "SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'eBay' AND TABLE_TYPE = 'BASE TABLE'"
            + " AND TABLE_NAME = 'ItemListing'";
        query(sql);
        customTables.put("broken", new CustomTableHandler(new ColumnInfo[0], null)
        {
            @Override
            protected List<Map<String, Object>> getRows() throws Exception
            {
                throw new ListingException("500", "No rows.");
            }
        });
        assertThrows(ListingException.class, () -> query("SELECT * FROM INFORMATION_SCHEMA.broken"));
        String success = "2 eBay: The system query [" + sql.substring(0, 100) + "...] was successful: 1 affected results (";
        assertTrue(log.getLines().get(0).startsWith(success), log.getLines().get(0));
        assertTrue(log.getLines().get(1).startsWith("0 eBay: The system query [SELECT * FROM INFORMATION_SCHEMA.broken] failed: No rows."));
        assertEquals(2, log.getLines().size());
    }
}
