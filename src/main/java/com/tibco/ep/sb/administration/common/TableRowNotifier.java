package com.tibco.ep.sb.administration.common;

import com.kabira.platform.management.Target;

/**
 * Management target that receives table rows read by Engine.
 */
public abstract class TableRowNotifier extends Target {
    /** 1 row data callback */
    public abstract void row(String engine, String path, String row);
}
