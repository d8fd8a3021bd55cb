/*
 * Provides a process-wide facade for the engine: `setup` stores the application context and
 * configures `JedAIApiWrapperThreadSafe`, and `getInstance` returns the single `JedAI` once that
 * has happened. Every instance method first runs `initIfNeeded`, which checks that `setup` ran and
 * lazily caches the wrapper's instance in `mJedAIApi`, and then forwards its arguments and result
 * unchanged. The static key methods go straight to the wrapper without that check. Most methods
 * also advance two shared static counters, `sNextIndex` and `sPrevIndex`, each reduced modulo 128.
 * The config URL and the error message used here are built at run time by `decryptString` from the
 * static tables.
 */
package com.fenronor.jedai.core.api;

import android.app.Notification;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.common.timeline.JedAITimeline;
import com.fenronor.jedai.common.trip.ClusteredTrip;

import java.util.List;
import java.util.Map;

/**
 * JedAI is a singleton for all communication with JedAI Engine.
 */
public class JedAI implements JedAIApi {

    /**
     * Public string constant exposed to callers; nothing in this class reads it.
     */
    public static final String NO_CONFIG_URL = "NO_CONFIG_URL";

    /**
     * Shared counters that nearly every method rewrites. All inputs are non-negative and are taken
     * modulo 128, so each counter stays in 0..127. `sPrevIndex` starts at the default 0.
     */
    private static int sNextIndex = 1;
    private static short[] sShortTable = null;
    private static int sPrevIndex;
    /**
     * Added to the caller's charKey in `decryptString` to give the first character of a built
     * string.
     */
    private static int sCharKey = 1472652781;
    private static Context sAppContext = null;
    /**
     * Added to the caller's length argument in `decryptString`. A sum of -1 means the length is
     * read from the table instead.
     */
    private static int sSalt = 75;
    /**
     * Source table for `decryptString`. It is read at positions formed by adding `sOffset` to the
     * caller's offset, so its contents must stay in step with every call site's arguments.
     */
    private static byte[] sByteTable = new byte[]{-8, -8, 2, 5, -1, 12, 52, -56, -2, 3, -8, -1, 12, 52, -62, -2, 12, 53, -57, -8, 8, 6, -13, 13, 51, -59, 8, -3, -1, -5, 61, -60, -7, 15, 50, 0, -11, -57, 3, -4, 0, 12, -7, 15, 65, -69, -3, -12, 84, -71, -7, 5, -10, -2, 85, -69, -13, 3, 9, 1, 3, 66, -68, -1, -7, 0, 11, -2, 67, -69, 3, 66, -68, -8, -9, 6, 7, -11, 83, -78, -1, 6, -11, 17, -11, -7, 15, 70, -9, -75, -4, 19, -15, 6, -1, 44, 27, -72, -5, 1, 15, -14, 69, -27, 8, -35, -1, 27, 0, 0};
    /**
     * Base added to each offset passed to `decryptString`. The call sites pass offsets that are
     * meant to be combined with this value, so changing it shifts every table read.
     */
    private static int sOffset = 479586280;

    /**
     * Singleton created lazily in `getInstance`, and only after `sAppContext` has been set.
     */
    private static JedAI sInstance = null;

    /**
     * @return the JedAI instance, or null if {@link #setup(Context)} was not called
     */
    @SuppressWarnings("WeakerAccess")
    public static JedAI getInstance()
    {
        JedAI instance;
        // Locks on the class object, so concurrent first calls cannot create two instances.
        synchronized (JedAI.class)
        {
            // Worked trace from the initial state with `sNextIndex` = 1: `sPrevIndex` becomes 50,
            // and if there is no context, `sPrevIndex` becomes 68 and `sNextIndex` becomes 77.
            int counter = sNextIndex;
            int next = counter + 49;
            sPrevIndex = next % 128;
            // Before `setup` has stored a context, callers get null rather than an exception, so
            // they must check the result.
            if (sAppContext == null)
            {
                counter += 67;
                int prev = sPrevIndex = counter % 128;
                next = prev + 9;
                sNextIndex = next % 128;
                return null;
            }

            // Only the first call after `setup` constructs the instance. Later calls return the
            // same object because nothing here resets `sInstance`.
            if (sInstance == null)
            {
                sInstance = new JedAI();
            }
            instance = sInstance;
        }
        return instance;
    }

