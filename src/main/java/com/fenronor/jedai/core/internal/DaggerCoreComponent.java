/*
 * Builds and holds the object graph behind JedAIComponent. The Builder collects six required
 * runtime instances and supplies default module objects, and the constructor then runs
 * initialize() to create one Provider per binding. Most providers are wrapped in DoubleCheck, so
 * each object is built on the first get() and the same object is returned afterwards for the life
 * of this component. The remaining providers create a new object on each get(), but almost all of
 * their consumers are cached, so each is built once per consumer. Getters and inject() are the
 * only places that call get(), and each call constructs whatever part of the chain is not yet
 * built.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.geofence.JedAIGeofence;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;
import com.fenronor.jedai.core.service.TransitionBroadcastReceiver;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger component wiring the core dependency graph.
 */
public final class DaggerCoreComponent implements JedAIComponent {
  /**
   * Kept after construction because getIntervalListener() passes it to a module method on every
   * call. Apart from coreModule8, every other module is used only while initialize() creates the
   * providers.
   */
  private final SourceProvidersModule sourceProvidersModule;

  /**
   * Kept for getWatchdogSecondary(). This is the one module that initialize() does not receive.
   */
  private final CoreModule8 coreModule8;

  /**
   * Wraps the main Handler given to the builder. Every sensor controller, both alarm schedulers,
   * the EventInjector and the DefaultSensorLocationRegistry receive this same Handler, and the
   * MainThreadRunner is built on top of it.
   */
  private Provider<Handler> provideHandlerProvider;

  /**
   * Cached MainThreadRunner. It is returned by getMainThreadRunner() and shared with the config
   * updater, both alarm schedulers, the ConfigController, the CountryFilter, the stop detector and
   * the GeofenceManager.
   */
  private Provider<MainThreadRunner> provideMainHandlerProvider;

  /**
   * Wraps the builder's ParcelableUriHolder. It is read when the SystemTime binding, the scheduler
   * selector, the AlarmScheduler binding and the CacheManager are built.
   */
  private Provider<ParcelableUriHolder> parcelableUriHolderProvider;

  /**
   * Wraps the builder's Context. Most leaf objects that reach Android services or storage take it
   * directly rather than through another binding.
   */
  private Provider<Context> contextProvider;

  /**
   * Background HandlerThread from threadModule. Its Handler is the only input besides Context for
   * the shared LogFileWriter.
   */
  private Provider<HandlerThread> backgroundThreadProvider;

  private Provider<Handler> backgroundHandlerProvider;

  /**
   * One LogFileWriter bound to the background Handler. The timed task factory, the
   * SensorEventLogger and the DefaultSensorLocationRegistry all write through this same instance.
   */
  private Provider<LogFileWriter> backgroundWorkerProvider;

  /**
   * Cached clock built with no inputs. It is only read when the SystemTime binding is built.
   */
  private Provider<DeviceSystemTime> wallClockProvider;

  /**
   * Cached clock built with no inputs. It feeds the SystemTime binding and also goes directly to
   * the DefaultSensorLocationRegistry, which does not use the SystemTime binding.
   */
  private Provider<FixedSystemTime> monotonicClockProvider;

  /**
   * SystemTime built by coreModule4 from the ParcelableUriHolder and both clocks. Most
   * time-dependent objects in this graph take this binding, and getSystemTime() returns the same
   * cached instance.
   */
  private Provider<SystemTime> bindSystemTimeProvider;

  /**
   * Task factory that combines the LogFileWriter with SystemTime. Its only consumer is the
   * scheduler backend.
   */
  private Provider<HandlerTaskFactory2> timedTaskRunnerProvider;

  private Provider<HandlerTimerTaskFactory> selectionPolicyProvider;

  /**
   * TaskFactory chosen by providerSelectionModule from the ParcelableUriHolder, the timed task
   * factory and the selection policy. Both concrete alarm schedulers are built on this one
   * backend.
   */
  private Provider<TaskFactory> schedulerBackendProvider;

  private Provider<DeviceInfoProvider> deviceInfoReaderProvider;

  /**
   * DeviceInfo built by coreModule4 over the cached reader. Sensor sources, report objects, POI
   * loading, geofencing and activity tracking all share this one instance.
   */
  private Provider<DeviceInfo> providerDeviceInfoProvider;

  /**
   * Cached SharedPreferencesProvider shared by many consumers: the id generator, AppPreferences,
   * the battery state reader, the KeyValueStore, the default data store, the POI settings, the
   * geofence store, the paired device store, the ActivityTracker and the timeline manager.
   */
  private Provider<SharedPreferencesProvider> permissionCheckerProvider;

  /**
   * Unscoped, but its only consumer is the cached IdStore, so one PreferenceStorage is built per
   * component.
   */
  private Provider<PreferenceStorage> idGeneratorProvider;

  /**
   * IdStore built by coreModule4. Besides getIdStore(), the ReportIDCreator and the ReportExporter
   * take it.
   */
  private Provider<IdStore> provideDeviceIdProvider;

  /**
   * SettingsStore built by serviceModule2 from the Context. The RecordRepository and the PageCache
   * are both built on it.
   */
  private Provider<SettingsStore> providePrefsProvider;

  private Provider<RecordRepository> settingsStoreProvider;

  private Provider<AppPreferences> provideAppPreferencesProvider;

  private Provider<RecordMapper> connectivityCheckerProvider;

  private Provider<PreferenceStore3> batteryStateReaderProvider;

  private Provider<PageCache> configPreferencesProvider;

  /**
   * Unscoped chain: each get() on the config updater builds a new fetcher and asks executorModule
   * for an Executor.
   */
  private Provider<DetectionContext> configFetcherProvider;

  private Provider<Executor> executorProvider;

  private Provider<JobScheduler2> configUpdaterProvider;

  /**
   * KeyValueStore built by networkModule. It is shared by both alarm schedulers, the report queue
   * and the LocationRecorder, and getKeyValueStore() returns this same instance.
   */
  private Provider<KeyValueStore> provideDataCollectionIntervalProvider;

  /**
   * The two concrete schedulers below receive identical inputs. Only the factory used to build
   * them differs.
   */
  private Provider<BaseScheduler> handlerAlarmSchedulerProvider;

  private Provider<MainThreadScheduler> systemAlarmSchedulerProvider;

  private Provider<AlarmScheduler> bindSchedulerProvider;

  private Provider<JobDispatcher> configRefresherProvider;

  /**
   * ConfigDependency built by executorModule over the cached config refresher. The report queue,
   * the ConfigController and the periodic task runner share it.
   */
  private Provider<ConfigDependency> providesPoiCacheProvider;

  private Provider<ReportScheduler> reportQueueProvider;

  private Provider<ReportSender> provideReportSenderProvider;

  private Provider<PreferencesProvider> appInfoProvider;

  /**
   * ReportIDCreator built by reportModule from the Context, the app info and the IdStore. The
   * crash reporter, the report composer and the ReportExporter all use this instance.
   */
  private Provider<ReportIDCreator> provideReportIdCreatorProvider;

  /**
   * One CrashReporter per component. It is the first argument of the EventInjector and the input
   * of the CrashHandler binding.
   */
  private Provider<CrashReporter> provideCrashReporterProvider;

  /**
   * Sensor HandlerThread from servicesModule. Its Handler is given to sensor sources, the Wi-Fi
   * scanner and the EventInjector, so their work does not run on the main Handler.
   */
  private Provider<HandlerThread> sensorThreadProvider;

  private Provider<Handler> sensorHandlerProvider;

  /**
   * The single SensorEventLogger. Every per-sensor listener reaches it through the unscoped
   * Settings provider below, the report composer reads it back through the event log reader, and
   * DevTools also takes it.
   */
  private Provider<SensorEventLogger> eventLogProvider;

  /**
   * Unscoped. Each listener gets its own Settings object, and all of these wrap the one cached
   * SensorEventLogger.
   */
  private Provider<Settings> eventLoggerProvider;

  /**
   * The battery listener. The same provider object is also stored in gpsListenerProvider, so both
   * receive one instance.
   */
  private Provider<CacheStore> batteryListenerProvider;

  private Provider<LocationTracker2> batterySourceProvider;

  private Provider<LocationListenerSource> batteryControllerProvider;

  /**
   * One LocationManager from servicesModule, shared by the GPS, network, passive, GNSS, periodic
   * and significant-location sources.
   */
  private Provider<LocationManager> locationManagerProvider;

  private Provider<CacheStore> gpsListenerProvider;

  /**
   * Unscoped source. Its only consumer is the cached GPS controller, so one is built per
   * component.
   */
  private Provider<GpsLocationProvider> gpsSourceProvider;

  private Provider<LocationListenerProvider> gpsControllerProvider;

  private Provider<DiskCacheStore> networkLocationListenerProvider;

  private Provider<ReportLocationFactoryImpl> networkLocationSourceProvider;

  private Provider<LocationListenerRegistry> networkLocationControllerProvider;

  private Provider<SessionStore> passiveLocationListenerProvider;

  private Provider<LocationTrackerImpl> passiveLocationSourceProvider;

  private Provider<LocationListenerProvider2> passiveLocationControllerProvider;

  private Provider<GpsStatusNotifier> gnssStatusListenerProvider;

  private Provider<GpsAvailabilityChecker> gnssStatusSourceProvider;

  private Provider<GpsStatusTracker> gnssStatusControllerProvider;

  /**
   * One SensorManager from servicesModule, shared by the accelerometer, gyroscope, step and motion
   * sources.
   */
  private Provider<SensorManager> sensorManagerProvider;

  private Provider<SensorDispatcher> accelerometerListenerProvider;

  private Provider<SensorReader> accelerometerSourceProvider;

  private Provider<SensorListenerManager> accelerometerControllerProvider;

  private Provider<AltitudeSensorSource> gyroscopeListenerProvider;

  private Provider<GyroscopeSensorChecker> gyroscopeSourceProvider;

  private Provider<SensorEventHandler> gyroscopeControllerProvider;

  private Provider<BluetoothEventSource> wifiListenerProvider;

  /**
   * Wi-Fi is the only sensor whose source also takes a separate scanner object, which is bound to
   * the sensor Handler.
   */
  private Provider<ReceiverState> wifiScannerProvider;

