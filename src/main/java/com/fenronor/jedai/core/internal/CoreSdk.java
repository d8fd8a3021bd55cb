/*
 * Acts as the SDK core facade: it is built by injection with every collaborator, implements the
 * public API by delegating calls to those collaborators, and switches background components on and
 * off. The started flag guards the lifecycle: start() persists an enabled preference and calls
 * ensureInitialized(), and stop() reverses that. Component setup and teardown are also driven by
 * onValue() callbacks from scanController once this object is registered as its listener. Each
 * config update passes through onConfigUpdated(), which picks the crash handler and schedules or
 * cancels report ids. Log and report-id strings come from decode() over a static character table
 * that the static initializer fills first.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.JsonWriter;
import android.util.Log;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.config.JedAISDKConfig;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class CoreSdk implements JedAIApiInternal, ConfigListener, PairCallback {

    /**
     * Holds 974 characters that are filled once by loadStrings() and read only by decode() through
     * an offset and a length.
     */
    private static char[] stringTable;
    /**
     * Mixed into every decoded character together with that character's index, so the same table
     * slice decodes differently at each position.
     */
    private static long stringKey;
    public static final JedAILogger LOGGER;
    /**
     * Written straight to android.util.Log by onValue(), bypassing LOGGER; it is created from the
     * shared StringResolver instance.
     */
    private static final TaggedLogger taggedLogger;

    static {
        // Must run before anything else in this block, because later static setup and every
        // logging call in this class read stringTable through decode().
        loadStrings();
        LOGGER = JedAILogger.getLogger(CoreSdk.class.getName());
        // Creates the shared resolver lazily if no other class has set it yet, so the tagged
        // logger below always has a resolver to come from.
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
        }
        taggedLogger = StringResolver.instance.getLogger("");
    }

    private final Context context;
    private final JobFactory2 jobFactory2;
    private final ReportSender reportSender;
    private final ReportFactoryRegistry reportFactoryRegistry;
    private final ConfigDependency configDependency;
    private final EventSink stateWatchdog;
    private final DeviceInfo deviceInfo;
    private final ReportWriter reportWriter;
    public final DatabaseHelper databaseHelper;
    private final EventRecorder eventRecorder;
    private final ConfigManager configManager;
    private final MotionListener motionListener;
    private final ActivityEventHandler activityEventHandler;
    private final IntervalListener intervalListener;
    private final SensorSourceBase sensorSourceBase;
    public final AlarmScheduler taskScheduler;
    private final LocationEventSink locationEventSink;
    private final EventSink watchdog;
    private final EventSink timerWatchdog;
    public final AppPreferences appPreferences;
    public final KeyValueStore keyValueStore;
    private final CrashHandler crashHandler;
    private final StatsStorage statsStorage;

    public final CacheManager locationRequester;
    private final PoiRepository poiRepository;
    private final VisitDao visitDao;
    private final LocationRecorder locationRecorder;
    private final ActivityTracker dbMigrationRunner;
    private final PoiDatabaseNotifier poiDatabaseNotifier;
    private final StateProvider stateProvider;
    private final NetworkStatus configHolder;
    private final TripRepository tripRepository;
    private final ReportIDCreator reportIdCreator;
    private final SystemTime systemTime;
    private final JedAITimeline timeline;
    private final DevTools devTools;
    private final LifecycleHelper timelineLifecycle;
    private final ScheduledTasks statsStore;
    private final LocationGeofenceListener geofenceListener;
    private final OperationalCountries scanController;
    private final IdStore idStore;
    private final LicenseManager dataStore;
    private final TripExporter tripExporter;



    /**
     * Set to true only at the end of a full ensureInitialized() pass and back to false in stop();
     * it makes repeated start and stop calls no-ops, and refreshPoiDB() refuses to run while it is
     * false.
     */
    private boolean started = false;

    /**
     * Only stores the injected collaborators and logs the device OS version; nothing is started
     * here, so the object does no work until start() or ensureInitialized() runs.
     */
    @Inject
    public CoreSdk(
            Context context,
            AlarmScheduler taskScheduler2,
            EventSink stateWatchdog,
            AppPreferences appPreferences,
            ConfigDependency configDependency,
            JobFactory2 jobFactory2,
            ReportSender reportSender,
            ReportFactoryRegistry reportFactoryRegistry,
            DeviceInfo deviceInfo,
            KeyValueStore keyValueStore,
            CrashHandler crashHandler,
            PoiRepository poiRepository,
            EventRecorder eventRecorder,
            VisitDao visitDao,
            LocationEventSink eventListeners,
            SystemTime systemTime,
            DevTools devTools,
            LocationRecorder locationRecorder,
            ActivityTracker dbMigrationRunner,
            PoiDatabaseNotifier poiDatabaseNotifier,
            ConfigManager configManager,
            MotionListener motionListener,
            ActivityEventHandler activityEventHandler,
            IntervalListener intervalListener,
            SensorSourceBase sensorSourceBase,
            DatabaseHelper databaseHelper,
            EventSink watchdog,
            ReportWriter reportWriter,
            ReportIDCreator reportIDCreator,
            TripRepository tripRepository,
            ScheduledTasks statsStore,
            LocationGeofenceListener geofenceListenerCore,
            StatsStorage statsStorage,
            TripExporter tripExporter,
            OperationalCountries scanController,
            IdStore idStore,
            StateProvider stateProvider,
            LicenseManager dataStore,
            CacheManager locationRequester,
            EventSink timerWatchdog,
            NetworkStatus configHolder,
            JedAITimeline timeline,
            LifecycleHelper timelineLifecycle
    ) {
        this.context = context;
        this.configDependency = configDependency;
        this.jobFactory2 = jobFactory2;
        this.reportSender = reportSender;
        this.reportFactoryRegistry = reportFactoryRegistry;
        this.deviceInfo = deviceInfo;
        this.poiRepository = poiRepository;
        this.eventRecorder = eventRecorder;
        this.visitDao = visitDao;
        this.devTools = devTools;
        this.systemTime = systemTime;
        this.locationRecorder = locationRecorder;
        this.dbMigrationRunner = dbMigrationRunner;
        this.poiDatabaseNotifier = poiDatabaseNotifier;
        this.configManager = configManager;
        this.motionListener = motionListener;
        this.activityEventHandler = activityEventHandler;
        this.intervalListener = intervalListener;
        this.sensorSourceBase = sensorSourceBase;
        this.databaseHelper = databaseHelper;
        this.watchdog = watchdog;
        this.reportWriter = reportWriter;
        this.reportIdCreator = reportIDCreator;
        this.statsStore = statsStore;
        this.geofenceListener = geofenceListenerCore;
        this.statsStorage = statsStorage;
        this.tripRepository = tripRepository;
        this.tripExporter = tripExporter;
        this.scanController = scanController;
        this.stateProvider = stateProvider;
        this.configHolder = configHolder;
        LOGGER.info(decode('\0', 0, 38).intern(), deviceInfo.getOsVersion());

        this.taskScheduler = taskScheduler2;
        this.stateWatchdog = stateWatchdog;

        this.appPreferences = appPreferences;
        this.keyValueStore = keyValueStore;
        this.crashHandler = crashHandler;
        this.locationEventSink = eventListeners;
        this.idStore = idStore;
        this.dataStore = dataStore;
        this.locationRequester = locationRequester;
        this.timerWatchdog = timerWatchdog;
        this.timeline = timeline;
        this.timelineLifecycle = timelineLifecycle;
    }

    @Override
    public void start() {
        LOGGER.info(decode('\u46d5', 38, 13).intern());
        // Persists true under the same preference key that stop() later sets to false, before
        // initialization is attempted.
        appPreferences.preferences.edit().putBoolean(AppPreferences.decode("").intern(), true).apply();

        ensureInitialized();

    }

    /**
     * Does nothing when already started, and also returns early, leaving started false, when the
     * stored flag in appPreferences is not set; a later call can therefore retry.
     */
    public final void ensureInitialized() {
        if (started) {
            return;
        }

        LOGGER.info(decode('\u60e2', 51, 17).intern());

        if (!appPreferences.getStoredFlag()) {
            LOGGER.warning(decode('\0', 68, 44).intern());
            return;
        }

        // This object is added as a listener before scanning starts, so later count changes reach
        // onValue(), which runs initComponents() or startComponents().
        scanController.addListener(this);
        scanController.startScanning();


        // A count of zero means the components are brought up right away here; other counts leave
        // setup to a later onValue(-1, 0) transition.
        if (scanController.getCount() == 0) {
            initComponents();
        }

        stateWatchdog.schedule();
        taskScheduler.start();

        LOGGER.info(decode('\0', 112, 31).intern());

        // Logs a per-account setting state for each account returned by deviceInfo; an empty array
        // simply logs nothing.
        String[] accounts = deviceInfo.getAccounts(context);
        for (String account : accounts) {
            LOGGER.info(account + decode('\0', 143, 3).intern() + deviceInfo.isSettingEnabled(context, account));
        }

        // Only reached after the stored-flag check passed, so a refused start leaves the object
        // free to retry.
        started = true;
    }

    /**
     * Brings up the working components; it is reached both from ensureInitialized() and from
     * onValue(-1, 0), so it may run more than once across scan transitions.
     */
    private void initComponents() {

        LOGGER.info(decode('\udd63', 146, 31).intern());

        // The config is reloaded and this object is added as a listener before the current config
        // is applied, so the crash handler reflects the latest loaded config and later changes
        // arrive through onConfigUpdated().
        configManager.reload();
        configManager.addConfigListener(this);
        applyConfigHandler(configManager.getConfig());

        locationRecorder.register();

        // Wires the job factory as the config dependency callback; startComponents() clears it
        // back to null on teardown.
        configDependency.setCallback(jobFactory2);
        reportSender.setInventory(reportFactoryRegistry);
        // Database upgrades run before the version info is saved, so the stored version is only
        // written after the upgrade step has run.
        dbMigrationRunner.runUpgrades();
        dbMigrationRunner.saveVersionInfo();
        activityEventHandler.start();
        timerWatchdog.schedule();
        watchdog.schedule();
        intervalListener.start();
        statsStore.reset();
        geofenceListener.start();

        // When configHolder has no value, the same report id that onConfigUpdated() always
        // schedules is scheduled here as well.
        if (!configHolder.hasValue()) {
            LOGGER.info(decode('\u3434', 177, 64).intern());
            reportSender.setEndpoint(decode('\u6638', 241, 23).intern());
        }
        configManager.initialize();
        timelineLifecycle.stop();

    }

    /**
     * Returns at once if not started; otherwise it clears the persisted preference and the flag
     * first, then cancels the state watchdog and task scheduler before tearing down components and
     * leaving the scan controller.
     */
    @Override
    public void stop() {
        if (!started) {
            return;
        }

        LOGGER.info(decode('\u19c8', 264, 12).intern());

        appPreferences.preferences.edit().putBoolean(AppPreferences.decode("").intern(), false).apply();
        started = false;

        stateWatchdog.cancel();
        taskScheduler.stop();

        // Despite its name, startComponents() performs the teardown: it cancels watchdogs, stops
        // listeners and cancels reports.
        startComponents();
        scanController.removeListener(this);
        scanController.stopScanning();

    }

    /**
     * Undoes what initComponents() set up, in roughly reverse order, and is also called from
     * onValue(0, -1) when the scan count moves away from zero.
     */
    private void startComponents() {
        LOGGER.info(decode('\u88d0', 276, 28).intern());

        watchdog.cancel();
        geofenceListener.stop();
        statsStore.flush();
        intervalListener.stop();
        activityEventHandler.stop();
        timerWatchdog.cancel();

        // Removing this config listener stops onConfigUpdated() from re-scheduling reports after
        // they are cancelled just below.
        configManager.removeConfigListener(this);
        configDependency.setCallback(null);

        // Flushes pending reports, then cancels the report ids that onConfigUpdated() can
        // schedule.
        flushAndCancelReports();

        poiRepository.load();
        EventRecorder recorder = eventRecorder;
        // Stops the event recorder's timer simulation and detaches the recorder, the same steps
        // onConfigUpdated() takes when its feature is disabled.
        recorder.timer.stopSimulation();
        recorder.timer.removeListener(recorder);
        // Restores the default uncaught-exception handler in case applyConfigHandler() installed
        // the self handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler.defaultHandler);
        LocationRecorder recorder1 = locationRecorder;
        recorder1.tracker.cancel();
        recorder1.scheduler.registerSensorListener(recorder1);
        recorder1.stop();
        timelineLifecycle.start();
    }

    /**
     * Each cancelled id is one of the ids onConfigUpdated() may schedule, decoded from the same
     * table slice, so cancelling them here matches what was scheduled there.
     */
    private void flushAndCancelReports() {
        reportSender.flush();
        reportSender.cancelReport(decode('\0', 304, 22).intern());
        reportSender.cancelReport(decode('\u0e1b', 326, 28).intern());
        reportSender.cancelReport(decode('\0', 354, 31).intern());
        reportSender.cancelReport(decode('\u5413', 385, 31).intern());

    }

    @Override
    public void registerEvents(JedAIEventListener jedAIEventListener, EventConfig config) {
        locationEventSink.addListenerWithConfig(jedAIEventListener, config);
    }

    @Override
    public void unregisterEvents(JedAIEventListener jedAIEventListener) {
        locationEventSink.removeListener(jedAIEventListener);
    }

    @Override
    public DevTools getDevTools() {
        return devTools;
    }

    @Override
    public SystemTime getSystemTime() {
        return systemTime;
    }

    /**
     * Always throws IllegalStateException; no handler is ever returned from this class.
     */
    @Override
    public Handler getJedAIHandler() {
        throw new IllegalStateException(decode('\0', 416, 45).intern());
    }

    @Override
    public void includeOperationalCountries(List<String> names) {
        scanController.addNames(names);
    }

    @Override
    public void excludeOperationalCountries(List<String> names) {
        scanController.removeNames(names);
    }

    @Override
    public void setExternalUserId(String userId) {
        idStore.writeValue(userId, context);
    }

    @Override
    public void registerLicense(String apikey) {
        dataStore.getEntry(apikey);
    }

    @Override
    public List<Poi> getPoiList() {
        // Returns a new list, so callers can modify it without touching the repository's own list.
        return new ArrayList<>(poiRepository.getPois());
    }

    @Override
    public List<ClusteredTrip> getClusteredTrips(long timeStart, long timeEnd, int limit) {
        List<ClusteredTrip> clusteredTrips = tripRepository.getClusteredTrips(timeStart, timeEnd, limit);
        // A null result from the repository is passed through as null instead of an empty list.
        if (clusteredTrips == null) {
            return null;
        }
        return new ArrayList<>(clusteredTrips);
    }

    @Override
    public String getAllClusteredTripsFilePath() {
        // A start time of 0 makes the range run from the epoch up to the current time.
        return getAllClusteredTripsFilePath(0L);
    }

    @Override
    public String getAllClusteredTripsFilePath(long timeStart) {

        try {
            // Reads every trip from timeStart up to the current system time with a limit of -1,
            // then hands the list to the exporter, which returns the written file's path.
            List<ClusteredTrip> tripsFromDb = tripRepository.getClusteredTrips(timeStart, systemTime.currentTimeMillis(), -1);
            return tripExporter.writeTripsToFile(tripsFromDb);

        } catch (IOException e) {
            // On an I/O failure the error is logged and null is returned instead of a path.
            LOGGER.error(decode('\u2e9d', 611, 60).intern(), e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<TripModel> getTripsByRange(long timeStart, long timeEnd) {
        return tripRepository.getTrips(timeStart, timeEnd);
    }

    @Override
    public final DatabaseHelper getJedAIDatabaseHelper() {return databaseHelper;}

    @Override
    public boolean refreshPoiDB(JedAIApi.Callback callback) {

        // Before start() completes, no callback is registered and false is returned.
        if (!started) {
            return false;
        }

        PoiDatabaseNotifier notifier = poiDatabaseNotifier;
        PoiDatabaseNotifier.logger.fine(PoiDatabaseNotifier.decryptString("", new int[]{}, false).intern());
        // The callback is held through a WeakReference, so a caller that drops its callback can
        // have it collected before it is notified.
        notifier.callbacks.add(new WeakReference<>(callback));
        // Only the first waiting callback triggers a refresh
        if (notifier.callbacks.size() == 1) {
            notifier.settings.addListener(notifier.listener);
        }
        // The return value reports whether POIs are already loaded, not whether the refresh
        // succeeded.
        return poiRepository.hasPois();
    }

    @Override
    public void updateAssociatedPoi(long visitId, Poi poi, boolean isConfirmed) {

        // Visit ids below 1 are ignored completely, so neither the database nor the listener is
        // touched.
        if (visitId < 1) {
            return;
        }

        EventRecorder recorder = eventRecorder;
        if (poi != null) {
            // The POI association is written only when poi is non-null; with a null poi the method
            // skips straight to reloading and reporting the visit.
            SQLiteDatabase database = recorder.visits.databaseHelper.openWritable();
            if (database == null) {
                VisitDao.LOGGER.warning(VisitDao.decodeString('\u893a', 0, 32).intern());
            } else {
                // The previous POI is read before the transaction starts and is used only for the
                // log line.
                Poi previousPoi = VisitDao.loadPoi(database, visitId);
                VisitDao.LOGGER.fine(VisitDao.decodeString('\uc2c3', 121, 89).intern(), Long.valueOf(visitId), previousPoi, poi,
                        Boolean.valueOf(isConfirmed));
                try {
                    database.beginTransaction();
                    // The visit row is updated only if the upsert reports success; otherwise the
                    // transaction ends without being marked successful.
                    if (VisitDao.upsertPoi(database, poi, isConfirmed)) {
                        ContentValues values = new ContentValues(1);
                        values.put(VisitDao.decodeString('\u3149', 210, 5).intern(), Long.valueOf(poi.getId()));
                        values.put(VisitDao.decodeString('\0', 215, 16).intern(), Integer.valueOf(poi.getAlgorithmType()));
                        // If zero rows match the visit id, an error is logged and the transaction
                        // is not marked successful, so the POI upsert is rolled back together with
                        // it.
                        if (database.update(VisitDao.decodeString('\0', 32, 5).intern(), values,
                                VisitDao.decodeString('\0', 231, 5).intern(), new String[]{String.valueOf(visitId)}) == 0) {
                            VisitDao.LOGGER.error(VisitDao.decodeString('\0', 236, 49).intern(), Long.valueOf(visitId));
                        } else {
                            database.setTransactionSuccessful();
                        }
                    }
                } catch (Exception e) {
                    VisitDao.LOGGER.error(e, VisitDao.decodeString('\0', 285, 38).intern());
                } finally {
                    // Runs on success, on failure and on an exception, so every beginTransaction()
                    // is matched by one endTransaction().
                    database.endTransaction();
                }
            }
        }

        // The visit is reloaded from storage after the write, so the listener receives the stored
        // state, including the new POI id.
        Visit visit = recorder.visits.loadVisit(visitId);
        if (visit != null) {
            // The visit listener is only notified when this nested feature flag is enabled; both
            // branches log the visit id and POI id, and a missing visit logs only the id.
            if (recorder.configSource.getConfig().getFenronorDefaultConfig().getOperational().feature.featureSet.namedFlag.isEnabled()) {
                recorder.visitListener.onVisit(visit);
                EventRecorder.LOGGER.fine(EventRecorder.decode("").intern(), Long.valueOf(visitId),
                        Long.valueOf(visit.getPoiId()));
                return;
            }
            EventRecorder.LOGGER.fine(EventRecorder.decode("").intern(), Long.valueOf(visitId),
                    Long.valueOf(visit.getPoiId()));
            return;
        }
        EventRecorder.LOGGER.fine(EventRecorder.decode("").intern(), Long.valueOf(visitId));
    }

    @Override
    public boolean updateVisitedPoi(Poi poi) {
        return eventRecorder.isPoiResolvable(poi);
    }

    @Override
    public void updateActivityWithType(long visitId, int type, int confidence, int prevType) {

        // Visit ids below 1 are dropped before the motion listener sees them, the same rule used
        // by updateAssociatedPoi().
        if (visitId < 1) {
            return;
        }

        motionListener.onMotionUpdate(visitId, type, confidence, prevType);
    }

    @Override
    public String getCountry() {
        return deviceInfo.getWifiName(context);
    }

    @Override
    public String getVersion() {
        return deviceInfo.getOsVersion();
    }

    @Override
    public SQLiteDatabase getJedAIDb() {
        // Returns the helper's writable database directly; the caller receives the same handle the
        // helper manages.
        return databaseHelper.openWritable();
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(Point point, Point point1) {
        return geofenceListener.getGeofencePlaces(point, point1);

    }

    @Override
    public Stats getStats(Stats.Type type) {
        return statsStorage.getStatsByType(type);
    }

    @Override
    public Map<String, Stats> getStats(Stats.Type type, String timeRangeType) {
        return statsStorage.getStatsMap(type, timeRangeType);
    }

    @Override
    public Stats getStats(String tripId) {
        return statsStorage.getStats(tripId);
    }

    @Override
    public State getCurrentState() {
        return stateProvider.getState();
    }

    @Override
    public void setupUserDefinedStats(Map<String, Stats.Type> map) {
        statsStorage.setTypes(map);
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats() {
        return statsStorage.getTypes();
    }

    @Override
    public void setUserDefinedStats(String key, Long value) {
        // Each StatValue fills only the slot for its type: a Long goes in the last argument, while
        // the string is null and the decimal is 0.
        statsStorage.putStats(key, new StatValue(Stats.Type.USER_DEFINED_INTEGER, null, 0, value));
    }

    @Override
    public void setUserDefinedStats(String key, Double value) {
        // The Double fills the decimal slot; the string is null and the integer slot is 0.
        statsStorage.putStats(key, new StatValue(Stats.Type.USER_DEFINED_DECIMAL, null, value, 0));
    }

    @Override
    public void setUserDefinedStats(String key, String value) {
        // The String fills the string slot, and both numeric slots are 0.
        statsStorage.putStats(key, new StatValue(Stats.Type.USER_DEFINED_STRING, value, 0, 0));
    }

    @Override
    public void setInternal(Map<String, Object> map)
    {

    }

    @Override
    public int getNumOfFlights(int days, FlightType flightType) {
        return tripRepository.countTrips(days, flightType);

    }

    @Override
    public void configureGeofence(List<BasePlaceDetectorConfig> placeDetectorConfigList) {
        geofenceListener.configure(placeDetectorConfigList);
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return timeline;
    }

    @Override
    public JedAISDKConfig getCurrentConfig() {
        return configManager.getConfig();
    }

    @Override
    public void setInVehicleLocationRate(int rate, boolean isStop) {

    }

    @Override
    public void forceConfigUpdate() {
        configManager.shutdown();
    }

    @Override
    public ReportIDCreator getReportIDCreator() {
        return reportIdCreator;
    }

    @Override
    public void writeReportMetaData(JsonWriter jsonWriter) throws IOException {
        reportWriter.writeReport(jsonWriter);
    }

    @Override
    public void addReportsInventory(IScheduledReportsInventory iScheduledReportsInventory) {
        reportSender.setInventory(iScheduledReportsInventory);
    }

    @Override
    public void scheduleReport(String reportId) {
        reportSender.setEndpoint(reportId);
    }

    @Override
    public void cancelReport(String reportId) {
        reportSender.cancelReport(reportId);
    }

    @Override
    public void forceReportSend() {

        LOGGER.fine(decode('\0', 671, 29).intern());
        reportSender.setEnabled(true);

    }

    @Override
    public void forceFlightRecalculation(long startTimestamp, long endTimestamp) {
        LOGGER.fine(decode('\0', 700, 36).intern());
        intervalListener.onInterval(startTimestamp, endTimestamp);
    }

    @Override
    public void addConfigListener(ConfigListener configListener) {
        configManager.addConfigListener(configListener);
    }

    @Override
    public void removeConfigListener(ConfigListener configListener) {
        configManager.removeConfigListener(configListener);
    }

    @Override
    public void forceClustering() {
        sensorSourceBase.checkEnabled();
        sensorSourceBase.checkEnabled();
    }

    /**
     * ConfigListener
     */
    @Override
    public void onConfigUpdated(JedAISDKConfig config) {

        // The crash handler is chosen first, then the key-value store, then each report id is
        // scheduled or cancelled, then the recorder timer and the POI repository are switched.
        applyConfigHandler(config);

        // An enabled user profile clears the key-value store; a disabled one saves it instead.
        if(config.getFenronorDefaultConfig().getOperational().getUserProfile().isEnabled())
        {
            keyValueStore.clear();
        }
        else
        {
            keyValueStore.save();
        }

        // A report id is scheduled only when both its feature and that feature's report flag are
        // on; if either is off, the id is cancelled, so repeated updates converge to the current
        // config.
        if (config.getFenronorDefaultConfig().getOperational().getUserProfile().isEnabled()) {
            if (config.getFenronorDefaultConfig().getOperational().getUserProfile().getReport().isActive()) {
                reportSender.setEndpoint(decode('\0', 304, 22).intern());
            } else {
                reportSender.cancelReport(decode('\0', 304, 22).intern());
            }
        } else {
            reportSender.cancelReport(decode('\0', 304, 22).intern());
        }

        // The same two-level rule applies to the user schedule report id.
        if (config.getFenronorDefaultConfig().getOperational().getUserSchedule().isEnabled()) {
            if(config.getFenronorDefaultConfig().getOperational().getUserSchedule().getReport().isActive())
            {
                reportSender.setEndpoint(decode('\0', 736, 19).intern());
            } else {
                reportSender.cancelReport(decode('\0', 736, 19).intern());
            }
        }
        else
        {
            reportSender.cancelReport(decode('\0', 736, 19).intern());
        }

        // This id is scheduled on every config update regardless of flags, the same id
        // initComponents() schedules when configHolder has no value.
        reportSender.setEndpoint(decode('\u6638', 241, 23).intern());

        EventRecorder recorder = eventRecorder;
        // An enabled feature attaches the recorder to its timer with a 60 * 1000 = 60000 ms (one
        // minute) delay; a disabled one stops the simulation and detaches it.
        if (config.getFenronorDefaultConfig().getOperational().feature.isEnabled()) {
            recorder.timer.addListener(recorder);
            recorder.timer.setDelay(60 * 1000L);
        } else {
            recorder.timer.stopSimulation();
            recorder.timer.removeListener(recorder);
        }

        // The sampling flag picks between starting the POI repository and only loading it.
        if (config.getFenronorDefaultConfig().collection.samplingConfig.isEnabled()) {
            poiRepository.start();
        } else {
            poiRepository.load();
        }

        // This report is gated on both the feature flag and its quiet-hours sub-flag.
        if (config.getFenronorDefaultConfig().getOperational().feature.isEnabled()) {
            if (config.getFenronorDefaultConfig().getOperational().feature.featureSet.quietHours.isEnabled()) {
                reportSender.setEndpoint(decode('\u0e1b', 326, 28).intern());
            } else {
                reportSender.cancelReport(decode('\u0e1b', 326, 28).intern());
            }
        } else {
            reportSender.cancelReport(decode('\u0e1b', 326, 28).intern());
        }

        // Gated on the behavior flag and its capture-rules sub-flag; either being off cancels the
        // id.
        if (config.getFenronorDefaultConfig().getOperational().behavior.isEnabled()) {
            if (config.getFenronorDefaultConfig().getOperational().behavior.capture.rules.isEnabled()) {
                reportSender.setEndpoint(decode('\0', 354, 31).intern());
            } else {
                reportSender.cancelReport(decode('\0', 354, 31).intern());
            }

        } else {
            reportSender.cancelReport(decode('\0', 354, 31).intern());
        }

        // Gated on a single consent preference flag: it is scheduled when on and cancelled when
        // off.
        if (config.getFenronorDefaultConfig().getOperational().privacy.consents.preferences.isEnabled()) {

            reportSender.setEndpoint(decode('\u5413', 385, 31).intern());

        } else {
            reportSender.cancelReport(decode('\u5413', 385, 31).intern());
        }

    }

    /**
     * Installs the self crash handler only when the config exists and its collection feature
     * toggle is on; a null config or a disabled toggle restores the default handler.
     */
    private void applyConfigHandler(JedAISDKConfig configuration)
    {
        if(configuration == null)
        {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler.defaultHandler);
        }
        else
        {
            if(configuration.getFenronorDefaultConfig().collection.featureToggle.isEnabled())
            {
                Thread.setDefaultUncaughtExceptionHandler(crashHandler.selfHandler);
            }
            else
            {
                Thread.setDefaultUncaughtExceptionHandler(crashHandler.defaultHandler);
            }
        }
    }

    /**
     * Receives scan-controller count transitions: -1 to 0 brings components up, 0 to -1 tears them
     * down, and any other pair only logs the current state.
     */
    @Override
    public final void onValue(int versionFrom, int versionTo) {

        // For example, onValue(-1, 0) runs initComponents() and logs at INFO if the tagged logger
        // allows it.
        if (versionFrom == -1 && versionTo == 0) {

            initComponents();
            String message = decode('\0', 755, 61).intern();
            if (taggedLogger.isLoggable(JedAILogLevel.INFO)) {
                Log.println(Log.INFO,
                        taggedLogger.tag,
                        String.format(Locale.ENGLISH, message));
            }

        } else if (versionFrom == 0 && versionTo == -1) {

            // For example, onValue(0, -1) runs startComponents(), the teardown path.
            startComponents();
            String message = decode('\u3c8e', 816, 61).intern();
            if (taggedLogger.isLoggable(JedAILogLevel.INFO)) {
                Log.println(Log.INFO,
                        taggedLogger.tag,
                        String.format(Locale.ENGLISH, message));
            }

        } else {

            String message = decode('\u9220', 877, 74).intern();
            // The state word is picked by whether the current count is -1, and it fills the single
            // format argument of the message.
            String state = scanController.getCount() == -1
                    ? decode('\0', 951, 10).intern()
                    : decode('\0', 961, 13).intern();
            if (taggedLogger.isLoggable(JedAILogLevel.INFO)) {
                Log.println(Log.INFO,
                        taggedLogger.tag,
                        String.format(Locale.ENGLISH, message, state));
            }

        }

    }

    // Decodes a slice of the string table with the given key.
    public static String decode(char key, int offset, int length) {
        // The result has exactly length characters, read from stringTable[offset] to
        // stringTable[offset + length - 1]; an out-of-range slice throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each table character is XORed with i * stringKey and the key; the cast to char keeps
            // only the low 16 bits, and at i = 0 the index term is 0, so only the key changes the
            // first character.
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Called once from the static initializer, before LOGGER exists, so that decode() works for
     * every later static and instance use.
     */
    static void loadStrings() {
        try {
            stringKey = 3994907144084783833L;
            // 974 characters are taken from the byte array as big-endian char pairs, which matches
            // the offsets used by decode() calls.
            char[] chars = new char[974];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 974);
            stringTable = chars;
        } catch (Throwable thrown) {
            // Any failure is rethrown unwrapped, so the class fails to initialize instead of
            // running with an empty table.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without being declared, and the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

}
