/*
 * Dagger factory that builds a ProviderListenerRegistry from four providers: step counter sensor,
 * event broadcaster, identity merger and Handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationListenerRegistryFactory implements Factory {
    /**
     * Each provider is queried again on every get call, so the registry's parts come fresh from
     * their providers each time.
     */
    private final Provider<StepCounterSensor> stepCounterSensorProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<EventBroadcaster> eventBroadcasterProvider;
    private final Provider<IdentityMerger> identityMergerProvider;

    private LocationListenerRegistryFactory(Provider<StepCounterSensor> stepCounterSensor, Provider<EventBroadcaster> eventBroadcaster, Provider<IdentityMerger> identityMerger, Provider<Handler> handler) {
        this.stepCounterSensorProvider = stepCounterSensor;
// The fields are assigned by name, so their declaration order does not matter; the parameter order
// matches create and the registry constructor.
this.eventBroadcasterProvider = eventBroadcaster;
this.identityMergerProvider = identityMerger;
this.handlerProvider = handler;

    }

    public static LocationListenerRegistryFactory create(Provider<StepCounterSensor> stepCounterSensor, Provider<EventBroadcaster> eventBroadcaster, Provider<IdentityMerger> identityMerger, Provider<Handler> handler) {
        return new LocationListenerRegistryFactory(stepCounterSensor, eventBroadcaster, identityMerger, handler);

    }

    @Override
    public final Object get() {
        // Each call constructs a new ProviderListenerRegistry; the @Singleton annotation on that
        // class has no effect on a direct constructor call.
        return new ProviderListenerRegistry(stepCounterSensorProvider.get(), this.eventBroadcasterProvider.get(), this.identityMergerProvider.get(), this.handlerProvider.get());
    }
}
