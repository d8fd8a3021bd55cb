/*
 * Dagger factory that builds a CountryResolver from the Context its provider supplies.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory {
    private final Provider<Context> contextProvider;

    private ContextFactory(Provider<Context> context) {
        this.contextProvider = context;
    }

    public static ContextFactory create(Provider<Context> context) {
        return new ContextFactory(context);
    }

    @Override
    public final Object get() {
        // The provider is queried on every call, so each get returns a fresh CountryResolver
        // rather than a shared one.
        return new CountryResolver(this.contextProvider.get());
    }
}
