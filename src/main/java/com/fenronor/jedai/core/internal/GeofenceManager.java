/*
 * Keeps place detectors and place providers built from configuration, and turns each incoming
 * location into geofence visit events. configure rebuilds both maps on the main thread, stopping
 * first and restarting afterwards if updates were running. start asks the scheduler for location
 * updates, and onLocationChanged runs each matching detector twice: once on its own and once
 * against candidate places gathered from the providers its active place ids name.
 * getGeofencePlaces answers rectangle queries by asking every provider. The started flag is the
 * only state that links start, stop and configure.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.GeoJsonPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.staticgeofence.StaticPlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeofenceManager implements LocationGeofenceListener {
    /**
     * Interval in milliseconds passed to the scheduler for both the repeating and the
     * single-update request in start.
     */
    private static final long UPDATE_INTERVAL_MILLIS = 60000L;

    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    private static final JedAILogger LOGGER;

    static {
        initDecodeKeys();
        LOGGER = JedAILogger.getLogger(GeofenceManager.class);
    }

    /**
     * Detectors keyed by their place id; a later config with the same id replaces the earlier
     * detector.
     */
    private final Map<String, PlaceDetector> detectors = new HashMap<>();
    /**
     * Providers keyed by their config identifier; detectors reach them through their active place
     * ids in onLocationChanged.
     */
    private final Map<String, BasePlaceProvider> providers = new HashMap<>();
    private final Context context;
    private final LocationEventSink eventDispatcher;
    private final DeviceInfo availabilityChecker;
    private final MainThreadRunner taskExecutor;
    private final CacheManager scheduleManager;
    private final PlaceDetectorFactory detectorFactory;
    private final CacheLocation providerFactory;
    /**
     * True between start and stop; configure reads it to decide whether to restart after
     * rebuilding.
     */
    private boolean started;

    @Inject
    public GeofenceManager(Context context, LocationEventSink eventDispatcher, DeviceInfo availabilityChecker,
                           MainThreadRunner taskExecutor, CacheManager scheduleManager,
                           PlaceDetectorFactory detectorFactory, CacheLocation providerFactory) {
        this.context = context;
        this.eventDispatcher = eventDispatcher;
        this.availabilityChecker = availabilityChecker;
        this.taskExecutor = taskExecutor;
        this.scheduleManager = scheduleManager;
        this.detectorFactory = detectorFactory;
        this.providerFactory = providerFactory;
    }

    @Override
    public final void start() {
        for (BasePlaceProvider provider : providers.values()) {
            provider.onComplete();
        }
        for (PlaceDetector detector : detectors.values()) {
            detector.reset();
        }
        if (!availabilityChecker.isScreenOn(context)) {
            LOGGER.info(decodeString("").intern(), UPDATE_INTERVAL_MILLIS);
            scheduleManager.requestLocationUpdatesWithInterval(this, UPDATE_INTERVAL_MILLIS);
        } else {
            LOGGER.info(decodeString("").intern(), UPDATE_INTERVAL_MILLIS);
            scheduleManager.requestSingleUpdate(this, UPDATE_INTERVAL_MILLIS);
        }
        started = true;
    }

    @Override
    public final void stop() {
        for (BasePlaceProvider provider : providers.values()) {
        }
        for (PlaceDetector detector : detectors.values()) {
            detector.start();
        }
        scheduleManager.removeLocationListener(this);
        scheduleManager.removeSingleUpdate(this);
        started = false;
    }

    @Override
    public void configure(final List<BasePlaceDetectorConfig> configs) {
        // The rebuild runs through the main-thread runner, so the maps are changed on that thread
        // and not on the caller's.
        taskExecutor.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                // The flag is captured before stop clears it, so the restart at the end still
                // knows updates were running.
                boolean z = started;
                if (z) {
                    stop();
                }
                // Both maps are emptied before rebuilding, so no detector or provider from an
                // earlier configuration survives.
                detectors.clear();
                providers.clear();
                Iterator<BasePlaceDetectorConfig> it = configs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BasePlaceDetectorConfig config = it.next();
                    PlaceDetector detector = detectorFactory.createDetector(config);
                    detectors.put(detector.getPlaceId(), detector);
                    // Each config's provider configs are turned into providers by their concrete
                    // type. Static, personal and GeoJSON configs are supported, and the GeoJSON
                    // loader also gets the cache path.
                    for (BasePlaceProviderConfig providerConfig : config.getBasePlaceProviderConfigs()) {
                        CacheLocation factory = providerFactory;
                        BasePlaceProvider provider;
                        if (providerConfig instanceof StaticPlaceProviderConfig) {
                            provider = new StaticCircularPlaceProvider((StaticPlaceProviderConfig) providerConfig);
                        } else if (providerConfig instanceof PersonalPlaceProviderConfig) {
                            provider = new PersonalPlaceProvider((PersonalPlaceProviderConfig) providerConfig);
                        } else {
                            if (!(providerConfig instanceof GeoJsonPlaceProviderConfig)) {
                                // An unknown provider config type aborts the rebuild with the maps
                                // partly filled, and the restart below is skipped.
                                throw new IllegalStateException(new StringBuilder()
                                        .append(CacheLocation.decodeString("").intern())
                                        .append(providerConfig.getClass().getSimpleName()).toString());
                            }
                            provider = new GeofencePlaceLoader((GeoJsonPlaceProviderConfig) providerConfig,
                                    factory.cachePath);
                        }
                        providers.put(provider.config.getIdentifier(), provider);
                    }
                }
                if (z) {
                    start();
                }
            }
        }, false);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        for (Map.Entry<String, PlaceDetector> entry : detectors.entrySet()) {
            PlaceDetector detector = entry.getValue();
            if (detector.isAt(location)) {
                List<GeofenceVisitScore> currentlyVisited = detector.findPlaces(location);
                if (!currentlyVisited.isEmpty()) {
                    LOGGER.fine(decodeString("").intern(), location, detector,
                            (Integer) currentlyVisited.size(),
                            TextUtils.join(decodeString("").intern(), currentlyVisited));
                }
                for (GeofenceVisitScore geofenceVisitScore : currentlyVisited) {
                    // First pass: visits the detector finds on its own are dispatched with the
                    // last argument false.
                    eventDispatcher.onTransition(geofenceVisitScore, location, detector.getPlaceId(), false);
                }
                // A set, so a provider named by several active place ids is queried only once. Ids
                // with no provider are skipped. For example, active ids a, b and x with providers
                // for a and b give two providers.
                Set<BasePlaceProvider> matchingProviders = new HashSet<>();

                Iterator<String> it = detector.getActivePlaceIds().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BasePlaceProvider provider = providers.get(it.next());
                    if (provider != null) {
                        matchingProviders.add(provider);
                    }
                }
                List<GeofencePlace> candidates = new ArrayList<>();
                for (BasePlaceProvider provider : matchingProviders) {
                    candidates.addAll(provider.findPlacesAtLocation(location));
                }
                // Second pass: runs only when the providers returned at least one candidate, and
                // its visits are dispatched with the last argument true.
                if (candidates.size() != 0) {
                    currentlyVisited = detector.findPlacesIn(location, candidates);
                    if (!currentlyVisited.isEmpty()) {
                        LOGGER.fine(decodeString("").intern(), location, detector,
                                (Integer) currentlyVisited.size(),
                                TextUtils.join(decodeString("").intern(), currentlyVisited));
                    }
                    for (GeofenceVisitScore visited : currentlyVisited) {
                        eventDispatcher.onTransition(visited, location, detector.getPlaceId(), true);
                    }
                }
            }
        }
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(Point swCorner, Point neCorner) {
        List<GeofencePlace> places = new ArrayList<>();
        Polygon polygon = new Polygon.Builder()
                .addVertex(swCorner)
                .addVertex(new Point(swCorner.getLatitude(), neCorner.getLongitude()))
                .addVertex(neCorner)
                .addVertex(new Point(neCorner.getLatitude(), swCorner.getLongitude()))
                .close()
                .build();
        for (BasePlaceProvider provider : providers.values()) {
            places.addAll(provider.findPlacesInPolygon(polygon));
        }
        return places;
    }

    /**
     * The status and provider-enabled callbacks are deliberately left empty; only location changes
     * drive this class.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * Decodes the text two chars at a time with the four static keys. The output has the same
     * length as the input, and the first decoded char then sets how much of it is returned.
     */
    private static String decodeString(String s) {
        char[] charText = s != null ? s.toCharArray() : null;
        char[] decoded = new char[charText.length];
        char[] chars = new char[2];
        for (int i = 0; i < charText.length; i += 2) {
            chars[0] = charText[i];
            chars[1] = charText[i + 1];
            TeaDecryptor.decrypt(chars, key1, key2, key3, key4);
            decoded[i] = chars[0];
            decoded[i + 1] = chars[1];
        }
        // The first decoded char holds the length of the text that follows it.
        return new String(decoded, 1, decoded[0]);
    }

    /**
     * Assigns the four keys used by decodeString; it is called once from the static initializer.
     */
    static void initDecodeKeys() {
        key3 = '\u64a3';
        key4 = '\u2459';
        key2 = '\ud79d';
        key1 = '\ue131';
    }
}
