// Stand-in for the management service's command parameter annotation.
package com.kabira.platform.management;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Command parameter. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Parameter {
    String name();
    String description();
    boolean required();
    Default defaultValue();
}
