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
   * Every provider field below is assigned once, in initialize(), and never reassigned. Providers
   * wrapped in DoubleCheck build their object on the first get() and return that same object for
   * the life of this component. The others are not cached here, so each get() goes back to the
   * factory.
   */
  private final SourceProvidersModule sourceProvidersModule;

  /**
   * Kept for getComponentWatchdog(). This is the one module that initialize() does not receive.
   */
  private final CoreModule8 coreModule8;

  /**
   * Wraps the Handler given to Builder.mainHandler(). InstanceFactory returns that same object on
   * every get().
   */
  private Provider<Handler> provideHandlerProvider;

  private Provider<MainThreadRunner> provideMainHandlerProvider;

  private Provider<ParcelableUriHolder> parcelableUriHolderProvider;

  private Provider<Context> contextProvider;

  private Provider<HandlerThread> backgroundThreadProvider;

  private Provider<Handler> backgroundHandlerProvider;

  private Provider<BackgroundWorker> backgroundWorkerProvider;

  private Provider<WallClock> wallClockProvider;

  private Provider<MonotonicClock> monotonicClockProvider;

  private Provider<SystemTime> bindSystemTimeProvider;

  private Provider<TimedTaskRunner> timedTaskRunnerProvider;

  private Provider<SelectionPolicy> selectionPolicyProvider;

  private Provider<SchedulerBackend> schedulerBackendProvider;

  private Provider<DeviceInfoReader> deviceInfoReaderProvider;

  private Provider<DeviceInfo> providerDeviceInfoProvider;

  private Provider<PermissionChecker> permissionCheckerProvider;

  /**
   * Not cached. Its only consumer is provideDeviceIdProvider, which is a singleton, so only one
   * IdGenerator ever reaches the IdStore.
   */
  private Provider<IdGenerator> idGeneratorProvider;

  private Provider<IdStore> provideDeviceIdProvider;

  private Provider<SharedPreferencesProvider> providePrefsProvider;

  private Provider<SettingsStore> settingsStoreProvider;

  private Provider<AppPreferences> provideAppPreferencesProvider;

  private Provider<ConnectivityChecker> connectivityCheckerProvider;

  private Provider<BatteryStateReader> batteryStateReaderProvider;

  private Provider<ConfigPreferences> configPreferencesProvider;

  private Provider<ConfigFetcher> configFetcherProvider;

  private Provider<Executor> executorProvider;

  private Provider<KeyValueStore> configUpdaterProvider;

  /**
   * Holds the KeyValueStore returned by getKeyValueStore(), whatever the field name suggests.
   */
  private Provider<KeyValueStore> provideDataCollectionIntervalProvider;

  private Provider<HandlerAlarmScheduler> handlerAlarmSchedulerProvider;

  private Provider<SystemAlarmScheduler> systemAlarmSchedulerProvider;

  private Provider<AlarmScheduler> bindSchedulerProvider;

  private Provider<ConfigRefresher> configRefresherProvider;

  /**
   * Holds the ConfigDependency returned by getConfigDependency(). It is built from the config
   * refresher.
   */
  private Provider<ConfigDependency> providesPoiCacheProvider;

  private Provider<ReportQueue> reportQueueProvider;

  private Provider<ReportSender> provideReportSenderProvider;

  private Provider<DeviceInfo> appInfoProvider;

  private Provider<ReportIDCreator> provideReportIdCreatorProvider;

  private Provider<CrashReporter> provideCrashReporterProvider;

  private Provider<HandlerThread> sensorThreadProvider;

  private Provider<Handler> sensorHandlerProvider;

  private Provider<EventLog> eventLogProvider;

  /**
   * Not cached. Each sensor listener gets its own EventLogger from the factory, but all of them
   * are built on the single EventLog singleton.
   */
  private Provider<EventLogger> eventLoggerProvider;

  private Provider<BatteryListener> batteryListenerProvider;

  private Provider<BatterySource> batterySourceProvider;

  private Provider<BatteryController> batteryControllerProvider;

  private Provider<LocationManager> locationManagerProvider;

  private Provider<GpsListener> gpsListenerProvider;

  private Provider<GpsSource> gpsSourceProvider;

  private Provider<GpsController> gpsControllerProvider;

  private Provider<NetworkLocationListener> networkLocationListenerProvider;

  private Provider<NetworkLocationSource> networkLocationSourceProvider;

  private Provider<NetworkLocationController> networkLocationControllerProvider;

  private Provider<PassiveLocationListener> passiveLocationListenerProvider;

  private Provider<PassiveLocationSource> passiveLocationSourceProvider;

  private Provider<PassiveLocationController> passiveLocationControllerProvider;

  private Provider<GnssStatusListener> gnssStatusListenerProvider;

  private Provider<GnssStatusSource> gnssStatusSourceProvider;

  private Provider<GnssStatusController> gnssStatusControllerProvider;

  private Provider<SensorManager> sensorManagerProvider;

  private Provider<AccelerometerListener> accelerometerListenerProvider;

  private Provider<AccelerometerSource> accelerometerSourceProvider;

  private Provider<AccelerometerController> accelerometerControllerProvider;

  private Provider<GyroscopeListener> gyroscopeListenerProvider;

  private Provider<GyroscopeSource> gyroscopeSourceProvider;

  private Provider<GyroscopeController> gyroscopeControllerProvider;

  private Provider<WifiListener> wifiListenerProvider;

  private Provider<WifiScanner> wifiScannerProvider;

  private Provider<WifiSource> wifiSourceProvider;

  private Provider<WifiController> wifiControllerProvider;

  private Provider<ActivityRecognitionManager> provideActivityRecognitionManagerProvider;

  private Provider<ActivityRecognitionListener> activityRecognitionListenerProvider;

  private Provider<ActivityRecognitionSource> activityRecognitionSourceProvider;

  private Provider<ActivityRecognitionController> activityRecognitionControllerProvider;

  private Provider<TimerListener> timerListenerProvider;

  private Provider<TimerSource> timerSourceProvider;

  private Provider<TimerController> timerControllerProvider;

  private Provider<PeriodicLocationListener> periodicLocationListenerProvider;

  private Provider<PeriodicLocationSource> periodicLocationSourceProvider;

  /**
   * Both the periodic and the significant location controllers have the type
   * LocationSensorController. They are kept in separate fields and passed to SensorHub as separate
   * arguments, so swapping them compiles without error.
   */
  private Provider<LocationSensorController> periodicLocationControllerProvider;

  private Provider<SignificantLocationListener> significantLocationListenerProvider;

  private Provider<SignificantLocationSource> significantLocationSourceProvider;

  private Provider<LocationSensorController> significantLocationControllerProvider;

  private Provider<StepListener> stepListenerProvider;

  private Provider<StepSource> stepSourceProvider;

  private Provider<StepController> stepControllerProvider;

  private Provider<MotionSensorListener> motionSensorListenerProvider;

  private Provider<MotionSensorSource> motionSensorSourceProvider;

  private Provider<MotionSensorController> motionSensorControllerProvider;

  /**
   * Not cached, but its only consumer is the singleton CacheManager. In practice there is one
   * SensorHub per CacheManager.
   */
  private Provider<SensorHub> sensorHubProvider;

  private Provider<HandlerThread> dataThreadProvider;

  private Provider<Handler> dataHandlerProvider;

  private Provider<EventQueue> eventQueueProvider;

  /**
   * Not cached. Its only consumer is the singleton CacheManager.
   */
  private Provider<DataProcessor> dataProcessorProvider;

  private Provider<CacheManager> provideCacheManagerProvider;

  private Provider<DefaultDataStore> defaultDataStoreProvider;

  private Provider<LicenseManager> provideContextSourceProvider;

  private Provider<ReportWriter> provideReportWriterProvider;

  private Provider<EventLogReader> eventLogReaderProvider;

  private Provider<RecordSerializer> recordSerializerProvider;

  private Provider<NetworkStatus> provideConfigProvider;

  private Provider<FileStorage> fileStorageProvider;

  private Provider<ReportComposer> reportComposerProvider;

  private Provider<ReportUploader> reportUploaderProvider;

  private Provider<ConfigListeners> configListenersProvider;

  private Provider<ConfigController> configControllerProvider;

  private Provider<ConfigManager> bindConfigStoreProvider;

  /**
   * One database helper, shared by every DAO, store and recorder that takes this provider.
   */
  private Provider<DatabaseHelper> provideExampleDaoProvider;

  private Provider<LocationRecorder> locationRecorderProvider;

  /**
   * Internal EventSink that feeds LocationRecorder. It is distinct from the EventSink returned by
   * getWatchdog() and from the one returned by getComponentWatchdog().
   */
  private Provider<EventSink> locationWatchdogProvider;

  private Provider<LocationRecorder> provideActivityDataStore$public_releaseProvider;

  private Provider<VisitDao> providePoiStoreProvider;

  private Provider<ReportFileStore> reportFileStoreProvider;

  private Provider<ReportExporter> providesReportBuilderProvider;

  private Provider<ReportScheduler> reportSchedulerProvider;

  private Provider<ReportTrigger> reportTriggerProvider;

  private Provider<ReportManager> reportManagerProvider;

  /**
   * Holds the CrashHandler returned by getCrashHandler(), whatever the field name suggests.
   */
  private Provider<CrashHandler> provideConfigManagerProvider;

  private Provider<PoiSettings> poiSettingsProvider;

  private Provider<PoiMatcher> poiMatcherProvider;

  private Provider<PoiLoader> poiLoaderProvider;

  private Provider<PoiIndex> poiIndexProvider;

  private Provider<PoiSorter> poiSorterProvider;

  private Provider<PoiAssetReader> poiAssetReaderProvider;

  private Provider<PoiRepository> providePlaceRepositoryProvider;

  private Provider<PoiVisitDetector> poiVisitDetectorProvider;

  private Provider<VisitDetector> visitDetectorProvider;

  private Provider<ListenerConfigHolder> listenerConfigHolderProvider;

  private Provider<LocationEventDispatcher> locationEventDispatcherProvider;

  private Provider<LocationEventSink> provideLocationEventSinkProvider;

  private Provider<DefaultSensorConfig> defaultSensorConfigProvider;

  private Provider<SensorConfig> sensorConfigProvider;

  private Provider<StoredSensorSource> storedSensorSourceProvider;

  private Provider<StubSensorSource> stubSensorSourceProvider;

  /**
   * Holds the SensorSourceBase returned by getSensorSourceBase().
   */
  private Provider<SensorSourceBase> providesStubClassifierProvider;

  private Provider<VisitTracker> provideVisitTracker$public_releaseProvider;

  private Provider<DevTools> provideDevToolsProvider;

  private Provider<SpeedEstimator> speedEstimatorProvider;

  private Provider<TripRecorder> tripRecorderProvider;

  private Provider<TripStore> bindTripStoreProvider;

  private Provider<StatsDao> statsDaoProvider;

  private Provider<StatsCalculator> statsCalculatorProvider;

  private Provider<StatsStorage> bindSessionStoreProvider;

  private Provider<StateDao> stateDaoProvider;

  private Provider<StateRecorder> stateRecorderProvider;

  private Provider<StateListener> provideStateListenerProvider;

  private Provider<ActivityTracker> provideActivityTracker$public_releaseProvider;

  private Provider<ObserverHolder> observerHolderProvider;

  private Provider<CountryResolver> countryResolverProvider;

  private Provider<OperationalCountries> bindOperationalCountriesProvider;

  private Provider<GeofenceStore> geofenceStoreProvider;

  private Provider<HandlerThread> activityThreadProvider;

  private Provider<Handler> activityHandlerProvider;

  private Provider<ActivityUpdateProcessor> activityUpdateProcessorProvider;

  private Provider<ActivityUpdateListener> activityUpdateListenerProvider;

  private Provider<GeofenceController> geofenceControllerProvider;

  private Provider<GeofenceTransitionHandler> geofenceTransitionHandlerProvider;

  private Provider<GeofenceMonitor> geofenceMonitorProvider;

  private Provider<GeofenceService> geofenceServiceProvider;

  private Provider<StopDetector> stopDetectorProvider;

  private Provider<StopTracker> stopTrackerProvider;

  private Provider<PairedDeviceStore> pairedDeviceStoreProvider;

  private Provider<ActivityLocationTracker> activityLocationTrackerProvider;

  private Provider<ActivityRecorder> activityRecorderProvider;

  private Provider<MotionListener> provideMotionEventListenerProvider;

  private Provider<ActivityEventHandler> provideActivityEventHandlerProvider;

  private Provider<ServiceHealthChecker> serviceHealthCheckerProvider;

  private Provider<EventSink> provideWatchdogProvider;

  /**
   * Holds the TripExporter returned by getTripJsonExporter().
   */
  private Provider<TripExporter> provideTripsStoreProvider;

  private Provider<PeriodicTaskRunner> periodicTaskRunnerProvider;

  private Provider<ScheduledTasks> providePeriodicTasksProvider;

  private Provider<StateCalculator> stateCalculatorProvider;

  private Provider<StateProvider> provideStateProvider;

  private Provider<GeofenceLocationSource> geofenceLocationSourceProvider;

  private Provider<LocationSourceSelector> locationSourceSelectorProvider;

  private Provider<GeofenceDao> geofenceDaoProvider;

  private Provider<GeofenceDataSource> geofenceDataSourceProvider;

  private Provider<GeofenceIdGenerator> geofenceIdGeneratorProvider;

  private Provider<GeofenceRegistry> geofenceRegistryProvider;

  private Provider<ComponentMonitor> componentMonitorProvider;

  private Provider<GeofencingClientAdapter> geofencingClientAdapterProvider;

  private Provider<GeofenceIntentBuilder> geofenceIntentBuilderProvider;

  private Provider<GeofenceEngine> geofenceEngineProvider;

  private Provider<JedAIGeofence> geofenceProvider;

  private Provider<LocationGeofenceListener> locationGeofenceListenerProvider;

  private Provider<JedAISmartPoi> smartPoiProvider;

  private Provider<TimelineManager> timelineManagerProvider;

  private Provider<LifecycleHelper> bindTimelineLifecycleProvider;

  private Provider<JedAITimeline> timelineProvider;

  /**
   * Only Builder.build() calls this constructor. By then all six bound instances have been checked
   * non-null and every module has been filled.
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
      ConfigModule configModule,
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
    // coreModule8 is left out because none of the factories wired in initialize() take it.
    initialize(coreModule4, servicesModule, executorModule, coreModule2, providerSelectionModule, trackerModule, coreModule7, serviceModule, serviceModule2, crashHandlerModule, reportModule, networkModule, coreModule3, coreModule6, configModule, coreModule, trackingModule, storageModule2, coreBindingModule2, coreBindingModule, storageModule, coreModule5, bindingModule, stateModule, activityRecognitionModule, sourceProvidersModule, threadModule, platformModule, jedAIModule, contextParam, handlerParam, listenerConfigHolderParam, configListenersParam, observerHolderParam, parcelableUriHolderParam);
  }

  /**
   * Each call returns a new Builder. Two components built this way hold separate DoubleCheck
   * wrappers, so they share no singletons; for example, each has its own background HandlerThread.
   */
  public static JedAIComponent.ComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters. Each line reads provider fields assigned on the lines above it, and a field
   * read before its assignment would hand null to the factory. Nothing is constructed here:
   * objects are built on the first get(), from a getter or from a dependent.
   */
  private void initialize(final CoreModule4 coreModule4, final ServicesModule servicesModule, final ExecutorModule executorModule, final CoreModule2 coreModule2, final ProviderSelectionModule providerSelectionModule, final TrackerModule trackerModule, final CoreModule7 coreModule7, final ServiceModule serviceModule, final ServiceModule2 serviceModule2, final CrashHandlerModule crashHandlerModule, final ReportModule reportModule, final NetworkModule networkModule, final CoreModule3 coreModule3, final CoreModule6 coreModule6, final ConfigModule configModule, final CoreModule coreModule, final TrackingModule trackingModule, final StorageModule2 storageModule2, final CoreBindingModule2 coreBindingModule2, final CoreBindingModule coreBindingModule, final StorageModule storageModule, final CoreModule5 coreModule5, final BindingModule bindingModule, final StateModule stateModule, final ActivityRecognitionModule activityRecognitionModule, final SourceProvidersModule sourceProvidersModule, final ThreadModule threadModule, final PlatformModule platformModule, final JedAIModule jedAIModule, final Context contextParam, final Handler handlerParam, final ListenerConfigHolder listenerConfigHolderParam, final ConfigListeners configListenersParam, final ObserverHolder observerHolderParam, final ParcelableUriHolder parcelableUriHolderParam) {
    this.provideHandlerProvider = InstanceFactory.create(handlerParam);
    // A single MainThreadRunner around the bound Handler, so every consumer posts through the same
    // runner.
    this.provideMainHandlerProvider = DoubleCheck.provider(MainHandlerFactory.create(this.provideHandlerProvider));
    this.parcelableUriHolderProvider = InstanceFactory.create(parcelableUriHolderParam);
    this.contextProvider = InstanceFactory.create(contextParam);
    // One background HandlerThread per component. The handler on the next line depends on it, so
    // the first get() of the handler builds the thread as well.
    this.backgroundThreadProvider = DoubleCheck.provider(BackgroundThreadFactory.create(threadModule));
    this.backgroundHandlerProvider = DoubleCheck.provider(BackgroundHandlerFactory.create(threadModule, this.backgroundThreadProvider));
    // The BackgroundWorker is tied to the background handler, not to the bound main Handler.
    this.backgroundWorkerProvider = DoubleCheck.provider(BackgroundWorkerFactory.create(this.contextProvider, this.backgroundHandlerProvider));
    this.wallClockProvider = DoubleCheck.provider(WallClockFactory.create());
    this.monotonicClockProvider = DoubleCheck.provider(MonotonicClockFactory.create());
    // A single SystemTime built from the wall clock, the monotonic clock and the bound
    // ParcelableUriHolder. Every consumer wired below reads time through this same instance.
    this.bindSystemTimeProvider = DoubleCheck.provider(SystemTimeFactory.create(coreModule4, this.parcelableUriHolderProvider, this.wallClockProvider, this.monotonicClockProvider));
    this.timedTaskRunnerProvider = DoubleCheck.provider(TimedTaskRunnerFactory.create(this.backgroundWorkerProvider, this.bindSystemTimeProvider));
    this.selectionPolicyProvider = DoubleCheck.provider(SelectionPolicyFactory.create());
    // The scheduler backend combines the bound ParcelableUriHolder, the timed task runner and the
    // selection policy. Both alarm schedulers below share this one backend.
    this.schedulerBackendProvider = DoubleCheck.provider(SchedulerBackendFactory.create(providerSelectionModule, this.parcelableUriHolderProvider, this.timedTaskRunnerProvider, this.selectionPolicyProvider));
    this.deviceInfoReaderProvider = DoubleCheck.provider(DeviceInfoReaderFactory.create());
    this.providerDeviceInfoProvider = DoubleCheck.provider(DeviceInfoFactory.create(coreModule4, this.deviceInfoReaderProvider));
    this.permissionCheckerProvider = DoubleCheck.provider(PermissionCheckerFactory.create());
    this.idGeneratorProvider = IdGeneratorFactory.create(this.permissionCheckerProvider);
    this.provideDeviceIdProvider = DoubleCheck.provider(IdStoreFactory.create(coreModule4, this.idGeneratorProvider));
    this.providePrefsProvider = DoubleCheck.provider(SharedPreferencesProviderFactory.create(serviceModule2, this.contextProvider));
    this.settingsStoreProvider = DoubleCheck.provider(SettingsStoreFactory.create(coreModule2, this.providePrefsProvider));
    this.provideAppPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(serviceModule2, this.contextProvider, this.permissionCheckerProvider));
    this.connectivityCheckerProvider = DoubleCheck.provider(ConnectivityCheckerFactory.create(coreModule2));
    this.batteryStateReaderProvider = DoubleCheck.provider(BatteryStateReaderFactory.create(this.contextProvider, this.permissionCheckerProvider));
    this.configPreferencesProvider = DoubleCheck.provider(ConfigPreferencesFactory.create(this.providePrefsProvider));
    // ConfigFetcher, Executor and KeyValueStore are not cached. They reach only the singleton
    // ConfigRefresher, so one chain of them is built per component.
    this.configFetcherProvider = ConfigFetcherFactory.create(this.contextProvider, this.providerDeviceInfoProvider);
    this.executorProvider = ExecutorFactory.create(executorModule);
    this.configUpdaterProvider = ConfigUpdaterFactory.create(this.bindSystemTimeProvider, this.configPreferencesProvider, this.configFetcherProvider, this.executorProvider, this.provideMainHandlerProvider);
    this.provideDataCollectionIntervalProvider = DoubleCheck.provider(KeyValueStoreFactory.create(networkModule, this.contextProvider, this.permissionCheckerProvider, this.bindSystemTimeProvider));
    // The handler-based and system alarm schedulers take the same four inputs: the backend, the
    // bound Handler, the KeyValueStore and the MainThreadRunner.
    this.handlerAlarmSchedulerProvider = DoubleCheck.provider(HandlerAlarmSchedulerFactory.create(this.schedulerBackendProvider, this.provideHandlerProvider, this.provideDataCollectionIntervalProvider, this.provideMainHandlerProvider));
    this.systemAlarmSchedulerProvider = DoubleCheck.provider(SystemAlarmSchedulerFactory.create(this.schedulerBackendProvider, this.provideHandlerProvider, this.provideDataCollectionIntervalProvider, this.provideMainHandlerProvider));
    // The AlarmScheduler binding receives both concrete schedulers, plus providerSelectionModule
    // and the ParcelableUriHolder. Consumers below take this binding, except DataProcessor, which
    // takes the system scheduler directly.
    this.bindSchedulerProvider = DoubleCheck.provider(AlarmSchedulerFactory.create(providerSelectionModule, this.parcelableUriHolderProvider, this.handlerAlarmSchedulerProvider, this.systemAlarmSchedulerProvider));
    this.configRefresherProvider = DoubleCheck.provider(ConfigRefresherFactory.create(this.bindSystemTimeProvider, this.configPreferencesProvider, this.configUpdaterProvider, this.bindSchedulerProvider));
    this.providesPoiCacheProvider = DoubleCheck.provider(ConfigDependencyFactory.create(executorModule, this.configRefresherProvider));
    // ReportQueue depends on the config dependency, so building it can pull in the config
    // refresher, the config updater and the alarm scheduler.
    this.reportQueueProvider = DoubleCheck.provider(ReportQueueFactory.create(this.connectivityCheckerProvider, this.batteryStateReaderProvider, this.providesPoiCacheProvider, this.provideDataCollectionIntervalProvider, this.bindSystemTimeProvider, this.settingsStoreProvider));
    this.provideReportSenderProvider = DoubleCheck.provider(ReportSenderFactory.create(reportModule, this.reportQueueProvider));
    this.appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(serviceModule));
    this.provideReportIdCreatorProvider = DoubleCheck.provider(ReportIdCreatorFactory.create(reportModule, this.contextProvider, this.appInfoProvider, this.provideDeviceIdProvider));
    this.provideCrashReporterProvider = DoubleCheck.provider(CrashReporterFactory.create(this.provideReportSenderProvider, this.contextProvider, this.provideReportIdCreatorProvider, this.providerDeviceInfoProvider));
    // One sensor HandlerThread per component. Every source handed sensorHandlerProvider shares
    // this thread.
    this.sensorThreadProvider = DoubleCheck.provider(SensorThreadFactory.create(servicesModule));
    this.sensorHandlerProvider = DoubleCheck.provider(SensorHandlerFactory.create(servicesModule, this.sensorThreadProvider));
    this.eventLogProvider = DoubleCheck.provider(EventLogFactory.create(this.backgroundWorkerProvider, this.bindSystemTimeProvider));
    // Not cached. It is built from threadModule and the shared EventLog.
    this.eventLoggerProvider = EventLoggerFactory.create(threadModule, this.eventLogProvider);
    this.batteryListenerProvider = DoubleCheck.provider(BatteryListenerFactory.create(this.eventLoggerProvider));
    this.batterySourceProvider = DoubleCheck.provider(BatterySourceFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.batteryListenerProvider, this.sensorHandlerProvider));
    // LocationPolicyFactory.create() is called again for each controller rather than kept in a
    // field.
    this.batteryControllerProvider = DoubleCheck.provider(BatteryControllerFactory.create(this.batterySourceProvider, this.batteryListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider));
    this.locationManagerProvider = DoubleCheck.provider(LocationManagerFactory.create(servicesModule, this.contextProvider));
    this.gpsListenerProvider = DoubleCheck.provider(GpsListenerFactory.create(this.eventLoggerProvider));
    // Not cached, but its only consumer is the singleton GPS controller, so one GpsSource is
    // built. A second consumer added later would get its own source. The same holds for the other
    // uncached sources below.
    this.gpsSourceProvider = GpsSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.gpsListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    // The source and the controller receive the same listener singleton. That shared listener is
    // what connects them.
    this.gpsControllerProvider = DoubleCheck.provider(GpsControllerFactory.create(this.gpsSourceProvider, this.gpsListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider));
    this.networkLocationListenerProvider = DoubleCheck.provider(NetworkLocationListenerFactory.create(servicesModule, this.eventLoggerProvider));
    this.networkLocationSourceProvider = NetworkLocationSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.networkLocationListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    this.networkLocationControllerProvider = DoubleCheck.provider(NetworkLocationControllerFactory.create(this.networkLocationSourceProvider, this.networkLocationListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider));
    this.passiveLocationListenerProvider = DoubleCheck.provider(PassiveLocationListenerFactory.create(this.eventLoggerProvider));
    this.passiveLocationSourceProvider = PassiveLocationSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.passiveLocationListenerProvider, this.providerDeviceInfoProvider, this.sensorHandlerProvider);
    this.passiveLocationControllerProvider = DoubleCheck.provider(PassiveLocationControllerFactory.create(this.passiveLocationSourceProvider, this.passiveLocationListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider));
    this.gnssStatusListenerProvider = DoubleCheck.provider(GnssStatusListenerFactory.create(this.eventLoggerProvider));
    // Unlike the GPS, network and passive sources, this source receives no DeviceInfo and no
    // sensor handler.
    this.gnssStatusSourceProvider = GnssStatusSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.gnssStatusListenerProvider);
    // GNSS, gyroscope, activity recognition, step and motion controllers use EventPolicy. The
    // accelerometer uses SensorPolicy, Wi-Fi uses ScanPolicy, and the rest use LocationPolicy.
    this.gnssStatusControllerProvider = DoubleCheck.provider(GnssStatusControllerFactory.create(this.gnssStatusSourceProvider, this.gnssStatusListenerProvider, EventPolicyFactory.create(), this.provideHandlerProvider));
    this.sensorManagerProvider = DoubleCheck.provider(SensorManagerFactory.create(servicesModule, this.contextProvider));
    this.accelerometerListenerProvider = DoubleCheck.provider(AccelerometerListenerFactory.create(this.eventLoggerProvider));
    // Unlike the gyroscope, step and motion sources, the accelerometer source is not given the
    // sensor handler.
    this.accelerometerSourceProvider = AccelerometerSourceFactory.create(this.sensorManagerProvider, this.accelerometerListenerProvider);
    this.accelerometerControllerProvider = DoubleCheck.provider(AccelerometerControllerFactory.create(this.accelerometerSourceProvider, this.accelerometerListenerProvider, SensorPolicyFactory.create(), this.provideHandlerProvider));
    this.gyroscopeListenerProvider = DoubleCheck.provider(GyroscopeListenerFactory.create(this.eventLoggerProvider));
    this.gyroscopeSourceProvider = GyroscopeSourceFactory.create(this.sensorManagerProvider, this.gyroscopeListenerProvider, this.sensorHandlerProvider);
    this.gyroscopeControllerProvider = DoubleCheck.provider(GyroscopeControllerFactory.create(this.gyroscopeSourceProvider, this.gyroscopeListenerProvider, EventPolicyFactory.create(), this.provideHandlerProvider));
    this.wifiListenerProvider = DoubleCheck.provider(WifiListenerFactory.create(this.eventLoggerProvider));
    // The Wi-Fi scanner uses the shared sensor handler. The Wi-Fi source is a singleton, unlike
    // most sources.
    this.wifiScannerProvider = DoubleCheck.provider(WifiScannerFactory.create(this.contextProvider, this.sensorHandlerProvider));
    this.wifiSourceProvider = DoubleCheck.provider(WifiSourceFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.wifiListenerProvider, this.wifiScannerProvider));
    this.wifiControllerProvider = DoubleCheck.provider(WifiControllerFactory.create(this.wifiSourceProvider, this.wifiListenerProvider, ScanPolicyFactory.create(), this.provideHandlerProvider));
    // The same ActivityRecognitionManager singleton is injected into TransitionBroadcastReceiver
    // by inject().
    this.provideActivityRecognitionManagerProvider = DoubleCheck.provider(ActivityRecognitionManagerFactory.create(servicesModule, this.contextProvider));
    this.activityRecognitionListenerProvider = DoubleCheck.provider(ActivityRecognitionListenerFactory.create(this.eventLoggerProvider));
    this.activityRecognitionSourceProvider = DoubleCheck.provider(ActivityRecognitionSourceFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.provideActivityRecognitionManagerProvider, this.activityRecognitionListenerProvider));
    this.activityRecognitionControllerProvider = DoubleCheck.provider(ActivityRecognitionControllerFactory.create(this.activityRecognitionSourceProvider, this.activityRecognitionListenerProvider, EventPolicyFactory.create(), this.provideHandlerProvider));
    this.timerListenerProvider = DoubleCheck.provider(TimerListenerFactory.create(this.eventLoggerProvider));
    this.timerSourceProvider = DoubleCheck.provider(TimerSourceFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.timerListenerProvider, this.bindSchedulerProvider));
    // Not cached. Its only consumer is SensorHub, which is itself reached only through the
    // singleton CacheManager.
    this.timerControllerProvider = TimerControllerFactory.create(this.timerSourceProvider, this.timerListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider);
    this.periodicLocationListenerProvider = DoubleCheck.provider(PeriodicLocationListenerFactory.create(this.eventLoggerProvider));
    this.periodicLocationSourceProvider = PeriodicLocationSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.periodicLocationListenerProvider, this.bindSchedulerProvider, this.providerDeviceInfoProvider);
    this.periodicLocationControllerProvider = PeriodicLocationControllerFactory.create(this.periodicLocationSourceProvider, this.periodicLocationListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider);
    this.significantLocationListenerProvider = DoubleCheck.provider(SignificantLocationListenerFactory.create(this.eventLoggerProvider));
    this.significantLocationSourceProvider = SignificantLocationSourceFactory.create(this.contextProvider, this.locationManagerProvider, this.significantLocationListenerProvider, this.bindSchedulerProvider, this.providerDeviceInfoProvider);
    // The significant-location controller also receives servicesModule; the periodic one does not.
    this.significantLocationControllerProvider = SignificantLocationControllerFactory.create(servicesModule, this.significantLocationSourceProvider, this.significantLocationListenerProvider, LocationPolicyFactory.create(), this.provideHandlerProvider);
    this.stepListenerProvider = DoubleCheck.provider(StepListenerFactory.create(this.eventLoggerProvider));
    this.stepSourceProvider = DoubleCheck.provider(StepSourceFactory.create(this.sensorManagerProvider, this.stepListenerProvider, this.sensorHandlerProvider, this.bindSystemTimeProvider));
    this.stepControllerProvider = DoubleCheck.provider(StepControllerFactory.create(this.stepSourceProvider, this.stepListenerProvider, EventPolicyFactory.create(), this.provideHandlerProvider));
    this.motionSensorListenerProvider = DoubleCheck.provider(MotionSensorListenerFactory.create(this.eventLoggerProvider));
    this.motionSensorSourceProvider = DoubleCheck.provider(MotionSensorSourceFactory.create(this.sensorManagerProvider, this.motionSensorListenerProvider, this.sensorHandlerProvider, this.bindSchedulerProvider, this.bindSystemTimeProvider));
    this.motionSensorControllerProvider = DoubleCheck.provider(MotionSensorControllerFactory.create(this.motionSensorSourceProvider, this.motionSensorListenerProvider, EventPolicyFactory.create(), this.provideHandlerProvider));
    // SensorHub receives the crash reporter, the sensor and main handlers, and 14 controllers in a
    // fixed order. Adding a sensor means adding a listener, source and controller triple above and
    // a new argument here.
    this.sensorHubProvider = SensorHubFactory.create(this.provideCrashReporterProvider, this.sensorHandlerProvider, this.provideHandlerProvider, this.batteryControllerProvider, this.gpsControllerProvider, this.networkLocationControllerProvider, this.passiveLocationControllerProvider, this.gnssStatusControllerProvider, this.accelerometerControllerProvider, this.gyroscopeControllerProvider, this.wifiControllerProvider, this.activityRecognitionControllerProvider, this.timerControllerProvider, this.periodicLocationControllerProvider, this.significantLocationControllerProvider, this.stepControllerProvider, this.motionSensorControllerProvider);
    // A separate data HandlerThread, distinct from the background, sensor and activity threads.
    this.dataThreadProvider = DoubleCheck.provider(DataThreadFactory.create(threadModule));
    this.dataHandlerProvider = DoubleCheck.provider(DataHandlerFactory.create(threadModule, this.dataThreadProvider));
    this.eventQueueProvider = DoubleCheck.provider(EventQueueFactory.create());
    this.dataProcessorProvider = DataProcessorFactory.create(this.provideHandlerProvider, this.dataHandlerProvider, this.systemAlarmSchedulerProvider, this.monotonicClockProvider, this.backgroundWorkerProvider, this.eventQueueProvider);
    // CacheManager is the only consumer of SensorHub and DataProcessor. Building it can bring up
    // the whole sensor chain.
    this.provideCacheManagerProvider = DoubleCheck.provider(CacheManagerFactory.create(servicesModule, this.parcelableUriHolderProvider, this.sensorHubProvider, this.dataProcessorProvider));
    this.defaultDataStoreProvider = DoubleCheck.provider(DefaultDataStoreFactory.create(this.contextProvider, this.permissionCheckerProvider, this.providerDeviceInfoProvider, this.bindSystemTimeProvider));
    // The LicenseManager returned by getDataStore(), bound through coreBindingModule to
    // DefaultDataStore.
    this.provideContextSourceProvider = DoubleCheck.provider(DataStoreFactory.create(coreBindingModule, this.defaultDataStoreProvider));
    this.provideReportWriterProvider = DoubleCheck.provider(ReportWriterFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.provideContextSourceProvider, this.bindSystemTimeProvider));
    this.eventLogReaderProvider = EventLogReaderFactory.create(threadModule, this.eventLogProvider);
    this.recordSerializerProvider = DoubleCheck.provider(RecordSerializerFactory.create());
    // The NetworkStatus comes from coreModule4 alone. FileStorage, ReportComposer and
    // ConfigController all share it.
    this.provideConfigProvider = DoubleCheck.provider(ConfigHolderFactory.create(coreModule4));
    this.fileStorageProvider = DoubleCheck.provider(FileStorageFactory.create(this.contextProvider, this.recordSerializerProvider, StorageDirectoryFactory.create(), this.provideConfigProvider));
    this.reportComposerProvider = DoubleCheck.provider(ReportComposerFactory.create(this.bindSystemTimeProvider, this.provideReportWriterProvider, this.eventLogReaderProvider, this.fileStorageProvider, this.provideConfigProvider, this.provideReportIdCreatorProvider));
    // Not cached. Its only consumer is the singleton ConfigController.
    this.reportUploaderProvider = ReportUploaderFactory.create(UploadPolicyFactory.create(), this.connectivityCheckerProvider, this.reportComposerProvider);
    this.configListenersProvider = InstanceFactory.create(configListenersParam);
    // ConfigController receives the bound ConfigListeners instance exactly as the caller passed it
    // to the builder.
    this.configControllerProvider = DoubleCheck.provider(ConfigControllerFactory.create(this.reportUploaderProvider, this.providesPoiCacheProvider, this.fileStorageProvider, this.provideMainHandlerProvider, this.configListenersProvider, this.provideConfigProvider));
    this.bindConfigStoreProvider = DoubleCheck.provider(ConfigManagerFactory.create(configModule, this.configControllerProvider));
    this.provideExampleDaoProvider = DoubleCheck.provider(DatabaseHelperFactory.create(this.contextProvider));
    this.locationRecorderProvider = DoubleCheck.provider(LocationRecorderFactory.create(this.bindSchedulerProvider, this.contextProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider));
    // LocationRecorder holds this watchdog, which in turn holds the LocationRecorder, so building
    // LocationRecorder also builds the recorder.
    this.locationWatchdogProvider = DoubleCheck.provider(LocationWatchdogFactory.create(activityRecognitionModule, this.locationRecorderProvider));
    this.provideActivityDataStore$public_releaseProvider = DoubleCheck.provider(LocationStoreFactory.create(activityRecognitionModule, this.contextProvider, this.provideExampleDaoProvider, this.provideCacheManagerProvider, this.providerDeviceInfoProvider, this.provideDataCollectionIntervalProvider, this.bindSystemTimeProvider, this.locationWatchdogProvider));
    this.providePoiStoreProvider = DoubleCheck.provider(PoiDaoFactory.create(this.provideExampleDaoProvider));
    this.reportFileStoreProvider = DoubleCheck.provider(ReportFileStoreFactory.create(reportModule, this.contextProvider, this.appInfoProvider));
    this.providesReportBuilderProvider = DoubleCheck.provider(ReportExporterFactory.create(reportModule, this.contextProvider, this.provideDeviceIdProvider, this.provideReportWriterProvider, this.bindSystemTimeProvider, this.provideReportIdCreatorProvider, this.provideActivityDataStore$public_releaseProvider, this.provideExampleDaoProvider, this.providePoiStoreProvider, this.reportFileStoreProvider));
    this.reportSchedulerProvider = DoubleCheck.provider(ReportSchedulerFactory.create(reportModule, this.bindConfigStoreProvider, this.providesReportBuilderProvider));
    this.reportTriggerProvider = DoubleCheck.provider(ReportTriggerFactory.create(reportModule, this.providesReportBuilderProvider, this.bindConfigStoreProvider));
    this.reportManagerProvider = DoubleCheck.provider(ReportManagerFactory.create(reportModule, this.connectivityCheckerProvider, this.reportSchedulerProvider, this.reportTriggerProvider));
    // Built from a CrashHandlerModule that build() always creates fresh.
    this.provideConfigManagerProvider = DoubleCheck.provider(CrashHandlerFactory.create(crashHandlerModule, this.provideCrashReporterProvider));
    this.poiSettingsProvider = DoubleCheck.provider(PoiSettingsFactory.create(coreModule6, this.contextProvider, this.permissionCheckerProvider));
    this.poiMatcherProvider = DoubleCheck.provider(PoiMatcherFactory.create());
    this.poiLoaderProvider = DoubleCheck.provider(PoiLoaderFactory.create(this.contextProvider, this.providerDeviceInfoProvider, this.poiMatcherProvider, this.fileStorageProvider, this.bindConfigStoreProvider));
    this.poiIndexProvider = DoubleCheck.provider(PoiIndexFactory.create());
    this.poiSorterProvider = DoubleCheck.provider(PoiSorterFactory.create());
    this.poiAssetReaderProvider = DoubleCheck.provider(PoiAssetReaderFactory.create(this.contextProvider));
    this.providePlaceRepositoryProvider = DoubleCheck.provider(PoiRepositoryFactory.create(coreModule3, this.contextProvider, this.poiLoaderProvider, this.poiIndexProvider, this.poiSorterProvider, this.poiAssetReaderProvider, this.provideCacheManagerProvider, this.providerDeviceInfoProvider, this.bindSystemTimeProvider));
    this.poiVisitDetectorProvider = DoubleCheck.provider(PoiVisitDetectorFactory.create(this.contextProvider, this.bindSystemTimeProvider, this.bindSchedulerProvider, this.provideCacheManagerProvider, this.provideActivityDataStore$public_releaseProvider, this.poiSettingsProvider, this.providePlaceRepositoryProvider, this.providerDeviceInfoProvider));
    this.visitDetectorProvider = DoubleCheck.provider(VisitDetectorFactory.create(coreModule6, this.poiVisitDetectorProvider));
    this.listenerConfigHolderProvider = InstanceFactory.create(listenerConfigHolderParam);
    // EventFilterFactory and EventMapperFactory are created inline, so they are not shared with
    // anything else.
    this.locationEventDispatcherProvider = DoubleCheck.provider(LocationEventDispatcherFactory.create(EventFilterFactory.create(), this.listenerConfigHolderProvider, EventMapperFactory.create()));
    this.provideLocationEventSinkProvider = DoubleCheck.provider(LocationEventSinkFactory.create(storageModule2, this.locationEventDispatcherProvider));
    this.defaultSensorConfigProvider = DoubleCheck.provider(DefaultSensorConfigFactory.create());
    this.sensorConfigProvider = DoubleCheck.provider(SensorConfigFactory.create(bindingModule, this.defaultSensorConfigProvider));
    this.storedSensorSourceProvider = DoubleCheck.provider(StoredSensorSourceFactory.create(this.sensorConfigProvider, this.provideExampleDaoProvider));
    this.stubSensorSourceProvider = DoubleCheck.provider(StubSensorSourceFactory.create(this.sensorConfigProvider, this.provideExampleDaoProvider));
    // Receives both the stored and the stub sensor source, plus the sensor config they share.
    this.providesStubClassifierProvider = DoubleCheck.provider(SensorSourceBaseFactory.create(trackingModule, this.sensorConfigProvider, this.storedSensorSourceProvider, this.stubSensorSourceProvider));
    this.provideVisitTracker$public_releaseProvider = DoubleCheck.provider(VisitTrackerFactory.create(this.reportManagerProvider, this.provideLocationEventSinkProvider, this.providePoiStoreProvider, this.poiSettingsProvider, this.visitDetectorProvider, this.bindConfigStoreProvider, this.providesStubClassifierProvider));
    // DevTools works on the same visit detector, POI DAO, report queue and event log singletons
    // that production code uses, not on copies.
    this.provideDevToolsProvider = DoubleCheck.provider(DevToolsFactory.create(coreModule4, this.visitDetectorProvider, this.providePoiStoreProvider, this.reportQueueProvider, this.eventLogProvider));
    this.speedEstimatorProvider = DoubleCheck.provider(SpeedEstimatorFactory.create(this.contextProvider));
    this.tripRecorderProvider = DoubleCheck.provider(TripRecorderFactory.create(this.provideExampleDaoProvider, this.sensorConfigProvider, this.speedEstimatorProvider, this.bindSystemTimeProvider));
    this.bindTripStoreProvider = DoubleCheck.provider(TripStoreFactory.create(storageModule, this.tripRecorderProvider));
    this.statsDaoProvider = DoubleCheck.provider(StatsDaoFactory.create(this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    this.statsCalculatorProvider = DoubleCheck.provider(StatsCalculatorFactory.create(this.statsDaoProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    this.bindSessionStoreProvider = DoubleCheck.provider(StatsRepositoryFactory.create(coreModule5, this.statsCalculatorProvider));
    this.stateDaoProvider = DoubleCheck.provider(StateDaoFactory.create(this.provideExampleDaoProvider, this.bindSystemTimeProvider));
    this.stateRecorderProvider = DoubleCheck.provider(StateRecorderFactory.create(this.contextProvider, this.appInfoProvider, this.provideExampleDaoProvider, this.stateDaoProvider, this.bindSystemTimeProvider));
    this.provideStateListenerProvider = DoubleCheck.provider(StateListenerFactory.create(coreModule5, this.stateRecorderProvider));
    this.provideActivityTracker$public_releaseProvider = DoubleCheck.provider(ActivityTrackerFactory.create(this.permissionCheckerProvider, this.providerDeviceInfoProvider, this.contextProvider, this.providePlaceRepositoryProvider, this.bindTripStoreProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.bindSessionStoreProvider, this.provideStateListenerProvider));
    this.observerHolderProvider = InstanceFactory.create(observerHolderParam);
    // CountryResolver receives the bound ObserverHolder as given to the builder.
    this.countryResolverProvider = DoubleCheck.provider(CountryResolverFactory.create(this.observerHolderProvider, this.bindSchedulerProvider, this.contextProvider, this.providerDeviceInfoProvider, this.provideMainHandlerProvider));
    this.bindOperationalCountriesProvider = DoubleCheck.provider(OperationalCountriesFactory.create(configModule, this.countryResolverProvider));
    this.geofenceStoreProvider = DoubleCheck.provider(GeofenceStoreFactory.create(coreModule7, this.contextProvider, this.permissionCheckerProvider, this.provideActivityDataStore$public_releaseProvider));
    // One activity HandlerThread per component. ActivityUpdateProcessor runs on its handler.
    this.activityThreadProvider = DoubleCheck.provider(ActivityThreadFactory.create(activityRecognitionModule));
    this.activityHandlerProvider = DoubleCheck.provider(ActivityHandlerFactory.create(activityRecognitionModule, this.activityThreadProvider));
    this.activityUpdateProcessorProvider = DoubleCheck.provider(ActivityUpdateProcessorFactory.create(this.contextProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider, this.activityHandlerProvider));
    this.activityUpdateListenerProvider = DoubleCheck.provider(ActivityUpdateListenerFactory.create(activityRecognitionModule, this.activityUpdateProcessorProvider));
    this.geofenceControllerProvider = DoubleCheck.provider(GeofenceControllerFactory.create(coreModule7, this.contextProvider, this.providerDeviceInfoProvider, this.provideActivityDataStore$public_releaseProvider, this.bindTripStoreProvider, this.bindSystemTimeProvider, this.geofenceStoreProvider, this.provideCacheManagerProvider, this.activityUpdateListenerProvider));
    this.geofenceTransitionHandlerProvider = DoubleCheck.provider(GeofenceTransitionHandlerFactory.create(this.geofenceControllerProvider));
    this.geofenceMonitorProvider = DoubleCheck.provider(GeofenceMonitorFactory.create(this.provideCacheManagerProvider, this.bindSchedulerProvider, this.geofenceTransitionHandlerProvider, this.geofenceControllerProvider));
    this.geofenceServiceProvider = DoubleCheck.provider(GeofenceServiceFactory.create(coreModule7, this.geofenceMonitorProvider));
    this.stopDetectorProvider = DoubleCheck.provider(StopDetectorFactory.create(this.contextProvider, this.bindSystemTimeProvider, this.provideActivityDataStore$public_releaseProvider, this.providerDeviceInfoProvider, this.provideCacheManagerProvider, this.provideMainHandlerProvider));
    this.stopTrackerProvider = DoubleCheck.provider(StopTrackerFactory.create(trackerModule, this.stopDetectorProvider));
    this.pairedDeviceStoreProvider = DoubleCheck.provider(PairedDeviceStoreFactory.create(this.contextProvider, this.permissionCheckerProvider));
    this.activityLocationTrackerProvider = DoubleCheck.provider(ActivityLocationTrackerFactory.create(coreModule, this.bindSystemTimeProvider, this.bindTripStoreProvider, this.provideActivityDataStore$public_releaseProvider, this.pairedDeviceStoreProvider));
    this.activityRecorderProvider = DoubleCheck.provider(ActivityRecorderFactory.create(this.bindConfigStoreProvider, this.reportManagerProvider, this.provideExampleDaoProvider));
    this.provideMotionEventListenerProvider = DoubleCheck.provider(MotionListenerFactory.create(coreModule, this.activityRecorderProvider));
    // ActivityEventHandler gathers the geofence service, stop tracker, activity location tracker,
    // motion listener, trip store, event sink, location store and sensor source. Building it can
    // therefore bring up most of the tracking graph.
    this.provideActivityEventHandlerProvider = DoubleCheck.provider(ActivityEventHandlerFactory.create(this.geofenceServiceProvider, this.stopTrackerProvider, this.activityLocationTrackerProvider, this.provideMotionEventListenerProvider, this.bindTripStoreProvider, this.provideLocationEventSinkProvider, this.provideActivityDataStore$public_releaseProvider, this.providesStubClassifierProvider));
    this.serviceHealthCheckerProvider = DoubleCheck.provider(ServiceHealthCheckerFactory.create(this.contextProvider));
    this.provideWatchdogProvider = DoubleCheck.provider(WatchdogFactory.create(coreBindingModule2, this.serviceHealthCheckerProvider));
    this.provideTripsStoreProvider = DoubleCheck.provider(TripJsonExporterFactory.create(storageModule, this.contextProvider));
    this.periodicTaskRunnerProvider = DoubleCheck.provider(PeriodicTaskRunnerFactory.create(this.provideStateListenerProvider, this.bindSessionStoreProvider, this.providesPoiCacheProvider));
    this.providePeriodicTasksProvider = DoubleCheck.provider(ScheduledTasksFactory.create(coreModule5, this.periodicTaskRunnerProvider));
    this.stateCalculatorProvider = DoubleCheck.provider(StateCalculatorFactory.create(this.provideActivityDataStore$public_releaseProvider, this.activityLocationTrackerProvider, this.poiSettingsProvider, this.providePlaceRepositoryProvider, this.bindSystemTimeProvider));
    this.provideStateProvider = DoubleCheck.provider(StateProviderFactory.create(stateModule, this.stateCalculatorProvider));
    this.geofenceLocationSourceProvider = DoubleCheck.provider(GeofenceLocationSourceFactory.create(this.contextProvider, this.provideActivityDataStore$public_releaseProvider, this.speedEstimatorProvider));
    // Not cached. Its only consumer is the singleton GeofenceRegistry.
    this.locationSourceSelectorProvider = LocationSourceSelectorFactory.create(sourceProvidersModule, this.geofenceLocationSourceProvider);
    this.geofenceDaoProvider = DoubleCheck.provider(GeofenceDaoFactory.create(this.provideExampleDaoProvider));
    // Not cached. Its only consumer is the singleton GeofenceRegistry.
    this.geofenceDataSourceProvider = GeofenceDataSourceFactory.create(sourceProvidersModule, this.geofenceDaoProvider);
    this.geofenceIdGeneratorProvider = DoubleCheck.provider(GeofenceIdGeneratorFactory.create());
    this.geofenceRegistryProvider = DoubleCheck.provider(GeofenceRegistryFactory.create(this.provideLocationEventSinkProvider, this.providePoiStoreProvider, this.locationSourceSelectorProvider, this.geofenceDataSourceProvider, this.geofenceIdGeneratorProvider));
    this.componentMonitorProvider = DoubleCheck.provider(ComponentMonitorFactory.create(this.contextProvider, this.provideExampleDaoProvider, this.bindSystemTimeProvider, this.appInfoProvider, this.provideCacheManagerProvider));
    this.geofencingClientAdapterProvider = DoubleCheck.provider(GeofencingClientAdapterFactory.create(platformModule, this.contextProvider));
    this.geofenceIntentBuilderProvider = DoubleCheck.provider(GeofenceIntentBuilderFactory.create(platformModule, this.contextProvider));
    this.geofenceEngineProvider = DoubleCheck.provider(GeofenceEngineFactory.create(this.contextProvider, this.provideLocationEventSinkProvider, this.providerDeviceInfoProvider, this.provideMainHandlerProvider, this.provideCacheManagerProvider, this.geofencingClientAdapterProvider, this.geofenceIntentBuilderProvider));
    // JedAIGeofence and LocationGeofenceListener share one GeofenceEngine singleton.
    this.geofenceProvider = DoubleCheck.provider(JedAIGeofenceFactory.create(platformModule, this.geofenceEngineProvider));
    this.locationGeofenceListenerProvider = DoubleCheck.provider(LocationGeofenceListenerFactory.create(platformModule, this.geofenceEngineProvider));
    this.smartPoiProvider = DoubleCheck.provider(JedAISmartPoiFactory.create(jedAIModule));
    // TimelineManager uses the SmartPoi built from jedAIModule alone.
    this.timelineManagerProvider = DoubleCheck.provider(TimelineManagerFactory.create(this.contextProvider, this.provideExampleDaoProvider, this.provideStateProvider, this.provideActivityDataStore$public_releaseProvider, this.permissionCheckerProvider, this.smartPoiProvider, this.bindSystemTimeProvider));
    this.bindTimelineLifecycleProvider = DoubleCheck.provider(TimelineLifecycleFactory.create(jedAIModule, this.timelineManagerProvider));
    // LifecycleHelper and JedAITimeline are built on the same TimelineManager singleton.
    this.timelineProvider = DoubleCheck.provider(JedAITimelineFactory.create(jedAIModule, this.timelineManagerProvider));
  }

  /**
   * Each getter below returns a component-wide singleton. The first call builds it, and any
   * uncached dependencies, on the calling thread. DoubleCheck makes concurrent first calls return
   * the same object.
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

  @Override
  public CacheManager getCacheManager() {
    return provideCacheManagerProvider.get();
  }

  /**
   * Reads providesPoiCacheProvider, which holds the ConfigDependency.
   */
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

  /**
   * Reads provideConfigManagerProvider, which holds the CrashHandler.
   */
  @Override
  public CrashHandler getCrashHandler() {
    return provideConfigManagerProvider.get();
  }

  @Override
  public PoiRepository getPoiRepository() {
    return providePlaceRepositoryProvider.get();
  }

  @Override
  public VisitTracker getVisitTracker() {
    return provideVisitTracker$public_releaseProvider.get();
  }

  @Override
  public ReportWriter getReportWriter() {
    return provideReportWriterProvider.get();
  }

  @Override
  public LocationEventSink getLocationEventSink() {
    return provideLocationEventSinkProvider.get();
  }

  @Override
  public VisitDao getPoiDao() {
    return providePoiStoreProvider.get();
  }

  @Override
  public DevTools getDevTools() {
    return provideDevToolsProvider.get();
  }

  @Override
  public ActivityTracker getActivityTracker() {
    return provideActivityTracker$public_releaseProvider.get();
  }

  @Override
  public ConfigManager getConfigManager() {
    return bindConfigStoreProvider.get();
  }

  @Override
  public OperationalCountries getOperationalCountries() {
    return bindOperationalCountriesProvider.get();
  }

  @Override
  public AlarmScheduler getAlarmScheduler() {
    return bindSchedulerProvider.get();
  }

  @Override
  public ActivityEventHandler getActivityEventHandler() {
    return provideActivityEventHandlerProvider.get();
  }

  @Override
  public SensorSourceBase getSensorSourceBase() {
    return providesStubClassifierProvider.get();
  }

  @Override
  public MotionListener getMotionListener() {
    return provideMotionEventListenerProvider.get();
  }

  /**
   * Returns the database helper that every DAO in this component shares.
   */
  @Override
  public DatabaseHelper getJedAIDatabaseHelper2() {
    return provideExampleDaoProvider.get();
  }

  @Override
  public NetworkStatus getConfigHolder() {
    return provideConfigProvider.get();
  }

  @Override
  public LicenseManager getDataStore() {
    return provideContextSourceProvider.get();
  }

  /**
   * Returns the health-check EventSink. It is not the location watchdog, and not the one from
   * getComponentWatchdog().
   */
  @Override
  public EventSink getWatchdog() {
    return provideWatchdogProvider.get();
  }

  @Override
  public TripStore getTripStore() {
    return bindTripStoreProvider.get();
  }

  @Override
  public TripExporter getTripJsonExporter() {
    return provideTripsStoreProvider.get();
  }

  @Override
  public ScheduledTasks getScheduledTasks() {
    return providePeriodicTasksProvider.get();
  }

  @Override
  public StateListener getStateListener() {
    return provideStateListenerProvider.get();
  }

  @Override
  public StatsStorage getStatsRepository() {
    return bindSessionStoreProvider.get();
  }

  @Override
  public StateProvider getStateProvider() {
    return provideStateProvider.get();
  }

  @Override
  public LocationRecorder getLocationStore() {
    return provideActivityDataStore$public_releaseProvider.get();
  }

  /**
   * Not cached by this component. Every call passes the registry singleton through the static
   * helper again.
   */
  @Override
  public GeofenceManager getGeofenceManager() {
    return ProviderDependencyFactory.provideDependency(sourceProvidersModule, geofenceRegistryProvider.get());
  }

  /**
   * Not cached by this component. Every call passes the ComponentMonitor singleton through the
   * static helper with coreModule8.
   */
  @Override
  public EventSink getComponentWatchdog() {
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
   * Sets only the transition manager. A receiver must go through this call before it uses that
   * manager.
   */
  @Override
  public void inject(TransitionBroadcastReceiver transitionBroadcastReceiver) {
    injectTransitionBroadcastReceiver(transitionBroadcastReceiver);
  }

  /**
   * Returns the same instance it was given. inject() ignores the result.
   */
  private TransitionBroadcastReceiver injectTransitionBroadcastReceiver(
      TransitionBroadcastReceiver instance) {
    TransitionReceiverMembersInjector.injectTransitionManager(instance, provideActivityRecognitionManagerProvider.get());
    return instance;
  }

  /**
   * Only the six bound instances have setters here. No method of this builder assigns a module
   * field, so build() always fills each module field with a new default.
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

    private ConfigModule configModule;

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
     * A null argument makes checkNotNull throw at once, so a null never reaches build(). Calling a
     * setter again replaces the earlier value.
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
    public JedAIComponent.ComponentBuilder listenerConfigHolder(ListenerConfigHolder listenerConfigHolder) {
      this.listenerConfigHolder = Preconditions.checkNotNull(listenerConfigHolder);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder configListeners(ConfigListeners configListeners) {
      this.configListeners = Preconditions.checkNotNull(configListeners);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder observerHolder(ObserverHolder observerHolder) {
      this.observerHolder = Preconditions.checkNotNull(observerHolder);
      return this;
    }

    @Override
    public JedAIComponent.ComponentBuilder parcelableUriHolder(ParcelableUriHolder parcelableUriHolder) {
      this.parcelableUriHolder = Preconditions.checkNotNull(parcelableUriHolder);
      return this;
    }

    @Override
    public JedAIComponent build() {
      // Each required instance that was never set makes build() throw before any module is
      // created.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(handler, Handler.class);
      Preconditions.checkBuilderRequirement(listenerConfigHolder, ListenerConfigHolder.class);
      Preconditions.checkBuilderRequirement(configListeners, ConfigListeners.class);
      Preconditions.checkBuilderRequirement(observerHolder, ObserverHolder.class);
      Preconditions.checkBuilderRequirement(parcelableUriHolder, ParcelableUriHolder.class);
      // build() stores the default modules in this builder. A second build() from the same builder
      // reuses these module objects, but the new component still gets its own singletons.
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
      if (configModule == null) {
        this.configModule = new ConfigModule();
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
      // ServiceModule2, CrashHandlerModule and CoreBindingModule2 have no builder field, so every
      // build() creates new ones.
      return new DaggerCoreComponent(coreModule4, servicesModule, executorModule, coreModule2, providerSelectionModule, trackerModule, coreModule7, serviceModule, new ServiceModule2(), new CrashHandlerModule(), reportModule, networkModule, coreModule3, coreModule6, configModule, coreModule, trackingModule, storageModule2, new CoreBindingModule2(), coreBindingModule, storageModule, coreModule5, bindingModule, stateModule, activityRecognitionModule, sourceProvidersModule, threadModule, coreModule8, platformModule, jedAIModule, context, handler, listenerConfigHolder, configListeners, observerHolder, parcelableUriHolder);
    }
  }
}
