package com.tibco.ep.sb.administration.querytable;

import com.kabira.platform.component.Notifier;
import com.kabira.platform.management.Target;

/**
 * Target notifier for querytable management target.
 */
public class QueryTableNotifier
        extends Notifier {
    /**
     * Constructor - package scope.
     */
    QueryTableNotifier() {
    }

    /**
     * The target is registered before configuration loads, so querytable commands are available as
     * soon as configuration applies.
     */
    @Override
    public void preConfigurationInitialize() {
        /* Register the target */
        Target.register(QueryTableTarget.class);
    }

    /**
     * This name must match the name in the ManagementTarget annotation on QueryTableTarget, or
     * unregister misses the registered target.
     */
    @Override
    public void postConfigurationTerminate() {
        /* Unregister the target */
        Target.unregister("querytable");
    }
}
