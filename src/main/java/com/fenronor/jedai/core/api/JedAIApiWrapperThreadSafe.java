package com.fenronor.jedai.core.api;

import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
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
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.config.ConfigListener;
import com.fenronor.jedai.core.config.JedAISDKConfig;
import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.internal.ActivityLocationTracker;
import com.fenronor.jedai.core.internal.ConfigListeners;
import com.fenronor.jedai.core.internal.CipherState;
import com.fenronor.jedai.core.internal.CoreSdk;
import com.fenronor.jedai.core.internal.AlarmDependencies;
import com.fenronor.jedai.core.internal.LicenseManager;
import com.fenronor.jedai.core.internal.ObserverHolder;
import com.fenronor.jedai.core.internal.DiagnosticsLogger;
import com.fenronor.jedai.core.internal.ParcelableUriHolder;
import com.fenronor.jedai.core.internal.StringResolver;
import com.fenronor.jedai.core.internal.TaggedLogger;
import com.fenronor.jedai.core.internal.CipherHelper;
import com.fenronor.jedai.core.internal.CrashReporter;
import com.fenronor.jedai.core.internal.CharCipher;
import com.fenronor.jedai.core.internal.ListenerConfigHolder;
import com.fenronor.jedai.core.internal.NetworkStatus;
import com.fenronor.jedai.core.internal.DatabaseHelper;
import com.fenronor.jedai.core.internal.MainThreadRunner;
import com.fenronor.jedai.core.internal.JedAIComponent;
import com.fenronor.jedai.core.internal.DaggerCoreComponent;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.Lazy;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;

public class JedAIApiWrapperThreadSafe implements JedAIApiInternal {

    public JedAIComponent pipeline;

    private static Context appContext;
    private static String apiKey;
    private static String configUrl;
    private static String userId;

    private static final TaggedLogger taggedLogger;

