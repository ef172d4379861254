// Stand-in for the management service's managed entity kinds.
package com.kabira.platform.management;

/** Entities a management target manages. */
public enum ManagedEntity {
    QUERY_TABLES
}
