package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StatsHolder {

    private final static JedAILogger logger = JedAILogger.getLogger(StatsHolder.class);
    final PreferenceStore preferenceStore;
    public final LocationRecorder locationStore;

    public LocationSnapshot2 locationState;
    public LocationSnapshot weights;
    public DetectionConfig preferenceHolder;

    long lastCheckTime;
    public boolean enabled = true;
    private final CacheManager eventSink;
    private final TripRepository locationRepository;
    public final LocationSource2 databaseHelper;

    public final SystemTime clock;
    TrackingSession.Listener resultListener;


    String sourceName;
    int sourceType;
    // Counters driving the opaque predicates spread through this class.
    private static int flagCounter = 0;

    public final boolean isEnabled() {
        int counter = flagCounter;
        tempState = (counter + 5) % 128;
        boolean result = this.enabled;
        int step = counter + 121;
        tempState = step % 128;
        if (step % 2 != 0) {
            return result;
        }
        throw new NullPointerException();
    }

    public final long findDepartureTime(Location location) {
        long start = location.getTime();
        long now = this.clock.currentTimeMillis();
        List<Location> points = new ArrayList<>();
        Cursor cursor = this.locationRepository.getLocations(start, now, (Point) null, (Point) null, 200.0F);

        if(cursor == null) {
            return -1L;
        }

        try {
            while(cursor.moveToNext()) {
                Location point = LocationRecorder.readLocation(cursor);
                if(point != null) {
                    points.add(point);
                }
            }
        } catch (Throwable error) {
            try {
                cursor.close();
                int counter = tempState + 31;
                flagCounter = counter % 128;
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }

        int closeCounter = tempState + 79;
        flagCounter = closeCounter % 128;
        if (closeCounter % 2 != 0) {
            cursor.close();
            throw new NullPointerException();
        }
        cursor.close();

        int index = 0;

        while(index < points.size()) {
            int step = flagCounter + 107;
            tempState = step % 128;
            if (step % 2 == 0) {
                int trap = 28 / 0;
            }
            if(location.distanceTo(points.get(index)) > 70.0D) {
                Location point = points.get(index);
                long pointTime = point.getTime();
                if(index == 0) {
                    return pointTime;
                }

                long sum = pointTime + points.get(index - 1).getTime();
                return sum / 2L;
            }

            ++index;
            int next = flagCounter + 35;
            tempState = next % 128;
        }

        return -1L;
    }

    @Inject
    public StatsHolder(Context context, DeviceInfo appInfo, LocationRecorder locationStore, TripRepository tripStore, SystemTime time, PreferenceStore preferencesProvider, CacheManager cacheManager, LocationSource2 locationSource) {

        this.locationStore = locationStore;
        this.locationRepository = tripStore;
        this.clock = time;
        this.preferenceStore = preferencesProvider;
        this.eventSink = cacheManager;
        this.databaseHelper = locationSource;
        this.locationState = new LocationSnapshot2();
        this.weights = new LocationSnapshot();
        this.lastCheckTime = 0L;
        this.preferenceHolder = new DetectionConfig(appInfo.isAirplaneMode(context));
    }

    public final Pair<Long, Location> getBestLocation(){
        String firstSource = decodeString(580, '\ub878', 7).intern();
        LocationRecorder store = this.locationStore;
        String column = decodeString(688, '\uf9c2', 10).intern();
        Pair first = store.queryLastLocation(column, new String[]{firstSource});
        String secondSource = decodeString(587, '\u0000', 3).intern();
        Pair second = this.locationStore.queryLastLocation(decodeString(688, '\uf9c2', 10).intern(), new String[]{secondSource});
        String thirdSource = decodeString(590, '\u0000', 5).intern();
        Pair third = this.locationStore.queryLastLocation(decodeString(688, '\uf9c2', 10).intern(), new String[]{thirdSource});
        if(second == null && first == null) {
            int counter = flagCounter + 67;
            tempState = counter % 128;
            if(third == null) {
                return null;
            }
        }

        if(first == null && second == null) {
            int counter = tempState + 99;
            flagCounter = counter % 128;
            return third;
        }

        if(second == null) {
            int counter = tempState + 123;
            flagCounter = counter % 128;
            if(third == null) {
                return first;
            }
        }

        if(third == null && first == null) {
            return second;
        } else {
            long firstTime;
            if(first != null) {
                firstTime = ((Location)first.second).getTime();
                int counter = flagCounter + 105;
                tempState = counter % 128;
            } else {
                int counter = tempState + 73;
                flagCounter = counter % 128;
                firstTime = 0L;
            }

            long secondTime;
            if(second != null) {
                secondTime = ((Location)second.second).getTime();
            } else {
                secondTime = 0L;
            }

            long thirdTime;
            if(third != null) {
                thirdTime = ((Location)third.second).getTime();
            } else {
                thirdTime = 0L;
                int counter = flagCounter + 17;
                tempState = counter % 128;
            }

            boolean firstNewest = false;
            boolean secondNewest = false;
            if(firstTime > thirdTime && firstTime > secondTime) {
                firstNewest = true;
            }

            if(secondTime > thirdTime && secondTime > firstTime) {
                secondNewest = true;
            }

            if(firstNewest) {
                int counter = tempState + 19;
                flagCounter = counter % 128;
                return first;
            } else if(secondNewest) {
                int counter = flagCounter + 9;
                tempState = counter % 128;
                int step = tempState + 77;
                flagCounter = step % 128;
                return second;
            } else {
                return third;
            }
        }
    }

    public final void notifyResult(int phase, int reason) {

        this.persistState(reason);
        if(phase == 0) {
            int counter = tempState + 49;
            flagCounter = counter % 128;
            if(reason == 1) {
                this.resultListener.onLocationExtended(this.locationState.lastSeenTime, this.locationState.lastFixTime, this.locationState.firstLocation, this.sourceName, this.sourceType, this.locationState.sampleCount, this.locationState.status);
                int step = flagCounter + 67;
                tempState = step % 128;
                if(step % 2 != 0) {
                    return;
                }
                throw new NullPointerException();
            }
        }
        if(phase == 0 && reason == 2) {
            this.resultListener.onLocationExtended(this.locationState.lastSeenTime, this.locationState.lastFixTime, this.locationState.firstLocation, this.sourceName, this.sourceType, this.locationState.sampleCount, this.locationState.status);
        } else if(phase == 1 && reason == 2) {
            this.resultListener.onLocationDetailed(this.locationState.thirdValue, this.locationState.thirdTime, this.locationState.thirdLocation, this.sourceName, this.sourceType, this.locationState.sampleCount, this.locationState.status);
        } else if(phase == 1 && reason == 0) {
            this.resultListener.onLocation(this.locationState.secondTime, this.locationState.firstTime, this.locationState.secondLocation, this.sourceName, this.sourceType);
        } else if(phase == 2 && reason == 2) {
            this.resultListener.onLocationDetailed(this.locationState.thirdValue, this.locationState.thirdTime, this.locationState.thirdLocation, this.sourceName, this.sourceType, this.locationState.sampleCount, this.locationState.status);
            this.enabled = false;
        } else {
            if(phase == 2 && reason == 0) {
                this.resultListener.onLocation(this.locationState.secondTime, this.locationState.firstTime, this.locationState.secondLocation, this.sourceName, this.sourceType);
            }

        }
    }

    final float getRecentAccuracy(String msg, boolean speedMode) {
        long from = Math.max(this.clock.currentTimeMillis() - 1200000L, this.locationState.elapsedTime);
        long to = this.clock.currentTimeMillis();
        LocationRecorder store = this.locationStore;
        Cursor cursor;
        if (from < to && !msg.isEmpty()) {
            SQLiteDatabase database = store.databaseHelper.openWritable();
            if (database != null) {
                String selection = LocationRecorder.decode('\ub7f9', 226, 52).intern();
                String[] selectionArgs = {String.valueOf(from), String.valueOf(to), msg};
                String orderBy = LocationRecorder.decode('\u0000', 115, 12).intern()
                        + LocationRecorder.decode('\u0000', 127, 5).intern();
                cursor = database.query(LocationRecorder.decode('\u0000', 136, 8).intern(),
                        LocationHistoryContract.PROJECTION_ALL, selection, selectionArgs, null, null, orderBy);
            } else {
                cursor = null;
            }
        } else {
            LocationRecorder.logger.fine(LocationRecorder.decode('\u0000', 144, 82).intern(), msg, from, to);
            cursor = null;
        }

        if(cursor == null) {
            logger.error(decodeString(0, '\u3316', 88).intern(), from, to, msg);
            return 0.0F;
        }

        try {
            if(cursor.getCount() > 1 && cursor.moveToFirst()) {
                Location latest = LocationRecorder.readLocation(cursor);
                if(latest == null) {
                    int counter = flagCounter + 109;
                    tempState = counter % 128;
                    logger.error(decodeString(177, '\u9e28', 84).intern(), from, to, msg);
                    int step = flagCounter + 67;
                    tempState = step % 128;
                    cursor.close();
                    if (step % 2 == 0) {
                        int trap = 29 / 0;
                    }
                    return 0.0F;
                }

                long id = LocationRecorder.readId(cursor);
                if(!latest.hasAccuracy()) {
                    logger.fine(msg + decodeString(261, '\u6bba', 35).intern());
                    float weight = this.getWeight(speedMode, msg);
                    int counter = tempState + 29;
                    flagCounter = counter % 128;
                    cursor.close();
                    return weight;
                }

                if(latest.getTime() > this.clock.currentTimeMillis() + 3000L) {
                    logger.fine(msg + decodeString(296, '\u0000', 36).intern());
                    float weight = this.getWeight(speedMode, msg);
                    cursor.close();
                    int counter = tempState + 113;
                    flagCounter = counter % 128;
                    return weight;
                }

                if(!cursor.moveToNext()) {
                    logger.fine(decodeString(88, '\u5733', 89).intern(), from, to, msg);
                    cursor.close();
                    return 0.0F;
                }

                if(isSameLocation(msg, cursor, id, latest.getTime())) {
                    float weight = this.getWeight(speedMode, msg);
                    cursor.close();
                    return weight;
                }

                float maxSpeed = 0.0F;
                float distance = 0.0F;
                float ratio = 0.0F;
                long seconds = 0L;

                // Compare the newest fix against each older one and keep the highest implied speed.
                do {
                    Location previous = LocationRecorder.readLocation(cursor);
                    if(previous != null) {
                        distance = latest.distanceTo(previous) - latest.getAccuracy() - previous.getAccuracy();
                        seconds = (latest.getTime() - previous.getTime()) / 1000L;
                        if(seconds > 0L && distance > 0.0F && latest.getAccuracy() < 150.0F) {
                            int step = flagCounter + 25;
                            tempState = step % 128;
                            if(previous.getAccuracy() < 150.0F) {
                                float speed = distance / seconds;
                                if(speed > maxSpeed) {
                                    if(latest.getAccuracy() > 150.0F || previous.getAccuracy() > 150.0F) {
                                        ratio = 0.65F;
                                    } else {
                                        ratio = (latest.distanceTo(previous) - 300.0F) / latest.distanceTo(previous);
                                    }
                                    maxSpeed = speed;
                                }
                            }
                        }
                    } else {
                        int step = flagCounter + 119;
                        tempState = step % 128;
                        if(step % 2 == 0) {
                            logger.error(decodeString(24124, '\u1398', 21).intern(), new Object[1]);
                        } else {
                            logger.error(decodeString(332, '\u1398', 28).intern());
                        }
                    }
                } while(cursor.moveToNext());

                if(!speedMode) {
                    logger.fine(String.format(Locale.ENGLISH, decodeString(458, '\u8e7a', 122).intern(), msg, distance, seconds, ratio));
                } else {
                    int step = flagCounter + 55;
                    tempState = step % 128;
                    logger.fine(String.format(Locale.ENGLISH, decodeString(360, '\u0000', 98).intern(), msg, distance, seconds, maxSpeed));
                }

                int closeCounter = tempState + 117;
                flagCounter = closeCounter % 128;
                cursor.close();
                if(speedMode) {
                    return maxSpeed;
                }
                return ratio;
            }

            logger.fine(decodeString(88, '\u5733', 89).intern(), from, to, msg);
            int closeCounter = tempState + 63;
            flagCounter = closeCounter % 128;
            cursor.close();
            if (closeCounter % 2 != 0) {
                int trap = 16 / 0;
            }
            return 0.0F;
        } catch (Throwable error) {
            cursor.close();
            throw error;
        }
    }

    private float getWeight(boolean perProvider, String msg) {
        if(perProvider) {
            int index = -1;
            switch(msg.hashCode()) {
                case 102570:
                    if(msg.equals(decodeString(587, '\u0000', 3).intern())) {
                        int counter = flagCounter + 19;
                        tempState = counter % 128;
                        index = 1;
                    }
                    break;
                case 97798435:
                    if(msg.equals(decodeString(590, '\u0000', 5).intern())) {
                        int counter = tempState + 49;
                        flagCounter = counter % 128;
                        index = 2;
                    }
                    break;
                case 1843485230:
                    if(msg.equals(decodeString(580, '\ub878', 7).intern())) {
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            switch(index) {
                case 0:
                    return this.weights.bearing;
                case 1:
                    return this.weights.speed;
                case 2:
                    return this.weights.accuracy;
                default:
                    throw new IllegalStateException(decodeString(595, '\u0000', 29).intern());
            }
        } else {
            int counter = flagCounter + 47;
            tempState = counter % 128;
            if(counter % 2 != 0) {
                return this.weights.distance;
            }

            throw new NullPointerException();
        }

    }

    private static boolean isSameLocation(String msg, Cursor cursor, long id, long time) {
        int counter = tempState + 5;
        flagCounter = counter % 128;
        boolean same = counter % 2 != 0 ? cursor.getLong(1) == id : cursor.getLong(0) == id;
        if(same) {
            logger.fine(msg + decodeString(624, '\uc162', 32).intern());
            return true;
        } else if(cursor.getLong(1) > time) {
            logger.fine(msg + decodeString(656, '\u0000', 32).intern());
            int step = flagCounter + 91;
            tempState = step % 128;
            if(step % 2 == 0) {
                int trap = 63 / 0;
            }
            return true;
        } else {
            int step = tempState + 75;
            flagCounter = step % 128;
            if(step % 2 != 0) {
                int trap = 40 / 0;
            }
            return false;
        }
    }

    public final void persistState(int reason) {
        int counter = tempState + 93;
        flagCounter = counter % 128;
        PreferenceStore store = this.preferenceStore;
        LocationSnapshot snapshot = this.weights;
        SharedPreferences prefs = store.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(PreferenceStore.decryptString('\u1044', 8, 73).intern(), snapshot.speed);
        editor.putFloat(PreferenceStore.decryptString('\uc93f', 12, 81).intern(), snapshot.bearing);
        editor.putFloat(PreferenceStore.decryptString('\ucb0d', 10, 93).intern(), snapshot.accuracy);
        editor.putFloat(PreferenceStore.decryptString('\uf793', 15, 103).intern(), snapshot.distance);
        editor.putInt(PreferenceStore.decryptString('\udc65', 23, 118).intern(), snapshot.level);
        editor.putInt(PreferenceStore.decryptString('\ucd3e', 12, 141).intern(), snapshot.count);
        editor.apply();

        PreferenceStore store2 = this.preferenceStore;
        LocationSnapshot2 state = this.locationState;
        SharedPreferences prefs2 = store2.getPreferences();
        SharedPreferences.Editor editor2 = prefs2.edit();
        editor2.putInt(PreferenceStore.decryptString('\u0000', 16, 153).intern(), state.fixId);
        editor2.putLong(PreferenceStore.decryptString('\u0000', 25, 169).intern(), state.startTime);
        editor2.putLong(PreferenceStore.decryptString('\u0000', 31, 194).intern(), state.endTime);
        editor2.putLong(PreferenceStore.decryptString('\u0000', 38, 225).intern(), state.elapsedTime);
        editor2.putInt(PreferenceStore.decryptString('\u0000', 27, 263).intern(), state.sampleCount);
        editor2.putInt(PreferenceStore.decryptString('\u0000', 21, 290).intern(), state.status);
        editor2.putLong(PreferenceStore.decryptString('\u0000', 19, 311).intern(), state.lastFixTime);
        editor2.putLong(PreferenceStore.decryptString('\ub2bb', 26, 330).intern(), state.lastSeenTime);
        editor2.putLong(PreferenceStore.decryptString('\u0000', 17, 356).intern(), state.firstTime);
        editor2.putLong(PreferenceStore.decryptString('\u87b7', 24, 373).intern(), state.secondTime);
        editor2.putLong(PreferenceStore.decryptString('\u0fb6', 29, 397).intern(), state.thirdTime);
        editor2.putLong(PreferenceStore.decryptString('\u1632', 23, 426).intern(), state.thirdValue);
        editor2.putBoolean(PreferenceStore.decryptString('\uccbe', 31, 449).intern(), state.isFlagSet());
        editor2.putLong(PreferenceStore.decryptString('\ub161', 35, 480).intern(), state.totalBytes);
        editor2.putInt(PreferenceStore.decryptString('\ua9c7', 31, 515).intern(), state.version);
        editor2.apply();

        PreferenceStore store3 = this.preferenceStore;
        if (reason < 0 || reason > 2) {
            throw new IllegalArgumentException(PreferenceStore.decryptString('\u1218', 30, 27).intern() + reason);

        }
        store3.getPreferences().edit().putInt(PreferenceStore.decryptString('\u3c10', 16, 57).intern(), reason).apply();
        int step = flagCounter + 13;
        tempState = step % 128;
    }

    // Allows at most one refresh per minute.
    public final boolean shouldRefresh() {
        int counter = flagCounter + 31;
        tempState = counter % 128;
        long now;
        if (counter % 2 == 0) {
            now = this.clock.currentTimeMillis();
            if (this.lastCheckTime * now < 60_000L) {

                return false;
            }
        } else {

            now = this.clock.currentTimeMillis();
            long elapsed = now - this.lastCheckTime;
            if (elapsed < 60_000L) {

                return false;
            }
        }

        this.lastCheckTime = now;
        int step = tempState + 27;
        flagCounter = step % 128;
        if (step % 2 == 0) {
            return true;
        }
        throw new NullPointerException();

    }

    public final boolean hasData() {
        boolean result = false;

        if(this.locationState.totalBytes > 0L ) {
            int counter = tempState + 37;
            int step = counter % 128;
            flagCounter = step;
            if(counter % 2 == 0) {
                result = true ;
            }
            step += 61;
            tempState = step % 128;
            if(step % 2 != 0) {
                return result;
            }
            throw new NullPointerException();
        }
        return false;
    }


    static String decodeString(int offset, char key, int length) {
        int counter = flagCounter + 77;
        tempState = counter % 128;
        char[] result = new char[length];

        for(int index = 0; (index < length ? 0 : 1) == 0; ++index) {
            char encoded = decodeTable[offset + index];
            char mask = (char)(index * decodeKey);
            result[index] = (char)(encoded ^ mask ^ key);
            int step = tempState + 87;
            flagCounter = step % 128;
        }

        return new String(result);
    }

    // Fills the character table read by decodeString.
    static void initCharTable() {
        try {
            decodeKey = 2734951912506561637L;
            char[] table = new char[698];

            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 698);
            decodeTable = table;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    private static int tempState = 1;
    private static char[] decodeTable;
    private static long decodeKey;
    static {
        initCharTable();
        int counter = tempState + 63;
        flagCounter = counter % 128;
    }
}
