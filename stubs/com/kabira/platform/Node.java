// Stand-in for the node runtime and its admin client: <tables.json> <command> <target> [name=value ...]
package com.kabira.platform;

import com.kabira.platform.component.Notifier;
import com.kabira.platform.management.Target;
import com.streambase.sb.QueryTables;
import com.tibco.ep.sb.administration.querytable.QueryTableNotifier;

import java.nio.file.Path;
import java.util.Arrays;

/** Node start. */
public class Node {
    /** Load the tables, start the notifier as the component loader does and run one command. */
    public static void main(String[] args) throws Exception {
        QueryTables.load(Path.of(args[0]));
        var constructor = QueryTableNotifier.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Notifier notifier = constructor.newInstance();
        notifier.preConfigurationInitialize();

        int status = 0;
        try {
            for (String[] line : Target.execute(args[1], args[2], Arrays.copyOfRange(args, 3, args.length))) {
                System.out.println(String.join("\t", line));
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
            status = 1;
        } finally {
            notifier.postConfigurationTerminate();
        }
        System.exit(status);
    }
}
