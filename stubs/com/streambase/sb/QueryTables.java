// Stand-in for the node's running engines: their query tables, loaded from a JSON file.
package com.streambase.sb;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;
import com.streambase.sb.typecheck.QueryTypecheckInfo;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.MapContext;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Query tables of the node's running engines. */
public class QueryTables {
    /** Predicate engine. */
    private static final JexlEngine _JEXL = new JexlBuilder().create();

    /** Loaded tables. */
    private static List<Table> m_tables;

    /** Load the tables from a JSON file. */
    public static void load(Path file) throws IOException {
        m_tables = Arrays.asList(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create().fromJson(Files.readString(file), Table[].class));
    }

    /** The loaded tables. */
    public static List<Table> getTables() {
        return m_tables;
    }

    /** A query table: where it is, the settings that display shows, and its rows. */
    public static class Table {
        public String engine;
        public String container;
        public String name;
        /** Settings by name, such as tableDescription. */
        public JsonObject settings;
        /** A placeholder table holds no rows of its own. */
        public boolean placeholder;
        public List<Map<String, Object>> rows = new ArrayList<>();

        /** Rows the predicate holds for, at most limit (0: all); one node runs here, so any scope. */
        public List<Map<String, Object>> read(String predicate, int limit,
                QueryTypecheckInfo.QueryScope scope) {
            List<Map<String, Object>> found = new ArrayList<>();
            JexlExpression expression = _JEXL.createExpression(predicate);
            for (Map<String, Object> row : rows) {
                if (limit != 0 && found.size() == limit) {
                    break;
                }
                if (Boolean.TRUE.equals(expression.evaluate(new MapContext(row)))) {
                    found.add(row);
                }
            }
            return found;
        }
    }
}
