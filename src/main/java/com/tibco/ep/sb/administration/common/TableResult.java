/*
 * Table settings are filled in by Gson, each settings key going to the field with the same name.
 * Keys that are absent leave null or false. Engine sets the location fields and tableCardinality
 * afterwards.
 */
package com.tibco.ep.sb.administration.common;

import com.streambase.sb.StorageMethod;

/**
 * A query table found in an engine, with its settings.
 */
public class TableResult extends Result {
    public String tableDescription;
    public boolean tableShared;
    public boolean tableDeltaStreamEnabled;
    public String tableDataLocation;
    public StorageMethod tableStorageMethod;
    public boolean tableTruncateOnStartup;
    public String tableSchema;
    public String tablePrimaryIndex;
    public String tableSecondaryIndexes;
    public boolean tableDistributeData;
    public String tableDataDistributionPolicy;
    public String tableDataMapperType;

    /** Number of rows. */
    public int tableCardinality;
}
