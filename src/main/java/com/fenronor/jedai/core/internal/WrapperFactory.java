/*
 * Dagger factory whose get builds a new AltitudeSensorSource from a freshly provided Settings on
 * every call. Because the constructor is private, instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WrapperFactory implements Factory {
    private final Provider<Settings> sourceProvider;

    private WrapperFactory(Provider<Settings> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static WrapperFactory create(Provider<Settings> sourceProvider) {
        WrapperFactory m = new WrapperFactory(sourceProvider);
        return m;
    }

    public Object get() {
        AltitudeSensorSource res = new AltitudeSensorSource(
                sourceProvider.get()
        );
        return res;
    }
}
