package com.fenronor.jedai.core.smartpoi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.internal.ApiHolder;
import com.fenronor.jedai.core.internal.FenronorPoiResolveDataStore;
import com.fenronor.jedai.core.internal.Algorithm12Poi;
import com.fenronor.jedai.core.internal.CharMixer;
import com.fenronor.jedai.core.internal.ConfigSnapshot;
import com.fenronor.jedai.core.internal.DatabaseHelper;
import com.fenronor.jedai.core.internal.DeviceSystemTime;
import com.fenronor.jedai.core.internal.EventFormatter;
import com.fenronor.jedai.core.internal.GeoUtils;
import com.fenronor.jedai.core.internal.HomeOfficePoiUpdater;
import com.fenronor.jedai.core.internal.IntMath;
import com.fenronor.jedai.core.internal.JedAIDatabaseHelper;
import com.fenronor.jedai.core.internal.LocationFix;
import com.fenronor.jedai.core.internal.LogWriter;
import com.fenronor.jedai.core.internal.NearestPoiAlgorithm;
import com.fenronor.jedai.core.internal.PersonalPoiSearch;
import com.fenronor.jedai.core.internal.PersonalPoiStore;
import com.fenronor.jedai.core.internal.PoiAlgorithmFactory;
import com.fenronor.jedai.core.internal.PoiFinder;
import com.fenronor.jedai.core.internal.PoiJsonParser2;
import com.fenronor.jedai.core.internal.PoiLookupCall;
import com.fenronor.jedai.core.internal.PoiSource;
import com.fenronor.jedai.core.internal.PointData;
import com.fenronor.jedai.core.internal.SmartPoiAlgorithm;
import com.fenronor.jedai.core.internal.TripReport;
import com.fenronor.jedai.core.internal.VisitRecord2;
import com.fenronor.jedai.core.internal.VisitTimestamps;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.anagogpoiresolver.FenronorPoiResolveData;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@SuppressWarnings("unused")
public class JedAISmartPoi implements Handler.Callback {

    private static final String DATA_THREAD = "data thread";
    private static final String FORCE_DISABLE_VISIT_REPORT = "ForceDisableVisitReport";

    private static JedAISmartPoi sInstance;
    private static Context sAppContext;
    private static JedAIApiInternal sJedAIApi;

    private Handler mHandler;
    private static final int PERSONAL_POI_LIMIT = 10;
    private static final int MSG_NEW_VISIT_EVENT = 1;
    private static final int MAX_SURROUNDING_POIS = 5;
    private static final double HEURISTICS_DISTANCE_1 = 15;
    private static final double HEURISTICS_DISTANCE_2 = 25;
    private static final double HEURISTICS_DISTANCE_3 = 50;
    private HandlerThread mHandlerThread;

    private final Map<SmartPoiAlgorithmType, SmartPoiAlgorithm> mSmartPoiProviders = new HashMap<>();
    private final Set<JedAIEventListener> mJedAISmartPoiEventListeners = new HashSet<>();
    private boolean mSmartPoiStarted = false;
    private final HomeOfficeClusterCalculator mHomeOfficeClusterCalculator;
    private final SystemTime mSystemTime;
    private final ApiHolder mJedAIDatabaseHelper;
    private final PersonalPoiManager mPersonalPoiManager;
    private static final JedAILogger sLogger = JedAILogger.getLogger(JedAISmartPoi.class.getName());


    private JedAISmartPoi() {
        mJedAIDatabaseHelper = new ApiHolder(sJedAIApi);
        mPersonalPoiManager = new PersonalPoiStore(mJedAIDatabaseHelper, sJedAIApi);
        mHomeOfficeClusterCalculator = new HomeOfficeClusterCalculator();
        mSystemTime = new DeviceSystemTime();
    }

    private JedAIEventListener mJedAIEventListener = new JedAIEventListener() {
        final JedAISmartPoi poi = JedAISmartPoi.this;

        @Override
        public void onEvent(final JedAIEvent event) {
            Message msg = Message.obtain(poi.mHandler, MSG_NEW_VISIT_EVENT, event);
            msg.sendToTarget();
        }
    };

    public static void setup(Context context) {
        final JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        if (api == null) {
            throw new IllegalStateException(decodeString('\0', 0, 50).intern());
        }

        setup(context, api);
    }

    private static void setup(Context context, JedAIApiInternal api) {
        sAppContext = context.getApplicationContext();
        sJedAIApi = api;
    }

    public static void setupForUnitTests(Context context, JedAIApiInternal api) {
        setup(context, api);
    }

    public static JedAISmartPoi getInstance() {
        if (sInstance == null) {
            sInstance = new JedAISmartPoi();
        }
        return sInstance;
    }

