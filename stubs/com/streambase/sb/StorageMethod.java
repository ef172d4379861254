// Stand-in for the engine's query table storage methods.
package com.streambase.sb;

/** Where a query table keeps its rows. */
public enum StorageMethod {
    MEMORY, DISK;

    /** Display text. */
    public String getDescription() {
        return name().toLowerCase();
    }
}
