/*
 * Maps the two user-facing read scopes, cluster and node, onto the internal typecheck scopes
 * CLUSTER_WIDE and LOCAL_NODE.
 */
package com.tibco.ep.sb.administration.querytable;

import com.streambase.sb.typecheck.QueryTypecheckInfo;

public enum QueryScope {
    cluster, node;
    QueryTypecheckInfo.QueryScope mapToInternalQueryScope() {
        if (equals(QueryScope.cluster)) {
            return QueryTypecheckInfo.QueryScope.CLUSTER_WIDE;
        } else {
            assert equals(QueryScope.node);
            return QueryTypecheckInfo.QueryScope.LOCAL_NODE;
        }
    }
}
