/*
 * Dagger module that binds the smart POI singleton and exposes one TimelineProvider argument both
 * as a LifecycleHelper and as a JedAITimeline.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class JedAIModule {
    @Provides
    @Singleton
    public final JedAISmartPoi provideSmartPoi() {
        return JedAISmartPoi.getInstance();
    }

    /**
     * Both bindings below return the TimelineProvider argument unchanged, typed here as
     * LifecycleHelper and below as JedAITimeline.
     */
    @Provides
    @Singleton
    public final LifecycleHelper provideTimelineService(TimelineProvider timeline) {
        return timeline;
    }

    @Provides
    @Singleton
    public final JedAITimeline provideTimeline(TimelineProvider timeline) {
        return timeline;
    }
}
