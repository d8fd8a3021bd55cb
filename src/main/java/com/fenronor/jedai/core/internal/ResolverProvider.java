/*
 * A ListenerRegistry for TimedCallback listeners. Its Singleton scope gives one instance per
 * Dagger component, wired to the injected monitor, source, merger and main handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ResolverProvider extends ListenerRegistry<TimedCallback> {
    @Inject
    protected ResolverProvider(StepCounterMonitor monitor, DefaultSensorSource source, IdentityMerger merger, @Named("main") Handler handler) {
        super(monitor, source, merger, handler);
    }
}