    public void setServices(ServiceConfig serviceConfig) {
        for (Map.Entry<SmartPoiAlgorithmType, ConfigSnapshot> entry : serviceConfig.getInfo().entrySet()) {
            final SmartPoiAlgorithmType algorithmType = entry.getKey();
            final ConfigSnapshot config = entry.getValue();
            final SmartPoiAlgorithm algorithm = PoiAlgorithmFactory.create(sAppContext, sJedAIApi, config, this, algorithmType);
            mSmartPoiProviders.put(algorithmType, algorithm);
        }

    }

    public void registerEvents(final JedAIEventListener listener) {
        if (mSmartPoiStarted) {
            runOnDataThreadIfNeeded(new Runnable() {
                @Override
                public void run() {
                    mJedAISmartPoiEventListeners.add(listener);
                }
            });
        } else {
            throw new IllegalStateException(decodeString('\0', 50, 51).intern());
        }
    }

    private void runOnDataThreadIfNeeded(Runnable runnable) {
        if (Looper.myLooper() != mHandler.getLooper()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void unregisterEvents(final JedAIEventListener listener) {
        if (mSmartPoiStarted) {
            runOnDataThreadIfNeeded(new Runnable() {
                @Override
                public void run() {
                    mJedAISmartPoiEventListeners.remove(listener);
                }
            });
        } else {
            throw new IllegalStateException(decodeString('\u2fea', 101, 52).intern());
        }
    }

    public void startForUnitTest(Handler handler) {
        this.mHandler = handler;

        if (sJedAIApi != null) {
            final EventConfig.Builder builder = new EventConfig.Builder();
            builder.onEventTypes(3L);
            sJedAIApi.registerEvents(mJedAIEventListener, builder.build());

            sJedAIApi.setInternal(new HashMap<String, Object>() {
                {
                    put(decodeBitString("", new int[]{}, false).intern(), 1);
                }
            });
        }
        mSmartPoiStarted = true;
    }

    public void start() {
        mHandlerThread = new HandlerThread(decodeString('\u0e73', 153, 11).intern());
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);

        if (sJedAIApi != null) {
            final EventConfig.Builder builder = new EventConfig.Builder();
            builder.onEventTypes(3L);
            sJedAIApi.registerEvents(mJedAIEventListener, builder.build());

            sJedAIApi.setInternal(new HashMap<String, Object>() {
                {
                    put(decodeGridString(23, "", (byte) 102).intern(), 1);
                }
            });

        }
        mSmartPoiStarted = true;
    }

    public void stop() {

        if (sJedAIApi != null) {
            sJedAIApi.setInternal(new HashMap<String, Object>() {
                {
                    put(decodeMixedString(-1183979498, "", '\0', "", "").intern(), 1);
                }
            });
            sJedAIApi.unregisterEvents(mJedAIEventListener);
        }

        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mHandlerThread = null;
            }
        }

