/*
 * Checks how the broadcaster spreads a tick. obtain gives the callback, which passes the remaining
 * seconds to the settings as a mode and posts the tick to each listener on its own handler.
 * Listeners stop receiving once removed, and the results of add and remove report the first and
 * the last listener.
 */
package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBroadcasterTest {

    /**
     * Records only modes; the other callbacks do nothing.
     */
    private static final class ModeSettings implements Settings {
        final List<Integer> modes = new ArrayList<>();

        @Override public void onBluetoothDevice(BluetoothDevice device, int firstValue, int secondValue) {}
        @Override public void onEvent(int event, boolean active, long timestamp) {}
        @Override public void onFix(Location location) {}
        @Override public void onLocation(Location location) {}
        @Override public void onMode(int mode) { modes.add(mode); }
        @Override public void onSensor(float x, float y, float z, long timestamp) {}
        @Override public void onSpeed(float firstValue, float secondValue) {}
    }

    private static final class Ticks implements TimedCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onTick(int remainingSeconds, long elapsedTimeMs) {
            seen.add(remainingSeconds + "@" + elapsedTimeMs);
        }
    }

    @Test
    public void aTickReachesTheSettingsAndEveryRegisteredListenerUntilItIsRemoved() {
        ModeSettings settings = new ModeSettings();
        EventBroadcaster broadcaster = new EventBroadcaster(settings);
        Handler main = new Handler(Looper.getMainLooper());
        Ticks first = new Ticks();
        Ticks second = new Ticks();

        // addListener returns true only for the first listener, and removeListener returns true
        // only for the last.
        assertTrue(broadcaster.addListener(main, first));
        assertFalse(broadcaster.addListener(main, second));
        broadcaster.obtain().onTick(3, 100L);
        // Delivery goes through the handler, so nothing arrives until the main looper runs.
        assertTrue(first.seen.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[3@100]", first.seen.toString());
        assertEquals("[3@100]", second.seen.toString());
        // The tick of 3 seconds reaches the settings as mode 3.
        assertEquals("[3]", settings.modes.toString());

        assertFalse(broadcaster.removeListener(first));
        broadcaster.obtain().onTick(4, 200L);
        ShadowLooper.idleMainLooper();
        assertEquals("[3@100]", first.seen.toString());
        // The removed listener misses the second tick, while the other one gets both.
        assertEquals("[3@100, 4@200]", second.seen.toString());
        assertTrue(broadcaster.removeListener(second));
        assertEquals(0, broadcaster.listenerCount());
    }

    @Test
    public void aListenerAddedOnTwoHandlersIsTheLastOneWhenRemoved() {
        EventBroadcaster broadcaster = new EventBroadcaster(new ModeSettings());
        Ticks ticks = new Ticks();
        // The same listener is added on two handlers. A single remove takes both, so it returns
        // true and no listener is left.
        broadcaster.addListener(new Handler(Looper.getMainLooper()), ticks);
        broadcaster.addListener(new Handler(Looper.getMainLooper()), ticks);

        assertTrue(broadcaster.removeListener(ticks));
        assertEquals(0, broadcaster.listenerCount());
    }
}