  private Provider<ReceiverRegistrar> wifiSourceProvider;

  private Provider<LocationTaskRunner> wifiControllerProvider;

  /**
   * ActivityRecognitionManager from servicesModule. It feeds the activity recognition source and
   * is also what inject() places into a TransitionBroadcastReceiver.
   */
  private Provider<ActivityRecognitionManager> provideActivityRecognitionManagerProvider;

  private Provider<ActivityTransitionManager> activityRecognitionListenerProvider;

  private Provider<ActivityTransitionDetector> activityRecognitionSourceProvider;

  private Provider<MainThreadManager> activityRecognitionControllerProvider;

  private Provider<ServiceManager> timerListenerProvider;

  private Provider<LocationUpdater2> timerSourceProvider;

  private Provider<LocationListenerRegistrar> timerControllerProvider;

  /**
   * BackgroundService listener. The same provider object is reused as the significant-location
   * listener.
   */
  private Provider<BackgroundService> periodicLocationListenerProvider;

  private Provider<LocationJob> periodicLocationSourceProvider;

  /**
   * Both the periodic and the significant location controllers have the type
   * MainHandlerWorker. They are kept in separate fields and passed to the EventInjector as separate
   * arguments, so swapping them compiles without error.
   */
  private Provider<MainHandlerWorker> periodicLocationControllerProvider;

  /**
   * Same provider object as periodicLocationListenerProvider, so both location sources report to
   * one listener.
   */
  private Provider<BackgroundService> significantLocationListenerProvider;

  private Provider<GpsProvider> significantLocationSourceProvider;

  /**
   * Unscoped. Unlike the periodic controller, this one is built through servicesModule.
   */
  private Provider<MainHandlerWorker> significantLocationControllerProvider;

  private Provider<EventBroadcaster> stepListenerProvider;

  private Provider<StepCounterSensor> stepSourceProvider;

  private Provider<ProviderListenerRegistry> stepControllerProvider;

  private Provider<DefaultSensorSource> motionSensorListenerProvider;

  private Provider<StepCounterMonitor> motionSensorSourceProvider;

  private Provider<ResolverProvider> motionSensorControllerProvider;

  /**
   * Not cached, but its only consumer is the singleton CacheManager. In practice there is one
   * EventInjector per CacheManager.
   */
  private Provider<EventInjector> sensorHubProvider;

  /**
   * Data HandlerThread from threadModule. Its Handler is used only by the
   * DefaultSensorLocationRegistry.
   */
  private Provider<HandlerThread> dataThreadProvider;

  private Provider<Handler> dataHandlerProvider;

  private Provider<LoggerBootstrap> eventQueueProvider;

  /**
   * Unscoped registry. Its only consumer is the CacheManager, so one is built per component.
   */
  private Provider<DefaultSensorLocationRegistry> dataProcessorProvider;

  /**
   * Cached CacheManager, returned by getLocationRequester(). The location updater,
   * LocationRecorder, POI repository, visit tracker, activity update processor, geofence objects,
   * stop detector, component monitor and GeofenceManager all take it.
   */
  private Provider<CacheManager> provideCacheManagerProvider;

  private Provider<PrefsStore> defaultDataStoreProvider;

  private Provider<LicenseManager> provideContextSourceProvider;

  private Provider<ReportWriter> provideReportWriterProvider;

  /**
   * Unscoped reader over the SensorEventLogger, obtained from threadModule. Its only consumer is
   * the report composer.
   */
  private Provider<ValueSource> eventLogReaderProvider;

  private Provider<SdkConfigParser> recordSerializerProvider;

  /**
   * NetworkStatus cached from coreModule4 and also returned by getConfigHolder().
   */
  private Provider<NetworkStatus> provideConfigProvider;

  private Provider<SdkContext> fileStorageProvider;

  private Provider<SystemReportFactory> reportComposerProvider;

  private Provider<ReportSender2> reportUploaderProvider;

  /**
   * Wraps the builder's ConfigListeners. Only the ConfigController receives it.
   */
  private Provider<ConfigListeners> configListenersProvider;

  private Provider<ConfigManager2> configControllerProvider;

  /**
   * ConfigManager bound by coreModule over the ConfigController. The report scheduler, report
   * trigger, POI loader, EventRecorder and activity recorder all take this binding.
   */
  private Provider<ConfigManager> bindConfigStoreProvider;

  /**
   * One DatabaseHelper built from the Context alone. Visit, trip, stats, state, cluster, geofence,
   * report, timeline and LocationRecorder objects all share it.
   */
  private Provider<DatabaseHelper> provideExampleDaoProvider;

  private Provider<LocationUpdater> locationRecorderProvider;

  /**
   * Internal EventSink that feeds LocationRecorder. It is distinct from the EventSink returned by
   * getWatchdog() and from the one returned by getWatchdogSecondary().
   */
  private Provider<EventSink> locationWatchdogProvider;

  /**
   * Cached LocationRecorder, returned by getLocationRecorder(). It is among the most shared
   * bindings: reports, visits, activity tracking, geofencing, state, timeline and the geofence
   * location source all take it.
   */
  private Provider<LocationRecorder> provideActivityDataStore$public_releaseProvider;

  private Provider<VisitDao> providePoiStoreProvider;

  private Provider<ProviderNameResolver> reportFileStoreProvider;

  private Provider<ReportExporter> providesReportBuilderProvider;

  private Provider<StringCodec> reportSchedulerProvider;

  private Provider<ReportBuilder> reportTriggerProvider;

  private Provider<ReportUploader> reportManagerProvider;

  /**
   * CrashHandler bound by crashHandlerModule over the CrashReporter. It is returned by
   * getCrashHandler().
   */
  private Provider<CrashHandler> provideConfigManagerProvider;

  private Provider<PreferenceStore2> poiSettingsProvider;

  private Provider<PoiJsonParser> poiMatcherProvider;

  private Provider<PoiLocationProcessor> poiLoaderProvider;

  private Provider<PoiMatcher> poiIndexProvider;

  private Provider<LocationChangeFilter> poiSorterProvider;

  private Provider<PoiStore> poiAssetReaderProvider;

  /**
   * PoiRepository built by coreModule3 from the POI loader, index, sorter and asset reader. It
   * also takes the CacheManager, so building it builds the sensor chain.
   */
  private Provider<PoiRepository> providePlaceRepositoryProvider;

  private Provider<VisitLocationTracker> poiVisitDetectorProvider;

  private Provider<SimulationController> visitDetectorProvider;

  /**
   * Wraps the builder's ListenerConfigHolder. Only the location event dispatcher receives it.
   */
  private Provider<ListenerConfigHolder> listenerConfigHolderProvider;

  private Provider<EventDispatcher> locationEventDispatcherProvider;

  /**
   * LocationEventSink built by storageModule2 over the dispatcher. The EventRecorder, the activity
   * event handler, the geofence registry and the GeofenceManager write through this instance.
   */
  private Provider<LocationEventSink> provideLocationEventSinkProvider;

  private Provider<DefaultClusterEngine> defaultSensorConfigProvider;

  /**
   * Clusterer bound by bindingModule. The cluster stores, the EventRecorder and the trip recorder
   * take it.
   */
  private Provider<Clusterer> sensorConfigProvider;

  private Provider<SqliteClusterStore> storedSensorSourceProvider;

  private Provider<ClusterRepository> stubSensorSourceProvider;

  /**
   * Holds the SensorSourceBase returned by getSensorSource().
   */
  private Provider<SensorSourceBase> providesStubClassifierProvider;

  private Provider<EventRecorder> provideVisitTracker$public_releaseProvider;

  private Provider<DevTools> provideDevToolsProvider;

  private Provider<CountryResolver> speedEstimatorProvider;

  private Provider<TripRepositoryImpl> tripRecorderProvider;

  /**
   * TripRepository bound by storageModule over the trip recorder. The ActivityTracker, geofence
   * controller, activity location tracker and activity event handler share it.
   */
  private Provider<TripRepository> bindTripStoreProvider;

  private Provider<ClusterDataStore> statsDaoProvider;

  private Provider<StatsStore2> statsCalculatorProvider;

  /**
   * StatsStorage bound by coreModule5. It is shared by the ActivityTracker, the periodic task
   * runner and getStatsStorage().
   */
  private Provider<StatsStorage> bindSessionStoreProvider;

  private Provider<ClusterStore> stateDaoProvider;

  private Provider<AggregationScheduler> stateRecorderProvider;

  /**
   * StateListener bound by coreModule5 over the state recorder. The same instance goes to the
   * ActivityTracker and the periodic task runner, and is returned by getStateListener().
   */
  private Provider<StateListener> provideStateListenerProvider;

  private Provider<ActivityTracker> provideActivityTracker$public_releaseProvider;

  /**
   * Wraps the builder's ObserverHolder. Only the CountryFilter receives it.
   */
  private Provider<ObserverHolder> observerHolderProvider;

  private Provider<CountryFilter> countryResolverProvider;

  private Provider<OperationalCountries> bindOperationalCountriesProvider;

  private Provider<PreferenceStore> geofenceStoreProvider;

  private Provider<HandlerThread> activityThreadProvider;

  /**
   * Activity HandlerThread from activityRecognitionModule. Its Handler is used only by the
   * activity update processor.
   */
  private Provider<Handler> activityHandlerProvider;

  private Provider<LocationSourceImpl> activityUpdateProcessorProvider;

  private Provider<LocationSource2> activityUpdateListenerProvider;

  private Provider<StatsHolder> geofenceControllerProvider;

  private Provider<HandlerRegistry> geofenceTransitionHandlerProvider;

  private Provider<BluetoothConnectionMonitor> geofenceMonitorProvider;

  /**
   * TrackingSession bound by coreModule7 over the geofence monitor. It is one of eight inputs of
   * the activity event handler.
   */
  private Provider<TrackingSession> geofenceServiceProvider;

  private Provider<ActivityTransitionTracker> stopDetectorProvider;

  private Provider<LocationUpdates> stopTrackerProvider;

  private Provider<PairedDeviceStore> pairedDeviceStoreProvider;

