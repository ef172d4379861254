/*
 * Lists the query tables of the running engines as Result objects, and passes table rows to a
 * TableRowNotifier as formatted text. findTargets checks the engine name, then filters every table
 * by engine, qualified path and placeholder flag, and fills a TableResult from each table's JSON
 * settings. readTable reads the named table with a predicate, limit and scope, and formats each
 * row as CSV or JSON. Both methods read QueryTables on every call and keep no state of their own.
 */
package com.tibco.ep.sb.administration.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.streambase.sb.EntityType;
import com.streambase.sb.QueryTables;
import com.streambase.sb.typecheck.QueryTypecheckInfo;
import org.apache.commons.csv.CSVFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Access to the query tables of the node's engines. */
public class Engine {
    /** Unknown engine diagnostic */
    private static final String _UNKNOWN_ENGINE = "Engine '%s' is not running";

    /** Unknown path diagnostic */
    private static final String _UNKNOWN_PATH = "Path '%s' names no table";

    /** JSON writer, nulls kept */
    private static final Gson _GSON = new GsonBuilder().serializeNulls().create();

    /** Row formats. */
    public enum FORMAT {
        csv, json
    }

    /** Find the tables of a type in an engine ("" is every engine) at a path ("" is every table). */
    public static Result[] findTargets(String engine, String path, EntityType type)
            throws TargetException {
        List<QueryTables.Table> tables = QueryTables.getTables();
        // This check looks at every table of every type, so an unknown engine fails here before
        // any path check: "nope" gives "Engine 'nope' is not running".
        if (!engine.isEmpty() && tables.stream().noneMatch(table -> table.engine.equals(engine))) {
            throw new TargetException(String.format(_UNKNOWN_ENGINE, engine));
        }

        /* A path without a container is in the default container */
        String qualified = path.contains(".") ? path : "default." + path;

        List<Result> results = new ArrayList<>();
        for (QueryTables.Table table : tables) {
            // The path "Quotes" becomes "default.Quotes", and "orders.Open" is used as given.
            // Either is compared with the container, a dot and the name. With TABLE_CONCRETE,
            // placeholder tables are skipped.
            if ((!engine.isEmpty() && !table.engine.equals(engine))
                    || (!path.isEmpty() && !qualified.equals(table.container + "." + table.name))
                    || (type == EntityType.TABLE_CONCRETE && table.placeholder)) {
                continue;
            }
            /* The table's settings carry TableResult's field names */
            TableResult result = _GSON.fromJson(table.settings, TableResult.class);
            // These are set after parsing, so settings keys with the same names are overwritten.
            // Fields with no settings key stay null or false.
            result.engineName = table.engine;
            result.containerName = table.container;
            result.entityName = table.name;
            result.tableCardinality = table.rows.size();
            results.add(result);
        }
        // Only a given path has to match something. An empty path may return an empty array. The
        // message shows the path as given, such as 'Quotes', not the qualified form.
        if (!path.isEmpty() && results.isEmpty()) {
            throw new TargetException(String.format(_UNKNOWN_PATH, path));
        }
        return results.toArray(new Result[0]);
    }

    /** Read the rows of a table that match a predicate, and hand each, formatted, to the notifier. */
    public static void readTable(String engineName, String containerName, String entityName,
            FORMAT format, String nullString, char quoteChar, int limit,
            QueryTypecheckInfo.QueryScope scope, String where, TableRowNotifier notifier)
            throws TargetException {
        CSVFormat csv = CSVFormat.DEFAULT.builder().setQuote(quoteChar).setNullString(nullString).get();
        for (QueryTables.Table table : QueryTables.getTables()) {
            if (!table.engine.equals(engineName) || !table.container.equals(containerName)
                    || !table.name.equals(entityName)) {
                continue;
            }
            List<Map<String, Object>> rows;
            try {
                // Any RuntimeException from the read, such as a predicate parse error, is rethrown
                // with its message only. If no table matches, nothing is sent and nothing is
                // thrown.
                rows = table.read(where, limit, scope);
            } catch (RuntimeException e) {
                throw new TargetException(e.getMessage());
            }
            for (Map<String, Object> row : rows) {
                // CSV values follow the row map's iteration order. With quote ' and null string -,
                // {BRK,A, 8.25, null} gives 'BRK,A',8.25,-.
                String text = format == FORMAT.csv ? csv.format(row.values().toArray()) : _GSON.toJson(row);
                notifier.row(engineName, containerName + "." + entityName, text);
            }
        }
    }
}
