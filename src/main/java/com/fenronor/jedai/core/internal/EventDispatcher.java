/*
 * Delivers visit, geofence, activity and location events to registered listeners, filtering each
 * delivery by that listener's own EventConfig. Listeners and their configs live in the
 * listenerConfigs map of the injected ListenerConfigHolder. addListenerWithConfig and
 * removeListener edit that map, and each callback walks it, tests the entry's config with a static
 * match helper, logs, and passes a freshly built event to the listener's onEvent. Log text and the
 * Android log tag come from a shared character table that the static initializer fills, so that
 * table must exist before any decodeString call.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Log;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.JedAILogLevel;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.geofence.GeofenceEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.geofence.GeofenceVisit;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventDispatcher implements LocationEventSink {

    @Inject
    public EventDispatcher(ActivityRecordFactory recordFactory, ListenerConfigHolder configHolder, ActivityEventFactory activityEventFactory) {
        this.locationSource = recordFactory;
        this.listenerRegistry = configHolder;
        this.eventFactory = activityEventFactory;
    }

    /**
     * Its listenerConfigs map is read and changed directly by every method here; dispatch loops
     * iterate its live entry set.
     */
    private final ListenerConfigHolder listenerRegistry;
    private final ActivityEventFactory eventFactory;
    private final ActivityRecordFactory locationSource;

    @Override
    public final void addListenerWithConfig(JedAIEventListener jedAIEventListener, EventConfig eventConfig) {
        // Map keys are unique, so registering the same listener twice replaces its config instead
        // of adding a second entry.
        listenerRegistry.listenerConfigs.put(jedAIEventListener, eventConfig);
    }

    @Override
    public final void removeListener(JedAIEventListener jedAIEventListener) {
        // Removing a listener that was never added changes nothing, as Map.remove simply finds no
        // entry.
        listenerRegistry.listenerConfigs.remove(jedAIEventListener);
    }

    @Override
    public final void onVisit(Visit bindableVisit) {
        // An exit time of 0 means the visit is still open, so it is reported as an enter; any
        // other exit time makes it an exit.
        boolean isEnter = bindableVisit.getExitDateTime() == 0;
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Passes only when the config has event-type bit 1 for enters or bit 2 for exits, and
            // the visit's POI passes the config's name and type filters.
            if (matchesVisit(isEnter, bindableVisit.getPoiModel(), value)) {
                Poi poiModel = bindableVisit.getPoiModel();
                if (isEnter) {
                    // Fine-level trace of position, enter time and POI; the message template is
                    // read from the string table.
                    logger.fine(decodeString('\ucc0e', 0, 95).intern(),
                            Double.valueOf(bindableVisit.getLatitude()),
                            Double.valueOf(bindableVisit.getLongitude()),
                            Long.valueOf(bindableVisit.getEnterDateTime()),
                            bindableVisit.getPoiModel());
                    // Without a POI only coordinates can be logged; with one, its name and raw
                    // type are added. The isLoggable check skips the formatting when INFO is off.
                    if (poiModel == null) {
                        if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                            Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                                    decodeString('\u7dab', 149, 52).intern(),
                                    bindableVisit.getLatitude(),
                                    bindableVisit.getLongitude()));
                        }
                    } else {
                        if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                            Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                                    decodeString('\uafd4', 95, 54).intern(),
                                    poiModel.getName(),
                                    poiModel.getRawType(),
                                    bindableVisit.getLatitude(),
                                    bindableVisit.getLongitude()));
                        }
                    }
                    // Enter events carry id 0 and the enter time, because no exit time exists yet;
                    // the final true marks the direction.
                    long enterDateTime = bindableVisit.getEnterDateTime();
                    double latitude = bindableVisit.getLatitude();
                    double longitude = bindableVisit.getLongitude();
                    Poi poiModel2 = bindableVisit.getPoiModel();
                    key.onEvent(new VisitEvent(0, enterDateTime, new Point(latitude, longitude), poiModel2, true));
                } else {
                    // The exit trace still logs the enter time, while the event below carries the
                    // exit time.
                    logger.fine(decodeString('\uc7a9', 201, 94).intern(),
                            Double.valueOf(bindableVisit.getLatitude()),
                            Double.valueOf(bindableVisit.getLongitude()),
                            Long.valueOf(bindableVisit.getEnterDateTime()),
                            bindableVisit.getPoiModel());
                    if (poiModel == null) {
                        if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                            Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                                    decodeString('\u6493', 347, 50).intern(),
                                    bindableVisit.getLatitude(),
                                    bindableVisit.getLongitude()));
                        }
                    } else {
                        if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                            Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                                    decodeString('\0', 295, 52).intern(),
                                    poiModel.getName(),
                                    poiModel.getRawType(),
                                    bindableVisit.getLatitude(),
                                    bindableVisit.getLongitude()));
                        }
                    }
                    // Exit events carry the visit's real id and its exit time, with false as the
                    // direction flag.
                    long id = bindableVisit.getId();
                    long exitDateTime = bindableVisit.getExitDateTime();
                    double latitude2 = bindableVisit.getLatitude();
                    double longitude2 = bindableVisit.getLongitude();
                    Poi poiModel3 = bindableVisit.getPoiModel();
                    key.onEvent(new VisitEvent(id, exitDateTime, new Point(latitude2, longitude2), poiModel3, false));
                }
            }
        }
    }

    @Override
    public final void onTransition(GeofenceVisitScore geofenceVisitScore, Location location, String str, boolean z) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Enters need event-type bit 4 and exits need bit 8; no POI or activity filter applies
            // to geofence transitions.
            if (matchesVisitEvent(z, value)) {
                GeofenceVisit geofenceVisit = geofenceVisitScore.visit;
                // The first placeholder takes one of two short words chosen by z, followed by the
                // location, the visit's timestamps, str and the visit itself.
                logger.fine(decodeString('\u23fa', 397, 141).intern(), z ? decodeString('\0', 538, 6).intern() : decodeString('\uea9e', 544, 5).intern(), Double.valueOf(location.getLatitude()),
                        Double.valueOf(location.getLongitude()),
                        geofenceVisit.mEnterTimestamp,
                        geofenceVisit.mEnterTimestamp,
                        str,
                        geofenceVisit);
                // The point is built from the reported device location, not from any field of the
                // geofence.
                Point point = new Point(location.getLatitude(), location.getLongitude());
                long timestamp;
                // An enter reports mEnterTimestamp and an exit mExitTimestamp, so each event
                // carries the time of its own transition.
                if (z) {
                    timestamp = geofenceVisit.mEnterTimestamp;
                } else {
                    timestamp = geofenceVisit.mExitTimestamp;
                }
                // The score comes from the wrapper object, while place and timestamps come from
                // its inner visit.
                key.onEvent(new GeofenceEvent(timestamp, str, point, geofenceVisit.mGeofencePlace, geofenceVisitScore.score, z));
            }
        }
    }

    @Override
    public final void onEvent(int activityConfidence, int activityType, Location bindableLocation, long eventDate) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Needs event-type bit 16, an activity mask that is 0 or includes 4, and a config
            // minimum no higher than activityConfidence; with minimum 2, confidence 3 passes and 1
            // fails.
            if (matchesMinimalConfidence(value, activityConfidence)) {
                logger.fine(decodeString('\u3c2e', 549, 75).intern(), Integer.valueOf(activityConfidence), Integer.valueOf(activityType));
                // The fifth factory argument is 2 when activityType is positive and 1 otherwise,
                // so activityType 3 gives 2 while 0 or -1 gives 1.
                int confidence = activityType > 0 ? 2 : 1;
                key.onEvent(ActivityEventFactory.createActivityInVehicleEvent(bindableLocation, eventDate, true, activityConfidence, confidence, activityType));
                if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                    Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                            decodeString('\0', 624, 67).intern(), activityConfidence, activityType));
                }
            }
        }
    }

    @Override
    public final void onLocationUpdate(Location bindableLocation, long eventDate) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Needs event-type bit 32 and an activity mask that is 0 or includes 4; no confidence
            // threshold applies.
            if (matchesLocation(value)) {
                logger.fine(decodeString('\u71d2', 691, 32).intern());
                // A location update becomes an event with flag false, confidence 0, fifth argument
                // 1 and type 0.
                key.onEvent(ActivityEventFactory.createActivityInVehicleEvent(bindableLocation, eventDate, false, 0, 1, 0));
                if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                    Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                            decodeString('\u6884', 723, 26).intern()));
                }
            }
        }
    }

    @Override
    public final void onLocation(int activityConfidence, int activityType, Location bindableLocation, long eventDate) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Like the minimal-confidence check, except that a config minimum of 1 or less rejects
            // confidence exactly 2; for minimum 1, confidence 2 fails and 3 passes.
            if (matchesActivityEnd(value, activityConfidence)) {
                logger.fine(decodeString('\0', 749, 80).intern(), Integer.valueOf(activityConfidence));
                key.onEvent(ActivityEventFactory.createActivityInVehicleEvent(bindableLocation, eventDate, true, activityConfidence, 1, 0));
                // Uses the same INFO template as onEvent, with confidence and activityType as its
                // arguments.
                if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                    Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                            decodeString('\0', 624, 67).intern(), activityConfidence, activityType));
                }
            }
        }
    }

    @Override
    public final void onTimedLocation(int activityConfidence, long eventDate, Location bindableLocation) {
        for (Map.Entry<JedAIEventListener, EventConfig> entry : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig value = entry.getValue();
            JedAIEventListener key = entry.getKey();
            // Here activityConfidence is the value tested against the config's activity-type mask,
            // under event-type bit 16.
            if (matchesActivity(value, activityConfidence, true)) {
                logger.fine(decodeString('\ubf92', 829, 66).intern(), Integer.valueOf(activityConfidence), 1);
                // This path passes true and 1 to the factory; onLocationWithAccuracy passes false
                // and 0 for the same inputs.
                ActivityEvent createActivityEvent = ActivityEventFactory.createActivityEvent(bindableLocation, eventDate, true, activityConfidence, 1);
                key.onEvent(createActivityEvent);
                if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                    Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                            decodeString('\0', 895, 64).intern(), createActivityEvent.getActivityType(), createActivityEvent.getConfidence()));
                }
            }
        }
    }

    @Override
    public final void onLocationWithAccuracy(int activityConfidence, long eventDate, Location bindableLocation) {
        for (Map.Entry<JedAIEventListener, EventConfig> listener : listenerRegistry.listenerConfigs.entrySet()) {
            EventConfig eventConfig = listener.getValue();
            JedAIEventListener listener2 = listener.getKey();
            // The same activity-mask test as onTimedLocation, but gated by event-type bit 32
            // instead of bit 16.
            if (matchesActivity(eventConfig, activityConfidence, false)) {
                logger.fine(decodeString('\uad30', 959, 66).intern(), Integer.valueOf(activityConfidence), 0);
                ActivityEvent createActivityEvent = ActivityEventFactory.createActivityEvent(bindableLocation, eventDate, false, activityConfidence, 0);
                listener2.onEvent(createActivityEvent);
                if (logHelper.isLoggable(JedAILogLevel.INFO)) {
                    Log.println(Log.INFO, logHelper.tag, String.format(Locale.ENGLISH,
                            decodeString('\0', 1025, 64).intern(), createActivityEvent.getActivityType(), createActivityEvent.getConfidence()));
                }
            }
        }
    }

    /**
     * isCurrent picks which event-type bit is required: 16 when true, 32 when false. An activity
     * mask of 0 accepts any activity; otherwise some bit must overlap, so mask 6 accepts activity
     * 4 (4 & 6 = 4) and rejects activity 1.
     */
    private static boolean matchesActivity(EventConfig config, int activity, boolean isCurrent) {
        if ((config.getEventTypes() & 16) == 0 && isCurrent) {
            return false;
        }
        if ((config.getEventTypes() & 32) == 0 && !isCurrent) {
            return false;
        }
        return config.getActivityTypes() == 0 || (activity & config.getActivityTypes()) != 0;
    }

    /**
     * Always tests activity 4 under bit 16, then compares the config minimum with the event's own
     * confidence value passed in as minConfidence.
     */
    private static boolean matchesMinimalConfidence(EventConfig config, int minConfidence) {
        if (!matchesActivity(config, 4, true)) {
            return false;
        }
        return config.getMinimalActivityConfidence() <= minConfidence;
    }

    /**
     * Passes 4 as the activity, so a config restricting activity types must include bit 4 to
     * receive location updates.
     */
    private static boolean matchesLocation(EventConfig config) {
        return matchesActivity(config, 4, false);
    }

    /**
     * Example: minimum 0 with confidence 2 is rejected by the special case, even though 0 <= 2
     * would otherwise pass.
     */
    private static boolean matchesActivityEnd(EventConfig config, int minConfidence) {
        if (!matchesActivity(config, 4, true)) {
            return false;
        }
        if (config.getMinimalActivityConfidence() <= 1 && minConfidence == 2) {
            return false;
        }
        return config.getMinimalActivityConfidence() <= minConfidence;
    }

    /**
     * An enter needs bit 4; an exit returns the result of the bit-8 test.
     */
    private static boolean matchesVisitEvent(boolean enter, EventConfig config) {
        if (enter && (config.getEventTypes() & 4) == 0) {
            return false;
        }
        return enter || (config.getEventTypes() & 8) != 0;
    }

    /**
     * The direction bits are checked first, so the POI filter runs only for wanted directions.
     */
    private static boolean matchesVisit(boolean enter, Poi poi, EventConfig config) {
        if (enter && (config.getEventTypes() & 1) == 0) {
            return false;
        }
        if (!enter && (config.getEventTypes() & 2) == 0) {
            return false;
        }
        return matchesPoiFilter(poi, config);
    }

    /**
     * A null list means no filter on that field. A non-null list rejects visits without a POI, and
     * an empty list rejects every visit. When both lists are set, both must match.
     */
    private static boolean matchesPoiFilter(Poi poi, EventConfig config) {
        if (config.getPoiNames() != null && (poi == null || !config.getPoiNames().contains(poi.getName()))) {
            return false;
        }
        if (config.getPoiTypes() != null && (poi == null || !config.getPoiTypes().contains(poi.getRawType()))) {
            return false;
        }
        return true;
    }

    static {
        // Must run before the decodeString call below, which reads the table this fills.
        initStringTable();
        String tag = decodeString('\0', 1089, 14).intern();
        // Lazily create the shared logger registry
        if (StringResolver.instance == null) {
            StringResolver.instance = new StringResolver();
        }
        // logHelper supplies the tag and the isLoggable gate used by every direct Log.println call
        // in this class.
        logHelper = StringResolver.instance.getLogger(tag);
        // The class-bound logger that receives the fine-level traces in each dispatch method.
        logger = JedAILogger.getLogger(EventDispatcher.class);
    }

    private static final TaggedLogger logHelper;
    private static final JedAILogger logger;
    /**
     * Filled once by initStringTable and then only read by decodeString, together with stringKey.
     */
    private static char[] stringTable;
    private static long stringKey;

    // Decodes a string stored in the encoded character table
    private static String decodeString(char key, int offset, int length) {
        // Each output char is the table char at offset + i, XORed with stringKey times i and with
        // the per-call key, then cut to 16 bits by the char cast. offset + length must stay within
        // the table, or the read throws.
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            chars[i] = (char) ((int) (stringTable[offset + i] ^ ((stringKey * ((long) i)) ^ ((long) key))));
            i++;
        }
        return new String(chars);
    }

    /**
     * Wraps a Latin-1 byte string as a char view, two bytes per char in ByteBuffer's default
     * big-endian order, and copies 1103 chars into a new table. Any failure is rethrown unchanged.
     */
    static void initStringTable() {
        try {
            stringKey = 8771291547420586387L;
            char[] table = new char[1103];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1103);
            stringTable = table;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave without a throws clause.
     * Returning RuntimeException lets callers write throw rethrow(x), so their catch blocks still
     * end in a throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        //noinspection unchecked
        throw (T) thrown;
    }
}
