/*
 * Singleton-scoped, injectable EventBroadcaster that needs only Settings and adds no behaviour of
 * its own.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultSensorSource extends EventBroadcaster {

    @Inject
    protected DefaultSensorSource(Settings settings) {
        super(settings);
    }
}
