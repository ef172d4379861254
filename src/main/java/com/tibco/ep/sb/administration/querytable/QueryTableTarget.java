/*
 * Implements a management target whose two commands report on query tables as rows of a tabular
 * result. display resolves the matching tables and emits one row of fifteen table properties per
 * table. read resolves concrete tables and calls Engine.readTable for each one, passing this
 * target along; row() is the public method that takes an engine, a path and one formatted row.
 * Both commands define their columns first, then add rows, and end with commandFailed on a
 * TargetException or commandComplete otherwise. m_verbose is state shared across calls: read sets
 * it before defining columns, and row() checks it so each row's width matches the columns.
 */
package com.tibco.ep.sb.administration.querytable;

import com.kabira.internal.Pinned;
import com.kabira.platform.Transaction;
import com.kabira.platform.management.ColumnInfo;
import com.kabira.platform.management.Command;
import com.kabira.platform.management.Default;
import com.kabira.platform.management.ManagedEntity;
import com.kabira.platform.management.ManagementTarget;
import com.kabira.platform.management.Parameter;
import com.streambase.sb.EntityType;
import com.tibco.ep.dtm.management.ColumnType;
import com.tibco.ep.sb.administration.common.Engine;
import com.tibco.ep.sb.administration.common.Result;
import com.tibco.ep.sb.administration.common.TableResult;
import com.tibco.ep.sb.administration.common.TableRowNotifier;
import com.tibco.ep.sb.administration.common.TargetException;

import java.util.ArrayList;
import java.util.List;

/**
 * Query table management target.
 */
