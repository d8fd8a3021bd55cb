package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventBroadcasterFactory implements Factory {
  private final Provider<Settings> provider;

  private EventBroadcasterFactory(Provider<Settings> provider) {
    this.provider = provider;
  }

  public static EventBroadcasterFactory create(Provider<Settings> provider) {
    return new EventBroadcasterFactory(provider);
  }

  @Override
  public final Object get() {
    return new EventBroadcaster(this.provider.get());
  }
}
