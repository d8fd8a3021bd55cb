/*
 * Dagger module that supplies the singleton PoiRepository as a PoiLocationTracker, passing the
 * eight injected collaborators straight into its constructor in the order they are declared, so
 * one tracker exists per component.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class CoreModule3 {
    @Provides
    @Singleton
    public final PoiRepository provideCore(
            Context context, PoiLocationProcessor processor, PoiMatcher parser,
            LocationChangeFilter controller, PoiStore poiStorage, CacheManager cacheManager, DeviceInfo appInfo, SystemTime systemTime) {
        return new PoiLocationTracker(context, processor, parser, controller, poiStorage, cacheManager, appInfo, systemTime);
    }
}
