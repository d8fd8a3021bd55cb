/*
 * Dagger module that supplies a single CrashHandler per component, built from the injected
 * CrashReporter, so its delegate handler is captured once.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CrashHandlerModule {

    @Provides
    @Singleton
    public CrashHandler provideCrashHandler(CrashReporter crashReporter) {
        return new CrashHandler(crashReporter);
    }
}
