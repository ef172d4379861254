// Stand-in for the management service's command annotation.
package com.kabira.platform.management;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a management target method as a command. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String description();
}
