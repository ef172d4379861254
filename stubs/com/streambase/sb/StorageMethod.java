// Stand-in for the engine's query table storage methods.
package com.streambase.sb;

/** Where a query table keeps its rows. */
public enum StorageMethod {
    MEMORY("in memory"), DISK("on disk");

    /** Display text. */
    private final String m_description;

    StorageMethod(String description) {
        m_description = description;
    }

    /** Display text. */
    public String getDescription() {
        return m_description;
    }
}
