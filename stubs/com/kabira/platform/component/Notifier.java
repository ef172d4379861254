// Stand-in for the node runtime's component notifier.
package com.kabira.platform.component;

/** Component life cycle callbacks. */
public abstract class Notifier {
    /** Called before configuration loads. */
    public void preConfigurationInitialize() {
    }

    /** Called after configuration is removed. */
    public void postConfigurationTerminate() {
    }
}
