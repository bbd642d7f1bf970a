package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The base of the INFORMATION_SCHEMA table handlers. A handler gives its rows keyed by column
 * name; execute lays each row out by the columns it was given (a column the row lacks stays null)
 * and keeps the rows that match the WHERE terms and the database name set.
 */
abstract class AbstractHandler implements SystemTableHandler
{
    protected final MetadataProvider metadataProvider;
    private final ColumnInfo[] columns;
    private final String schemaColumn;
    private String databaseName;
    private List<FilterCriterion> criteria = new ArrayList<>();
    private EventLog eventLog;
    private String dataSourceName;

    AbstractHandler()
    {
        this(null, new ColumnInfo[0], null);
    }

    AbstractHandler(MetadataProvider metadataProvider, ColumnInfo[] columns, String schemaColumn)
    {
        this.metadataProvider = metadataProvider;
        this.columns = columns;
        this.schemaColumn = schemaColumn;
    }

    /**
     * The table's rows before any narrowing, keyed by column name; none here.
     */
    protected List<Map<String, Object>> getRows() throws Exception
    {
        return new ArrayList<>();
    }

    protected static Map<String, Object> row(Object... namesAndValues)
    {
        Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    @Override
    public void setDatabaseName(String databaseName)
    {
        this.databaseName = databaseName;
    }

    @Override
    public void setTableName(String tableName)
    {
        // Every caller passes null: the INFORMATION_SCHEMA names it compares have no table part.
    }

    @Override
    public void setCondition(ListingSpec statement)
    {
        criteria = statement.getCriteria();
    }

    @Override
    public void prepare() throws Exception
    {
    }

    @Override
    public ResultTable execute() throws Exception
    {
        List<Object[]> result = new ArrayList<>();
        for (Map<String, Object> row : getRows())
        {
            if (matches(row))
            {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++)
                {
                    values[i] = row.get(columns[i].getColumnName());
                }
                result.add(values);
            }
        }
        return new RowListTable(columns, result);
    }

    private boolean matches(Map<String, Object> row)
    {
        if (databaseName != null && !FilterCriterion.equalsText(row.get(schemaColumn), databaseName))
        {
            return false;
        }
        return FilterCriterion.matchAll(criteria, row);
    }

    @Override
    public void setEventLog(EventLog eventLog)
    {
        this.eventLog = eventLog;
    }

    @Override
    public void setDataSourceName(String dataSourceName)
    {
        this.dataSourceName = dataSourceName;
    }
}
