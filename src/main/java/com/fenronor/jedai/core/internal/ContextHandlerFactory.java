/*
 * Builds LogFileWriter instances for dependency injection: create wraps a Context provider and a
 * Handler provider, and each get call asks both providers for a value and passes them straight to
 * the LogFileWriter constructor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A factory for creating {@link LogFileWriter} objects.
 */
@SuppressWarnings("unused")
public final class ContextHandlerFactory implements Factory<LogFileWriter> {

  private final Provider<Context> contextProvider;
  private final Provider<Handler> handlerProvider;

  private ContextHandlerFactory(
      Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ContextHandlerFactory create(
      Provider<Context> contextProvider, Provider<Handler> handlerProvider) {
    return new ContextHandlerFactory(contextProvider, handlerProvider);
  }

  @Override
  public LogFileWriter get() {
    // Nothing is cached, so every call yields a new writer built from whatever the two providers
    // return at that moment.
    return new LogFileWriter(contextProvider.get(), handlerProvider.get());
  }
}
