// Stand-in for the management service's target annotation.
package com.kabira.platform.management;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names a management target. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ManagementTarget {
    String name();
    String description();
    ManagedEntity[] managedEntities();
}
