/*
 * Dagger factory without dependencies: each get call returns a newly constructed
 * HandlerTimerTaskFactory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SelectionPolicyFactory implements Factory<HandlerTimerTaskFactory> {

    public static SelectionPolicyFactory create() {
        return new SelectionPolicyFactory();
    }

    @Override
    public final HandlerTimerTaskFactory get() {
        return new HandlerTimerTaskFactory();
    }
}
