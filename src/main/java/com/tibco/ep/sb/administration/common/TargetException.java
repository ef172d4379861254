/*
 * Checked exception that carries only a message, which becomes the failure text callers see.
 */
package com.tibco.ep.sb.administration.common;

/**
 * A management target request that can't be carried out.
 */
public class TargetException extends Exception {
    /**
     * Constructor.
     */
    public TargetException(String message) {
        super(message);
    }
}
