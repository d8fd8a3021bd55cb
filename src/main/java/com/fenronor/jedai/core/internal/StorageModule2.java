/*
 * Dagger module binding LocationEventSink to EventDispatcher, with @Singleton sharing one instance
 * per component.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class StorageModule2 {

    @Provides
    @Singleton
    public final LocationEventSink provideStorage(EventDispatcher storage) {
        return storage;
    }
}
