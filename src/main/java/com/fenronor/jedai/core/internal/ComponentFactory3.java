/*
 * Dagger factory for CoreSdk that holds forty-three providers. On each get() call it pulls one
 * value from every provider and passes them positionally into a new CoreSdk. create() is the only
 * public way in, and it forwards its arguments unchanged to the private constructor, which stores
 * provider N in its own field. get() reads those fields back in the same order. Nothing is cached
 * here, so each get() builds a fresh CoreSdk, although whether the dependencies themselves are
 * fresh depends on the providers passed in. The field names do not describe their types, so match
 * fields to slots by position.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory makes this usable anywhere a Provider<CoreSdk> is expected.
 */
public final class ComponentFactory3 implements Factory<CoreSdk> {
	/**
	 * Holds the Android Context provider from slot 1, whatever the field name suggests.
	 */
	private final Provider<Context> alarmManagerProvider;
	/**
	 * AlarmScheduler from slot 2, read second in get().
	 */
	private final Provider<AlarmScheduler> sessionDataProvider;
	/**
	 * EventSink is injected three times: slot 3 here, slot 27 in gammaProvider and slot 40 in
	 * omegaProvider. The compiler cannot catch a swap among these three, so each must stay in its
	 * own slot.
	 */
	private final Provider<EventSink> moduleProvider;
	private final Provider<AppPreferences> repositoryProvider;
	/**
	 * ConfigDependency from slot 5, passed fifth to CoreSdk.
	 */
	private final Provider<ConfigDependency> metricsCollectorProvider;
	private final Provider<JobFactory2> eventRecorderProvider;
	private final Provider<ReportSender> networkMonitorProvider;
	private final Provider<ReportFactoryRegistry> batteryMonitorProvider;
	/**
	 * DeviceInfo from slot 9, despite the field name.
	 */
	private final Provider<DeviceInfo> opsManagerProvider;
	private final Provider<KeyValueStore> reportBuilderProvider;
	private final Provider<CrashHandler> schemaMonitorProvider;
	private final Provider<PoiRepository> profileAnalyzerProvider;
	private final Provider<EventRecorder> logManagerProvider;
	private final Provider<VisitDao> batteryStateAnalyzerProvider;
	private final Provider<LocationEventSink> timeProviderProvider;
	/**
	 * Supplies SystemTime from slot 16. SystemTime comes from the common package, not this one.
	 */
	private final Provider<SystemTime> taskSchedulerProvider;
	/**
	 * DevTools from slot 17, imported from the common package.
	 */
	private final Provider<DevTools> dispatcherProvider;
	private final Provider<LocationRecorder> migrationsProvider;
	private final Provider<ActivityTracker> convertersProvider;
	private final Provider<PoiDatabaseNotifier> referenceCountProvider;
	private final Provider<ConfigManager> alphaProvider;
	private final Provider<MotionListener> reportGeneratorProvider;
	private final Provider<ActivityEventHandler> createdAtProvider;
	private final Provider<IntervalListener> taskExecutorProvider;
	private final Provider<SensorSourceBase> initializerProvider;
	/**
	 * DatabaseHelper from slot 26, read just before the second EventSink in get().
	 */
	private final Provider<DatabaseHelper> reportFactoryProvider;
	/**
	 * Second EventSink, slot 27; keep it distinct from moduleProvider and omegaProvider.
	 */
	private final Provider<EventSink> gammaProvider;
	private final Provider<ReportWriter> uploadSchedulerProvider;
	/**
	 * ReportIDCreator from slot 29, imported from the reporter package.
	 */
	private final Provider<ReportIDCreator> valuesProvider;
	private final Provider<TripRepository> registryProvider;
	private final Provider<ScheduledTasks> jobFactoryProvider;
	private final Provider<LocationGeofenceListener> schedulerPoolProvider;
	private final Provider<StatsStorage> failureHandlerProvider;
	/**
	 * TripExporter from slot 34; SettingsFactory in this package also produces that type.
	 */
	private final Provider<TripExporter> updatedAtProvider;
	private final Provider<OperationalCountries> reportProcessorProvider;
	private final Provider<IdStore> fragmentFactoryProvider;
	private final Provider<StateProvider> eventSinkProvider;
	private final Provider<LicenseManager> workManagerProvider;
	private final Provider<CacheManager> exceptionCollectorProvider;
	/**
	 * Third EventSink, slot 40; see moduleProvider for why the position matters.
	 */
	private final Provider<EventSink> omegaProvider;
	private final Provider<NetworkStatus> wakelockManagerProvider;
	/**
	 * JedAITimeline from slot 42, imported from the common timeline package. Apart from Context,
	 * DevTools, SystemTime, ReportIDCreator and JedAITimeline, every provider type here is
	 * unqualified and so lives in this package.
	 */
	private final Provider<JedAITimeline> supervisorProvider;
	/**
	 * LifecycleHelper from the last slot, 43, and the last value read in get().
	 */
	private final Provider<LifecycleHelper> eventBusProvider;
	/**
	 * The constructor is reached only through create(). Each argument is stored as-is with no null
	 * check, so a null provider fails only when get() calls it, as a NullPointerException.
	 */
	private ComponentFactory3(Provider<Context> provider, Provider<AlarmScheduler> provider2, Provider<EventSink> provider3, Provider<AppPreferences> provider4, Provider<ConfigDependency> provider5, Provider<JobFactory2> provider6, Provider<ReportSender> provider7, Provider<ReportFactoryRegistry> provider8, Provider<DeviceInfo> provider9, Provider<KeyValueStore> provider10, Provider<CrashHandler> provider11, Provider<PoiRepository> provider12, Provider<EventRecorder> provider13, Provider<VisitDao> provider14, Provider<LocationEventSink> provider15, Provider<SystemTime> provider16, Provider<DevTools> provider17, Provider<LocationRecorder> provider18, Provider<ActivityTracker> provider19, Provider<PoiDatabaseNotifier> provider20, Provider<ConfigManager> provider21, Provider<MotionListener> provider22, Provider<ActivityEventHandler> provider23, Provider<IntervalListener> provider24, Provider<SensorSourceBase> provider25, Provider<DatabaseHelper> provider26, Provider<EventSink> provider27, Provider<ReportWriter> provider28, Provider<ReportIDCreator> provider29, Provider<TripRepository> provider30, Provider<ScheduledTasks> provider31, Provider<LocationGeofenceListener> provider32, Provider<StatsStorage> provider33, Provider<TripExporter> provider34, Provider<OperationalCountries> provider35, Provider<IdStore> provider36, Provider<StateProvider> provider37, Provider<LicenseManager> provider38, Provider<CacheManager> provider39, Provider<EventSink> provider40, Provider<NetworkStatus> provider41, Provider<JedAITimeline> provider42, Provider<LifecycleHelper> provider43) {
		this.alarmManagerProvider = provider;
		this.sessionDataProvider = provider2;
		this.moduleProvider = provider3;
		this.repositoryProvider = provider4;
		this.metricsCollectorProvider = provider5;
		this.eventRecorderProvider = provider6;
		this.networkMonitorProvider = provider7;
		this.batteryMonitorProvider = provider8;
		this.opsManagerProvider = provider9;
		this.reportBuilderProvider = provider10;
		this.schemaMonitorProvider = provider11;
		this.profileAnalyzerProvider = provider12;
		this.logManagerProvider = provider13;
		this.batteryStateAnalyzerProvider = provider14;
		this.timeProviderProvider = provider15;
		this.taskSchedulerProvider = provider16;
		this.dispatcherProvider = provider17;
		this.migrationsProvider = provider18;
		this.convertersProvider = provider19;
		this.referenceCountProvider = provider20;
		this.alphaProvider = provider21;
		this.reportGeneratorProvider = provider22;
		this.createdAtProvider = provider23;
		this.taskExecutorProvider = provider24;
		this.initializerProvider = provider25;
		this.reportFactoryProvider = provider26;
		this.gammaProvider = provider27;
		this.uploadSchedulerProvider = provider28;
		this.valuesProvider = provider29;
		this.registryProvider = provider30;
		this.jobFactoryProvider = provider31;
		this.schedulerPoolProvider = provider32;
		this.failureHandlerProvider = provider33;
		this.updatedAtProvider = provider34;
		this.reportProcessorProvider = provider35;
		this.fragmentFactoryProvider = provider36;
		this.eventSinkProvider = provider37;
		this.workManagerProvider = provider38;
		this.exceptionCollectorProvider = provider39;
		this.omegaProvider = provider40;
		this.wakelockManagerProvider = provider41;
		this.supervisorProvider = provider42;
		this.eventBusProvider = provider43;
	}

