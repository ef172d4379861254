// Stand-in for the management service's column types.
package com.tibco.ep.dtm.management;

/** Result column type. */
public enum ColumnType {
    STRING, BOOLEAN, LONG
}
