/*
 * Dagger factory that builds a JobFactory2 from five injected providers. create only captures the
 * providers, and get resolves all five and constructs the object on each call. Because the raw
 * Factory type is implemented, get returns Object and callers must cast.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingServiceFactory implements Factory {
  /**
   * The provider field names do not match their types; wiring depends only on the order in which
   * providers are passed to create.
   */
  private final Provider<ReportSender> tapResultTrackerProvider;

  private final Provider<ConfigManager> tripControllerProvider;

  private final Provider<SensorSourceBase> classifyScenarioUseCaseProvider;

  private final Provider<StateListener> prefManagerProvider;

  private final Provider<StatsStorage> eventLoggerProvider;

  private TrackingServiceFactory(
      Provider<ReportSender> tapResultTrackerProvider,
      Provider<ConfigManager> tripControllerProvider,
      Provider<SensorSourceBase> classifyScenarioUseCaseProvider,
      Provider<StateListener> prefManagerProvider,
      Provider<StatsStorage> eventLoggerProvider) {
    this.tapResultTrackerProvider = tapResultTrackerProvider;
    this.tripControllerProvider = tripControllerProvider;
    this.classifyScenarioUseCaseProvider = classifyScenarioUseCaseProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static TrackingServiceFactory create(
      Provider<ReportSender> tapResultTrackerProvider,
      Provider<ConfigManager> tripControllerProvider,
      Provider<SensorSourceBase> classifyScenarioUseCaseProvider,
      Provider<StateListener> prefManagerProvider,
      Provider<StatsStorage> eventLoggerProvider) {
    return new TrackingServiceFactory(
        tapResultTrackerProvider,
        tripControllerProvider,
        classifyScenarioUseCaseProvider,
        prefManagerProvider,
        eventLoggerProvider);
  }

  @Override
  public final Object get() {
    // No instance is cached here; a new JobFactory2 is built on every call. Any scoping or reuse
    // has to come from the providers themselves.
    return new JobFactory2(
        tapResultTrackerProvider.get(),
        tripControllerProvider.get(),
        classifyScenarioUseCaseProvider.get(),
        prefManagerProvider.get(),
        eventLoggerProvider.get());
  }
}
