/*
 * Dagger factory that builds a new ReceiverState on each get call, pulling a fresh Context and
 * Handler from the two providers given to create.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHandlerFactory2 implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;

    private ContextHandlerFactory2(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; the providers are
     * only stored here, and nothing is resolved until get runs.
     */
    public static ContextHandlerFactory2 create(Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
        return new ContextHandlerFactory2(contextProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        // The Context provider is called before the Handler provider, in ReceiverState's argument
        // order.
        return new ReceiverState(this.contextProvider.get(), this.handlerProvider.get());
    }
}
