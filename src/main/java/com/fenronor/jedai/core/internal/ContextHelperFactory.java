/*
 * Dagger factory that builds a new DatabaseHelper on every get() call from whatever Context the
 * injected provider supplies at that moment; instances come only from create, because the
 * constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelperFactory implements Factory<DatabaseHelper> {
    private final Provider<Context> context;

    private ContextHelperFactory(Provider<Context> provider) {
        this.context = provider;
    }

    public static ContextHelperFactory create(Provider<Context> provider) {
        return new ContextHelperFactory(provider);
    }

    @Override // javax.inject.Provider
    public final DatabaseHelper get() {
        return new DatabaseHelper(this.context.get());
    }
}
