/*
 * Runs the querytable management target through Target.execute against tables loaded from
 * stubs/tables.json. The tests check display and read output, error messages, unregistering on
 * terminate and the query scope mapping. Output is compared as lines of tab-joined cells, with the
 * column names on the first line.
 */
package com.tibco.ep.sb.administration.querytable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.kabira.platform.management.Target;
import com.streambase.sb.QueryTables;
import com.streambase.sb.typecheck.QueryTypecheckInfo;
import org.junit.Before;
import org.junit.Test;

import java.nio.file.Path;

public class QueryTableTargetTest {
    /**
     * JUnit 4 creates a new test object for each test method, so each test has its own notifier.
     */
    private final QueryTableNotifier m_notifier = new QueryTableNotifier();

    @Before
    public void start() throws Exception {
        // QueryTables keeps its tables in a static field, so this load replaces whatever an
        // earlier test left there.
        QueryTables.load(Path.of("stubs/tables.json"));
        // Initializing makes the querytable target known, and terminateUnregisters checks the
        // reverse.
        m_notifier.preConfigurationInitialize();
    }

    private static String run(String command, String... parameters) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String[] line : Target.execute(command, "querytable", parameters)) {
            // Each line ends in a newline, so split("\n") counts the header plus the rows.
            text.append(String.join("\t", line)).append('\n');
        }
        return text.toString();
    }

    private static String failure(String command, String... parameters) {
        return assertThrows(Exception.class, () -> run(command, parameters)).getMessage();
    }

    @Test
    public void display() throws Exception {
        String[] all = run("display").split("\n");
        // The header plus three table rows. all[2] is the second table.
        assertEquals(4, all.length);
        assertTrue(all[0].startsWith("Engine\tPath\tDescription\tShared\t"));
        assertEquals("trading\torders.Open\tOpen orders\tfalse\ttrue\tlocal\tdisk\ttrue\t(id long)\tid\t\t"
                + "true\thash\tround-robin\t2", all[2]);
        String one = run("display", "engine=trading", "path=Quotes");
        assertEquals(2, one.split("\n").length);
        // An unqualified path is looked up in the default container, so both spellings give the
        // same single row.
        assertEquals(one, run("display", "engine=trading", "path=default.Quotes"));
    }

    @Test
    public void read() throws Exception {
        // The ' quote wraps the value that holds a comma, and - stands for null. limit=2 stops
        // after two rows, and without verbose only the Row column is shown.
        assertEquals("Row\nIBM,121.5,1000\n'BRK,A',8.25,-\n",
                run("read", "path=Quotes", "limit=2", "quotechar='", "nullstring=-"));
        assertEquals("Engine\tPath\tRow\ntrading\tdefault.Quotes\t{\"symbol\":\"BRK,A\",\"price\":8.25,\"volume\":null}\n",
                run("read", "path=Quotes", "format=json", "verbose=true", "where=price < 9"));
        // The header plus five rows, taken from every table.
        assertEquals(6, run("read", "queryscope=node").split("\n").length);
    }

    @Test
    public void terminateUnregisters() {
        m_notifier.postConfigurationTerminate();
        assertEquals("Unknown target: querytable", failure("display"));
    }

    @Test
    public void errors() {
        assertEquals("Quote character 'ab' must be single character", failure("read", "quotechar=ab"));
        assertEquals("Quote character '' must be single character", failure("read", "quotechar="));
        assertEquals("Engine 'nope' is not running", failure("display", "engine=nope"));
        assertEquals("Path 'orders.Nope' names no table", failure("display", "path=orders.Nope"));
        assertEquals("Path 'Quotes' names no table", failure("read", "engine=pricing", "path=Quotes"));
        assertTrue(failure("read", "where=price >").contains("parsing error"));
    }

    @Test
    public void queryScope() {
        assertEquals(QueryTypecheckInfo.QueryScope.CLUSTER_WIDE, QueryScope.cluster.mapToInternalQueryScope());
        assertEquals(QueryTypecheckInfo.QueryScope.LOCAL_NODE, QueryScope.node.mapToInternalQueryScope());
    }
}
