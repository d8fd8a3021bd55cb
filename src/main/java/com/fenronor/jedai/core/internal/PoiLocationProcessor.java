package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.common.JedAIAsyncTask;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.poi.WorkMode;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PoiLocationProcessor {
    private static char[] charTable;
    private static char[] pairTable = {};
    private static char gridWidth = '\u0006';

    static {
        initCharTable();
    }

    private static final JedAILogger LOGGER = JedAILogger.getLogger(PoiLocationProcessor.class);
    private static final ResultCallback NULL_CALLBACK = new ResultCallback() {
        @Override
        public final void onResult(Location location, WorkMode workMode) {
        }
    };
    final Map<WorkMode, WorkContext> modeStates;
    private final ConfigManager prefsProvider;
    private final LocationLookupTask.ResultCallback taskListener;
    Context context;
    ResultCallback callback;
    private String filePrefix;
    private Location lastLocation;
    private PoiJsonParser poiRepository;
    final SdkContext settings;

    @Inject
    public PoiLocationProcessor(Context context, DeviceInfo appInfo, PoiJsonParser pointOfInterestCacheRepository, SdkContext sdkContext, ConfigManager configManager) {
        this.lastLocation = null;
        this.modeStates = new HashMap<>(WorkMode.values().length);
        this.callback = NULL_CALLBACK;
        this.taskListener = new LocationLookupTask.ResultCallback() {
            @Override
            public final void onResult(String result, Location location, WorkContext state) {
                if (result != null && !result.equals("")) {
                    LocationChangeFilter2 pipeline = state.pipeline;
                    LocationChangeFilter2.LOGGER.fine(LocationChangeFilter2.decode(56, "", (byte) 55).intern(), pipeline.locationSource.name, Integer.valueOf(pipeline.attemptCount));
                    pipeline.attemptCount = 0;
                    List<Poi> pois = PoiJsonParser.parsePois(result);
                    LOGGER.fine(decodePairs(55, "", (byte) 60).intern(), state.mode, Integer.valueOf(pois.size()));
                    PoiCache cache = state.context;
                    cache.lastLocation = location;
                    if (pois != null) {
                        cache.pois = pois;
                    } else {
                        cache.pois = Collections.emptyList();
                    }
                    try {
                        OutputStream fos = cache.appContext.openFileOutput(cache.name + PoiCache.decode("").intern(), 0);
                        ObjectOutputStream os = new ObjectOutputStream(fos);
                        os.writeObject(cache.pois);
                        os.close();
                        fos.close();
                        cache.prefs.edit().putFloat(PoiCache.decode("").intern(), (float) cache.lastLocation.getLatitude()).apply();
                        cache.prefs.edit().putFloat(PoiCache.decode("").intern(), (float) cache.lastLocation.getLongitude()).apply();
                    } catch (Exception e) {
                        PoiCache.LOG.error(PoiCache.decode("").intern(), cache.name, e.getMessage());
                    }
                    Location source = location;
                    if (!(PoiLocationProcessor.this.lastLocation == null || PoiLocationProcessor.this.lastLocation.getTime() <= source.getTime())) {
                        source = PoiLocationProcessor.this.lastLocation;
                    }
                    PoiLocationProcessor.this.callback.onResult(source, state.mode);
                    state.callbacks = null;
                    return;
                }
                LOGGER.fine(decodePairs(52, "", (byte) 59).intern(), location, state.mode);
            }
        };
        this.context = context;
        this.filePrefix = decode("", new int[]{}, true).intern() + appInfo.getOsVersion() + decode("", new int[]{}, false).intern() + appInfo.getSimOperator(context);
        this.poiRepository = pointOfInterestCacheRepository;
        this.settings = sdkContext;
        this.prefsProvider = configManager;
    }

    public final boolean submitLocation(Location location, WorkMode workMode) {
        if (location != null) {
            return processLocation(location, workMode, true);
        }
        LOGGER.info(decode("", new int[]{}, false).intern());
        return false;
    }

    public final boolean isIdle() {
        for (WorkMode mode : WorkMode.values()) {
            if (this.modeStates.get(mode) == null) {
                return true;
            }
            if (!this.modeStates.get(mode).context.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    public final boolean processLocation(Location currentLocation, WorkMode workMode, boolean detectedMovement) {
        if (!isIdle()) {
            return false;
        }
        this.lastLocation = currentLocation;
        WorkContext workContext = this.modeStates.get(workMode);
        if (workContext.pipeline.isRetryDue()) {
            return true;
        }
        if (!workContext.pipeline.isOutsideThreshold(currentLocation) && !detectedMovement) {
            return false;
        }
        JedAIAsyncTask task = workContext.callbacks;
        if (task == null || task.status == JedAIAsyncTask.Status.FINISHED) {
            LocationChangeFilter2 pipeline = workContext.pipeline;
            pipeline.lastTimeMillis = System.currentTimeMillis();
            pipeline.attemptCount++;
            LocationChangeFilter2.LOGGER.fine(LocationChangeFilter2.decode(54, "", (byte) 103).intern(), pipeline.locationSource.name, Integer.valueOf(pipeline.attemptCount));
            LOGGER.fine(decode("", new int[]{}, true).intern(), currentLocation, workContext.context.name);
            LocationLookupTask lookupTask = workContext.callbacks = new LocationLookupTask(this.filePrefix, currentLocation, workContext, this.taskListener, this.prefsProvider);
            lookupTask.executeOnExecutor(JedAIAsyncTask.EXECUTOR, new Void[0]);
        }
        return true;
    }

    // Decodes a string from the character table: optional bit unpacking, rotation, reversal and shift.
    private static String decode(String data, int[] params, boolean reverse) {
        try {
            byte[] bits = data != null ? data.getBytes("") : null;
            int offset = params[0];
            int length = params[1];
            int delta = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, offset, chars, 0, length);
            if (bits != null) {
                char[] unpacked = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    if (bits[i] == 1) {
                        unpacked[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        unpacked[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = unpacked[i];
                }
                chars = unpacked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            char[] result;
            if (reverse) {
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = chars[length - i - 1];
                }
            } else {
                result = chars;
            }
            if (delta > 0) {
                for (int i = 0; i < length; i++) {
                    result[i] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string pair by pair against a character grid.
    private static String decodePairs(int length, String data, byte shift) {
        char[] chars = data != null ? data.toCharArray() : null;
        char[] table = pairTable;
        char width = gridWidth;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    result[i] = (char) (first - shift);
                    result[i + 1] = (char) (second - shift);
                } else {
                    int firstColumn = PairGrid.columnOf(first, width);
                    int firstRow = PairGrid.rowOf(first, width);
                    int secondColumn = PairGrid.columnOf(second, width);
                    int secondRow = PairGrid.rowOf(second, width);
                    if (firstRow == secondRow) {
                        result[i] = table[PairGrid.indexAt(PairGrid.shift(firstColumn, width), firstRow, width)];
                        result[i + 1] = table[PairGrid.indexAt(PairGrid.shift(secondColumn, width), secondRow, width)];
                    } else if (firstColumn != secondColumn) {
                        result[i] = table[PairGrid.indexAt(firstColumn, secondRow, width)];
                        result[i + 1] = table[PairGrid.indexAt(secondColumn, firstRow, width)];
                    } else {
                        result[i] = table[PairGrid.indexAt(firstColumn, PairGrid.shift(firstRow, width), width)];
                        result[i + 1] = table[PairGrid.indexAt(secondColumn, PairGrid.shift(secondRow, width), width)];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initCharTable() {
        charTable = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface ResultCallback {
        void onResult(Location location, WorkMode workMode);
    }
}