    /**
     * Wrapper instance fetched on first use by `initIfNeeded` and reused by every forwarding
     * method.
     */
    private JedAIApi mJedAIApi;

    /**
     * Called before using any other JedAI api.
     *
     * @param context Context is needed for JedAI.
     */
    @SuppressWarnings("WeakerAccess")
    public static void setup(final Context context)
    {
        int counter = sPrevIndex + 45;
        sNextIndex = counter % 128;
        // Delegates to the two-argument overload with a config URL built by `decryptString` and
        // then interned.
        setup(context, decryptString((byte) 0, -479586280, (short) 0, -32, -1472652677).intern());
        counter = sNextIndex + 39;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            return;
        }
        throw null;
    }

    /**
     * Called before using any other JedAI api.
     *
     * @param context   Context is needed for JedAI.
     * @param configUrl Configuration file URL.
     */
    @SuppressWarnings("WeakerAccess")
    public static void setup(final Context context, final String configUrl)
    {
        int counter = sNextIndex + 23;
        sPrevIndex = counter % 128;
        // Stores the application context rather than the given one, so the static field does not
        // keep a short-lived Activity context alive. The given context must not be null, because
        // it is dereferenced here.
        sAppContext = context.getApplicationContext();

        // Passes the stored application context, not the caller's, to the wrapper, so both hold
        // the same long-lived context.
        JedAIApiWrapperThreadSafe.setup(sAppContext, configUrl);
        counter = sNextIndex + 63;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            return;
        }
        throw null;
    }


    /**
     * Sets the API key used by the SDK.
     *
     * @param apiKey Your unique API key
     */
    @SuppressWarnings("WeakerAccess")
    public static void setApiKey(final String apiKey)
    {
        int counter = sPrevIndex + 107;
        sNextIndex = counter % 128;
        // Forwards directly to the wrapper without running `validate`, so the key can be set
        // before or after `setup`.
        JedAIApiWrapperThreadSafe.setApiKey(apiKey);
        counter = sPrevIndex + 25;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    /**
     * Get api key
     *
     * @return api key
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static String getApiKey() {
        int counter = sNextIndex + 71;
        sPrevIndex = counter % 128;
        // Reads the key straight from the wrapper; no JedAI instance or prior `setup` is involved.
        String apiKey = JedAIApiWrapperThreadSafe.getApiKey();
        counter = sNextIndex + 55;
        sPrevIndex = counter % 128;
        return apiKey;
    }

    /**
     * Set a custom foreground notification.
     *
     * @param notification notification
     */
    @SuppressWarnings("unused")
    public static void setForegroundNotification(final Notification notification)
    {
        int counter = sPrevIndex + 103;
        sNextIndex = counter % 128;
        // Static pass-through to the wrapper that, like the key methods, does not require `setup`
        // to have run first.
        JedAIApiWrapperThreadSafe.setForegroundNotification(notification);
        counter = sNextIndex + 15;
        sPrevIndex = counter % 128;
        if (counter % 2 != 0)
        {
            int i = 66 / 0;
        }
    }

    private JedAI()
    {
    }

    private void initIfNeeded()
    {
        int counter = sNextIndex + 15;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            // Checks for the context before touching the wrapper, so using the API without `setup`
            // fails with an `IllegalStateException`, not a null pointer.
            validate();

            // The wrapper instance is looked up only once per `JedAI` object. This check is not
            // synchronized, so two threads may both fetch it, and the value fetched last is kept.
            if (mJedAIApi == null)
            {
                mJedAIApi = JedAIApiWrapperThreadSafe.getInstance();
                counter = sNextIndex + 71;
                sPrevIndex = counter % 128;
            }
            return;
        }
        validate();
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void start()
    {
        int counter = sNextIndex + 69;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // Every forwarding method follows this pattern: call `initIfNeeded`, then call the same
        // method on `mJedAIApi` with unchanged arguments.
        mJedAIApi.start();
        counter = sNextIndex + 43;
        sPrevIndex = counter % 128;
    }

    @Override
    public void stop()
    {
        int counter = sPrevIndex + 119;
        sNextIndex = counter % 128;
        initIfNeeded();
        mJedAIApi.stop();
        counter = sPrevIndex + 43;
        sNextIndex = counter % 128;
        if (counter % 2 == 0)
        {
            int i = 71 / 0;
        }
    }

    @Override
    public void registerEvents(final JedAIEventListener listener, final EventConfig config)
    {
        int counter = sNextIndex + 11;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // The listener and event config are handed to the wrapper as given, and `unregisterEvents`
        // later passes the same listener object back to it.
        mJedAIApi.registerEvents(listener, config);
        counter = sPrevIndex + 9;
        sNextIndex = counter % 128;
    }

    @Override
    public void unregisterEvents(final JedAIEventListener listener)
    {
        int counter = sPrevIndex + 69;
        sNextIndex = counter % 128;
        initIfNeeded();
        mJedAIApi.unregisterEvents(listener);
        counter = sPrevIndex + 1;
        sNextIndex = counter % 128;
    }

    @Override
    public List<Poi> getPoiList()
    {
        int counter = sPrevIndex + 13;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            // The list comes from the wrapper and is returned as the same reference, without
            // copying.
            List<Poi> poiList = mJedAIApi.getPoiList();
            counter = sPrevIndex + 71;
            sNextIndex = counter % 128;
            if (counter % 2 != 0)
            {
                return poiList;
            }
            ((JedAI) null).superHashCode();
            throw null;
        }
        initIfNeeded();
        mJedAIApi.getPoiList();
        throw null;
    }

    @Override
    public List<ClusteredTrip> getClusteredTrips(long startTime, long endTime, int offset)
    {
        int counter = sPrevIndex + 105;
        sNextIndex = counter % 128;
        initIfNeeded();
        // The time range and offset are passed through untouched, so their units and meaning are
        // whatever the wrapper expects.
        List<ClusteredTrip> clusteredTrips = mJedAIApi.getClusteredTrips(startTime, endTime, offset);
        counter = sPrevIndex + 109;
        sNextIndex = counter % 128;
        return clusteredTrips;
    }

    @Override
    public String getAllClusteredTripsFilePath()
    {
        int counter = sNextIndex + 15;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // Returns the wrapper's file path string as is.
            return mJedAIApi.getAllClusteredTripsFilePath();
        }
        initIfNeeded();
        mJedAIApi.getAllClusteredTripsFilePath();
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public String getAllClusteredTripsFilePath(final long offset)
    {
        int counter = sPrevIndex + 31;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            // The offset overload forwards its long value directly to the matching wrapper
            // overload.
            return mJedAIApi.getAllClusteredTripsFilePath(offset);
        }
        initIfNeeded();
        mJedAIApi.getAllClusteredTripsFilePath(offset);
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public boolean refreshPoiDB(final Callback callback)
    {
        int counter = sPrevIndex + 15;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            // The boolean result and the callback's completion both come from the wrapper; this
            // method adds nothing to either.
            boolean refreshPoiDB = mJedAIApi.refreshPoiDB(callback);
            counter = sNextIndex + 45;
            sPrevIndex = counter % 128;
            return refreshPoiDB;
        }
        initIfNeeded();
        mJedAIApi.refreshPoiDB(callback);
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void updateAssociatedPoi(final long poiId, final Poi selectedPoi,
            final boolean isWork)
    {
        int counter = sNextIndex + 61;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // The POI id, chosen POI and work flag go through to the wrapper unchanged.
        mJedAIApi.updateAssociatedPoi(poiId, selectedPoi, isWork);
        counter = sPrevIndex + 111;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public boolean updateVisitedPoi(final Poi visitedPoi)
    {
        int counter = sNextIndex + 17;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // Returns the wrapper's boolean result for the visited POI without interpreting it.
        boolean updateVisitedPoi = mJedAIApi.updateVisitedPoi(visitedPoi);
        counter = sNextIndex + 11;
        sPrevIndex = counter % 128;
        return updateVisitedPoi;
    }

    @Override
    public void updateActivityWithType(final long eventId,
            final int type,
            final int fallbackActivityType, final int modality)
    {
        int counter = sPrevIndex + 21;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            // The event id and the three int codes go through to the wrapper unchanged; their
            // meaning is defined there.
            mJedAIApi.updateActivityWithType(eventId, type, fallbackActivityType, modality);
            counter = sNextIndex + 75;
            sPrevIndex = counter % 128;
            if (counter % 2 != 0)
            {
                int i = 14 / 0;
            }
            return;
        }
        initIfNeeded();
        mJedAIApi.updateActivityWithType(eventId, type, fallbackActivityType, modality);
        throw null;
    }

    @Override
    public String getCountry()
    {
        int counter = sNextIndex + 67;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // Country string obtained from the wrapper.
            String country = mJedAIApi.getCountry();
            counter = sPrevIndex + 83;
            sNextIndex = counter % 128;
            return country;
        }
        initIfNeeded();
        mJedAIApi.getCountry();
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public String getVersion()
    {
        int counter = sNextIndex + 109;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // Version string reported by the wrapper.
        String version = mJedAIApi.getVersion();
        counter = sNextIndex + 113;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            return version;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public DevTools getDevTools()
    {
        int counter = sPrevIndex + 5;
        sNextIndex = counter % 128;
        initIfNeeded();
        // Returns the developer tools object supplied by the wrapper.
        DevTools devTools = mJedAIApi.getDevTools();
        counter = sNextIndex + 95;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            return devTools;
        }
        throw null;
    }

    /**
     * Guard shared by every instance method through `initIfNeeded`. `sInstance` is only created
     * once `sAppContext` is set, and nothing here clears it, so for a `JedAI` obtained from
     * `getInstance` this check finds a context.
     */
    private void validate()
    {
        int counter = sNextIndex + 77;
        int prev = counter % 128;
        sPrevIndex = prev;
        if (sAppContext == null)
        {
            // The exception message is built by `decryptString` and interned, like the default
            // config URL.
            throw new IllegalStateException(decryptString((byte) 0, -479586238, (short) 0, -8, -1472652707).intern());
        }
        prev += 57;
        sNextIndex = prev % 128;
        if (prev % 2 != 0)
        {
            return;
        }
        throw null;
    }

	@SuppressWarnings("unused")
    @Override
    public SQLiteDatabase getJedAIDb() {
		int counter = sPrevIndex + 7;
        sNextIndex = counter % 128;
        SQLiteDatabase jedAIDb;
        if (counter % 2 == 0) {
            initIfNeeded();
            // Hands out the wrapper's database object directly, so callers work on the same
            // database the engine uses.
            jedAIDb = mJedAIApi.getJedAIDb();
            int i = 47 / 0;
        } else {
            initIfNeeded();
            jedAIDb = mJedAIApi.getJedAIDb();
        }
        return jedAIDb;
    }

    @Override
    public List<GeofencePlace> getGeofencePlaces(final Point topLeft,
            final Point bottomRight)
    {
        int counter = sNextIndex + 41;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // The two corner points of the requested area are forwarded unchanged.
        List<GeofencePlace> geofencePlaces = mJedAIApi.getGeofencePlaces(topLeft, bottomRight);
        counter = sPrevIndex + 65;
        sNextIndex = counter % 128;
        return geofencePlaces;
    }

    @Override
    public Stats getStats(final Stats.Type type)
    {
        int counter = sPrevIndex + 123;
        sNextIndex = counter % 128;
        initIfNeeded();
        // Three `getStats` overloads are forwarded: by type, by type and attribute giving a map,
        // and by event id.
        Stats stats = mJedAIApi.getStats(type);
        counter = sPrevIndex + 21;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return stats;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public Map<String, Stats> getStats(final Stats.Type type, final String attribute)
    {
        int counter = sPrevIndex + 23;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            return mJedAIApi.getStats(type, attribute);
        }
        initIfNeeded();
        mJedAIApi.getStats(type, attribute);
        throw null;
    }

    @Override
    public Stats getStats(final String eventId)
    {
        int counter = sNextIndex + 37;
        sPrevIndex = counter % 128;
        Stats stats;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            stats = mJedAIApi.getStats(eventId);
        }
        else
        {
            initIfNeeded();
            stats = mJedAIApi.getStats(eventId);
            int i = 98 / 0;
        }
        counter = sPrevIndex + 97;
        sNextIndex = counter % 128;
        return stats;
    }

    @Override
    public State getCurrentState()
    {
        int counter = sPrevIndex + 119;
        sNextIndex = counter % 128;
        initIfNeeded();
        State currentState = mJedAIApi.getCurrentState();
        counter = sPrevIndex + 71;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return currentState;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void setupUserDefinedStats(final Map<String, Stats.Type> stats)
    {
        int counter = sPrevIndex + 63;
        sNextIndex = counter % 128;
        initIfNeeded();
        // The map of user-defined stat names to types is passed to the wrapper, and
        // `getUserDefinedStats` later reads it back from there.
        mJedAIApi.setupUserDefinedStats(stats);
        counter = sPrevIndex + 19;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        throw null;
    }

    @Override
    public Map<String, Stats.Type> getUserDefinedStats()
    {
        int counter = sNextIndex + 117;
        sPrevIndex = counter % 128;
        initIfNeeded();
        Map<String, Stats.Type> userDefinedStats = mJedAIApi.getUserDefinedStats();
        counter = sPrevIndex + 23;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return userDefinedStats;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void setUserDefinedStats(final String name, final Long value)
    {
        int counter = sNextIndex + 85;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // Three `setUserDefinedStats` overloads exist, for `Long`, `Double` and `String` values.
        // Each forwards to the wrapper overload with the same value type.
        mJedAIApi.setUserDefinedStats(name, value);
        counter = sPrevIndex + 39;
        sNextIndex = counter % 128;
        if (counter % 2 == 0)
        {
            int i = 40 / 0;
        }
    }

    @Override
    public void setUserDefinedStats(final String name, final Double value)
    {
        int counter = sNextIndex + 21;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            mJedAIApi.setUserDefinedStats(name, value);
            counter = sPrevIndex + 75;
            sNextIndex = counter % 128;
            if (counter % 2 != 0)
            {
                return;
            }
            ((JedAI) null).superHashCode();
            throw null;
        }
        initIfNeeded();
        mJedAIApi.setUserDefinedStats(name, value);
        throw null;
    }

    @Override
    public void setUserDefinedStats(final String name, final String value)
    {
        int counter = sNextIndex + 1;
        sPrevIndex = counter % 128;
        initIfNeeded();
        mJedAIApi.setUserDefinedStats(name, value);
        counter = sPrevIndex + 63;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void setInternal(final Map<String, Object> debugConfig)
    {
        int counter = sNextIndex + 7;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // Passes the map of internal settings straight to the wrapper.
            mJedAIApi.setInternal(debugConfig);
            return;
        }
        initIfNeeded();
        mJedAIApi.setInternal(debugConfig);
        throw null;
    }

    @Override
    public void setInVehicleLocationRate(final int period, final boolean withActivity)
    {
        int counter = sNextIndex + 53;
        sPrevIndex = counter % 128;
        initIfNeeded();
        // The period and activity flag are forwarded unchanged; their units are defined by the
        // wrapper.
        mJedAIApi.setInVehicleLocationRate(period, withActivity);
        counter = sPrevIndex + 101;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void includeOperationalCountries(List<String> countries)
    {
        int counter = sNextIndex + 35;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // Forwards the country list, the same way `excludeOperationalCountries` forwards its
            // own list.
            mJedAIApi.includeOperationalCountries(countries);
            return;
        }
        initIfNeeded();
        mJedAIApi.includeOperationalCountries(countries);
        throw null;
    }

    @Override
    public void excludeOperationalCountries(List<String> countries)
    {
        int counter = sNextIndex + 67;
        sPrevIndex = counter % 128;
        initIfNeeded();
        mJedAIApi.excludeOperationalCountries(countries);
        counter = sPrevIndex + 1;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            return;
        }
        ((JedAI) null).superHashCode();
        throw null;
    }

    @Override
    public void setExternalUserId(final String userId)
    {
        int counter = sPrevIndex + 125;
        sNextIndex = counter % 128;
        initIfNeeded();
        // Forwards the external user id string to the wrapper.
        mJedAIApi.setExternalUserId(userId);
        counter = sNextIndex + 115;
        sPrevIndex = counter % 128;
    }

    @Override
    public void registerLicense(final String licenseId)
    {
        int counter = sPrevIndex + 85;
        sNextIndex = counter % 128;
        if (counter % 2 != 0)
        {
            initIfNeeded();
            // Forwards the license id to the wrapper.
            mJedAIApi.registerLicense(licenseId);
            return;
        }
        initIfNeeded();
        mJedAIApi.registerLicense(licenseId);
        throw null;
    }

    @Override
    public int getNumOfFlights(int timestamp, FlightType flightType)
    {
        int counter = sPrevIndex + 35;
        sNextIndex = counter % 128;
        initIfNeeded();
        // The int timestamp and flight type are forwarded, and the wrapper's count is returned.
        int numOfFlights = mJedAIApi.getNumOfFlights(timestamp, flightType);
        counter = sNextIndex + 27;
        sPrevIndex = counter % 128;
        return numOfFlights;
    }

    @Override
    public void configureGeofence(List<BasePlaceDetectorConfig> placeDetectorConfig)
    {
        int counter = sNextIndex + 39;
        sPrevIndex = counter % 128;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // The list of place detector configs is forwarded to the wrapper unchanged.
            mJedAIApi.configureGeofence(placeDetectorConfig);
            return;
        }
        initIfNeeded();
        mJedAIApi.configureGeofence(placeDetectorConfig);
        throw null;
    }

    @Override
    public JedAITimeline getJedAITimeline()
    {
        int counter = sNextIndex + 49;
        sPrevIndex = counter % 128;
        JedAITimeline jedAITimeline;
        if (counter % 2 == 0)
        {
            initIfNeeded();
            // Returns the timeline object supplied by the wrapper.
            jedAITimeline = mJedAIApi.getJedAITimeline();
        }
        else
        {
            initIfNeeded();
            jedAITimeline = mJedAIApi.getJedAITimeline();
            int i = 96 / 0;
        }
        return jedAITimeline;
    }

    // Decodes an obfuscated string from the byte (or short) table
    private static String decryptString(byte key, int offset, short salt, int length, int charKey)
    {
        // Builds a string one char at a time: the first char comes from the key arguments, and
        // each later char adds a table-derived delta to the previous one.
        StringBuilder sb = new StringBuilder();
        int bias = sSalt;
        // The length comes from length plus `sSalt`. A sum of exactly -1 means the length is
        // stored in the table at `sOffset` + offset.
        int count = length + bias;
        boolean lengthFromTable;
        if (count == -1)
        {
            int counter = sNextIndex + 5;
            sPrevIndex = counter % 128;
            lengthFromTable = true;
        }
        else
        {
            lengthFromTable = false;
        }
        if (lengthFromTable)
        {
            byte[] byteTable = sByteTable;
            if (byteTable != null)
            {
                // The stored length entry is also shifted by `sSalt` and then narrowed to a byte,
                // so it can wrap into a negative value.
                count = (byte) (byteTable[sOffset + offset] + bias);
            }
            else
            {
                // Used only when `sByteTable` is null. It reads the same position from
                // `sShortTable`, narrowed to a short.
                count = (short) (sShortTable[sOffset + offset] + bias);
            }
        }
        // A zero or negative length yields an empty string without touching the tables.
        if (count > 0)
        {
            int counter = sPrevIndex + 113;
            sNextIndex = counter % 128;
            // Start of the backward walk. With a length of 4 and base = `sOffset` + offset, the
            // loop reads base+2, base+1 and base. When the length came from the table, the start
            // moves up one, so it reads base+3 down to base+1 and skips the length entry.
            int index = offset + count - 2 + sOffset + (lengthFromTable ? 1 : 0);
            // The first char does not come from the table; it is the sum of the two keys,
            // truncated to 16 bits.
            char c = (char) (charKey + sCharKey);
            sb.append(c);
            for (int i = 1; i < count; i++)
            {
                byte[] byteTable = sByteTable;
                int nextIndex;
                short value;
                if (byteTable != null)
                {
                    counter = sPrevIndex + 63;
                    sNextIndex = counter % 128;
                    nextIndex = index - 1;
                    // Each entry is shifted by the salt argument and narrowed back to a byte, so
                    // values wrap within -128..127.
                    value = (byte) (byteTable[index] + salt);
                }
                else
                {
                    nextIndex = index - 1;
                    value = (short) (sShortTable[index] + salt);
                }
                // Each new char is the previous char plus the shifted entry XOR the key argument.
                // The addition wraps modulo 65536 because `c` is a char.
                c += value ^ key;
                index = nextIndex;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private int superHashCode()
    {
        // Returns `Object`'s identity-based hash code for this instance.
        return super.hashCode();
    }
}
