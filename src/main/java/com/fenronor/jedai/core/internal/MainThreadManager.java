/*
 * Singleton listener registry for ActivityTransitionListener. It is built by injection and passes
 * a detector, a manager, a merger and the Handler named main to ListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class MainThreadManager extends ListenerRegistry<ActivityTransitionListener> {
	@Inject
    protected MainThreadManager(ActivityTransitionDetector Detector, ActivityTransitionManager Manager, IdentityMerger Merger, @Named("main") Handler main) {
        super(Detector, Manager, Merger, main);
    }
}
