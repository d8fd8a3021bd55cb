/*
 * Singleton registry of TimedCallback listeners, with StepCounterSensor as the monitor,
 * EventBroadcaster as the listener source and IdentityMerger as the candidate selector, all on the
 * main Handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class ProviderListenerRegistry extends ListenerRegistry<TimedCallback> {
    @Inject
    protected ProviderListenerRegistry(final StepCounterSensor settings, final EventBroadcaster selector, final IdentityMerger keyedSource, @Named("main") Handler handler) {
        super(settings, selector, keyedSource, handler);
    }
}
