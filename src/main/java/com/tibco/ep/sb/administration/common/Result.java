/*
 * Identifies an entity by engine, container and entity name, and prints those three names.
 */
package com.tibco.ep.sb.administration.common;

/**
 * An entity found in an engine.
 */
public class Result {
    /** Engine name. */
    public String engineName;

    /** Container name. */
    public String containerName;

    /** Entity name. */
    public String entityName;

    @Override
    public String toString() {
        // Unset fields print as "null", as Java string concatenation gives.
        return "engine " + engineName + ", container " + containerName + ", entity " + entityName;
    }
}
