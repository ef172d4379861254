// Stand-in for the management service's parameter default annotation.
package com.kabira.platform.management;

/** Default value of a command parameter. */
public @interface Default {
    String value();
}
