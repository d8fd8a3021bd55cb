/*
 * Matches the device's location against cached points of interest, one cache per WorkMode, and
 * records the best match in PoiStore. start() builds a work context for each mode, loads its cache
 * from a file and preferences, then asks CacheManager for location updates. Each update goes to
 * onLocationChanged, which hands it to PoiLocationProcessor; if the processor declines it and the
 * move is significant, the location is matched here directly. Results from the processor come back
 * through scanCallback, which does the same matching and then notifies listeners. load() stops
 * updates and clears the per-mode state, and unload() wipes the stored preferences and cache
 * files.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Pair;

import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.common.JedAIAsyncTask;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.poi.WorkMode;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance acts both as the location listener registered with the scheduler and as the
 * repository that callers query.
 */
@Singleton
public class PoiLocationTracker implements LocationListener, PoiRepository {

    /**
     * Key mixed into every character by decode(); the static block sets it before any logging call
     * can use it.
     */
    private static long decodeKey;

    static {
        initDecodeKey();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(PoiLocationTracker.class);
    private final PoiMatcher poiMatcher;
    private final PoiStore poiStore;
    private final LocationChangeFilter poiSource;
    private final PoiLocationProcessor scanController;
    /**
     * The processor invokes this with a location and its mode. Listeners are notified only after
     * handleLocation has updated the store, so onUpdate handlers read the new match.
     */
    private final PoiLocationProcessor.ResultCallback scanCallback = new PoiLocationProcessor.ResultCallback() {
        @Override
        public final void onResult(Location location, WorkMode workMode) {
            handleLocation(location, workMode);
            for (UpdateListener listener : listeners) {
                listener.onUpdate();
            }
        }
    };
    private final Context context;
    private final CacheManager scheduler;
    private final DeviceInfo networkChecker;
    private final SystemTime clock;
    /**
     * Last location passed to handleLocation, reused by hasPois(); it stays null until the first
     * location is handled.
     */
    private Location lastLocation2 = null;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and one onUpdate call.
     */
    private Set<UpdateListener> listeners = new HashSet<>();

    @Inject
    public PoiLocationTracker(Context context, PoiLocationProcessor scanController, PoiMatcher poiMatcher, LocationChangeFilter poiSource, PoiStore poiStore, CacheManager scheduler, DeviceInfo networkChecker, SystemTime clock) {
        this.context = context;
        this.poiMatcher = poiMatcher;
        this.poiSource = poiSource;
        this.scheduler = scheduler;
        this.networkChecker = networkChecker;
        this.scanController = scanController;
        this.poiStore = poiStore;
        this.clock = clock;
        // Connects the processor's results to this tracker; without it, locations the processor
        // takes would never reach handleLocation.
        scanController.callback = scanCallback;
    }

    /**
     * Treats the first entry in the map's iteration order as the best match, so the ranking
     * depends on the order computeScores returns. A null or empty map gives (null, 1.0).
     */
    private static Pair<Poi, Float> firstEntry(Map<Poi, Float> scores) {
        if (scores != null && !scores.entrySet().isEmpty()) {
            Map.Entry<Poi, Float> entry = scores.entrySet().iterator().next();
            return new Pair<>(entry.getKey(), entry.getValue());
        }

        return new Pair<>(null, 1.0F);
    }

    @Override
    public final void unload() {
        PoiStore store = this.poiStore;
        // Preferences are cleared before restore() runs, so restore sees the emptied preferences.
        store.preferences.edit().clear().apply();
        store.restore();
        PoiLocationProcessor processor = this.scanController;
        // Per-mode caches are touched only when isIdle() is true; for each mode, its preferences
        // are cleared and its cache file (name plus suffix) is deleted.
        if (processor.isIdle()) {
            WorkMode[] workModes = WorkMode.values();
            int workModesLength = workModes.length;

            for (int index = 0; index < workModesLength; ++index) {
                WorkMode workMode = workModes[index];
                PoiCache poiCache = processor.modeStates.get(workMode).context;
                poiCache.prefs.edit().clear().apply();
                poiCache.appContext.getFileStreamPath(poiCache.name + PoiCache.decode("").intern()).delete();
            }
        }

    }

    @Override
    public final boolean hasPois() {
        // Resubmits the last handled location under DEFAULT and returns the processor's answer;
        // before any location it submits null.
        return this.scanController.submitLocation(this.lastLocation2, WorkMode.DEFAULT);
    }

    @Override
    public final Poi findNearestPoi(Location location) {
        // Scores a copy of the DEFAULT mode's cached list, so scoring never changes the cache
        // itself.
        if (this.scanController.isIdle()) {
            PoiLocationProcessor processor = this.scanController;
            WorkMode workMode = WorkMode.DEFAULT;
            PoiCache poiCache = processor.modeStates.get(workMode).context;
            return firstEntry(PoiMatcher.computeScores(location, new ArrayList<>(poiCache.pois))).first;
        }

        return null;
    }

    private void handleLocation(Location location, WorkMode workMode) {
        this.lastLocation2 = location;
        logger.fine(decode("").intern(), location, workMode.name());
        PoiCache poiCache = this.scanController.modeStates.get(workMode).context;
        Pair<Poi, Float> best = firstEntry(PoiMatcher.computeScores(location, new ArrayList<>(poiCache.pois)));
        Poi newPoi = best.first;
        float newScore = best.second;
        Poi currentPoi = this.poiStore.poi;
        float currentScore = this.poiStore.accuracy;
        // The store is left alone only when there was no match before and none now. A lost match
        // (new null, current set) is still recorded.
        if (currentPoi != null || newPoi != null) {
            String newText;
            if (newPoi == null) {
                newText = decode("").intern();
            } else {
                newText = newPoi.toString();
            }

            String currentText;
            if (currentPoi == null) {
                currentText = decode("").intern();
            } else {
                currentText = currentPoi.toString();
            }

            logger.fine(new StringBuilder()
                    .append(decode("").intern()).append(newText)
                    .append(decode("").intern()).append(newScore)
                    .append(decode("").intern()).append(currentText)
                    .append(decode("").intern()).append(currentScore)
                    .append(decode("").intern()).toString());

            // Accuracy is truncated to whole metres, for example 12.7 becomes 12; the timestamp
            // comes from the injected clock.
            poiStore.update(newPoi, newScore, clock.currentTimeMillis(), new JedAILocation(new Point(location.getLatitude(), location.getLongitude()), (int) location.getAccuracy(), location.getAltitude()));
        }
    }

    @Override
    public final void start() {
        PoiLocationProcessor processor = this.scanController;
        WorkMode[] workModes = WorkMode.values();
        int workModesLength = workModes.length;
        int index = 0;
        while (index < workModesLength) {
            WorkMode workMode = workModes[index];
            // Each call puts a fresh WorkContext for every mode, replacing any left from an
            // earlier start.
            WorkContext workContext = PoiWorkerFactory.create(processor.context, processor.settings, workMode);
            processor.modeStates.put(workMode, workContext);
            ++index;
            PoiCache poiCache = workContext.context;
            // Same path that openFileInput reads and unload() deletes.
            File cacheFile = poiCache.appContext
                    .getFileStreamPath(new StringBuilder().append(
                                    poiCache.name)
                                    .append(PoiCache.decode("").intern())
                            .toString());

            try {
                if (cacheFile.exists()) {

                    InputStream input = poiCache.appContext
                            .openFileInput(new StringBuilder()
                                    .append(poiCache.name)
                                    .append(PoiCache.decode("").intern())
                                    .toString());
                    ObjectInputStream stream = new ObjectInputStream(input);

                    poiCache.pois = (List) stream.readObject();

                    // The last location is rebuilt from float preferences and defaults to 0.0 when
                    // a key is missing.
                    poiCache.lastLocation = new Location("");
                    poiCache.lastLocation.setLatitude(
                            poiCache.prefs.getFloat(PoiCache.decode("").intern(),
                                    0.0F));
                    poiCache.lastLocation.setLongitude(
                            poiCache.prefs.getFloat(PoiCache.decode("").intern(),
                                    0.0F));
                    stream.close();
                    input.close();
                    // The mode is enabled in every outcome: loaded, no file, or failed read.
                    poiCache.enabled = true;
                    PoiCache.LOG.fine(PoiCache.decode("").intern(),
                            poiCache.name);
                } else {
                    poiCache.enabled = true;
                }
            } catch (Exception e) {
                // A corrupt cache file is discarded.
                PoiCache.LOG.error(PoiCache.decode("").intern(),
                                poiCache.name);
                // Deleting the unreadable file keeps the next start() from failing on it again.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                poiCache.enabled = true;
            }
        }

        // With the screen on, repeating updates are requested at 60000 ms (one minute); with it
        // off, only a single update is requested.
        boolean screenOn = this.networkChecker.isScreenOn(this.context);
        if (screenOn) {
            logger.info(decode("").intern(), Long.valueOf(60000L));
            this.scheduler.requestLocationUpdatesWithInterval(this, 60000L);
        } else {
            logger.info(decode("").intern(), Long.valueOf(60000L));
            this.scheduler.requestSingleUpdate(this, 60000L);
        }
    }

    @Override
    public final void load() {
        // Both kinds of request are removed because start() may have made either one.
        this.scheduler.removeLocationListener(this);
        this.scheduler.removeSingleUpdate(this);
        PoiLocationProcessor processor = this.scanController;
        if (processor.isIdle()) {
            WorkMode[] workModes = WorkMode.values();
            int workModesLength = workModes.length;

            for (int index = 0; index < workModesLength; ++index) {
                WorkMode workMode = workModes[index];
                // Pending tasks are cancelled before the map is cleared, since afterwards nothing
                // holds them; start() must run again before the per-mode state is read.
                JedAIAsyncTask task = processor.modeStates.get(workMode).callbacks;
                if (task != null) {
                    task.cancel();
                }
            }

            processor.modeStates.clear();
        }

    }

    @Override
    public final void addListener(UpdateListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void removeListener(UpdateListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final ArrayList<Poi> getPois() {
        if (this.scanController.isIdle()) {
            PoiLocationProcessor processor = this.scanController;
            WorkMode workMode = WorkMode.DEFAULT;
            PoiCache poiCache = processor.modeStates.get(workMode).context;
            // Callers get a copy and cannot change the cache; when isIdle() is false, an empty
            // list is returned.
            return new ArrayList<>(poiCache.pois);
        }

        return new ArrayList<>();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The processor gets the location first. Only when processLocation returns false and the
        // filter reports a significant move is the location matched here; otherwise results arrive
        // through scanCallback.
        if (this.scanController.isIdle()) {
            WorkMode workMode = WorkMode.DEFAULT;
            if (!this.scanController.processLocation(location, workMode, false)) {
                if (this.poiSource.isSignificantMove(location)) {
                    this.handleLocation(location, workMode);
                }
            }
        }

    }

    // Decodes an obfuscated string constant with the class key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // The first character is a per-string seed, not output, so the result is one character
        // shorter than the input.
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each character is XORed with its index times the seed and with the class key.
            result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(result);
    }

    static void initDecodeKey() {
        decodeKey = -1169931026075364884L;
    }

    /**
     * Status and provider events are ignored; only onLocationChanged does work.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    /**
     * onUpdate carries no data, so listeners read the new state through the repository methods.
     */
    public interface UpdateListener {
        void onUpdate();
    }


}