	/**
	 * Its parameter order is identical to the constructor and to get(). Adding or removing a
	 * dependency means changing all three, plus the CoreSdk constructor, in the same position.
	 */
	public static ComponentFactory3 create(Provider<Context> provider, Provider<AlarmScheduler> provider2, Provider<EventSink> provider3, Provider<AppPreferences> provider4, Provider<ConfigDependency> provider5, Provider<JobFactory2> provider6, Provider<ReportSender> provider7, Provider<ReportFactoryRegistry> provider8, Provider<DeviceInfo> provider9, Provider<KeyValueStore> provider10, Provider<CrashHandler> provider11, Provider<PoiRepository> provider12, Provider<EventRecorder> provider13, Provider<VisitDao> provider14, Provider<LocationEventSink> provider15, Provider<SystemTime> provider16, Provider<DevTools> provider17, Provider<LocationRecorder> provider18, Provider<ActivityTracker> provider19, Provider<PoiDatabaseNotifier> provider20, Provider<ConfigManager> provider21, Provider<MotionListener> provider22, Provider<ActivityEventHandler> provider23, Provider<IntervalListener> provider24, Provider<SensorSourceBase> provider25, Provider<DatabaseHelper> provider26, Provider<EventSink> provider27, Provider<ReportWriter> provider28, Provider<ReportIDCreator> provider29, Provider<TripRepository> provider30, Provider<ScheduledTasks> provider31, Provider<LocationGeofenceListener> provider32, Provider<StatsStorage> provider33, Provider<TripExporter> provider34, Provider<OperationalCountries> provider35, Provider<IdStore> provider36, Provider<StateProvider> provider37, Provider<LicenseManager> provider38, Provider<CacheManager> provider39, Provider<EventSink> provider40, Provider<NetworkStatus> provider41, Provider<JedAITimeline> provider42, Provider<LifecycleHelper> provider43) {
		return new ComponentFactory3(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43);
	}

