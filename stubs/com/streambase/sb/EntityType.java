// Stand-in for the engine's entity kinds.
package com.streambase.sb;

/** Engine entity type: every query table, or those that hold rows of their own. */
public enum EntityType {
    TABLE, TABLE_CONCRETE
}
