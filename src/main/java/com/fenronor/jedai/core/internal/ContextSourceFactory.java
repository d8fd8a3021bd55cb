/*
 * Dagger factory that builds a new ReportWriter from four providers, passing context, device info,
 * license manager and time source in the constructor's order. The constructor is private, so
 * instances come only from create(), and all the work happens in get().
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextSourceFactory implements Factory<ReportWriter> {
    private final Provider<Context> contextProvider;

    private final Provider<DeviceInfo> settingsProvider;

    private final Provider<LicenseManager> sourceProvider;

    private final Provider<SystemTime> timeProvider;

    private ContextSourceFactory(
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider,
            Provider<LicenseManager> sourceProvider,
            Provider<SystemTime> timeProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.sourceProvider = sourceProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public ReportWriter get() {
        return new ReportWriter(
                contextProvider.get(),
                settingsProvider.get(),
                sourceProvider.get(),
                timeProvider.get());
    }

    public static ContextSourceFactory create(
            Provider<Context> contextProvider,
            Provider<DeviceInfo> settingsProvider,
            Provider<LicenseManager> sourceProvider,
            Provider<SystemTime> timeProvider) {
        return new ContextSourceFactory(contextProvider, settingsProvider, sourceProvider, timeProvider);
    }
}