  private Provider<ActivityLocationTracker> activityLocationTrackerProvider;

  private Provider<ActivityRecorder> activityRecorderProvider;

  private Provider<MotionListener> provideMotionEventListenerProvider;

  private Provider<ActivityEventHandler> provideActivityEventHandlerProvider;

  private Provider<ForegroundServiceController> serviceHealthCheckerProvider;

  /**
   * EventSink bound by coreBindingModule2 over the ForegroundServiceController. It is returned by
   * getWatchdog().
   */
  private Provider<EventSink> provideWatchdogProvider;

  /**
   * Holds the TripExporter returned by getTripJsonExporter().
   */
  private Provider<TripExporter> provideTripsStoreProvider;

  private Provider<StatsCollector> periodicTaskRunnerProvider;

  /**
   * ScheduledTasks bound by coreModule5 over the periodic task runner. It is returned by
   * getStatsStore().
   */
  private Provider<ScheduledTasks> providePeriodicTasksProvider;

  private Provider<StateProvider2> stateCalculatorProvider;

  private Provider<StateProvider> provideStateProvider;

  private Provider<LocationHistoryReader> geofenceLocationSourceProvider;

  /**
   * Unscoped, obtained from sourceProvidersModule. Its only consumer is the geofence registry.
   */
  private Provider<LocationQuery> locationSourceSelectorProvider;

  private Provider<SqliteActivityTripStore> geofenceDaoProvider;

  /**
   * Unscoped TripStore from sourceProvidersModule over the geofence DAO. Its only consumer is the
   * geofence registry.
   */
  private Provider<TripStore> geofenceDataSourceProvider;

  private Provider<DistanceChecker> geofenceIdGeneratorProvider;

  private Provider<VisitEventProcessor> geofenceRegistryProvider;

  /**
   * UsageRecorder passed to coreModule8 in getWatchdogSecondary() each time that getter is called.
   */
  private Provider<UsageRecorder> componentMonitorProvider;

  private Provider<PlaceDetectorFactory> geofencingClientAdapterProvider;

  private Provider<CacheLocation> geofenceIntentBuilderProvider;

  /**
   * One GeofenceManager. platformModule builds both the JedAIGeofence and the
   * LocationGeofenceListener from it.
   */
  private Provider<GeofenceManager> geofenceEngineProvider;

  private Provider<JedAIGeofence> geofenceProvider;

  private Provider<LocationGeofenceListener> locationGeofenceListenerProvider;

  private Provider<JedAISmartPoi> smartPoiProvider;

  /**
   * TimelineProvider built from the DatabaseHelper, StateProvider, LocationRecorder, preferences,
   * JedAISmartPoi and SystemTime. The timeline lifecycle and the timeline are both built on it.
   */
  private Provider<TimelineProvider> timelineManagerProvider;

  private Provider<LifecycleHelper> bindTimelineLifecycleProvider;

  private Provider<JedAITimeline> timelineProvider;

  /**
   * Stores the two modules that getters still read, then creates every provider. Construction only
   * creates providers and never calls get() on them, so no bound object is built here.
   */
  private DaggerCoreComponent(
      CoreModule4 coreModule4,
      ServicesModule servicesModule,
      ExecutorModule executorModule,
      CoreModule2 coreModule2,
      ProviderSelectionModule providerSelectionModule,
      TrackerModule trackerModule,
      CoreModule7 coreModule7,
      ServiceModule serviceModule,
      ServiceModule2 serviceModule2,
      CrashHandlerModule crashHandlerModule,
      ReportModule reportModule,
      NetworkModule networkModule,
      CoreModule3 coreModule3,
      CoreModule6 coreModule6,
      CoreModule coreModule,
      TrackingModule trackingModule,
      StorageModule2 storageModule2,
      CoreBindingModule2 coreBindingModule2,
      CoreBindingModule coreBindingModule,
      StorageModule storageModule,
      CoreModule5 coreModule5,
      BindingModule bindingModule,
      StateModule stateModule,
      ActivityRecognitionModule activityRecognitionModule,
      SourceProvidersModule sourceProvidersModule,
      ThreadModule threadModule,
      CoreModule8 coreModule8,
      PlatformModule platformModule,
      JedAIModule jedAIModule,
      Context contextParam,
      Handler handlerParam,
      ListenerConfigHolder listenerConfigHolderParam,
      ConfigListeners configListenersParam,
      ObserverHolder observerHolderParam,
      ParcelableUriHolder parcelableUriHolderParam) {
    this.sourceProvidersModule = sourceProvidersModule;
    this.coreModule8 = coreModule8;
    // The three modules that the Builder creates inline reach initialize() only through this call,
    // and no field keeps them.
    initialize(coreModule4, servicesModule, executorModule, coreModule2, providerSelectionModule, trackerModule, coreModule7, serviceModule, serviceModule2, crashHandlerModule, reportModule, networkModule, coreModule3, coreModule6, coreModule, trackingModule, storageModule2, coreBindingModule2, coreBindingModule, storageModule, coreModule5, bindingModule, stateModule, activityRecognitionModule, sourceProvidersModule, threadModule, platformModule, jedAIModule, contextParam, handlerParam, listenerConfigHolderParam, configListenersParam, observerHolderParam, parcelableUriHolderParam);
  }