@ManagementTarget(
        name = "querytable",
        description = "Manage query tables",
        managedEntities = {
                ManagedEntity.QUERY_TABLES
        }
)
public class QueryTableTarget
extends TableRowNotifier {
    /** Invalid quote character diagnostic */
    private static final String _INVALID_QUOTE_CHAR = "Quote character '%s' must be single character";

    /** Display query table command. */
    @Command(description = "Display query table.")
    public void display(@Parameter(
                    name = "engine",
                    description = "Target engine name. Default is all engines.",
                    required = false,
                    defaultValue = @Default("")) String engine,
            @Parameter(
                    name = "path",
                    description = "Target path (default container optional). Default is all paths.",
                    required = false,
                    defaultValue = @Default("")) String path) {
        // Columns must be set before any addRow call, and this happens even when the lookup below
        // fails.
        defineDisplayColumns();

        try {
            /* Map display parameters to a set of targets to refer to */
            Result[] results = Engine.findTargets(engine, path, EntityType.TABLE);

            /* Display selected entity targets */
            for (Result result : results) {
                // Checked only when assertions are enabled; otherwise a non-TableResult would
                // surface as a ClassCastException at the cast below.
                assert(result instanceof TableResult) : result.toString();

                TableResult tableResult = (TableResult)result;
                // The fifteen values are added in the same order as the fifteen columns in
                // defineDisplayColumns, so reordering either list misaligns every row.
                List<String> data = new ArrayList<>();
                data.add(tableResult.engineName);
                // Forms the Path cell from container and entity; for example, container "default"
                // and table "Orders" give "default.Orders".
                data.add(tableResult.containerName + "." + tableResult.entityName);
                data.add(tableResult.tableDescription);
                data.add(Boolean.toString(tableResult.tableShared));
                data.add(Boolean.toString(tableResult.tableDeltaStreamEnabled));
                data.add(tableResult.tableDataLocation);
                data.add(tableResult.tableStorageMethod.getDescription());
                data.add(Boolean.toString(tableResult.tableTruncateOnStartup));
                data.add(tableResult.tableSchema);
                data.add(tableResult.tablePrimaryIndex);
                data.add(tableResult.tableSecondaryIndexes);
                data.add(Boolean.toString(tableResult.tableDistributeData));
                data.add(tableResult.tableDataDistributionPolicy);
                data.add(tableResult.tableDataMapperType);
                data.add(Integer.toString(tableResult.tableCardinality));

                // The empty-array argument lets toArray allocate a String[] of the right size.
                addRow(data.toArray(new String[0]));
            }
        } catch (TargetException e) {
            // Returning here skips commandComplete, so only the failure is reported for this
            // command.
            commandFailed(e.getMessage());
            return;
        }

        commandComplete();
    }

    /** Read table commands. */
    @Command(description = "Read query table.")
    public void read(@Parameter(
                    name = "engine",
                    description = "Target engine name. Default is all engines.",
                    required = false,
                    defaultValue = @Default("")) String engine,
            @Parameter(
                    name = "format",
                    description = "Row formatting.",
                    required = false,
                    defaultValue = @Default("csv")) Engine.FORMAT format,
            @Parameter(
                    name = "limit",
                    description = "Number of rows to return. A value of 0 is no limit.",
                    required = false,
                    defaultValue = @Default("10")) Long limit,
            @Parameter(
                    name = "nullstring",
                    description = "Null value indicator (csv).",
                    required = false,
                    defaultValue = @Default("null")) String nullstring,
            @Parameter(
                    name = "path",
                    description = "Target path (default container optional). Default is all paths.",
                    required = false,
                    defaultValue = @Default("")) String path,
            @Parameter(
                    name = "queryscope",
                    description = "Read query scope.",
                    required = false,
                    defaultValue = @Default("cluster")) QueryScope queryscope,
            @Parameter(
                    name = "quotechar",
                    description = "Quote character value (csv).",
                    required = false,
                    defaultValue = @Default("\"")) String quotechar,
            @Parameter(
                    name = "where",
                    description = "Read filter predicate condition.",
                    required = false,
                    defaultValue = @Default("true")) String where,
            @Parameter(
                    name = "verbose",
                    description = "Include engine and path.",
                    required = false,
                    defaultValue = @Default("false")) Boolean verbose) {
        /* Validate single character quote character */
        if (quotechar.length() != 1) {
            commandFailed(String.format(_INVALID_QUOTE_CHAR, quotechar));
            return;
        }

        // Must be set before the column definition below and before any rows arrive, because both
        // defineReadTableColumnNames and row() branch on it.
        m_verbose = verbose;
        defineReadTableColumnNames();

        try {
            /* Resolve engine query targets */
            Result[] results = Engine.findTargets(engine, path, EntityType.TABLE_CONCRETE);

            /* Read from selected tables */
            for (Result result : results) {
                // Reads the tables one at a time in the order findTargets returned them; a
                // TargetException from any table stops the loop, and tables not yet read are
                // skipped.
                Engine.readTable(result.engineName, result.containerName, result.entityName,
                        format, nullstring, quotechar.charAt(0), limit.intValue(), queryscope.mapToInternalQueryScope(),
                        where, this);
            }
        } catch (TargetException e) {
            commandFailed(e.getMessage());
            return;
        }

        commandComplete();
    }

    /** 1 row data callback */
    @Pinned
    public void row(String engine, String path, String row) {
        /* Lock ourselves in the executing agent's transaction. */
        Transaction.writeLockObject(this);
        
        // Gives three cells (engine, path, row) when verbose and one cell otherwise, matching the
        // columns defined by defineReadTableColumnNames.
        ArrayList<String> data = new ArrayList<>();
        if (m_verbose) {
            data.add(engine);
            data.add(path);
        }
        // The whole row arrives as a single already formatted string, so it fills one Row column.
        data.add(row);

        addRow(data.toArray(new String[0]));
    }

    /** Define row columns */
    private void defineDisplayColumns() {
        // One builder is reused for all fifteen columns, with reset called between them so each
        // column starts from a fresh builder.
        ColumnInfo.Builder builder = new ColumnInfo.Builder();
        List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

        // Only Engine and Path carry unique identifier parameters, and their names match display's
        // engine and path parameters.
        columns.add(builder.withName("Engine").withType(ColumnType.STRING).
                withUniqueIdentifierParameter("engine").build());
        builder.reset();
        columns.add(builder.withName("Path").withType(ColumnType.STRING).
                withUniqueIdentifierParameter("path").build());
        builder.reset();
        columns.add(builder.withName("Description").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Shared").withType(ColumnType.BOOLEAN).build());
        builder.reset();
        columns.add(builder.withName("Delta Stream Enabled").withType(ColumnType.BOOLEAN).build());
        builder.reset();
        columns.add(builder.withName("Data Location").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Storage Method").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Truncate on Startup").withType(ColumnType.BOOLEAN).build());
        builder.reset();
        columns.add(builder.withName("Schema").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Primary Index").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Secondary Indexes").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Distribute Data").withType(ColumnType.BOOLEAN).build());
        builder.reset();
        columns.add(builder.withName("Data Distribution Policy").withType(ColumnType.STRING).build());
        builder.reset();
        columns.add(builder.withName("Data Mapper Type").withType(ColumnType.STRING).build());
        builder.reset();
        // Declared LONG, although display fills it from an int cardinality rendered with
        // Integer.toString.
        columns.add(builder.withName("Cardinality").withType(ColumnType.LONG).build());

        // Replaces any column set defined earlier on this target with these fifteen columns.
        setColumns(columns);
    }

    /** Define the row column names and types. */
    private void defineReadTableColumnNames() {
        // Names and types are kept as parallel lists, so each add to one list must be matched by
        // an add to the other at the same position.
        ArrayList<String> columnNames = new ArrayList<String>();
        ArrayList<ColumnType> columnTypes = new ArrayList<ColumnType>();

        // Two leading STRING columns are added only in verbose mode; for example, verbose gives
        // Engine, Path, Row and non-verbose gives just Row.
        if (m_verbose) { 
            columnNames.add("Engine");
            columnTypes.add(ColumnType.STRING);
            columnNames.add("Path");
            columnTypes.add(ColumnType.STRING);
        }

        columnNames.add("Row");
        columnTypes.add(ColumnType.STRING);

        setColumns(columnNames, columnTypes);
    }

    /** Flag to include engine and path columns. */
    private boolean m_verbose = false;
}