	@Override
	public final CoreSdk get() {
		// Java evaluates the arguments left to right, so the providers are called in slot order
		// from 1 to 43 before CoreSdk's constructor runs. An exception from one provider stops
		// every later provider from being called.
		return new CoreSdk(this.alarmManagerProvider.get(), this.sessionDataProvider.get(), this.moduleProvider.get(), this.repositoryProvider.get(), this.metricsCollectorProvider.get(), this.eventRecorderProvider.get(), this.networkMonitorProvider.get(), this.batteryMonitorProvider.get(), this.opsManagerProvider.get(), this.reportBuilderProvider.get(), this.schemaMonitorProvider.get(), this.profileAnalyzerProvider.get(), this.logManagerProvider.get(), this.batteryStateAnalyzerProvider.get(), this.timeProviderProvider.get(), this.taskSchedulerProvider.get(), this.dispatcherProvider.get(), this.migrationsProvider.get(), this.convertersProvider.get(), this.referenceCountProvider.get(), this.alphaProvider.get(), this.reportGeneratorProvider.get(), this.createdAtProvider.get(), this.taskExecutorProvider.get(), this.initializerProvider.get(), this.reportFactoryProvider.get(), this.gammaProvider.get(), this.uploadSchedulerProvider.get(), this.valuesProvider.get(), this.registryProvider.get(), this.jobFactoryProvider.get(), this.schedulerPoolProvider.get(), this.failureHandlerProvider.get(), this.updatedAtProvider.get(), this.reportProcessorProvider.get(), this.fragmentFactoryProvider.get(), this.eventSinkProvider.get(), this.workManagerProvider.get(), this.exceptionCollectorProvider.get(), this.omegaProvider.get(), this.wakelockManagerProvider.get(), this.supervisorProvider.get(), this.eventBusProvider.get());
	}

}
