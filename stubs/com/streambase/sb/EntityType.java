// Stand-in for the engine's entity kinds.
package com.streambase.sb;

/** Engine entity type. */
public enum EntityType {
    /** Every query table. */
    TABLE,
    /** Query tables that hold rows of their own. */
    TABLE_CONCRETE
}
