/*
 * Builds the starting tracking state when constructed. It reads a set of weights and a set of
 * location-state values from the SharedPreferences behind the StatsHolder's PreferenceStore. It
 * then loads three stored locations from the location database by timestamp and picks the tracker
 * delegate from the HandlerRegistry using a stored integer. Each preference key is produced at run
 * time by PreferenceStore.decryptString. The static initializer sets the four key characters that
 * decode passes to TeaDecryptor.
 */
package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;

import com.fenronor.jedai.core.logger.JedAILogger;

public class PreferencesLoader {
    /**
     * The tracker is picked from the registry at the end of the constructor; the field is
     * package-visible and non-final, so other code in the package can reassign it.
     */
    BaseLocationTracker delegate;
    final StatsHolder stateHolder;
    private final HandlerRegistry sourceFactory;
    static final JedAILogger LOGGER = JedAILogger.getLogger(PreferencesLoader.class);
    // Counters that only steer the opaque branches.
    private static int branchSeed = 1;
    private static int branchValue;
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    public PreferencesLoader(HandlerRegistry sensorEventSourceFactory, TrackingSession.Listener deviceResultListener, StatsHolder trackingStateHolder) {
        this.sourceFactory = sensorEventSourceFactory;
        this.stateHolder = trackingStateHolder;
        // The listener is stored on the shared StatsHolder, not in this object, so any code
        // holding the same holder reaches it.
        trackingStateHolder.resultListener = deviceResultListener;

        // Each getFloat and getInt call passes the snapshot's current field as its default, so a
        // key that is missing leaves the initial value of a new LocationSnapshot in place.
        PreferenceStore weightsStore = trackingStateHolder.preferenceStore;
        LocationSnapshot weights = new LocationSnapshot();
        SharedPreferences weightPreferences = weightsStore.getPreferences();
        weights.speed = weightPreferences.getFloat(PreferenceStore.decryptString('\u1044', 8, 73).intern(), weights.speed);
        weights.bearing = weightPreferences.getFloat(PreferenceStore.decryptString('\uc93f', 12, 81).intern(), weights.bearing);
        weights.accuracy = weightPreferences.getFloat(PreferenceStore.decryptString('\ucb0d', 10, 93).intern(), weights.accuracy);
        weights.distance = weightPreferences.getFloat(PreferenceStore.decryptString('\uf793', 15, 103).intern(), weights.distance);
        weights.level = weightPreferences.getInt(PreferenceStore.decryptString('\udc65', 23, 118).intern(), weights.level);
        weights.count = weightPreferences.getInt(PreferenceStore.decryptString('\ucd3e', 12, 141).intern(), weights.count);
        // The weights are published on the holder only after every field has been read.
        trackingStateHolder.weights = weights;

        PreferenceStore stateStore = trackingStateHolder.preferenceStore;
        LocationSnapshot2 state = new LocationSnapshot2();
        SharedPreferences statePreferences = stateStore.getPreferences();
        state.fixId = statePreferences.getInt(PreferenceStore.decryptString('\0', 16, 153).intern(), state.fixId);
        state.startTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 25, 169).intern(), state.startTime);
        state.endTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 31, 194).intern(), state.endTime);
        state.elapsedTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 38, 225).intern(), state.elapsedTime);
        state.sampleCount = statePreferences.getInt(PreferenceStore.decryptString('\0', 27, 263).intern(), state.sampleCount);
        state.status = statePreferences.getInt(PreferenceStore.decryptString('\0', 21, 290).intern(), state.status);
        // The chained assignment stores the value in the snapshot and also keeps it in a local,
        // which later serves as the timestamp for loading firstLocation.
        long lastUpdateTime = state.lastFixTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 19, 311).intern(), state.lastFixTime);
        state.lastSeenTime = statePreferences.getLong(PreferenceStore.decryptString('\ub2bb', 26, 330).intern(), state.lastSeenTime);
        // firstTime is kept in a local for loading secondLocation and also serves as the default
        // for secondTime.
        long lastStopTime = state.firstTime = statePreferences.getLong(PreferenceStore.decryptString('\0', 17, 356).intern(), state.firstTime);
        // Falls back to the first time when no second time is stored.
        state.secondTime = statePreferences.getLong(PreferenceStore.decryptString('\u87b7', 24, 373).intern(), state.firstTime);
        // thirdTime is kept in a local as the timestamp used to load thirdLocation.
        long lastStartTime = state.thirdTime = statePreferences.getLong(PreferenceStore.decryptString('\u0fb6', 29, 397).intern(), state.thirdTime);
        state.thirdValue = statePreferences.getLong(PreferenceStore.decryptString('\u1632', 23, 426).intern(), state.thirdValue);
        // The default for enabled comes from isFlagSet on the new snapshot rather than from a
        // field.
        state.enabled = statePreferences.getBoolean(PreferenceStore.decryptString('\uccbe', 31, 449).intern(), state.isFlagSet());
        state.totalBytes = statePreferences.getLong(PreferenceStore.decryptString('\ub161', 35, 480).intern(), state.totalBytes);
        state.version = statePreferences.getInt(PreferenceStore.decryptString('\ua9c7', 31, 515).intern(), state.version);
        // Each lookup opens its own readable database through the helper. The timestamps come from
        // the locals captured above: thirdTime for thirdLocation, lastFixTime for firstLocation
        // and firstTime for secondLocation.
        state.thirdLocation = LocationRecorder.loadLocation(trackingStateHolder.locationStore.databaseHelper.openReadable(), lastStartTime);
        state.firstLocation = LocationRecorder.loadLocation(trackingStateHolder.locationStore.databaseHelper.openReadable(), lastUpdateTime);
        state.secondLocation = LocationRecorder.loadLocation(trackingStateHolder.locationStore.databaseHelper.openReadable(), lastStopTime);
        // The state is attached to the holder only after all three locations are loaded.
        trackingStateHolder.locationState = state;

        // The handler key defaults to 0, so getHandler receives 0 when no value has been stored.
        this.delegate = sensorEventSourceFactory.getHandler(this.stateHolder.preferenceStore.getPreferences().getInt(PreferenceStore.decryptString('\u3c10', 16, 57).intern(), 0));
    }

    // Decrypts a length-prefixed string two characters at a time.
    static String decode(String str) {
        Object source = str;
        // With branchSeed at its initial 1, step is 38, which is even, so a non-null str is
        // converted straight to chars; callers must pass a non-null string, since encoded.length
        // is read next.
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
        // The counter updates in the loop do not affect the decrypted chars; each two-char block
        // is decrypted in place in pair and then copied out.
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
        // The first decrypted char is the length of the text, which is read starting at offset 1.
        char length = decoded[0];
        return new String(decoded, 1, length);
    }

    /**
     * Sets the four characters that decode passes to TeaDecryptor; decode depends on these values
     * having been set.
     */
    static void initKeys() {
        key2 = '\u0693';
        key3 = '\u7f1c';
        key1 = '\uba99';
        key0 = '\ub765';
    }

    static {
        // initKeys runs first, so the keys are set by the time any other code can call decode.
        initKeys();
        // branchSeed is already 1 from its field initializer, so step is 18, which is even;
        // initialization completes, and branchValue becomes 18.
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