  /**
   * Callers set the six required instances on the returned builder and then call build(). No
   * builder method accepts a module, so every module is a default instance.
   */
  public static JedAIComponent.ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each field is assigned after every provider that it reads. Factories capture the field values
   * passed to them, so moving a line above the assignment of one of its inputs would give that
   * factory null and fail only later, when get() runs.
   */
  private void initialize(final CoreModule4 coreModule4, final ServicesModule servicesModule, final ExecutorModule executorModule, final CoreModule2 coreModule2, final ProviderSelectionModule providerSelectionModule, final TrackerModule trackerModule, final CoreModule7 coreModule7, final ServiceModule serviceModule, final ServiceModule2 serviceModule2, final CrashHandlerModule crashHandlerModule, final ReportModule reportModule, final NetworkModule networkModule, final CoreModule3 coreModule3, final CoreModule6 coreModule6, final CoreModule coreModule, final TrackingModule trackingModule, final StorageModule2 storageModule2, final CoreBindingModule2 coreBindingModule2, final CoreBindingModule coreBindingModule, final StorageModule storageModule, final CoreModule5 coreModule5, final BindingModule bindingModule, final StateModule stateModule, final ActivityRecognitionModule activityRecognitionModule, final SourceProvidersModule sourceProvidersModule, final ThreadModule threadModule, final PlatformModule platformModule, final JedAIModule jedAIModule, final Context contextParam, final Handler handlerParam, final ListenerConfigHolder listenerConfigHolderParam, final ConfigListeners configListenersParam, final ObserverHolder observerHolderParam, final ParcelableUriHolder parcelableUriHolderParam) {
    // InstanceFactory hands back the very Handler passed in, on every get().
    this.provideHandlerProvider = InstanceFactory.create(handlerParam);
    // DoubleCheck builds on the first get() and returns that object on every later call. Creation
    // is synchronized, so threads that race on the first call share one instance.
    this.provideMainHandlerProvider = DoubleCheck.provider(MainHandlerFactory.create(this.provideHandlerProvider));
    this.parcelableUriHolderProvider = InstanceFactory.create(parcelableUriHolderParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // The background thread and its Handler both come from threadModule. The Handler receives the
    // thread provider, so asking for the Handler creates the thread first.
    this.backgroundThreadProvider = DoubleCheck.provider(HandlerThreadFactory4.create(threadModule));
    this.backgroundHandlerProvider = DoubleCheck.provider(HandlerThreadHandlerFactory.create(threadModule, this.backgroundThreadProvider));
    this.backgroundWorkerProvider = DoubleCheck.provider(ContextHandlerFactory.create(this.contextProvider, this.backgroundHandlerProvider));
    this.wallClockProvider = DoubleCheck.provider(ObjectFactory3.create());
    this.monotonicClockProvider = DoubleCheck.provider(InstanceFactory2.create());
    // coreModule4 receives both clock providers, not clock objects, so neither clock is built
    // until the SystemTime itself is built.
    this.bindSystemTimeProvider = DoubleCheck.provider(SystemTimeFactory.create(coreModule4, this.parcelableUriHolderProvider, this.wallClockProvider, this.monotonicClockProvider));
    this.timedTaskRunnerProvider = DoubleCheck.provider(HandlerTaskFactoryFactory.create(this.backgroundWorkerProvider, this.bindSystemTimeProvider));
    this.selectionPolicyProvider = DoubleCheck.provider(SelectionPolicyFactory.create());
    // The backend is chosen from the ParcelableUriHolder together with the timed task factory and
    // the selection policy. Both alarm schedulers below are built on this one choice.
    this.schedulerBackendProvider = DoubleCheck.provider(SelectorProviderFactory.create(providerSelectionModule, this.parcelableUriHolderProvider, this.timedTaskRunnerProvider, this.selectionPolicyProvider));
    this.deviceInfoReaderProvider = DoubleCheck.provider(SingletonFactory3.getInstance());
    this.providerDeviceInfoProvider = DoubleCheck.provider(ProvidedServiceFactory.create(coreModule4, this.deviceInfoReaderProvider));
    this.permissionCheckerProvider = DoubleCheck.provider(ProviderFactory2.getInstance());
    // Left unscoped: the only reader is the cached IdStore on the next line.
    this.idGeneratorProvider = PoiResolverFactory.create(this.permissionCheckerProvider);
    this.provideDeviceIdProvider = DoubleCheck.provider(ProvidedServiceFactory2.create(coreModule4, this.idGeneratorProvider));
    // serviceModule2 has no builder field. build() passes a fresh instance, so this settings store
    // is always built from the default module.
    this.providePrefsProvider = DoubleCheck.provider(ProvideContextHelperFactory.create(serviceModule2, this.contextProvider));
    this.settingsStoreProvider = DoubleCheck.provider(BindingFactory.create(coreModule2, this.providePrefsProvider));
    this.provideAppPreferencesProvider = DoubleCheck.provider(SessionStoreFactory.create(serviceModule2, this.contextProvider, this.permissionCheckerProvider));
    this.connectivityCheckerProvider = DoubleCheck.provider(ModuleProvidesFactory.create(coreModule2));
    this.batteryStateReaderProvider = DoubleCheck.provider(ContextServiceFactory.create(this.contextProvider, this.permissionCheckerProvider));
    this.configPreferencesProvider = DoubleCheck.provider(StatsFactory.create(this.providePrefsProvider));
    // ConfigFetcher, Executor and KeyValueStore are not cached. They reach only the singleton
    // ConfigRefresher, so one chain of them is built per component.
    this.configFetcherProvider = ContextBoundFactory2.create(this.contextProvider, this.providerDeviceInfoProvider);
    // Unscoped, so each get() asks executorModule again. Because the config updater is its only
    // reader, the number of Executors equals the number of config updaters built.
    this.executorProvider = ExecutorFactory.create(executorModule);
    // Unscoped config updater. Its only consumer is the cached config refresher, so one updater,
    // fetcher and Executor are built per component.
    this.configUpdaterProvider = WorkerFactory.create(this.bindSystemTimeProvider, this.configPreferencesProvider, this.configFetcherProvider, this.executorProvider, this.provideMainHandlerProvider);
    // networkModule builds the KeyValueStore from the Context, the preferences provider and
    // SystemTime. It is cached even though the neighbouring config chain is not.
    this.provideDataCollectionIntervalProvider = DoubleCheck.provider(VisitDetectorFactory.create(networkModule, this.contextProvider, this.permissionCheckerProvider, this.bindSystemTimeProvider));
    this.handlerAlarmSchedulerProvider = DoubleCheck.provider(CoreServiceFactory2.create(this.schedulerBackendProvider, this.provideHandlerProvider, this.provideDataCollectionIntervalProvider, this.provideMainHandlerProvider));
    this.systemAlarmSchedulerProvider = DoubleCheck.provider(UsageSyncTaskFactory.create(this.schedulerBackendProvider, this.provideHandlerProvider, this.provideDataCollectionIntervalProvider, this.provideMainHandlerProvider));
    // The AlarmScheduler binding receives both concrete schedulers, plus providerSelectionModule
    // and the ParcelableUriHolder. Consumers below take this binding, except the
    // DefaultSensorLocationRegistry, which takes the system scheduler directly.
    this.bindSchedulerProvider = DoubleCheck.provider(ComponentFactory2.create(providerSelectionModule, this.parcelableUriHolderProvider, this.handlerAlarmSchedulerProvider, this.systemAlarmSchedulerProvider));
    // The refresher combines SystemTime, config preferences, the updater and the AlarmScheduler
    // binding, and is cached. This caching is what limits the unscoped config chain to one build.
    this.configRefresherProvider = DoubleCheck.provider(ClockedServiceFactory.create(this.bindSystemTimeProvider, this.configPreferencesProvider, this.configUpdaterProvider, this.bindSchedulerProvider));
    this.providesPoiCacheProvider = DoubleCheck.provider(ServiceProvidesFactory.create(executorModule, this.configRefresherProvider));
    // The report queue takes six inputs, including the ConfigDependency and the KeyValueStore. The
    // ReportSender and DevTools are both built on this single queue.
    this.reportQueueProvider = DoubleCheck.provider(ServiceFactory7.create(this.connectivityCheckerProvider, this.batteryStateReaderProvider, this.providesPoiCacheProvider, this.provideDataCollectionIntervalProvider, this.bindSystemTimeProvider, this.settingsStoreProvider));
    this.provideReportSenderProvider = DoubleCheck.provider(ProviderFactory4.create(reportModule, this.reportQueueProvider));
    this.appInfoProvider = DoubleCheck.provider(NonNullProviderFactory.create(serviceModule));
    this.provideReportIdCreatorProvider = DoubleCheck.provider(ReportIdCreatorFactory.create(reportModule, this.contextProvider, this.appInfoProvider, this.provideDeviceIdProvider));
    // The CrashReporter depends on the ReportSender, so getting it also builds the report queue,
    // the config refresher and the alarm schedulers.
    this.provideCrashReporterProvider = DoubleCheck.provider(ReporterFactory.create(this.provideReportSenderProvider, this.contextProvider, this.provideReportIdCreatorProvider, this.providerDeviceInfoProvider));
    this.sensorThreadProvider = DoubleCheck.provider(HandlerThreadFactory2.create(servicesModule));
    // The sensor Handler takes the sensor thread provider from servicesModule, so the first sensor
    // source that needs the Handler also creates that thread.
    this.sensorHandlerProvider = DoubleCheck.provider(HandlerFactory5.create(servicesModule, this.sensorThreadProvider));
    this.eventLogProvider = DoubleCheck.provider(TimestampedFactory.create(this.backgroundWorkerProvider, this.bindSystemTimeProvider));
    // Unscoped on purpose: the listeners below each call get(), so each builds its own Settings,
    // while all of them share the cached SensorEventLogger.
    this.eventLoggerProvider = ProvidedDependencyFactory.create(threadModule, this.eventLogProvider);
    this.batteryListenerProvider = DoubleCheck.provider(BatteryListenerFactory.create(this.eventLoggerProvider));
    // The battery source is cached, whereas the GPS, network, passive, GNSS, accelerometer,
    // gyroscope, periodic and significant sources are not. Each of those unscoped sources has one
    // cached or singleton-reached controller, so one per sensor exists either way.
    this.batterySourceProvider = DoubleCheck.provider(ActivityCollectorFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.batteryListenerProvider, this.sensorHandlerProvider));
    // The MinBoundsCalculator factory is passed again to each controller rather than kept in a
    // field.
    this.batteryControllerProvider = DoubleCheck.provider(ProviderFactory.create(this.batterySourceProvider, this.batteryListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider));
    // servicesModule obtains the LocationManager from the Context. All six location-type sources
    // share this instance.
    this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(servicesModule, this.contextProvider));
    // CacheStore is a singleton: the battery and GPS sources share it, as the periodic and
    // significant-location sources share the BackgroundService.
    this.gpsListenerProvider = this.batteryListenerProvider;
    // Same CacheStore as the battery controller, because gpsListenerProvider is the battery
    // listener provider.
    this.gpsSourceProvider = LocationCollectorFactory.create(this.contextProvider, this.locationManagerProvider, this.gpsListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    this.gpsControllerProvider = DoubleCheck.provider(HandlerTaskFactory.create(this.gpsSourceProvider, this.gpsListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider));
    // The network listener is the only listener built through servicesModule; the others are built
    // from the Settings provider alone.
    this.networkLocationListenerProvider = DoubleCheck.provider(SessionFactory.create(servicesModule, this.eventLoggerProvider));
    this.networkLocationSourceProvider = LocationSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.networkLocationListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    this.networkLocationControllerProvider = DoubleCheck.provider(HandlerFactory2.create(this.networkLocationSourceProvider, this.networkLocationListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider));
    this.passiveLocationListenerProvider = DoubleCheck.provider(ReportWorkerFactory.create(this.eventLoggerProvider));
    this.passiveLocationSourceProvider = ReportLocationFactory.create(this.contextProvider, this.locationManagerProvider, this.passiveLocationListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    this.passiveLocationControllerProvider = DoubleCheck.provider(HandlerFactory3.create(this.passiveLocationSourceProvider, this.passiveLocationListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider));
    this.gnssStatusListenerProvider = DoubleCheck.provider(GpsNotifierFactory.create(this.eventLoggerProvider));
    // The GNSS source takes no DeviceInfo and no sensor Handler, unlike the GPS, network and
    // passive sources.
    this.gnssStatusSourceProvider = GpsAvailabilityCheckerFactory.create(this.contextProvider, this.locationManagerProvider, this.gnssStatusListenerProvider);
    // GNSS, gyroscope, activity recognition, step and motion controllers use IdentityMerger. The
    // accelerometer uses IntervalMerger, Wi-Fi uses SetUnionMerger, and the rest use
    // MinBoundsCalculator.
    this.gnssStatusControllerProvider = DoubleCheck.provider(TaskFactory2.create(this.gnssStatusSourceProvider, this.gnssStatusListenerProvider, ActivityFactory.getInstance(), this.provideHandlerProvider));
    this.sensorManagerProvider = DoubleCheck.provider(SensorManagerFactory.create(servicesModule, this.contextProvider));
    this.accelerometerListenerProvider = DoubleCheck.provider(HandlerFactory6.create(this.eventLoggerProvider));
    // The accelerometer source takes only the SensorManager and its listener, not the sensor
    // Handler that the gyroscope, step and motion sources receive.
    this.accelerometerSourceProvider = SensorReaderFactory.create(this.sensorManagerProvider, this.accelerometerListenerProvider);
    this.accelerometerControllerProvider = DoubleCheck.provider(HandlerBoundFactory.create(this.accelerometerSourceProvider, this.accelerometerListenerProvider, IntervalMergerFactory.create(), this.provideHandlerProvider));
    this.gyroscopeListenerProvider = DoubleCheck.provider(WrapperFactory.create(this.eventLoggerProvider));
    this.gyroscopeSourceProvider = GyroscopeSourceFactory.create(this.sensorManagerProvider, this.gyroscopeListenerProvider, this.sensorHandlerProvider);
    this.gyroscopeControllerProvider = DoubleCheck.provider(StoreFactory.create(this.gyroscopeSourceProvider, this.gyroscopeListenerProvider, ActivityFactory.getInstance(), this.provideHandlerProvider));
    this.wifiListenerProvider = DoubleCheck.provider(BluetoothEventSourceFactory.create(this.eventLoggerProvider));
    // The Wi-Fi scanner is bound to the sensor Handler, not the main Handler.
    this.wifiScannerProvider = DoubleCheck.provider(ContextHandlerFactory2.create(this.contextProvider, this.sensorHandlerProvider));
    this.wifiSourceProvider = DoubleCheck.provider(SensorWorkerFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.wifiListenerProvider, this.wifiScannerProvider));
    this.wifiControllerProvider = DoubleCheck.provider(EventDispatcherFactory.create(this.wifiSourceProvider, this.wifiListenerProvider, DefaultInstanceFactory.getInstance(), this.provideHandlerProvider));
    // This cached manager is shared between the activity recognition source and every
    // TransitionBroadcastReceiver passed to inject().
    this.provideActivityRecognitionManagerProvider = DoubleCheck.provider(LocationServiceFactory.create(servicesModule, this.contextProvider));
    this.activityRecognitionListenerProvider = DoubleCheck.provider(ActivityTransitionManagerFactory.create(this.eventLoggerProvider));
    this.activityRecognitionSourceProvider = DoubleCheck.provider(ServiceFactory9.create(this.contextProvider, this.providerDeviceInfoProvider, this.provideActivityRecognitionManagerProvider, this.activityRecognitionListenerProvider));
    this.activityRecognitionControllerProvider = DoubleCheck.provider(HandlerBoundFactory2.create(this.activityRecognitionSourceProvider, this.activityRecognitionListenerProvider, ActivityFactory.getInstance(), this.provideHandlerProvider));
    this.timerListenerProvider = DoubleCheck.provider(TimerListenerFactory.create(this.eventLoggerProvider));
    // The timer source takes the AlarmScheduler binding, not either concrete scheduler.
    this.timerSourceProvider = DoubleCheck.provider(LocationServiceFactory2.create(this.contextProvider, this.providerDeviceInfoProvider, this.timerListenerProvider, this.bindSchedulerProvider));
    // Not cached. Its only consumer is the EventInjector, which is itself reached only through the
    // singleton CacheManager.
    this.timerControllerProvider = ThreadedServiceFactory.create(this.timerSourceProvider, this.timerListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider);
    this.periodicLocationListenerProvider = DoubleCheck.provider(ProviderMonitorFactory.create(this.eventLoggerProvider));
    // Periodic and significant sources take the same five inputs, including the shared listener
    // and the AlarmScheduler binding. Only their factories differ.
    this.periodicLocationSourceProvider = LocationDetectorFactory.create(this.contextProvider, this.locationManagerProvider, this.periodicLocationListenerProvider, this.bindSchedulerProvider, this.providerDeviceInfoProvider);
    // Unscoped. Its only consumer is the EventInjector, which is reached only through the cached
    // CacheManager.
    this.periodicLocationControllerProvider = TaskFactoryProvider.create(this.periodicLocationSourceProvider, this.periodicLocationListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider);
    this.significantLocationListenerProvider = this.periodicLocationListenerProvider;
    this.significantLocationSourceProvider = LocationTrackerFactory2.create(this.contextProvider, this.locationManagerProvider, this.significantLocationListenerProvider, this.bindSchedulerProvider, this.providerDeviceInfoProvider);
    // Unscoped like the periodic controller, but also receives servicesModule.
    this.significantLocationControllerProvider = HandlerServiceFactory.create(servicesModule, this.significantLocationSourceProvider, this.significantLocationListenerProvider, InstanceFactory3.of(), this.provideHandlerProvider);
    this.stepListenerProvider = DoubleCheck.provider(EventBroadcasterFactory.create(this.eventLoggerProvider));
    // The step source is the first sensor source here that receives SystemTime.
    this.stepSourceProvider = DoubleCheck.provider(StepCounterSensorFactory.create(this.sensorManagerProvider, this.stepListenerProvider, this.sensorHandlerProvider, this.bindSystemTimeProvider));
    this.stepControllerProvider = DoubleCheck.provider(LocationListenerRegistryFactory.create(this.stepSourceProvider, this.stepListenerProvider, ActivityFactory.getInstance(), this.provideHandlerProvider));
    this.motionSensorListenerProvider = DoubleCheck.provider(ReportDispatcherFactory.create(this.eventLoggerProvider));
    // The motion source also takes the AlarmScheduler binding alongside SystemTime.
    this.motionSensorSourceProvider = DoubleCheck.provider(SensorModuleFactory.create(this.sensorManagerProvider, this.motionSensorListenerProvider, this.sensorHandlerProvider, this.bindSchedulerProvider, this.bindSystemTimeProvider));
    this.motionSensorControllerProvider = DoubleCheck.provider(HandlerBoundProviderFactory.create(this.motionSensorSourceProvider, this.motionSensorListenerProvider, ActivityFactory.getInstance(), this.provideHandlerProvider));
    // The EventInjector receives the crash reporter, the sensor and main handlers, and 14 controllers in a
    // fixed order. Adding a sensor means adding a listener, source and controller triple above and
    // a new argument here.
    this.sensorHubProvider = EventInjectorFactory.create(this.provideCrashReporterProvider, this.sensorHandlerProvider, this.provideHandlerProvider, this.batteryControllerProvider, this.gpsControllerProvider, this.networkLocationControllerProvider, this.passiveLocationControllerProvider, this.gnssStatusControllerProvider, this.accelerometerControllerProvider, this.gyroscopeControllerProvider, this.wifiControllerProvider, this.activityRecognitionControllerProvider, this.timerControllerProvider, this.periodicLocationControllerProvider, this.significantLocationControllerProvider, this.stepControllerProvider, this.motionSensorControllerProvider);
    this.dataThreadProvider = DoubleCheck.provider(HandlerThreadFactory3.create(threadModule));
    // The data Handler is built from threadModule and the data thread provider. The registry on
    // the following lines is its only user.
    this.dataHandlerProvider = DoubleCheck.provider(HandlerFactory4.create(threadModule, this.dataThreadProvider));
    // The queue is built with no inputs and cached. Its only consumer is the
    // DefaultSensorLocationRegistry.
    this.eventQueueProvider = DoubleCheck.provider(ConstructorFactory.create());
    // The registry takes the monotonic clock directly, not the SystemTime binding, along with the
    // main and data Handlers and the LogFileWriter.
    this.dataProcessorProvider = ProcessorFactory.create(this.provideHandlerProvider, this.dataHandlerProvider, this.systemAlarmSchedulerProvider, this.monotonicClockProvider, this.backgroundWorkerProvider, this.eventQueueProvider);
    // CacheManager is the only consumer of the EventInjector and the DefaultSensorLocationRegistry.
    // Building it can bring up the whole sensor chain.
    this.provideCacheManagerProvider = DoubleCheck.provider(ProvideActivityUpdaterFactory.create(servicesModule, this.parcelableUriHolderProvider, this.sensorHubProvider, this.dataProcessorProvider));
    // The default data store is built from the Context, the preferences provider, DeviceInfo and
    // SystemTime.
    this.defaultDataStoreProvider = DoubleCheck.provider(ServiceFactory.create(this.contextProvider, this.permissionCheckerProvider, this.providerDeviceInfoProvider, this.bindSystemTimeProvider));
    // The LicenseManager returned by getDataStore(), bound through coreBindingModule to
    // PrefsStore.
    this.provideContextSourceProvider = DoubleCheck.provider(ModuleProvidesFactory3.create(coreBindingModule, this.defaultDataStoreProvider));
    // The ReportWriter uses the LicenseManager binding, so getting getReportJsonWriter() also
    // builds the default data store.
    this.provideReportWriterProvider = DoubleCheck.provider(ContextSourceFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.provideContextSourceProvider, this.bindSystemTimeProvider));
    // Unscoped. The report composer is its only consumer, so one reader is built per component.
    this.eventLogReaderProvider = ServiceFactory5.create(threadModule, this.eventLogProvider);
    this.recordSerializerProvider = DoubleCheck.provider(ObjectFactory.create());
    // The NetworkStatus comes from coreModule4 alone. FileStorage, ReportComposer and
    // ConfigController all share it.
    this.provideConfigProvider = DoubleCheck.provider(ProvideNotNullFactory.create(coreModule4));
    // The file storage combines the Context, a dependency-free singleton factory, the record
    // serializer and the NetworkStatus. The report composer, the ConfigController and the POI
    // loader all share it.
    this.fileStorageProvider = DoubleCheck.provider(LocationTrackerFactory.create(this.contextProvider, SingletonFactory.getInstance(), this.recordSerializerProvider, this.provideConfigProvider));
    // The report composer pulls SystemTime, the ReportWriter, the event log reader, the file
    // storage, the NetworkStatus and the ReportIDCreator.
    this.reportComposerProvider = DoubleCheck.provider(ReportFactory.create(this.bindSystemTimeProvider, this.provideReportWriterProvider, this.eventLogReaderProvider, this.fileStorageProvider, this.provideConfigProvider, this.provideReportIdCreatorProvider));
    // Unscoped. A signature verifier factory is created inline for it alone, and the
    // ConfigController is its only consumer.
    this.reportUploaderProvider = ComponentFactory.create(SignatureVerifierFactory.create(), this.connectivityCheckerProvider, this.reportComposerProvider);
    this.configListenersProvider = InstanceFactory.create(configListenersParam);
    // The ConfigController joins the uploader, the ConfigDependency, the file storage, the main
    // thread runner, the caller's ConfigListeners and the NetworkStatus.
    this.configControllerProvider = DoubleCheck.provider(PoiCacheFactory.create(this.reportUploaderProvider, this.providesPoiCacheProvider, this.fileStorageProvider, this.provideMainHandlerProvider, this.configListenersProvider, this.provideConfigProvider));
    this.bindConfigStoreProvider = DoubleCheck.provider(CacheModuleProvideFactory.create(coreModule, this.configControllerProvider));
    // The DatabaseHelper needs only the Context, so it can be built without starting any sensor or
    // report chain.
    this.provideExampleDaoProvider = DoubleCheck.provider(ContextHelperFactory.create(this.contextProvider));
    // The location updater takes the CacheManager, so its first get() builds the EventInjector and
    // all sensor controllers.
    this.locationRecorderProvider = DoubleCheck.provider(LocationUpdaterFactory.create(this.bindSchedulerProvider, this.contextProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider));
    // LocationRecorder holds this watchdog, which in turn holds the LocationRecorder, so building
    // LocationRecorder also builds the recorder.
    this.locationWatchdogProvider = DoubleCheck.provider(ModuleProvidesFactory2.create(activityRecognitionModule, this.locationRecorderProvider));
    // The LocationRecorder has eight inputs, including the CacheManager and the internal watchdog.
    // Any binding that takes it therefore also brings up the sensor chain.
    this.provideActivityDataStore$public_releaseProvider = DoubleCheck.provider(ManagerFactory2.create(activityRecognitionModule, this.contextProvider, this.provideExampleDaoProvider, this.provideCacheManagerProvider, this.providerDeviceInfoProvider, this.provideDataCollectionIntervalProvider, this.bindSystemTimeProvider, this.locationWatchdogProvider));
    this.providePoiStoreProvider = DoubleCheck.provider(ServiceFactory4.create(this.provideExampleDaoProvider));
    this.reportFileStoreProvider = DoubleCheck.provider(ReportModuleStorageFactory.create(reportModule, this.contextProvider, this.appInfoProvider));
    // The ReportExporter gathers ten inputs, from reportModule to the report file store. It is
    // built only when getReportExporter() or a report scheduler or trigger asks for it.
    this.providesReportBuilderProvider = DoubleCheck.provider(ReportFactory3.create(reportModule, this.contextProvider, this.provideDeviceIdProvider, this.provideReportWriterProvider, this.bindSystemTimeProvider, this.provideReportIdCreatorProvider, this.provideActivityDataStore$public_releaseProvider, this.provideExampleDaoProvider, this.providePoiStoreProvider, this.reportFileStoreProvider));
    // The report scheduler and the report trigger on the next line both combine the ConfigManager
    // binding with the ReportExporter, but in opposite argument order.
    this.reportSchedulerProvider = DoubleCheck.provider(ProviderFactory5.create(reportModule, this.bindConfigStoreProvider, this.providesReportBuilderProvider));
    this.reportTriggerProvider = DoubleCheck.provider(SensorProviderFactory.create(reportModule, this.providesReportBuilderProvider, this.bindConfigStoreProvider));
    // The report manager joins the connectivity checker, the report scheduler and the trigger. The
    // EventRecorder and the activity recorder share it.
    this.reportManagerProvider = DoubleCheck.provider(ServiceInstanceFactory.create(reportModule, this.connectivityCheckerProvider, this.reportSchedulerProvider, this.reportTriggerProvider));
    // The CrashHandler is built by crashHandlerModule, which has no builder field and is always a
    // fresh default module.
    this.provideConfigManagerProvider = DoubleCheck.provider(TokenFactory.create(crashHandlerModule, this.provideCrashReporterProvider));
    this.poiSettingsProvider = DoubleCheck.provider(ContextBoundFactory3.create(coreModule6, this.contextProvider, this.permissionCheckerProvider));
    this.poiMatcherProvider = DoubleCheck.provider(ServiceFactory2.getInstance());
    // The POI loader reads the ConfigManager binding and the file storage, so it builds the config
    // and upload chain on first use.
    this.poiLoaderProvider = DoubleCheck.provider(PoiLoaderFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.poiMatcherProvider, this.fileStorageProvider, this.bindConfigStoreProvider));
    this.poiIndexProvider = DoubleCheck.provider(SingletonFactory2.create());
    this.poiSorterProvider = DoubleCheck.provider(PoiSorterFactory.create());
    this.poiAssetReaderProvider = DoubleCheck.provider(ResourceFactory.create(this.contextProvider));
    // coreModule3 builds the PoiRepository from nine inputs, the CacheManager and the
    // LocationRecorder-free POI parts among them.
    this.providePlaceRepositoryProvider = DoubleCheck.provider(PoiRepositoryFactory.create(coreModule3, this.contextProvider, this.poiLoaderProvider, this.poiIndexProvider, this.poiSorterProvider, this.poiAssetReaderProvider, this.provideCacheManagerProvider, this.providerDeviceInfoProvider, this.bindSystemTimeProvider));
    this.poiVisitDetectorProvider = DoubleCheck.provider(ComponentFactory4.create(this.contextProvider, this.bindSystemTimeProvider, this.bindSchedulerProvider, this.provideCacheManagerProvider, this.provideActivityDataStore$public_releaseProvider, this.poiSettingsProvider, this.providePlaceRepositoryProvider, this.providerDeviceInfoProvider));
    // coreModule6 wraps the visit tracker as the SimulationController that the EventRecorder and
    // DevTools take.
    this.visitDetectorProvider = DoubleCheck.provider(CoreStoreFactory.create(coreModule6, this.poiVisitDetectorProvider));
    this.listenerConfigHolderProvider = InstanceFactory.create(listenerConfigHolderParam);
    // The ActivityRecordFactory and ActivityEventFactory factories are created inline, so they are
    // not shared with anything else.
    this.locationEventDispatcherProvider = DoubleCheck.provider(CompositeSourceFactory.create(ServiceFactory10.create(), this.listenerConfigHolderProvider, InstanceFactory4.getInstance()));
    // storageModule2 binds the dispatcher as the LocationEventSink. Because both are cached, every
    // consumer writes to one dispatcher.
    this.provideLocationEventSinkProvider = DoubleCheck.provider(ManagerFactory4.create(storageModule2, this.locationEventDispatcherProvider));
    this.defaultSensorConfigProvider = DoubleCheck.provider(ClusterEngineFactory.create());
    this.sensorConfigProvider = DoubleCheck.provider(ModuleFactory2.create(bindingModule, this.defaultSensorConfigProvider));
    this.storedSensorSourceProvider = DoubleCheck.provider(SensorDataFactory2.create(this.sensorConfigProvider, this.provideExampleDaoProvider));
    // Both cluster stores take the same Clusterer and DatabaseHelper; only their factories differ.
    // The next line joins them.
    this.stubSensorSourceProvider = DoubleCheck.provider(SensorDataFactory.create(this.sensorConfigProvider, this.provideExampleDaoProvider));
    // trackingModule combines the Clusterer and both cluster stores into the SensorSourceBase that
    // getSensorSource() and the activity event handler use.
    this.providesStubClassifierProvider = DoubleCheck.provider(ClusterStoreFactory2.create(trackingModule, this.sensorConfigProvider, this.storedSensorSourceProvider, this.stubSensorSourceProvider));
    // The EventRecorder takes seven inputs, including the report manager and the
    // SimulationController, so it builds both the report and the POI visit chains.
    this.provideVisitTracker$public_releaseProvider = DoubleCheck.provider(EventRecorderFactory.create(this.reportManagerProvider, this.provideLocationEventSinkProvider, this.providePoiStoreProvider, this.poiSettingsProvider, this.visitDetectorProvider, this.bindConfigStoreProvider, this.sensorConfigProvider));
    // DevTools reads the SimulationController, the VisitDao, the report queue and the
    // SensorEventLogger.
    this.provideDevToolsProvider = DoubleCheck.provider(ProvideDevToolsFactory.create(coreModule4, this.visitDetectorProvider, this.providePoiStoreProvider, this.reportQueueProvider, this.eventLogProvider));
    this.speedEstimatorProvider = DoubleCheck.provider(ContextFactory.create(this.contextProvider));
    // The trip recorder takes the DatabaseHelper, the Clusterer, the country resolver built from
    // Context and SystemTime.
    this.tripRecorderProvider = DoubleCheck.provider(SchedulerFactory.create(this.provideExampleDaoProvider, this.sensorConfigProvider, this.speedEstimatorProvider, this.bindSystemTimeProvider));
    this.bindTripStoreProvider = DoubleCheck.provider(SettingsProviderFactory.create(storageModule, this.tripRecorderProvider));
    this.statsDaoProvider = DoubleCheck.provider(LocationReaderFactory.create(this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    // The stats calculator uses the stats DAO and the DatabaseHelper directly, so both readers
    // share one database object.
    this.statsCalculatorProvider = DoubleCheck.provider(TimedComponentFactory.create(this.statsDaoProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    this.bindSessionStoreProvider = DoubleCheck.provider(ModuleProvideFactory.create(coreModule5, this.statsCalculatorProvider));
    this.stateDaoProvider = DoubleCheck.provider(StoreFactory2.create(this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    // The state recorder also takes the app info that the report id creator and the component
    // monitor use.
    this.stateRecorderProvider = DoubleCheck.provider(ProviderFactory3.create(this.contextProvider, this.appInfoProvider, this.provideExampleDaoProvider, this.stateDaoProvider, this.bindSystemTimeProvider));
    this.provideStateListenerProvider = DoubleCheck.provider(ModuleSessionFactory.create(coreModule5, this.stateRecorderProvider));
    // The ActivityTracker takes ten inputs, among them the PoiRepository and the LocationRecorder,
    // so getDbMigrationRunner() builds most of the graph.
    this.provideActivityTracker$public_releaseProvider = DoubleCheck.provider(ServiceInjectorFactory.create(this.permissionCheckerProvider, this.providerDeviceInfoProvider, this.contextProvider, this.providePlaceRepositoryProvider, this.bindTripStoreProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.bindSessionStoreProvider, this.provideStateListenerProvider));
    this.observerHolderProvider = InstanceFactory.create(observerHolderParam);
    // The CountryFilter reads the caller's ObserverHolder, the AlarmScheduler binding, Context,
    // DeviceInfo and the main thread runner.
    this.countryResolverProvider = DoubleCheck.provider(ClusterSessionFactory.create(this.observerHolderProvider, this.bindSchedulerProvider, this.contextProvider, this.providerDeviceInfoProvider, this.provideMainHandlerProvider));
    this.bindOperationalCountriesProvider = DoubleCheck.provider(ManagerFactory.create(coreModule, this.countryResolverProvider));
    // The geofence store is built by coreModule7 from Context, the preferences provider and the
    // LocationRecorder.
    this.geofenceStoreProvider = DoubleCheck.provider(ReportManagerFactory.create(coreModule7, this.contextProvider, this.permissionCheckerProvider, this.provideActivityDataStore$public_releaseProvider));
    this.activityThreadProvider = DoubleCheck.provider(HandlerThreadFactory.create(activityRecognitionModule));
    this.activityHandlerProvider = DoubleCheck.provider(HandlerFactory.create(activityRecognitionModule, this.activityThreadProvider));
    // The activity update processor is the only consumer of the activity Handler, so the activity
    // thread is created only when this processor is built.
    this.activityUpdateProcessorProvider = DoubleCheck.provider(LocationSourceImplFactory.create(this.contextProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider, this.activityHandlerProvider));
    this.activityUpdateListenerProvider = DoubleCheck.provider(ActivityRecognitionManagerFactory.create(activityRecognitionModule, this.activityUpdateProcessorProvider));
    // The geofence controller collects nine inputs, including the TripRepository, the geofence
    // store, the CacheManager and the activity update listener.
    this.geofenceControllerProvider = DoubleCheck.provider(VisitRecorderFactory.create(coreModule7, this.contextProvider, this.providerDeviceInfoProvider, this.provideActivityDataStore$public_releaseProvider, this.bindTripStoreProvider, this.bindSystemTimeProvider, this.geofenceStoreProvider, this.provideCacheManagerProvider, this.activityUpdateListenerProvider));
    this.geofenceTransitionHandlerProvider = DoubleCheck.provider(DelegatingFactory.create(this.geofenceControllerProvider));
    // The geofence monitor receives both the controller and the handler registry built from that
    // same controller.
    this.geofenceMonitorProvider = DoubleCheck.provider(DataSourceFactory.create(this.provideCacheManagerProvider, this.bindSchedulerProvider, this.geofenceTransitionHandlerProvider, this.geofenceControllerProvider));
    this.geofenceServiceProvider = DoubleCheck.provider(LocationSessionFactory.create(coreModule7, this.geofenceMonitorProvider));
    // The stop detector is built from SystemTime, the LocationRecorder, DeviceInfo, the
    // CacheManager and the main thread runner.
    this.stopDetectorProvider = DoubleCheck.provider(CollectorFactory.create(this.contextProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider, this.provideMainHandlerProvider));
    this.stopTrackerProvider = DoubleCheck.provider(ReferenceFactory.create(trackerModule, this.stopDetectorProvider));
    this.pairedDeviceStoreProvider = DoubleCheck.provider(ContextBoundFactory.create(this.contextProvider, this.permissionCheckerProvider));
    // coreModule binds the activity location tracker from SystemTime, the TripRepository, the
    // LocationRecorder and the paired device store.
    this.activityLocationTrackerProvider = DoubleCheck.provider(ManagerFactory3.create(coreModule, this.bindSystemTimeProvider, this.bindTripStoreProvider, this.provideActivityDataStore$public_releaseProvider, this.pairedDeviceStoreProvider));
    this.activityRecorderProvider = DoubleCheck.provider(TaskFactory3.create(this.bindConfigStoreProvider, this.reportManagerProvider, this.provideExampleDaoProvider));
    this.provideMotionEventListenerProvider = DoubleCheck.provider(ModuleFactory.create(coreModule, this.activityRecorderProvider));
    // The activity event handler joins eight inputs: the geofence session, the stop tracker, the
    // activity location tracker, the motion listener, the trips, the event sink, the
    // LocationRecorder and the SensorSourceBase.
    this.provideActivityEventHandlerProvider = DoubleCheck.provider(ProcessorFactory2.create(this.geofenceServiceProvider, this.stopTrackerProvider, this.activityLocationTrackerProvider, this.provideMotionEventListenerProvider, this.bindTripStoreProvider, this.provideLocationEventSinkProvider, this.provideActivityDataStore$public_releaseProvider, this.providesStubClassifierProvider));
    this.serviceHealthCheckerProvider = DoubleCheck.provider(ForegroundServiceControllerFactory.create(this.contextProvider));
    // The ForegroundServiceController needs only Context, so this watchdog can be built without
    // the sensor chain.
    this.provideWatchdogProvider = DoubleCheck.provider(ApiServiceFactory.create(coreBindingModule2, this.serviceHealthCheckerProvider));
    // The TripExporter comes from storageModule and Context alone and does not use the
    // TripRepository.
    this.provideTripsStoreProvider = DoubleCheck.provider(SettingsFactory.create(storageModule, this.contextProvider));
    // The periodic task runner joins the StateListener, the StatsStorage and the ConfigDependency.
    this.periodicTaskRunnerProvider = DoubleCheck.provider(ServiceFactory3.create(this.provideStateListenerProvider, this.bindSessionStoreProvider, this.providesPoiCacheProvider));
    this.providePeriodicTasksProvider = DoubleCheck.provider(StatsServiceFactory.create(coreModule5, this.periodicTaskRunnerProvider));
    // The state calculator reads the LocationRecorder, the activity location tracker, the POI
    // settings, the PoiRepository and SystemTime.
    this.stateCalculatorProvider = DoubleCheck.provider(CoreServiceFactory.create(this.provideActivityDataStore$public_releaseProvider, this.activityLocationTrackerProvider, this.poiSettingsProvider, this.providePlaceRepositoryProvider, this.bindSystemTimeProvider));
    this.provideStateProvider = DoubleCheck.provider(PoiFinderFactory.create(stateModule, this.stateCalculatorProvider));
    // The geofence location source reuses the country resolver also given to the trip recorder.
    this.geofenceLocationSourceProvider = DoubleCheck.provider(ClusterStoreFactory.create(this.contextProvider, this.provideActivityDataStore$public_releaseProvider, this.speedEstimatorProvider));
    this.locationSourceSelectorProvider = TypedFactory.create(sourceProvidersModule, this.geofenceLocationSourceProvider);
    this.geofenceDaoProvider = DoubleCheck.provider(GeofenceDaoFactory.create(this.provideExampleDaoProvider));
    this.geofenceDataSourceProvider = LocationProviderFactory.create(sourceProvidersModule, this.geofenceDaoProvider);
    this.geofenceIdGeneratorProvider = DoubleCheck.provider(DefaultFactory.getInstance());
    // The geofence registry is cached, so the two unscoped sourceProvidersModule inputs are built
    // once each.
    this.geofenceRegistryProvider = DoubleCheck.provider(ReportFactory2.create(this.provideLocationEventSinkProvider, this.providePoiStoreProvider, this.locationSourceSelectorProvider, this.geofenceDataSourceProvider, this.geofenceIdGeneratorProvider));
    // The component monitor takes the CacheManager, so calling getWatchdogSecondary() brings up
    // the sensor chain.
    this.componentMonitorProvider = DoubleCheck.provider(SensorHubFactory.create(this.contextProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.appInfoProvider, this.provideCacheManagerProvider));
    this.geofencingClientAdapterProvider = DoubleCheck.provider(ApiFactory.create(platformModule, this.contextProvider));
    this.geofenceIntentBuilderProvider = DoubleCheck.provider(ContextFactory2.create(platformModule, this.contextProvider));
    // The GeofenceManager takes the event sink, the CacheManager and two platformModule adapters
    // built from the Context.
    this.geofenceEngineProvider = DoubleCheck.provider(GeofenceManagerFactory.create(this.contextProvider, this.provideLocationEventSinkProvider, this.providerDeviceInfoProvider, this.provideMainHandlerProvider, this.provideCacheManagerProvider, this.geofencingClientAdapterProvider, this.geofenceIntentBuilderProvider));
    this.geofenceProvider = DoubleCheck.provider(GeofenceFactory.create(platformModule, this.geofenceEngineProvider));
    this.locationGeofenceListenerProvider = DoubleCheck.provider(ServiceFactory8.create(platformModule, this.geofenceEngineProvider));
    // jedAIModule builds the JedAISmartPoi with no inputs. The timeline manager is its only
    // consumer here.
    this.smartPoiProvider = DoubleCheck.provider(JedAIPoiFactory.create(jedAIModule));
    this.timelineManagerProvider = DoubleCheck.provider(TimelineFactory.create(this.contextProvider, this.provideExampleDaoProvider, this.provideStateProvider, this.provideActivityDataStore$public_releaseProvider, this.permissionCheckerProvider, this.smartPoiProvider, this.bindSystemTimeProvider));
    // jedAIModule binds the lifecycle helper and the timeline to one TimelineProvider.
    this.bindTimelineLifecycleProvider = DoubleCheck.provider(ConfigFactory.create(jedAIModule, this.timelineManagerProvider));
    // LifecycleHelper and JedAITimeline are built on the same TimelineManager singleton.
    this.timelineProvider = DoubleCheck.provider(TimelineFactory2.create(jedAIModule, this.timelineManagerProvider));
  }

  /**
   * Every getter except getIntervalListener() and getWatchdogSecondary() returns the value of a
   * DoubleCheck provider, so repeated calls on one component return the same object.
   */
  @Override
  public MainThreadRunner getMainThreadRunner() {
    return provideMainHandlerProvider.get();
  }

  @Override
  public SystemTime getSystemTime() {
    return bindSystemTimeProvider.get();
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    return providerDeviceInfoProvider.get();
  }

  @Override
  public IdStore getIdStore() {
    return provideDeviceIdProvider.get();
  }

  @Override
  public AppPreferences getAppPreferences() {
    return provideAppPreferencesProvider.get();
  }

  /**
   * Returns the CacheManager. The first call builds the EventInjector, all fourteen controllers
   * and the DefaultSensorLocationRegistry.
   */
  @Override
  public CacheManager getLocationRequester() {
    return provideCacheManagerProvider.get();
  }

  @Override
  public ConfigDependency getConfigDependency() {
    return providesPoiCacheProvider.get();
  }

  @Override
  public ReportSender getReportSender() {
    return provideReportSenderProvider.get();
  }

  @Override
  public ReportIDCreator getReportIDCreator() {
    return provideReportIdCreatorProvider.get();
  }

  @Override
  public ReportExporter getReportExporter() {
    return providesReportBuilderProvider.get();
  }

  @Override
  public KeyValueStore getKeyValueStore() {
    return provideDataCollectionIntervalProvider.get();
  }

  @Override
  public CrashReporter getCrashReporter() {
    return provideCrashReporterProvider.get();
  }

  @Override
  public CrashHandler getCrashHandler() {
    return provideConfigManagerProvider.get();
  }

  @Override
  public PoiRepository getPoiRepository() {
    return providePlaceRepositoryProvider.get();
  }

  @Override
  public EventRecorder getEventRecorder() {
    return provideVisitTracker$public_releaseProvider.get();
  }

  @Override
  public ReportWriter getReportJsonWriter() {
    return provideReportWriterProvider.get();
  }

  @Override
  public LocationEventSink getLocationEventSink() {
    return provideLocationEventSinkProvider.get();
  }

  @Override
  public VisitDao getVisitDao() {
    return providePoiStoreProvider.get();
  }

  @Override
  public DevTools getDevTools() {
    return provideDevToolsProvider.get();
  }

  /**
   * Returns the ActivityTracker. Building it requires the PoiRepository, the LocationRecorder,
   * trips, stats and state bindings.
   */
  @Override
  public ActivityTracker getDbMigrationRunner() {
    return provideActivityTracker$public_releaseProvider.get();
  }

  @Override
  public ConfigManager getConfigManager() {
    return bindConfigStoreProvider.get();
  }

  /**
   * Returns the OperationalCountries binding built by coreModule over the CountryFilter.
   */
  @Override
  public OperationalCountries getScanController() {
    return bindOperationalCountriesProvider.get();
  }

  /**
   * Returns the AlarmScheduler binding, not one of the two concrete schedulers behind it.
   */
  @Override
  public AlarmScheduler getTaskScheduler() {
    return bindSchedulerProvider.get();
  }

  @Override
  public ActivityEventHandler getActivityEventHandler() {
    return provideActivityEventHandlerProvider.get();
  }

  @Override
  public SensorSourceBase getSensorSource() {
    return providesStubClassifierProvider.get();
  }

  @Override
  public MotionListener getActivityRecorder() {
    return provideMotionEventListenerProvider.get();
  }

  /**
   * Returns the DatabaseHelper that all database-backed stores in this graph share.
   */
  @Override
  public DatabaseHelper getDatabaseHelper() {
    return provideExampleDaoProvider.get();
  }

  @Override
  public NetworkStatus getConfigHolder() {
    return provideConfigProvider.get();
  }

  /**
   * Returns the LicenseManager bound over the default data store.
   */
  @Override
  public LicenseManager getDataStore() {
    return provideContextSourceProvider.get();
  }

  /**
   * Returns the health-check EventSink. It is not the location watchdog, and not the one from
   * getWatchdogSecondary().
   */
  @Override
  public EventSink getWatchdog() {
    return provideWatchdogProvider.get();
  }

  @Override
  public TripRepository getTripRepository() {
    return bindTripStoreProvider.get();
  }

  @Override
  public TripExporter getTripJsonExporter() {
    return provideTripsStoreProvider.get();
  }

  @Override
  public ScheduledTasks getStatsStore() {
    return providePeriodicTasksProvider.get();
  }

  @Override
  public StateListener getStateListener() {
    return provideStateListenerProvider.get();
  }

  @Override
  public StatsStorage getStatsStorage() {
    return bindSessionStoreProvider.get();
  }

  @Override
  public StateProvider getStateProvider() {
    return provideStateProvider.get();
  }

  @Override
  public LocationRecorder getLocationRecorder() {
    return provideActivityDataStore$public_releaseProvider.get();
  }

  /**
   * Not cached by this component. Each call passes the cached VisitEventProcessor to
   * sourceProvidersModule again, so whether calls return one object depends on that module method.
   */
  @Override
  public IntervalListener getIntervalListener() {
    return ProviderDependencyFactory.provideDependency(sourceProvidersModule, geofenceRegistryProvider.get());
  }

  /**
   * Not cached by this component. Each call passes the cached UsageRecorder to coreModule8, so
   * whether calls return one object depends on that module method.
   */
  @Override
  public EventSink getWatchdogSecondary() {
    return ComponentProviderFactory.provideComponent(coreModule8, componentMonitorProvider.get());
  }

  @Override
  public LocationGeofenceListener getLocationGeofenceListener() {
    return locationGeofenceListenerProvider.get();
  }

  @Override
  public LifecycleHelper getTimelineLifecycle() {
    return bindTimelineLifecycleProvider.get();
  }

  @Override
  public JedAITimeline getTimeline() {
    return timelineProvider.get();
  }

  /**
   * Fills the receiver with this component's cached ActivityRecognitionManager, so every injected
   * receiver shares one manager.
   */
  @Override
  public void inject(TransitionBroadcastReceiver transitionBroadcastReceiver) {
    injectTransitionBroadcastReceiver(transitionBroadcastReceiver);
  }

  /**
   * Sets the manager on the given receiver and returns the same instance. Nothing else is
   * injected.
   */
  private TransitionBroadcastReceiver injectTransitionBroadcastReceiver(
      TransitionBroadcastReceiver instance) {
    TransitionReceiverMembersInjector.injectTransitionManager(instance, provideActivityRecognitionManagerProvider.get());
    return instance;
  }

  /**
   * Collects the six required runtime instances. No method here sets a module field, so build()
   * always fills each with a new default module.
   */
  static final class Builder implements JedAIComponent.ComponentBuilder {
    private CoreModule4 coreModule4;

    private ServicesModule servicesModule;

    private ExecutorModule executorModule;

    private CoreModule2 coreModule2;

    private ProviderSelectionModule providerSelectionModule;

    private TrackerModule trackerModule;

    private CoreModule7 coreModule7;

    private ServiceModule serviceModule;

    private ReportModule reportModule;

    private NetworkModule networkModule;

    private CoreModule3 coreModule3;

    private CoreModule6 coreModule6;

    private CoreModule coreModule;

    private TrackingModule trackingModule;

    private StorageModule2 storageModule2;

    private CoreBindingModule coreBindingModule;

    private StorageModule storageModule;

    private CoreModule5 coreModule5;

    private BindingModule bindingModule;

    private StateModule stateModule;

    private ActivityRecognitionModule activityRecognitionModule;

    private SourceProvidersModule sourceProvidersModule;

    private ThreadModule threadModule;

    private CoreModule8 coreModule8;

    private PlatformModule platformModule;

    private JedAIModule jedAIModule;

    private Context context;

    private Handler handler;

    private ListenerConfigHolder listenerConfigHolder;

    private ConfigListeners configListeners;

    private ObserverHolder observerHolder;

    private ParcelableUriHolder parcelableUriHolder;

    private Builder() {
    }

    /**
     * Each setter rejects null at once through checkNotNull and returns this builder for chaining.
     * Calling a setter twice keeps the last value.
     */
    @Override
    public JedAIComponent.ComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder mainHandler(Handler handler) {
      this.handler = Preconditions.checkNotNull(handler);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder listenerConfigs(ListenerConfigHolder listenerConfigHolder) {
      this.listenerConfigHolder = Preconditions.checkNotNull(listenerConfigHolder);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder configListeners(ConfigListeners configListeners) {
      this.configListeners = Preconditions.checkNotNull(configListeners);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder observers(ObserverHolder observerHolder) {
      this.observerHolder = Preconditions.checkNotNull(observerHolder);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder uriHolder(ParcelableUriHolder parcelableUriHolder) {
      this.parcelableUriHolder = Preconditions.checkNotNull(parcelableUriHolder);
      return this;
    }

    /**
     * Checks the six required values in the order listed. The first missing one makes
     * checkBuilderRequirement throw an IllegalStateException that names its class, before any
     * module is created.
     */
    @Override
    public JedAIComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(handler, Handler.class);
      Preconditions.checkBuilderRequirement(listenerConfigHolder, ListenerConfigHolder.class);
      Preconditions.checkBuilderRequirement(configListeners, ConfigListeners.class);
      Preconditions.checkBuilderRequirement(observerHolder, ObserverHolder.class);
      Preconditions.checkBuilderRequirement(parcelableUriHolder, ParcelableUriHolder.class);
      // Created modules stay in the builder's fields, so a second build() reuses them while
      // creating a separate component with its own cached objects.
      if (coreModule4 == null) {
        this.coreModule4 = new CoreModule4();
      }
      if (servicesModule == null) {
        this.servicesModule = new ServicesModule();
      }
      if (executorModule == null) {
        this.executorModule = new ExecutorModule();
      }
      if (coreModule2 == null) {
        this.coreModule2 = new CoreModule2();
      }
      if (providerSelectionModule == null) {
        this.providerSelectionModule = new ProviderSelectionModule();
      }
      if (trackerModule == null) {
        this.trackerModule = new TrackerModule();
      }
      if (coreModule7 == null) {
        this.coreModule7 = new CoreModule7();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (reportModule == null) {
        this.reportModule = new ReportModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (coreModule3 == null) {
        this.coreModule3 = new CoreModule3();
      }
      if (coreModule6 == null) {
        this.coreModule6 = new CoreModule6();
      }
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (storageModule2 == null) {
        this.storageModule2 = new StorageModule2();
      }
      if (coreBindingModule == null) {
        this.coreBindingModule = new CoreBindingModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (coreModule5 == null) {
        this.coreModule5 = new CoreModule5();
      }
      if (bindingModule == null) {
        this.bindingModule = new BindingModule();
      }
      if (stateModule == null) {
        this.stateModule = new StateModule();
      }
      if (activityRecognitionModule == null) {
        this.activityRecognitionModule = new ActivityRecognitionModule();
      }
      if (sourceProvidersModule == null) {
        this.sourceProvidersModule = new SourceProvidersModule();
      }
      if (threadModule == null) {
        this.threadModule = new ThreadModule();
      }
      if (coreModule8 == null) {
        this.coreModule8 = new CoreModule8();
      }
      if (platformModule == null) {
        this.platformModule = new PlatformModule();
      }
      if (jedAIModule == null) {
        this.jedAIModule = new JedAIModule();
      }
      // ServiceModule2, CrashHandlerModule and CoreBindingModule2 have no builder fields and are
      // created anew on each build().
      return new DaggerCoreComponent(coreModule4, servicesModule, executorModule, coreModule2, providerSelectionModule, trackerModule, coreModule7, serviceModule, new ServiceModule2(), new CrashHandlerModule(), reportModule, networkModule, coreModule3, coreModule6, coreModule, trackingModule, storageModule2, new CoreBindingModule2(), coreBindingModule, storageModule, coreModule5, bindingModule, stateModule, activityRecognitionModule, sourceProvidersModule, threadModule, coreModule8, platformModule, jedAIModule, context, handler, listenerConfigHolder, configListeners, observerHolder, parcelableUriHolder);
    }
  }
}
