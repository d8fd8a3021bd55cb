/*
 * Dagger factory that makes a new DetectionContext on each get call from the current Context and
 * DeviceInfo providers. The result's primaryCheck and secondaryCheck start as null, so callers
 * must assign them before use.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory2 implements Factory {
    private final Provider<Context> contextProvider2;
    private final Provider<DeviceInfo> deviceStateProvider;
    private ContextBoundFactory2(Provider<Context> contextProvider, Provider<DeviceInfo> deviceStateProvider1) {
        this.contextProvider2 = contextProvider;
        this.deviceStateProvider = deviceStateProvider1;
    }
    public static ContextBoundFactory2 create(Provider<Context> contextProvider, Provider<DeviceInfo> deviceStateProvider) {
        return new ContextBoundFactory2(contextProvider, deviceStateProvider);
    }
    @Override
    public Object get() {
        return new DetectionContext(contextProvider2.get(), deviceStateProvider.get());
    }
}
