// Stand-in for the engine's query information.
package com.streambase.sb.typecheck;

/** Query information. */
public class QueryTypecheckInfo {
    /** Query scope. */
    public enum QueryScope {
        CLUSTER_WIDE, LOCAL_NODE
    }
}
