/*
 * Mirrors Bluetooth connection broadcasts into a tracking session's readiness flags and refreshes
 * the session's weights when a timer callback fires. setListener must run before onStart, which
 * builds the session from that listener, registers for three intent actions and asks the timer for
 * updates with a 60000 ms argument. handleIntent, onTick, onDone and setTracking all act on the
 * session's shared stateHolder, and each returns early with a warning while no session exists.
 * onStop tears this down in reverse, leaving the session null until the next onStart.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BluetoothConnectionMonitor implements TaskScheduler.Callback, TimedCallback, IntentHandler, TrackingSession {
    /**
     * These three values are XORed into every character decodeString produces; they are assigned
     * once in the static block.
     */
    private static long cipherKeyLong;
    private static int cipherKeyInt;
    private static char cipherKeyChar;
    private static final JedAILogger LOGGER;

    /**
     * True only between onStart and onStop; while set, setListener refuses to replace the
     * listener.
     */
    private boolean started;
    private TrackingSession.Listener listener = null;
    /**
     * Non-null only between onStart and onStop, so every callback guards on it through hasSession.
     */
    private PreferencesLoader session = null;

    private final CacheManager scheduler;
    private final AlarmScheduler timer;
    private final HandlerRegistry context;
    private final StatsHolder stats;

    static {
        // The keys must be set before any decodeString call, including the one in the constructor.
        initDecodeKeys();
        LOGGER = JedAILogger.getLogger(BluetoothConnectionMonitor.class);
    }

    @Inject
    public BluetoothConnectionMonitor(CacheManager scheduler, AlarmScheduler timer, HandlerRegistry context, StatsHolder stats) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.context = context;
        this.stats = stats;

        // Writes into the injected StatsHolder the same name getLabel returns, since both use
        // identical decodeString arguments.
        stats.sourceName = decodeString(0, "", "", '\ub6cb', "").intern();
        stats.sourceType = 2;
    }

    @Override
    public final void setListener(TrackingSession.Listener listener) {
        TrackingSession.Listener observer = (TrackingSession.Listener) listener;
        // The session built in onStart captures the listener, so swapping it afterwards would
        // leave the session holding the old one.
        if (started) {
            throw new IllegalStateException(decodeString(0, "", "", '\u0ad4', "").intern());
        }
        this.listener = observer;
    }

    @Override
    public final void onTick(int fixId, long fixTime) {
        if (!hasSession()) {
            return;
        }

        session.stateHolder.locationState.fixId = fixId;
        session.stateHolder.locationState.startTime = fixTime;
    }

    @Override
    public final void onStart() {
        // The session below is built with the listener, so starting without one is rejected.
        if (listener == null) {
            throw new IllegalStateException(decodeString(0, "", "", '\0', "").intern());
        }
        Set<String> actions = new HashSet<>();
        // This action is matched again in handleIntent as index 0, which activates the session.
        actions.add(decodeString(1579196338, "", "", '\u67aa', "").intern());
        actions.add(decodeString(0, "", "", '\0', "").intern());
        actions.add(decodeString(0, "", "", '\0', "").intern());

        scheduler.registerIntentListenerForActions(this, actions);
        scheduler.unregisterSensorListener(this);
        session = new PreferencesLoader(context, listener, stats);
        timer.requestUpdates(this, 60000L);
        // The session starts inactive until a supported device is reported connected.
        setActive(false);
        started = true;
    }

    @Override
    public final void onStop() {
        timer.removeListener(this);
        // Runs before session is cleared because setActive dereferences the session.
        setActive(false);
        session = null;

        scheduler.registerIntentListener(this);

        scheduler.registerSensorListener(this);
        started = false;
    }

    @Override
    public final void onDone() {
        if (!hasSession()) {
            return;
        }

        // Holds references to the same objects that are changed below, so the later log lines show
        // the updated values.
        LocationSnapshot2 positionNotification = session.stateHolder.locationState;
        LocationSnapshot accuracyNotification = session.stateHolder.weights;
        boolean hasData = session.stateHolder.hasData();
        String prefix = PreferencesLoader.decode("").intern();
        // Weights are recomputed only when the state asks for a refresh or holds data; otherwise
        // only the elapsed time since the last check is logged.
        if (session.stateHolder.shouldRefresh() || hasData) {
            PreferencesLoader.LOGGER.fine(prefix + PreferencesLoader.decode("").intern());
            PreferencesLoader.LOGGER.fine(PreferencesLoader.decode("").intern(), accuracyNotification.toString());
            PreferencesLoader.LOGGER.fine(PreferencesLoader.decode("").intern(), positionNotification.toString());
            session.stateHolder.weights.speed = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(587, '\0', 3).intern(), true);
            session.stateHolder.weights.distance = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(580, '\ub878', 7).intern(), true);
            session.stateHolder.weights.accuracy = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(590, '\0', 5).intern(), true);

            float speedAccuracy = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(587, '\0', 3).intern(), false);
            float decelAccuracy = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(580, '\ub878', 7).intern(), false);
            float accelAccuracy = session.stateHolder.getRecentAccuracy(StatsHolder.decodeString(590, '\0', 5).intern(), false);
            // Bearing takes the largest of the three non-flagged accuracies; for 0.2, 0.5 and 0.3
            // it becomes 0.5.
            session.stateHolder.weights.bearing = Math.max(accelAccuracy, Math.max(speedAccuracy, decelAccuracy));

            // Replaces the delegate with the result of copyTracker after the weights are set.
            session.delegate = session.delegate.copyTracker();

            PreferencesLoader.LOGGER.fine(PreferencesLoader.decode("").intern(), accuracyNotification.toString());
            PreferencesLoader.LOGGER.fine(PreferencesLoader.decode("").intern(), positionNotification.toString());
        } else {
            String message = prefix + PreferencesLoader.decode("").intern();
            long now = session.stateHolder.clock.currentTimeMillis();
            long lastCheckTime = session.stateHolder.lastCheckTime;
            // Logs the elapsed time next to the 60000 ms interval; with now at 1,000,000 and
            // lastCheckTime at 970,000 it reports 30000.
            PreferencesLoader.LOGGER.fine(message + PreferencesLoader.decode("").intern() + (now - lastCheckTime) + PreferencesLoader.decode("").intern() + 60000L);
        }
    }

    @Override
    public final String getLabel() {
        return decodeString(0, "", "", '\ub6cb', "").intern();
    }

    @Override
    public final void setTracking(boolean isTracking, int minAccuracy) {
        if (!hasSession()) {
            return;
        }
        // The level is left unchanged unless the preference holder reports enabled.
        if (!stats.preferenceHolder.isEnabled()) {
            return;
        }
        if (isTracking) {
            session.stateHolder.weights.level = minAccuracy;
        } else {
            // When tracking is off, the level falls back to 4 whatever minAccuracy was passed.
            session.stateHolder.weights.level = 4;
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!this.hasSession()) {
            return;
        }
        if (intent != null && intent.getAction() != null) {
            BluetoothDevice device = intent.getParcelableExtra(decodeString(-1393880576, "", "", '\0', "").intern());
            int actionIndex = -1;
            String action = intent.getAction();
            // The hash code picks a candidate and equals confirms it, so a hash collision cannot
            // select the wrong branch; an unmatched action leaves the index at -1 and nothing
            // happens.
            switch (action.hashCode()) {
                case -1530327060:
                    if (action.equals(decodeString(0, "", "", '\0', "").intern())) {
                        actionIndex = 2;
                    }
                    break;
                case -301431627:
                    if (action.equals(decodeString(1579196338, "", "", '\u67aa', "").intern())) {
                        actionIndex = 0;
                    }
                    break;
                case 1821585647:
                    if (action.equals(decodeString(0, "", "", '\0', "").intern())) {
                        actionIndex = 1;
                    }
            }

            switch (actionIndex) {
                case 0:
                    // In every branch, a device must pass isSupportedDevice before any flag
                    // changes.
                    if (isSupportedDevice(device)) {
                        setActive(true);
                    }
                    break;
                case 1:
                    if (isSupportedDevice(device)) {
                        setActive(false);
                        return;
                    }
                    break;
                case 2:
                    // An absent extra yields Integer.MIN_VALUE, which never equals 10, so this
                    // branch only deactivates when the extra is present with that value.
                    if (intent.getIntExtra(decodeString(-130384174, "", "", '\0', "").intern(), Integer.MIN_VALUE) == 10
                            && isSupportedDevice(device)) {
                        setActive(false);
                    }
            }
        }
    }

    /**
     * Accepts a device only when it and its Bluetooth class are present and the device class is
     * listed in BluetoothDeviceClasses.ids.
     */
    private static boolean isSupportedDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }

        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass == null) {
            return false;
        }

        return BluetoothDeviceClasses.ids.contains(bluetoothClass.getDeviceClass());
    }

    /**
     * Logs a warning on every call that finds no session.
     */
    private boolean hasSession() {
        if (session != null) {
            return true;
        }
        LOGGER.warning(decodeString(861043313, "", "", '\0', "").intern());
        return false;
    }

    /**
     * Both weight flags always move together, so callers never see one set without the other.
     */
    private void setActive(boolean active) {
        session.stateHolder.weights.ready = active;
        session.stateHolder.weights.enabled = active;
    }

    static void initDecodeKeys() {
        cipherKeyInt = 0;
        cipherKeyLong = 0L;
        cipherKeyChar = '\uef0a';
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(int offset, String key, String encoded, char mask, String state) {
        char[] stateChars = state.toCharArray();
        char[] encodedChars = encoded.toCharArray();
        char[] keyChars = key.toCharArray().clone();
        char[] counterChars = stateChars.clone();

        keyChars[0] = (char) (mask ^ keyChars[0]);
        counterChars[2] += (char) offset;

        int length = encodedChars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            CipherHelper.mixBlock(keyChars, counterChars, index);
            result[index] = (char) (int) (encodedChars[index] ^ keyChars[(index + 3) % 4] ^ cipherKeyLong ^ cipherKeyInt ^ cipherKeyChar);
        }

        return new String(result);
    }
}