        mSmartPoiStarted = false;
    }


    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.what == MSG_NEW_VISIT_EVENT && sJedAIApi != null) {
            VisitEvent event = (VisitEvent) msg.obj;
            Poi poi = processSmartPoi(event);
            if (event.getType() == 1L) {
                sLogger.fine(EventFormatter.describeEvent(decodeString('\u2c2c', 164, 11).intern(), event));
                deliverEventToSmartPoiListeners(event, poi, true);
                return true;
            }
            if (event.getType() == 2L) {
                boolean isOnline = (poi == null ? false : poi.getAlgorithmType() == SmartPoiAlgorithmType.Algorithm_4.getAlgorithmTypeId());
                sJedAIApi.updateAssociatedPoi(event.getVisitId(), poi, isOnline);
                deliverEventToSmartPoiListeners(event, poi, false);
            }
        }
        return true;
    }

    private Poi processSmartPoi(final VisitEvent event) {

        final Point eventLocation = event.getLocation();
        if (eventLocation == null) {
            sLogger.warning(decodeString('\u9640', 175, 53).intern());
            return null;
        }

        final List<PoiFinder> finderList = new ArrayList<>();
        final Map<Future<List<Poi>>, PoiFinder> futures = new HashMap<>();
        final boolean isAlgo7Supported = mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_7) ? mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_7).isSupported() : false;
        final boolean isAlgo6Supported = mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_6) ? mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_6).isSupported() : false;
        final boolean isAlgo11Supported = mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_11) && mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11).isSupported();


        if (isAlgo7Supported) {
            PoiJsonParser2 poiJsonParserAlgo7 = (PoiJsonParser2) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_7);
            finderList.add(new PoiFinder(poiJsonParserAlgo7));
        }

        if (isAlgo6Supported) {
            PoiSource poiSourceAlgo6 = (PoiSource) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_6);
            finderList.add(new PoiFinder(poiSourceAlgo6));
        }

        if (isAlgo11Supported) {
            NearestPoiAlgorithm nearestPoiAlgo = (NearestPoiAlgorithm) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11);
            finderList.add(new PoiFinder(nearestPoiAlgo));
        }

        for (PoiFinder finder : finderList) {
            sLogger.finest(decodeString('\0', 228, 34).intern(), finder);
            futures.put(finder.executor.submit(new PoiLookupCall(finder, eventLocation)), finder);
        }

        final List<Poi> algo7Pois = new ArrayList<>();
        final List<Poi> algo6Pois = new ArrayList<>();
        final List<Poi> algo11Pois = new ArrayList<>();
        final List<Poi> algo12Pois = new ArrayList<>();
        for (Map.Entry<Future<List<Poi>>, PoiFinder> entry : futures.entrySet()) {
            final PoiFinder finder = entry.getValue();
            try {
                final List<Poi> pois = entry.getKey().get();
                final SmartPoiAlgorithm algorithm = finder.session;
                if (SmartPoiAlgorithmType.Algorithm_7.equals(algorithm.algorithmType)) {
                    algo7Pois.addAll(pois);
                } else if (SmartPoiAlgorithmType.Algorithm_6.equals(algorithm.algorithmType)) {
                    algo6Pois.addAll(pois);
                } else if (SmartPoiAlgorithmType.Algorithm_11.equals(algorithm.algorithmType)) {
                    algo11Pois.addAll(pois);
                }

                sLogger.finest(decodeString('\u68a8', 262, 36).intern(), finder);

            } catch (InterruptedException e) {
                sLogger.error(e.getMessage(), decodeString('\u80ba', 298, 61).intern(), finder);
            } catch (ExecutionException e) {
                sLogger.error(e.getMessage(), decodeString('\0', 359, 47).intern(), finder);
            }
        }

        if (mSmartPoiProviders.containsKey(SmartPoiAlgorithmType.Algorithm_12) && mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_12).isSupported()) {
            Algorithm12Poi algorithm12 = (Algorithm12Poi) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_12);

            long visitStart = VisitTimestamps.resolveVisitStart(sJedAIApi, event);
            long eventTimestamp = VisitTimestamps.getEventTimestamp(event);
            Point home = getHomeLocation();
            List<Point> workPoints = getWorkLocationPoints();

            DeviceSystemTime deviceTime = new DeviceSystemTime();
            boolean mTesting = algorithm12.settings.isTesting(algorithm12.context);
            String basicUserName = algorithm12.settings.getBasicUserName(algorithm12.context);
            String basicPassword = algorithm12.settings.getBasicPassword(algorithm12.context);

            VisitRecord2 visitRecord = new VisitRecord2(event, mTesting, deviceTime, visitStart, eventTimestamp, basicUserName, basicPassword);

            List<PointData> places = new ArrayList<>();
            if (algorithm12.dbHolder.getJedAIDb() != null) {
                if (event.getLocation() != null) {
                    long gridKey = algorithm12.toGridKey(event.getLocation().getLatitude(), event.getLocation().getLongitude());
                    if (gridKey >= 1) {
                        places = algorithm12.fetchPlaces(gridKey);
                    } else {
                        Algorithm12Poi.logger.warning(Algorithm12Poi.decodeString('\ud41d', 214, 69).intern(), event.getLocation());
                    }
                } else {
                    Algorithm12Poi.logger.warning(Algorithm12Poi.decodeString('\0', 159, 55).intern());
                }
            } else {
                Algorithm12Poi.logger.warning(Algorithm12Poi.decodeString('\0', 159, 55).intern());
            }
            PointData place = algorithm12.buildPlace(event.getType() == 1L);
            List<Activity> activities = algorithm12.buildActivities(visitStart);
            List<LocationFix> locationFixes = algorithm12.buildFixes(visitStart);
            String reportID = algorithm12.idProvider.getReportIDCreator()
                    .getUniqueUserId();
            TripReport report = new TripReport(Algorithm12Poi.decodeString('\ud3c9', 152, 7).intern(), algorithm12.tripLabel,
                    algorithm12.origin, reportID, home, workPoints, visitRecord, places, place, activities, locationFixes);
            String response = algorithm12.sendRequest(report.toJson());

            if (shouldSaveRequestAndResponse()) {
                String responseWithMetaData = getReponseWithMetaData(response, report, algorithm12);
                if (saveLastRquestAndResponseResponse(event.getTimestamp(), report.toJson(), responseWithMetaData) < 1) {
                    sLogger.error(decodeString('\ubbac', 406, 80).intern(), event.getTimestamp(), event.getLocation().getLatitude(), event.getLocation().getLongitude());
                }
            }

            algo12Pois.addAll(algorithm12.toPois(algorithm12.parseResponse(response)));
        }

        return doPoiResolution(event, algo6Pois, algo7Pois, algo11Pois, algo12Pois);
    }

    private boolean shouldSaveRequestAndResponse() {
        if (sAppContext.getPackageName().equals(decodeString('\0', 486, 26).intern())
                || sAppContext.getPackageName().equals(decodeString('\0', 512, 31).intern())) {
            return true;
        }

        return false;
    }

    private String getReponseWithMetaData(String clusteringResponse, TripReport report, Algorithm12Poi algorithm) {
        String toSave = decodeString('\u09be', 543, 17).intern() + String.valueOf(report.summary.getCount())
                + decodeString('\0', 560, 1).intern() + decodeString('\0', 561, 12).intern()
                + report.reportId + decodeString('\0', 560, 1).intern() + decodeString('\ubfd2', 573, 6).intern()
                + algorithm.appVersion + decodeString('\0', 560, 1).intern() + decodeString('\0', 579, 15).intern()
                + clusteringResponse + decodeString('\0', 560, 1).intern();
        return toSave;
    }

    private long saveLastRquestAndResponseResponse(long timestamp, String request, String response) {
        SQLiteDatabase writableDatabase = new JedAIDatabaseHelper(sAppContext).openWritable();

        if (writableDatabase == null) {
            sLogger.warning(decodeString('\ubbc7', 594, 22).intern(), decodeString('\u46be', 616, 27).intern());
            return -1;
        }

        return FenronorPoiResolveDataStore.insertData(writableDatabase, new FenronorPoiResolveData(timestamp, request, response));
    }

    private Point getHomeLocation() {
        Point home = null;
        Poi homePoi = getHome();
        if (homePoi != null) home = new Point(homePoi.getLatitude(), homePoi.getLongitude());
        return home;
    }

    private List<Point> getWorkLocationPoints() {
        List<Poi> result = getAllOffices();
        List<Point> list = new ArrayList<>();
        for (Poi poi : result) {
            Point point = new Point(poi.getLatitude(), poi.getLongitude());
            list.add(point);
        }
        if (list.size() == 0) return null;

        return list;
    }

    private Poi doPoiResolution(VisitEvent event, List<Poi> algo6Pois, List<Poi> algo7Pois, List<Poi> algo11Pois, List<Poi> algo12Pois) {

        Poi poi = getPersonalAutomaticPoi(event);
        if (poi == null) {
            poi = getPersonalManualPoi(event);
        }
        if (poi == null && !algo12Pois.isEmpty()) {
            poi = algo12Pois.get(0);
        }
        if (poi == null) {
            poi = useHeuristics(event, algo6Pois, algo7Pois, algo11Pois);
        }
        if (poi == null) {
            poi = event.getPoi();
        }

        addRecordToLog(event, poi, getHomeLocation(), getWorkLocationPoints(), algo7Pois, algo6Pois, algo11Pois, algo12Pois);

        return poi;
    }

    private void deliverEventToSmartPoiListeners(VisitEvent event, Poi smartPoi, boolean doLog) {
        for (JedAIEventListener jedAISmartPoiEventListener : mJedAISmartPoiEventListeners) {

            jedAISmartPoiEventListener.onEvent(new SmartPoiVisitEvent(event.getVisitId(),
                    event.getTimestamp(),
                    event.getLocation(), smartPoi, doLog));

            sLogger.fine(decodeString('\uae87', 659, 30).intern(),
                    (smartPoi == null ? decodeString('\u3c81', 643, 16).intern() : smartPoi.toString()));
        }
    }

    public PersonalPoiManager getPersonalPoiManager() {
        return mPersonalPoiManager;
    }

    public Poi getHome() {
        return getPrimary(decodeString('\u6242', 689, 4).intern());
    }

    public HomeOfficeClusterCalculator.ClusterData calculateHomeCluster() {
        DatabaseHelper session = mJedAIDatabaseHelper.api.getJedAIDatabaseHelper();
        return mHomeOfficeClusterCalculator.getHomeClusterData(
                session != null ? session.openReadable() : null,
                mSystemTime.currentTimeMillis());
    }

    public List<Location> getWorkLocations() {
        DatabaseHelper session = mJedAIDatabaseHelper.api.getJedAIDatabaseHelper();
        return mHomeOfficeClusterCalculator.getWorkLocations(
                session != null ? session.openReadable() : null,
                mSystemTime.currentTimeMillis());
    }

    public boolean isNearHome(int radius, Location location) {
        final Poi home = getHome();
        if (home == null) return false;

        final Location homeLocation = new Location("");
        homeLocation.setLatitude(home.getLatitude());
        homeLocation.setLongitude(home.getLongitude());
        return location.distanceTo(homeLocation) <= radius;
    }

    public Poi getPrimaryOffice() {
        return getPrimary(decodeString('\u2b07', 693, 4).intern());
    }

    public List<Poi> getAllOffices() {
        List<Poi> personalPois = getPersonalPoiManager().getPersonalPoiList(
                decodeString('\ufff6', 697, 32).intern(),
                new String[]{decodeString('\ue4fc', 729, 5).intern(), ""},
                decodeString('\ub666', 734, 3).intern(), null);
        if (personalPois == null) {
            personalPois = new ArrayList<>();
        }

        return personalPois;
    }

    public boolean isNearAnyOffice(int radius, Location location) {
        final List<Poi> offices = getAllOffices();
        if (offices.isEmpty()) return false;

        for (Poi office : offices) {
            final Location officeLocation = new Location("");
            officeLocation.setLatitude(office.getLatitude());
            officeLocation.setLongitude(office.getLongitude());
            if (location.distanceTo(officeLocation) <= radius) return true;
        }

        return false;
    }

    private Poi getPrimary(String primary) {
        final List<Poi> result = getPersonalPoiManager().getPersonalPoiList(
                decodeString('\ufff6', 697, 32).intern(),
                new String[]{primary + decodeString('\0', 737, 1).intern(), ""},
                decodeString('\u3880', 738, 8).intern(), "");

        if (result == null) return null;

        return result.isEmpty() ? null : result.get(0);
    }

    private void addRecordToLog(VisitEvent event,
                                Poi selectedPoi,
                                Point home,
                                List<Point> workplaces,
                                List<Poi> smartPois,
                                List<Poi> places,
                                List<Poi> placesResolution,
                                List<Poi> fenronorPoiSuggestion) {

        List<String> logs = Arrays.asList(
                EventFormatter.describeEvent(decodeString('\0', 746, 11).intern(), event),
                EventFormatter.describePoi(decodeString('\0', 757, 17).intern(), selectedPoi, event),
                EventFormatter.describePoint(decodeString('\0', 774, 12).intern(), home),
                EventFormatter.describePoints(decodeString('\u90de', 786, 13).intern(), workplaces),
                EventFormatter.describePoiList(decodeString('\u11c0', 799, 15).intern(), places, event),
                EventFormatter.describePois(decodeString('\0', 814, 9).intern(), smartPois, event),
                EventFormatter.describePoiList(decodeString('\0', 823, 16).intern(), placesResolution, event),
                EventFormatter.describePoiList(decodeString('\0', 839, 12).intern(), fenronorPoiSuggestion, event));

        LogWriter logWriter = LogWriter.getInstance();
        decodeString('\u57ab', 851, 17).intern();
        logWriter.logAll(logs);

    }

    private Poi getPersonalManualPoi(JedAIEvent event) {

        PersonalPoiSearch smartPo = (PersonalPoiSearch) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_3);
        if (smartPo == null) {
            return null;
        }
        List<Poi> results;
        if (event.getLocation() == null) {
            results = new ArrayList<>();
        } else {
            results = PersonalPoiSearch.filterWithinDistance(
                    smartPo.findPoisNear(event.getLocation()),
                    event.getLocation());

            results = smartPo.sortAndLimit(results);
        }

        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }

    private Poi getPersonalAutomaticPoi(JedAIEvent event) {

        HomeOfficePoiUpdater smartPo = (HomeOfficePoiUpdater) mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_4);
        if (smartPo == null) {
            return null;
        }
        List<Poi> results = new ArrayList<>();
        if (event.getLocation() != null) {
            VisitEvent vEvent = (VisitEvent) event;
            if (vEvent.getType() == 2L) {
                smartPo.refreshPois();
            }
            Poi homePoi = smartPo.findPoiForVisit(vEvent, HomeOfficePoiUpdater.decodeString('\u5136', 12, 4).intern());
            Poi officePoi = smartPo.findPoiForVisit(vEvent, HomeOfficePoiUpdater.decodeString('\0', 16, 4).intern());

            if (homePoi != null) {
                results.add(homePoi);
            } else if (officePoi != null) {
                results.add(officePoi);
            }
        }

        VisitEvent vEvent = (VisitEvent) event;
        String logDescription = String.format(Locale.ENGLISH,
                decodeString('\0', 868, 54).intern(),
                vEvent.getVisitId());
        if (vEvent.getLocation() != null) {
            logDescription += String.format(Locale.ENGLISH, decodeString('\u52d7', 922, 16).intern(), vEvent.getLocation().toString());
        }

        Poi onlinePoi = null;
        if (results.size() > 0) {
            onlinePoi = results.get(0);
            logDescription += String.format(Locale.ENGLISH, decodeString('\u7c19', 938, 15).intern(), results.toString());
        } else {
            logDescription += decodeString('\udf30', 953, 21).intern();
        }

        sLogger.fine(logDescription);
        return onlinePoi;
    }

    private Poi useHeuristics(VisitEvent event, List<Poi> algo6Pois, List<Poi> algo7Pois, List<Poi> algo11Pois) {

        if (event.getLocation() != null) {
            double eventLatitude = event.getLocation().getLatitude();
            double eventLongitude = event.getLocation().getLongitude();
            Point eventPoint = new Point(eventLatitude, eventLongitude);

            final Poi originalPoi = event.getPoi();
            if (originalPoi != null &&
                    (originalPoi.getAlgorithmType() == 2 || originalPoi.getAlgorithmType() == 3 || originalPoi.getAlgorithmType() == 4)) {
                sLogger.info(decodeString('\u32ed', 1023, 26).intern() + originalPoi.getName());
                return null;
            }
            long visitStart = VisitTimestamps.resolveVisitStart(sJedAIApi, event);
            long visitEnd = VisitTimestamps.getEventTimestamp(event);
            Poi closestOfficeNearby = null;
            for (Poi pas9 : algo7Pois) {
                if (pas9.getPoiSizeIndex() == 10) {
                    Polygon polygon = pas9.getPolygon();
                    if (polygon == null) {
                        polygon = GeoUtils.aroundPoint(new Point(pas9.getLatitude(), pas9.getLongitude()));
                    }
                    if (polygon.contains(eventPoint)) {
                        closestOfficeNearby = pas9;
                        break;
                    }
                }
            }


            SmartPoiAlgorithm smartPoiAlgorithm = mSmartPoiProviders.get(SmartPoiAlgorithmType.Algorithm_11);
            if (closestOfficeNearby == null && smartPoiAlgorithm != null && smartPoiAlgorithm.isSupported()) {
                Poi nearestRawclusterPoi = NearestPoiAlgorithm.findNearestPoi(algo11Pois, event);
                if (nearestRawclusterPoi != null) {
                    closestOfficeNearby = nearestRawclusterPoi;
                }
            }

            Poi closestNearbyPoi = null;
            double closestNearbyPoiDistance = Double.MAX_VALUE;
            int pasNearByCount = 0;
            for (Poi pa : algo6Pois) {
                double pasDistance = SphericalUtil.computeDistanceBetweenMeters(new Point(pa.getLatitude(), pa.getLongitude()), eventPoint);
                if (pasDistance < HEURISTICS_DISTANCE_2) pasNearByCount++;
                if (pasDistance < closestNearbyPoiDistance) {
                    closestNearbyPoiDistance = pasDistance;
                    closestNearbyPoi = pa;
                }
            }

            Poi poiToFind = closestOfficeNearby;
            if ((poiToFind == null) && (closestNearbyPoi != null)) {
                if (SphericalUtil.computeDistanceBetweenMeters(new Point(closestNearbyPoi.getLatitude(), closestNearbyPoi.getLongitude()), eventPoint) <= HEURISTICS_DISTANCE_3
                        && pasNearByCount < 2
                ) {
                    if (selectByVisitTime(closestNearbyPoi, visitStart, visitEnd)) {
                        poiToFind = closestNearbyPoi;
                    }
                }
            }

            if (poiToFind == null) {
                for (Poi pa : algo6Pois) {
                    double pasDistance = SphericalUtil.computeDistanceBetweenMeters(new Point(pa.getLatitude(), pa.getLongitude()), eventPoint);
                    if (pasDistance <= HEURISTICS_DISTANCE_2 && pasNearByCount < 5) {
                        if (selectByVisitTime(pa, visitStart, visitEnd)) {
                            poiToFind = pa;
                            break;
                        }
                    }
                }
            }

            if (poiToFind == null) {
                // The distances are computed but not used
                for (Poi pas9 : algo7Pois) {
                    getDistanceFromPointToPoi(eventPoint, pas9);
                }
            }

            if (poiToFind == null) {
                //If we still have nothing just give the best fitting poi if event is in the shape
                Poi otherCandidate = null;
                for (Poi pas9 : algo7Pois) {
                    if (MeasurementUtil.getIsInsidePoly(pas9.getPolygon(), eventPoint)
                            && !pas9.getName().equals(decodeString('\0', 1049, 4).intern()) && !pas9.getName().isEmpty()
                            && !pas9.getRawType().contains(decodeString('\u18c3', 1053, 8).intern())) {
                        if (otherCandidate == null) {
                            otherCandidate = pas9;
                        } else {
                            otherCandidate.addSuffixToName(pas9.getName());
                            otherCandidate.addSuffixToRawType(pas9.getRawType());
                        }
                    }
                }

                if (otherCandidate == null) {
                    for (Poi pas9 : algo7Pois) {
                        if (getDistanceFromPointToPoi(eventPoint, pas9) < HEURISTICS_DISTANCE_1 && MeasurementUtil.getAreaOfPoly(pas9.getPolygon()) > 0) {
                            if (!pas9.getName().equals(decodeString('\0', 1049, 4).intern()) && !pas9.getName().isEmpty() && !pas9.getRawType().contains(decodeString('\u18c3', 1053, 8).intern())) {
                                if (otherCandidate == null || getDistanceFromPointToPoi(eventPoint, otherCandidate) > getDistanceFromPointToPoi(eventPoint, pas9)) {
                                    otherCandidate = pas9;
                                }
                            }
                        }
                    }
                }
                if (otherCandidate != null && !otherCandidate.equals(poiToFind)) {
                    if (poiToFind == null) {
                        poiToFind = otherCandidate;
                    } else {
                        if (!MeasurementUtil.getIsInsidePoly(poiToFind.getPolygon(), eventPoint)) {
                            poiToFind.addPrefixToName(otherCandidate.getName());
                            poiToFind.addSuffixToRawType(otherCandidate.getRawType());
                        }
                    }
                }
            }

            return poiToFind;
        }

        sLogger.warning(decodeString('\uf696', 974, 49).intern());
        return null;
    }

    private double getDistanceFromPointToPoi(Point eventPoint, Poi pas9) {
        return pas9.getPolygon() != null ?
                MeasurementUtil.getDistanceFromPoly(pas9.getPolygon(), eventPoint) :
                MeasurementUtil.getDistance(new Point(pas9.getLatitude(), pas9.getLongitude()), eventPoint);
    }

    private boolean selectByVisitTime(Poi pa, long visitStart, long visitEnd) {
        Calendar visitStartCal = Calendar.getInstance();
        Calendar visitEndCal = Calendar.getInstance();
        visitStartCal.setTimeInMillis(visitStart);
        visitEndCal.setTimeInMillis(visitEnd);


        int visitStartHour = visitStartCal.get(Calendar.HOUR_OF_DAY);
        int visitEndHour = visitEndCal.get(Calendar.HOUR_OF_DAY);
        long visitDurationMinutes = (visitEnd - visitStart) / 1000 / 60;

        if ((pa != null && pa.getRawType().contains(decodeString('\u45bc', 1061, 10).intern()))) {
            if (visitStartHour >= 10 && visitStartHour <= 13 && visitDurationMinutes > 15 && visitDurationMinutes < 120) {
                return true;
            }
            if (visitStartHour >= 18 && visitStartHour <= 21 && visitDurationMinutes > 30 && visitDurationMinutes < 180) {
                return true;
            }
        }

        if ((pa != null && pa.getRawType().contains(decodeString('\0', 1071, 6).intern()))) {
            if (visitStartHour >= 7 && visitStartHour <= 8 && visitDurationMinutes < 30) {
                return true;
            }
            if (visitStartHour >= 15 && visitStartHour <= 17 && visitDurationMinutes < 90) {
                return true;
            }
        }

        if ((pa != null && pa.getRawType().contains(decodeString('\ub42f', 1077, 7).intern()))) {
            if ((visitStartHour > 17 && visitEndHour > 4 && visitEndHour < 17) || (visitStartHour < 3 && visitEndHour > 4) || visitDurationMinutes > 24 * 60) {
                if (visitDurationMinutes > 4 * 60) return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\0', 1084, 11).intern())) {
            if (visitStartHour > 8 && visitEndHour < 23 && visitDurationMinutes < 3 * 60) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\0', 1095, 13).intern())) {
            if (visitDurationMinutes < 30) {
                return true;
            }
        }

        if (pa != null) {
            if (pa.getRawType().contains(decodeString('\0', 1108, 11).intern()) ||
                    pa.getRawType().contains(decodeString('\uf73f', 1119, 11).intern()) ||
                    pa.getRawType().contains(decodeString('\u2960', 1130, 7).intern()) ||
                    pa.getRawType().contains(decodeString('\ue83e', 1137, 14).intern()) ||
                    pa.getRawType().contains(decodeString('\uda96', 1151, 15).intern())) {
                if (visitDurationMinutes < 20) return true;
            }
        }
        if (pa != null && pa.getRawType().contains(decodeString('\0', 1166, 10).intern())) {
            if (visitStartHour > 20 && (visitEndHour < 5 || visitEndHour > 21) && visitDurationMinutes < 240) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\0', 1176, 3).intern())) {
            if (visitStartHour > 17 && (visitEndHour < 3 || visitEndHour > 18) && visitDurationMinutes < 180) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\0', 1179, 8).intern())) {
            if (visitStartHour > 7 && visitStartHour < 22 && visitDurationMinutes < 45) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\uada4', 1187, 8).intern())) {
            if (visitDurationMinutes < 30) {
                return true;
            }
        }
        if (pa != null && (pa.getRawType().contains(decodeString('\u06f7', 1195, 13).intern()) ? 2 : 0) != 0) {
            if (visitDurationMinutes > 60 && visitDurationMinutes < 240) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\0', 1208, 6).intern())) {
            if (visitStartHour > 7 && visitStartHour < 20 && visitDurationMinutes < 90) {
                return true;
            }
        }

        if (pa != null && pa.getRawType().contains(decodeString('\u8d14', 1214, 7).intern())) {
            if (visitStartHour > 7 && visitStartHour < 20 && visitDurationMinutes < 90) {
                return true;
            }
        }

        return (pa != null && (pa.getRawType().contains(decodeString('\u399f', 1221, 5).intern()) ? 56 : 57) != 57) && visitStartHour > 7 && visitStartHour < 20 && visitDurationMinutes < 90;
    }

    public Set<String> getAllJedAITypes() {
        return JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.keySet();
    }

    private static void initDecodeTable() {
        try {
            sDecodeKey = -8991489069137731516L;
            char[] table = new char[1226];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1226);
            sDecodeTable = table;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static char[] sDecodeTable;

    private static String decodeString(char key, int startIndex, int length) {
        char[] chars = new char[length];
        for (int i = 0; !(i >= length); i++) {
            chars[i] = (char) (sDecodeTable[startIndex + i] ^ ((key ^ (i * sDecodeKey))));
        }

        return new String(chars);
    }

    private static long sDecodeKey;

    static {
        initDecodeTable();
    }

    // Tables used by the decoders of the internal flag keys
    private static char[] sBitTable = {};
    private static char[] sGridTable = {};
    private static char sGridSize = '\u0004';
    private static char sMixCharMask = '\ua07e';
    private static long sMixLongMask;
    private static int sMixIntMask;

    private static String decodeBitString(String source, int[] params, boolean reverse) {
        byte[] bits = source != null ? source.getBytes(StandardCharsets.ISO_8859_1) : null;
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(sBitTable, start, chars, 0, length);
        if (bits != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    private static String decodeGridString(int length, String source, byte offset) {
        char[] chars = source != null ? source.toCharArray() : null;
        char[] table = sGridTable;
        char size = sGridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - offset);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    result[i] = (char) (first - offset);
                    result[i + 1] = (char) (second - offset);
                    continue;
                }
                int firstRow = IntMath.divide(first, size);
                int firstColumn = IntMath.remainder(first, size);
                int secondRow = IntMath.divide(second, size);
                int secondColumn = IntMath.remainder(second, size);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = IntMath.previousIndex(firstRow, size);
                    int nextSecondRow = IntMath.previousIndex(secondRow, size);
                    result[i] = table[IntMath.linearIndex(nextFirstRow, firstColumn, size)];
                    result[i + 1] = table[IntMath.linearIndex(nextSecondRow, secondColumn, size)];
                } else if (firstRow == secondRow) {
                    int nextFirstColumn = IntMath.previousIndex(firstColumn, size);
                    int nextSecondColumn = IntMath.previousIndex(secondColumn, size);
                    result[i] = table[IntMath.linearIndex(firstRow, nextFirstColumn, size)];
                    result[i + 1] = table[IntMath.linearIndex(secondRow, nextSecondColumn, size)];
                } else {
                    result[i] = table[IntMath.linearIndex(firstRow, secondColumn, size)];
                    result[i + 1] = table[IntMath.linearIndex(secondRow, firstColumn, size)];
                }
            }
        }
        return new String(result);
    }

    private static String decodeMixedString(int seed, String source, char mask, String keySource, String stateSource) {
        char[] state = stateSource != null ? stateSource.toCharArray() : null;
        char[] key = keySource != null ? keySource.toCharArray() : null;
        char[] chars = source != null ? source.toCharArray() : null;
        char[] keyCopy = key.clone();
        char[] stateCopy = state.clone();
        keyCopy[0] = (char) (mask ^ keyCopy[0]);
        stateCopy[2] += (char) seed;
        int length = chars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            CharMixer.step(keyCopy, stateCopy, i);
            result[i] = (char) (int) (chars[i] ^ keyCopy[(i + 3) % 4] ^ sMixLongMask ^ sMixIntMask ^ sMixCharMask);
        }
        return new String(result);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {

        throw (T) t;
    }
}
