/*
 * Dagger module that exposes the injected PrefsStore as the LicenseManager binding, and caches it
 * as a singleton within its component.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreBindingModule {
    @Provides
    @Singleton
    public final LicenseManager provideTracker(PrefsStore prefsStore) {
        return prefsStore;
    }
}
