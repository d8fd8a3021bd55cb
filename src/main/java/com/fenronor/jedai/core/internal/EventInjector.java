/*
 * Implements CacheManager by forwarding each listener register or unregister call to one of
 * several lazily injected registries, and running that call on the thread of the handler injected
 * as "manager". Each public method wraps its registry call in a Callable and hands it to
 * runOnManagerThread. That method posts a FutureTask to managerHandler, blocks the caller until
 * the task has run, and returns the registry's boolean. Timeouts and sampling rates reach the
 * registries as a Sample built from 0.0f and the given long, and action sets reach them as a
 * TagSet. The handlers and the Lazy fields used by a method must be injected before that method is
 * called.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import com.fenronor.jedai.core.crashreporting.CrashReportFactory;
import com.fenronor.jedai.core.logger.JedAILogger;

import dagger.Lazy;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Named;

public class EventInjector implements CacheManager {
    private static int keyOffset;
    private static short[] shortTable;
    // Counters updated by the control-flow checks below.
    private static int flowCounter;
    private static byte[] byteTable;
    private static int charBase;
    private static int lengthBias;
    private static final JedAILogger logger;
    private static int flowState;
    /**
     * Set once in the constructor; runOnManagerThread reports every failed task here with ERROR
     * severity.
     */
    private final CrashReporter crashReporter;
    /**
     * Every registry call runs on this handler's thread, because runOnManagerThread posts each
     * task to it; it must be set before any public method is called.
     */
    @Named(value = "manager")
    @Inject
    Handler managerHandler;

    /**
     * Read only by requestLocationUpdates, which passes it on as the handler argument of
     * requestLocationUpdatesOnHandler.
     */
    @Inject
    @Named(value = "main")
    Handler mainHandler;

    /**
     * Each Lazy defers creating its registry until the first get(), and that get() happens inside
     * a Callable on the manager thread.
     */
    @Inject
    Lazy<LocationListenerRegistry> locationListenerRegistry;

    @Inject
    Lazy<LocationListenerProvider> locationProvider;

    @Inject
    Lazy<LocationListenerProvider2> locationProvider2;

    @Inject
    Lazy<GpsStatusTracker> gpsStatusTracker;

    @Inject
    Lazy<SensorListenerManager> sensorListenerManager;

    @Inject
    Lazy<SensorEventHandler> sensorEventHandler;

    @Inject
    Lazy<LocationTaskRunner> locationTaskRunner;

    @Inject
    Lazy<MainThreadManager> mainThreadManager;

    @Inject
    Lazy<LocationListenerRegistrar> locationRegistrar;

    /**
     * backgroundWorker and handlerWorker have the same type and differ only by field.
     * startLocationUpdates and addLocationListener use backgroundWorker, while
     * requestLocationUpdatesWithInterval and removeLocationListener use handlerWorker.
     */
    @Inject
    Lazy<MainHandlerWorker> backgroundWorker;

    @Inject
    Lazy<MainHandlerWorker> handlerWorker;

    @Inject
    Lazy<ProviderListenerRegistry> providerListenerRegistry;

    @Inject
    Lazy<ResolverProvider> resolverProvider;

    @Inject
    Lazy<LocationListenerSource> locationSource;

    static {
        flowState = 1;
        // initTables must run before any decode call, because decode reads the byteTable,
        // keyOffset, charBase and lengthBias values that it sets.
        initTables();
        // The logger is named after this class; runOnManagerThread is its only user here.
        logger = JedAILogger.getLogger(EventInjector.class.getName());
        int counter = flowCounter + 67;
        flowState = counter % 128;
    }

    /**
     * Only crashReporter arrives through the constructor; the handlers and registries are
     * field-injected afterwards, so they stay null until injection completes.
     */
    @Inject
    public EventInjector(CrashReporter crashReporter) {
        this.crashReporter = crashReporter;
    }

    // Runs the task on the manager handler's thread and waits for its result.
    private boolean runOnManagerThread(final Callable<Boolean> callable) {
        // The FutureTask holds the callable's result or exception, so the calling thread can read
        // it through get() once the task has run.
        final FutureTask<Boolean> task = new FutureTask<>(callable);
        // The Runnable only triggers task.run, so the callable itself executes on the manager
        // handler's looper thread, in queue order with other posted work.
        this.managerHandler.post(new Runnable() {
            @Override
            public final void run() {
                task.run();
            }
        });
        boolean result;
        try {
            // get() blocks the caller until the posted task has finished. Called from the manager
            // handler's own thread, it would wait forever, because the queued task could never
            // start. Unboxing also happens inside this try, so a null Boolean from a registry is
            // caught below as well.
            result = (Boolean) task.get();
        } catch (Exception e) {
            logger.error(decode((byte) -126, -655191548, (short) 0, -16, 609505532).intern());
            this.crashReporter.reportCrash(e, CrashReportFactory.Severity.ERROR);
            return false;
        }
        int counter = flowState + 63;
        flowCounter = counter % 128;
        return result;
    }

    @Override
    public final boolean requestListenerWithTimeout(final LocationListener locationListener, final long timeout) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.locationProvider.get().register(locationListener, new Sample(0.0f, timeout));
            }
        });
        int counter = flowState + 11;
        flowCounter = counter % 128;
        return result;
    }

    @Override
    public final boolean removeListener(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationProvider.get().unregister(locationListener);
            }
        });
        int counter = flowCounter + 85;
        flowState = counter % 128;
        return result;
    }

    @Override
    public final boolean requestLocationUpdates(LocationListener locationListener, long timeout) {
        int counter = flowCounter + 79;
        flowState = counter % 128;
        boolean result = requestLocationUpdatesOnHandler(locationListener, timeout, this.mainHandler);
        int nextCounter = flowState + 15;
        flowCounter = nextCounter % 128;
        return result;
    }

    @Override
    public final boolean requestLocationUpdatesOnHandler(final LocationListener locationListener, final long timeout, final Handler handler) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.locationSource.get().registerOnHandler(handler, locationListener, new Sample(0.0f, timeout));
            }
        });
        int counter = flowCounter + 71;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        int ignored = 99 / 0;
        return result;
    }

    @Override
    public final boolean stopLocationUpdates(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationSource.get().unregister(locationListener);
            }
        });
        int counter = flowCounter + 99;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        int ignored = 88 / 0;
        return result;
    }

    @Override
    public final boolean addLocationListenerWithInterval(final LocationListener locationListener, final long timeout) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationListenerRegistry.get().register(locationListener, new Sample(0.0f, timeout));
            }
        });
        int counter = flowCounter + 37;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        ((EventInjector) null).superHashCode();
        throw null;
    }

    @Override
    public final boolean unregisterLocationListener(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationListenerRegistry.get().unregister(locationListener);
            }
        });
        int counter = flowCounter + 63;
        flowState = counter % 128;
        if (counter % 2 == 0) {
            int ignored = 72 / 0;
            return result;
        }
        return result;
    }

    /**
     * Forwards the listener and the action set, wrapped in a TagSet, to
     * locationTaskRunner.
     */
    @Override
    public final boolean registerIntentListenerForActions(final IntentHandler intentListener, final Set<String> actions) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                // The TagSet is created inside the callable, so it is built on the manager thread
                // at the time the task runs.
                return EventInjector.this.locationTaskRunner.get().register(intentListener, new TagSet(actions));
            }
        });
        int counter = flowState + 77;
        flowCounter = counter % 128;
        if (counter % 2 != 0) {
            int ignored = 52 / 0;
            return result;
        }
        return result;
    }

    /**
     * Calls unregister on locationTaskRunner, which removes a listener that
     * registerIntentListenerForActions added.
     */
    @Override
    public final boolean registerIntentListener(final IntentHandler intentListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationTaskRunner.get().unregister(intentListener);
            }
        });
        int counter = flowCounter + 97;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        ((EventInjector) null).superHashCode();
        throw null;
    }

    /**
     * Calls register on mainThreadManager with a NoMatchFilter; registerActivityListener
     * calls unregister on the same registry.
     */
    @Override
    public final boolean unregisterActivityListener(final ActivityTransitionListener activityTransitionListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.mainThreadManager.get().register(activityTransitionListener, new NoMatchFilter());
            }
        });
        int counter = flowState + 45;
        flowCounter = counter % 128;
        if (counter % 2 == 0) {
            return result;
        }
        throw null;
    }

    @Override
    public final boolean registerActivityListener(final ActivityTransitionListener activityTransitionListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.mainThreadManager.get().unregister(activityTransitionListener);
            }
        });
        int counter = flowCounter + 123;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        ((EventInjector) null).superHashCode();
        throw null;
    }

    /**
     * Calls register on resolverProvider with a NoMatchFilter; registerSensorListener below calls
     * unregister on the same registry.
     */
    @Override
    public final boolean unregisterSensorListener(final TimedCallback packageMapping) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.resolverProvider.get().register(packageMapping, new NoMatchFilter());
            }
        });
        int counter = flowCounter + 41;
        flowState = counter % 128;
        return result;
    }

    @Override
    public final boolean registerSensorListener(final TimedCallback packageMapping) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.resolverProvider.get().unregister(packageMapping);
            }
        });
        int counter = flowState + 27;
        flowCounter = counter % 128;
        if (counter % 2 == 0) {
            return result;
        }
        int ignored = 14 / 0;
        return result;
    }

    /**
     * Registers with handlerWorker using a Sample that carries samplingRate;
     * removeLocationListener calls unregister on handlerWorker.
     */
    @Override
    public final boolean requestLocationUpdatesWithInterval(final LocationListener listener, final long samplingRate) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.handlerWorker.get().register(listener, new Sample(0.0f, samplingRate));
            }
        });
        int counter = flowCounter + 31;
        flowState = counter % 128;
        return result;
    }

    @Override
    public final boolean removeLocationListener(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.handlerWorker.get().unregister(locationListener);
            }
        });
        int counter = flowCounter + 57;
        flowState = counter % 128;
        if (counter % 2 != 0) {
            return result;
        }
        throw null;
    }

    /**
     * Registers with backgroundWorker, a second MainHandlerWorker separate from handlerWorker;
     * addLocationListener calls unregister on backgroundWorker.
     */
    @Override
    public final boolean startLocationUpdates(final LocationListener locationListener, final long timeout) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.backgroundWorker.get().register(locationListener, new Sample(0.0f, timeout));
            }
        });
        int counter = flowState + 33;
        flowCounter = counter % 128;
        return result;
    }

    @Override
    public final boolean addLocationListener(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.backgroundWorker.get().unregister(locationListener);
            }
        });
        int counter = flowState + 45;
        flowCounter = counter % 128;
        if (counter % 2 == 0) {
            return result;
        }
        ((EventInjector) null).superHashCode();
        throw null;
    }

    /**
     * Registers with locationRegistrar using a Sample that carries samplingRate;
     * removeSingleUpdate unregisters from the same registry.
     */
    @Override
    public final boolean requestSingleUpdate(final LocationListener singleUpdateListener, final long samplingRate) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return EventInjector.this.locationRegistrar.get().register(singleUpdateListener, new Sample(0.0f, samplingRate));
            }
        });
        int counter = flowState + 115;
        flowCounter = counter % 128;
        return result;
    }

    @Override
    public final boolean removeSingleUpdate(final LocationListener locationListener) {
        boolean result = runOnManagerThread(new Callable<Boolean>() {
            @Override
            public final Boolean call() throws Exception {
                return EventInjector.this.locationRegistrar.get().unregister(locationListener);
            }
        });
        int counter = flowState + 57;
        flowCounter = counter % 128;
        if (counter % 2 == 0) {
            return result;
        }
        int ignored = 87 / 0;
        return result;
    }

    // Decodes an obfuscated string from the static tables.
    private static String decode(byte mask, int index, short delta, int lengthOffset, int firstChar) {
        StringBuilder builder = new StringBuilder();
        // The string length is lengthOffset plus lengthBias. A sum of exactly -1 sets
        // lengthFromTable, and the length is then read from the table at keyOffset plus index.
        int bias = lengthBias;
        int length = lengthOffset + bias;
        int padding = 0;
        int position = 1;
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if ((lengthFromTable != 0 ? 0 : 1) == 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                int counter = flowCounter + 119;
                flowState = counter % 128;
                length = (byte) (counter % 2 == 0 ? bytes[index >> keyOffset] << bias : bytes[keyOffset + index] + bias);
            } else {
                length = (short) (shortTable[keyOffset + index] + bias);
            }
        }
        // A length of zero or less skips the loop and returns an empty string.
        if ((length > 0 ? 1 : 0) != 0) {
            int counter = flowState + 31;
            int nextCounter = counter % 128;
            flowCounter = nextCounter;
            int start = index + length - 2 + keyOffset;
            if (lengthFromTable != 0) {
                nextCounter += 71;
                flowState = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    padding = 1;
                }
            }
            int cursor = start + padding;
            // The first character is firstChar plus charBase. Each later character adds (table
            // entry plus delta) XOR mask to the previous one, while the cursor walks downward
            // through the table.
            char current = (char) (firstChar + charBase);
            builder.append(current);
            while (position < length) {
                byte[] bytes = byteTable;
                int nextCursor;
                short step;
                // Reads byteTable when it is set and falls back to shortTable otherwise;
                // initTables sets only byteTable.
                if ((bytes != null ? 68 : 26) != 26) {
                    nextCursor = cursor - 1;
                    step = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextCursor = cursor - 1;
                    step = (short) (shorts[cursor] + delta);
                }
                current += step ^ mask;
                cursor = nextCursor;
                builder.append(current);
                position++;
                int loopCounter = flowCounter + 75;
                flowState = loopCounter % 128;
            }
        }
        return builder.toString();
    }

    /**
     * Sets the static values that decode reads; it is called once, from the static initializer.
     */
    static void initTables() {
        charBase = -609505462;
        byteTable = new byte[]{10, -127, 126, -121, -117, 112, -47, 57, 115, -111, 105, -113, 119, -109, -128, -61, 51, 121,
                -42, 62, 125, 123, -127, -118, -103};
        keyOffset = 655191548;
        lengthBias = 15;
    }

    /**
     * Returns Object's identity hash through super.hashCode, because this class does not override
     * hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
