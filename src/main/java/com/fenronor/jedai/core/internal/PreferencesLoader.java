package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

import com.fenronor.jedai.core.logger.JedAILogger;

public class PreferencesLoader {
    BaseLocationTracker delegate;
    final LocationTracker stateHolder;
    private final HandlerRegistry sourceFactory;
    static final JedAILogger LOGGER = JedAILogger.getLogger(PreferencesLoader.class);
    // Counters that only steer the opaque branches.
    private static int branchSeed = 1;
    private static int branchValue;
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    public PreferencesLoader(HandlerRegistry sensorEventSourceFactory, TrackingSession.Listener deviceResultListener, LocationTracker trackingStateHolder) {
        this.sourceFactory = sensorEventSourceFactory;
        this.stateHolder = trackingStateHolder;
        trackingStateHolder.resultListener = deviceResultListener;

        PreferenceStore weightsStore = trackingStateHolder.preferenceStore;
        TrackingWeights weights = new TrackingWeights();
        SharedPreferences weightPreferences = weightsStore.getPreferences();
        weights.primaryWeight = weightPreferences.getFloat(PreferenceStore.decryptString('\u1044', 8, 73).intern(), weights.primaryWeight);
        weights.secondaryWeight = weightPreferences.getFloat(PreferenceStore.decryptString('\uc93f', 12, 81).intern(), weights.secondaryWeight);
        weights.tertiaryWeight = weightPreferences.getFloat(PreferenceStore.decryptString('\ucb0d', 10, 93).intern(), weights.tertiaryWeight);
        weights.quaternaryWeight = weightPreferences.getFloat(PreferenceStore.decryptString('\uf793', 15, 103).intern(), weights.quaternaryWeight);
        weights.primaryCount = weightPreferences.getInt(PreferenceStore.decryptString('\udc65', 23, 118).intern(), weights.primaryCount);
        weights.secondaryCount = weightPreferences.getInt(PreferenceStore.decryptString('\ucd3e', 12, 141).intern(), weights.secondaryCount);
        trackingStateHolder.weights = weights;

        PreferenceStore stateStore = trackingStateHolder.preferenceStore;
        LocationState state = new LocationState();
        SharedPreferences statePreferences = stateStore.getPreferences();
        state.mode = statePreferences.getInt(PreferenceStore.decryptString('\0', 16, 153).intern(), state.mode);
        state.startTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 25, 169).intern(), state.startTime);
        state.endTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 31, 194).intern(), state.endTime);
        state.elapsedTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 38, 225).intern(), state.elapsedTime);
        state.sampleCount = statePreferences.getInt(PreferenceStore.decryptString('\0', 27, 263).intern(), state.sampleCount);
        state.eventCount = statePreferences.getInt(PreferenceStore.decryptString('\0', 21, 290).intern(), state.eventCount);
        long lastUpdateTime = state.lastUpdateTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 19, 311).intern(), state.lastUpdateTime);
        state.lastEventTime = statePreferences.getLong(PreferenceStore.decryptString('\ub2bb', 26, 330).intern(), state.lastEventTime);
        long lastStopTime = state.lastStopTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 17, 356).intern(), state.lastStopTime);
        // Falls back to the stop time when no resume time is stored.
        state.lastResumeTime = statePreferences.getLong(PreferenceStore.decryptString('\u87b7', 24, 373).intern(), state.lastStopTime);
        long lastStartTime = state.lastStartTime = statePreferences.getLong(PreferenceStore.decryptString('\u0fb6', 29, 397).intern(), state.lastStartTime);
        state.lastCheckTime = statePreferences.getLong(PreferenceStore.decryptString('\u1632', 23, 426).intern(), state.lastCheckTime);
        state.active = statePreferences.getBoolean(PreferenceStore.decryptString('\uccbe', 31, 449).intern(), state.defaultActive());
        state.lastSyncTime = statePreferences.getLong(PreferenceStore.decryptString('\ub161', 35, 480).intern(), state.lastSyncTime);
        state.syncCount = statePreferences.getInt(PreferenceStore.decryptString('\ua9c7', 31, 515).intern(), state.syncCount);
        state.lastStart = LocationRecorder.convert(stateStore.environment.clock.now(), lastStartTime);
        state.lastUpdate = LocationRecorder.convert(stateStore.environment.clock.now(), lastUpdateTime);
        state.lastStop = LocationRecorder.convert(stateStore.environment.clock.now(), lastStopTime);
        trackingStateHolder.locationState = state;

        this.delegate = sensorEventSourceFactory.getHandler(this.stateHolder.preferenceStore.getPreferences().getInt(PreferenceStore.decryptString('\u3c10', 16, 57).intern(), 0));
    }

    // Decrypts a length-prefixed string two characters at a time.
    static String decode(String str) {
        Object source = str;
        int step = branchSeed + 37;
        branchValue = step % 128;
        if (step % 2 == 0) {
            if (str != null) {
                source = str.toCharArray();
            }
        } else {
            int present;
            try {
                int failure = 28 / 0;
                present = str != null ? 1 : 0;
            } catch (Throwable th) {
                throw th;
            }
            if (present != 0) {
                source = str.toCharArray();
            }
        }
        char[] encoded = (char[]) source;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        for (int index = 0; index < encoded.length; index += 2) {
            int loopStep = branchValue + 41;
            branchSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            pair[0] = encoded[index];
            int next = index + 1;
            pair[1] = encoded[next];
            TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
        }
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    static void initKeys() {
        key2 = '\u0693';
        key3 = '\u7f1c';
        key1 = '\uba99';
        key0 = '\ub765';
    }

    static {
        initKeys();
        int step = branchSeed + 17;
        branchValue = step % 128;
        if (step % 2 != 0) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }
}
