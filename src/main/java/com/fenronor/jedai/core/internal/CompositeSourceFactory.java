package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Factory} for {@link EventDispatcher}.
 */
public final class CompositeSourceFactory implements Factory<EventDispatcher> {
  private final Provider<ActivityRecordFactory> recordSourceProvider;

  private final Provider<ListenerConfigHolder> handlerStorageProvider;

  private final Provider<ActivityEventFactory> eventSourceProvider;

  private CompositeSourceFactory(Provider<ActivityRecordFactory> recordSourceProvider,
      Provider<ListenerConfigHolder> handlerStorageProvider,
      Provider<ActivityEventFactory> eventSourceProvider) {
    this.recordSourceProvider = recordSourceProvider;
    this.handlerStorageProvider = handlerStorageProvider;
    this.eventSourceProvider = eventSourceProvider;
  }

  @Override
  public final EventDispatcher get() {
    return new EventDispatcher(recordSourceProvider.get(), handlerStorageProvider.get(), eventSourceProvider.get());
  }

  public static CompositeSourceFactory create(
      Provider<ActivityRecordFactory> recordSourceProvider,
      Provider<ListenerConfigHolder> handlerStorageProvider,
      Provider<ActivityEventFactory> eventSourceProvider) {
    return new CompositeSourceFactory(recordSourceProvider, handlerStorageProvider, eventSourceProvider);
  }
}