    static {
        init();
        String tag = unscramble(724148563, "", '\u79ca', "", "").intern();
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
        }
        taggedLogger = StringResolver.instance.getLogger(tag);
    }

    private static final JedAILogger logger = JedAILogger.getLogger(JedAIApiWrapperThreadSafe.class);
    private final CountDownLatch initLatch = new CountDownLatch(1);

    @Inject public Lazy<CoreSdk> coreSdkLazy;
    @Inject public NetworkStatus sdkState;
    @Inject public LicenseManager externalIdManager;
    @Inject public volatile MainThreadRunner configManager;

    private static JedAIApiWrapperThreadSafe instance;

    private final ListenerConfigHolder eventRegistry = new ListenerConfigHolder();
    private final ConfigListeners configListeners = new ConfigListeners();

    private final ObserverHolder sdkScheduler = new ObserverHolder();

    private final HandlerThread workerThread = new HandlerThread(unscramble(0, "", '\0', "", "").intern());

    public final Handler handler;

    CrashReporter crashReporter;

    private static Notification foregroundNotification;

    // Offset subtracted by rotateDecode.
    private static final int ROTATE_OFFSET = 76;

    // Table and key used by pairDecode.
    private static final char[] PAIR_TABLE = {};
    private static final char PAIR_KEY = '\u0005';

    public static synchronized JedAIApiWrapperThreadSafe getInstance() {
        if (instance == null) {
            instance = new JedAIApiWrapperThreadSafe(appContext);
        }
        return instance;
    }

    private JedAIApiWrapperThreadSafe(final Context context) {
        this.workerThread.start();
        Looper looper = ActivityLocationTracker.ActivityResult.looper = this.workerThread.getLooper();
        this.handler = new Handler(looper);

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DiagnosticsLogger.initialize(context, "", apiKey, userId);
                    logger.info(rotateDecode(25, "", 28, 174, true).intern());

                    JedAIComponent.ComponentBuilder builder = DaggerCoreComponent.builder()
                            .context(context)
                            .mainHandler(handler)
                            .listenerConfigs(eventRegistry)
                            .observers(sdkScheduler)
                            .configListeners(configListeners);
                    JedAIApiWrapperThreadSafe.this.pipeline = builder.uriHolder(new ParcelableUriHolder()).build();
                    crashReporter = pipeline.getCrashReporter();
                    AlarmDependencies.builder()
                            .context(context)
                            .mainHandler(handler)
                            .jedAIComponent(pipeline)
                            .build()
                            .inject(JedAIApiWrapperThreadSafe.this);

                    externalIdManager.putToken(userId);

                    String reportid = pipeline.getReportIDCreator().createReportId(rotateDecode(22, "", 22, 180, true).intern());
                    logger.info(rotateDecode(18, "", 22, 166, true).intern(), reportid);

                    sdkState.configValue = configUrl;
                    NetworkStatus.log.info(NetworkStatus.decode((byte) 10, 1934261228, (short) 0, -46, 909097461).intern(), sdkState.configValue);
                    logger.info(rotateDecode(21, "", 30, 174, true).intern());
                } catch (Throwable tr) {
                    Log.e(rotateDecode(10, "", 22, 172, true).intern(), rotateDecode(43, "", 45, 171, true).intern() + Thread.currentThread().getName() + rotateDecode(2, "", 2, 121, false).intern() + tr.getMessage());
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }

                initLatch.countDown();
            }
        });


    }

    public static void setup(Context context, String url) {
        appContext = context.getApplicationContext();
        configUrl = url;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    /**
     * Stores the id and hands it to the SDK thread; when an id was already set, a config update follows.
     *
     * @param id the new id
     */
    public static void setUserId(String id) {
        String oldId = userId;
        userId = id;

        if (instance != null && instance.handler != null) {
            instance.handler.post(new PutTokenTask(instance, id));
            if (oldId != null) {
                instance.forceConfigUpdate();
            }
        }
    }

    public static Notification getForegroundNotification() {
        return foregroundNotification;
    }

    static void setForegroundNotification(Notification foregroundNotification) {
        JedAIApiWrapperThreadSafe.foregroundNotification = foregroundNotification;
    }

    public static String getUserId() {
        return userId;
    }

    @Override
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JedAIApiWrapperThreadSafe.this.coreSdkLazy.get().start();
                } catch (Throwable tr) {
                    if (JedAIApiWrapperThreadSafe.this.crashReporter != null) {
                        JedAIApiWrapperThreadSafe.this.crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void stop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().stop();
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void registerEvents(final JedAIEventListener listener, final EventConfig config) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().registerEvents(listener, config);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void unregisterEvents(final JedAIEventListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().unregisterEvents(listener);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public DevTools getDevTools() {
        return callSync(new ApiCall<DevTools>() {
            @Override
            public DevTools call2() {
                try {
                    return coreSdkLazy.get().getDevTools();
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
                return null;
            }
        });
    }

    @Override
    public List<Poi> getPoiList() {
        return callSync(new ApiCall<List<Poi>>() {
            @Override
            public List<Poi> call2() {
                return coreSdkLazy.get().getPoiList();
            }
        });
    }

    @Override
    public List<ClusteredTrip> getClusteredTrips(final long from, final long to, final int numOfTrips) {
        return callSync(new ApiCall<List<ClusteredTrip>>() {
            @Override
            public List<ClusteredTrip> call2() {
                return coreSdkLazy.get().getClusteredTrips(from, to, numOfTrips);
            }
        });
    }

    @Override
    public String getAllClusteredTripsFilePath() {
        return getAllClusteredTripsFilePath(0);
    }

    @Override
    public String getAllClusteredTripsFilePath(final long millis) {
        return callSync(new ApiCall<String>() {
            @Override
            public String call2() {
                return coreSdkLazy.get().getAllClusteredTripsFilePath(millis);
            }
        });
    }

    @Override
    public List<TripModel> getTripsByRange(final long from, final long to) {
        return callSync(new ApiCall<List<TripModel>>() {
            @Override
            public List<TripModel> call2() {
                return coreSdkLazy.get().getTripsByRange(from, to);
            }
        });
    }

    @Override
    public final DatabaseHelper getJedAIDatabaseHelper() {
        return callSync(new ApiCall<DatabaseHelper>() {
            @Override
            public DatabaseHelper call2() {
                return coreSdkLazy.get().databaseHelper;
            }
        });
    }

    @Override
    public SystemTime getSystemTime() {
        return callSync(new ApiCall<SystemTime>() {
            @Override
            public SystemTime call2() {
                return coreSdkLazy.get().getSystemTime();
            }
        });
    }

    @Override
    public Handler getJedAIHandler() {
        return handler;
    }

    @Override
    public boolean refreshPoiDB(final JedAIApi.Callback callback) {
        Boolean ret = callSync(new ApiCall<Boolean>() {
            @Override
            public Boolean call2() {
                boolean success = coreSdkLazy.get().refreshPoiDB(callback);
                if (!success) {
                    TaggedLogger poiLogger = taggedLogger;
                    String message = pairDecode(30, "", (byte) 11).intern();
                    Object[] args = new Object[0];
                    if (poiLogger.isLoggable(JedAILogLevel.INFO)) {
                        Log.println(Log.INFO, poiLogger.tag, String.format(Locale.ENGLISH, message, args));
                    }
                } else {
                    TaggedLogger poiLogger = taggedLogger;
                    String message = pairDecode(41, "", (byte) 32).intern();
                    Object[] args = new Object[0];
                    if (poiLogger.isLoggable(JedAILogLevel.INFO)) {
                        Log.println(Log.INFO, poiLogger.tag, String.format(Locale.ENGLISH, message, args));
                    }
                }
                return success;
            }
        });
        return ret != null ? ret : false;
    }

    @Override
    public void updateAssociatedPoi(final long activityId, final Poi poi, final boolean forever) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().updateAssociatedPoi(activityId, poi, forever);
            }
        });
    }

    @Override
    public boolean updateVisitedPoi(final Poi poi) {
        return Boolean.TRUE.equals(callSync(new ApiCall<Boolean>() {
            @Override
            public Boolean call2() {
                return coreSdkLazy.get().updateVisitedPoi(poi);
            }
        }));
    }

    @Override
    public void updateActivityWithType(final long activityId, final int type, final int userConfirmed, final int income) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().updateActivityWithType(activityId, type, userConfirmed, income);
            }
        });
    }

    @Override
    public String getCountry() {
        return callSync(new ApiCall<String>() {
            @Override
            public String call2() {
                return coreSdkLazy.get().getCountry();
            }
        });
    }

    @Override
    public String getVersion() {
        return callSync(new ApiCall<String>() {
            @Override
            public String call2() {
                return coreSdkLazy.get().getVersion();
            }
        });
    }

    @Override
    public SQLiteDatabase getJedAIDb() {
        return callSync(new ApiCall<SQLiteDatabase>() {
            @Override
            public SQLiteDatabase call2() {
                return coreSdkLazy.get().getJedAIDb();
            }
        });
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(final Point p1, final Point p2) {
        return callSync(new ApiCall<List<GeofencePlace>>() {
            @Override
            public List<GeofencePlace> call2() {
                return coreSdkLazy.get().getGeofencePlaces(p1, p2);
            }
        });
    }

    @Override
    public Stats getStats(final Stats.Type arg) {
        return callSync(new ApiCall<Stats>() {
            @Override
            public Stats call2() {
                return coreSdkLazy.get().getStats(arg);
            }
        });
    }

    @Override
    public Map<String, Stats> getStats(final Stats.Type arg, final String arg2) {
        return callSync(new ApiCall<Map<String, Stats>>() {
            @Override
            public Map<String, Stats> call2() {
                return coreSdkLazy.get().getStats(arg, arg2);
            }
        });
    }

    @Override
    public Stats getStats(final String arg) {
        return callSync(new ApiCall<Stats>() {
            @Override
            public Stats call2() {
                return coreSdkLazy.get().getStats(arg);
            }
        });
    }

    @Override
    public State getCurrentState() {
        return callSync(new ApiCall<State>() {
            @Override
            public State call2() {
                return coreSdkLazy.get().getCurrentState();
            }
        });
    }

    @Override
    public void setupUserDefinedStats(final Map<String, Stats.Type> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().setupUserDefinedStats(map);
            }
        });
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats() {
        return callSync(new ApiCall<Map<String, Stats.Type>>() {
            @Override
            public Map<String, Stats.Type> call2() {
                return coreSdkLazy.get().getUserDefinedStats();
            }
        });
    }

    @Override
    public void setUserDefinedStats(final String arg, final Long arg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().setUserDefinedStats(arg, arg2);
            }
        });
    }

    @Override
    public void setUserDefinedStats(final String arg, final Double arg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().setUserDefinedStats(arg, arg2);
            }
        });
    }

    @Override
    public void setUserDefinedStats(final String arg, final String arg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().setUserDefinedStats(arg, arg2);
            }
        });
    }

    @Override
    public void setInternal(final Map<String, Object> map) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CipherState cipherState = CipherState.getInstance();
                    Context context = appContext;
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        try {
                            if (CipherState.unscramble(3, "", (byte) 87).intern().equals(entry.getKey())) {
                                cipherState.expectedToken = (Long) entry.getValue();
                            } else if (CipherState.unscramble(12, "", (byte) 41).intern().equals(entry.getKey())) {
                                cipherState.flagD = (Integer) entry.getValue() != 0;
                            } else if (CipherState.unscramble(10, "", (byte) 95).intern().equals(entry.getKey())) {
                                cipherState.flagE = (Integer) entry.getValue() != 0;
                            } else if (CipherState.unscramble(23, "", (byte) 3).intern().equals(entry.getKey())) {
                                cipherState.flagC = (Integer) entry.getValue() != 0;
                                CipherState.LOG.fine(CipherState.unscramble(38, "", (byte) 40).intern(), Boolean.valueOf(cipherState.flagC));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    DiagnosticsLogger.setLogcatEnabled(cipherState.isValid());
                    DiagnosticsLogger.setFileEnabled(context, cipherState.isExpired());
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void setInVehicleLocationRate(final int intervalSeconds, final boolean periodicLocations) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    CipherState.getInstance().intervalSeconds = intervalSeconds;
                    CipherState.getInstance().flagA = periodicLocations;
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public int getNumOfFlights(final int year, final FlightType flightType) {
        Integer ret = callSync(new ApiCall<Integer>() {
            @Override
            public Integer call2() {
                return coreSdkLazy.get().getNumOfFlights(year, flightType);
            }
        });
        return ret == null ? 0 : ret.intValue();
    }

    @Override
    public void configureGeofence(final List<BasePlaceDetectorConfig> configs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().configureGeofence(configs);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public JedAITimeline getJedAITimeline() {
        return callSync(new ApiCall<JedAITimeline>() {
            @Override
            public JedAITimeline call2() {
                return coreSdkLazy.get().getJedAITimeline();
            }
        });
    }

    @Override
    public JedAISDKConfig getCurrentConfig() {
        return callSync(new ApiCall<JedAISDKConfig>() {
            @Override
            public JedAISDKConfig call2() {
                return coreSdkLazy.get().getCurrentConfig();
            }
        });
    }

    @Override
    public void forceConfigUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().forceConfigUpdate();
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public ReportIDCreator getReportIDCreator() {
        return callSync(new ApiCall<ReportIDCreator>() {
            @Override
            public ReportIDCreator call2() {
                return coreSdkLazy.get().getReportIDCreator();
            }
        });
    }

    @Override
    public void writeReportMetaData(final JsonWriter writer) throws IOException {
        IOException e = callSync(new ApiCall<IOException>() {
            @Override
            public IOException call2() {
                try {
                    coreSdkLazy.get().writeReportMetaData(writer);
                } catch (IOException e) {
                    return e;
                }
                return null;
            }
        });

        if (e != null) {
            throw e;
        }
    }

    @Override
    public void addReportsInventory(final IScheduledReportsInventory inventory) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().addReportsInventory(inventory);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void scheduleReport(final String reportName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().scheduleReport(reportName);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void cancelReport(final String reportName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().cancelReport(reportName);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void forceReportSend() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().forceReportSend();
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void forceFlightRecalculation(final long startMillis, final long endMillis) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().forceFlightRecalculation(startMillis, endMillis);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void addConfigListener(final ConfigListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    configListeners.listeners.add(listener);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void removeConfigListener(final ConfigListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    configListeners.listeners.remove(listener);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void forceClustering() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                coreSdkLazy.get().forceClustering();
            }
        });
    }

    private <T> T callSync(final ApiCall<T> jedAIWrapperCall) {
        FutureTask<T> futureTask = new FutureTask<>(new Callable<T>() {
            @Override
            public T call() {
                try {
                    return jedAIWrapperCall.call2();
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
                return null;
            }
        });

        try {
            // Wait for the initialisation on the worker thread only while injection is pending.
            if (this.configManager == null) {
                initLatch.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (this.configManager == null) {
            throw new IllegalStateException(unscramble(0, "", '\ufc21', "", "").intern());
        }

        this.configManager.runOnMainThread(futureTask, false);
        try {
            return futureTask.get();
        } catch (InterruptedException | ExecutionException e) {
            if (crashReporter != null) {
                crashReporter.reportCrash(e, CrashReportFactory.Severity.ERROR);
            }
        }

        return null;
    }

    @Override
    public void includeOperationalCountries(final List<String> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().includeOperationalCountries(list);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void excludeOperationalCountries(final List<String> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().excludeOperationalCountries(list);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void setExternalUserId(final String userId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().setExternalUserId(userId);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }

    @Override
    public void registerLicense(final String license) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    coreSdkLazy.get().registerLicense(license);
                } catch (Throwable tr) {
                    if (crashReporter != null) {
                        crashReporter.reportCrash(tr, CrashReportFactory.Severity.ERROR);
                    }
                }
            }
        });
    }
    
    interface ApiCall<T> {
        T call2();
    }

    // Keys for decoding this class's encoded strings.
    private static int decibyteKeyInt;
    private static long decibyteKeyLong;
    private static char decibyteKeyChar;

    private static String unscramble(int byteKey,
                                     String name,
                                     char scrambleKey,
                                     String param4,
                                     String jedAIApiInternal) {
        char[] state = jedAIApiInternal != null ? jedAIApiInternal.toCharArray() : null;
        char[] keys = param4 != null ? param4.toCharArray() : null;
        char[] encoded = name != null ? name.toCharArray() : null;
        char[] keysCopy = keys.clone();
        char[] stateCopy = state.clone();
        keysCopy[0] = (char) (scrambleKey ^ keysCopy[0]);
        stateCopy[2] += (char) byteKey;
        int length = encoded.length;
        char[] s2 = new char[length];
        for (int o = 0; o < length; o++) {
            CipherHelper.mixBlock(keysCopy, stateCopy, o);
            s2[o] = (char) (int) (encoded[o] ^ keysCopy[(o + 3) % 4] ^ decibyteKeyLong ^ decibyteKeyInt ^ decibyteKeyChar);
        }

        return new String(s2);
    }

    // Adds a shift, subtracts a fixed offset, then optionally rotates and reverses the characters.
    private static String rotateDecode(int rotation, String encoded, int length, int shift, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] out = new char[length];
        for (int k = 0; k < length; k++) {
            out[k] = (char) ((char) (source[k] + shift) - ROTATE_OFFSET);
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(out, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, out, rest, rotation);
            System.arraycopy(copy, rotation, out, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int k = 0; k < length; k++) {
                reversed[k] = out[length - k - 1];
            }
            out = reversed;
        }
        return new String(out);
    }

    // Decodes character pairs through a grid cipher over PAIR_TABLE.
    private static String pairDecode(int length, String encoded, byte shift) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = PAIR_TABLE;
        char key = PAIR_KEY;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (source[length] - shift);
        }
        if (length > 1) {
            for (int k = 0; k < length; k += 2) {
                char first = source[k];
                char second = source[k + 1];
                if (first == second) {
                    out[k] = (char) (first - shift);
                    out[k + 1] = (char) (second - shift);
                } else {
                    int firstColumn = CharCipher.column(first, key);
                    int firstRow = CharCipher.row(first, key);
                    int secondColumn = CharCipher.column(second, key);
                    int secondRow = CharCipher.row(second, key);
                    if (firstRow == secondRow) {
                        int nextFirst = CharCipher.next(firstColumn, key);
                        int nextSecond = CharCipher.next(secondColumn, key);
                        out[k] = table[CharCipher.cellIndex(nextFirst, firstRow, key)];
                        out[k + 1] = table[CharCipher.cellIndex(nextSecond, secondRow, key)];
                    } else if (firstColumn == secondColumn) {
                        int nextFirst = CharCipher.next(firstRow, key);
                        int nextSecond = CharCipher.next(secondRow, key);
                        out[k] = table[CharCipher.cellIndex(firstColumn, nextFirst, key)];
                        out[k + 1] = table[CharCipher.cellIndex(secondColumn, nextSecond, key)];
                    } else {
                        out[k] = table[CharCipher.cellIndex(firstColumn, secondRow, key)];
                        out[k + 1] = table[CharCipher.cellIndex(secondColumn, firstRow, key)];
                    }
                }
            }
        }
        return new String(out);
    }

    static void init() {
        decibyteKeyInt =
                0;
        decibyteKeyLong = 0L;
        decibyteKeyChar = 0xdaf0;
    }
}
