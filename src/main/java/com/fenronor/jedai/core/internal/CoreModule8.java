/*
 * Dagger module binding EventSink requests to the injected UsageRecorder instance.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

@dagger.Module
public final class CoreModule8 {
    @Provides
    public final EventSink provideSink(UsageRecorder recorder) {
        return recorder;
    }
}
