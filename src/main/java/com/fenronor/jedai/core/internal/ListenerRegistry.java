/*
 * Keeps a set of listeners, each with its own request, and a combined current request that is
 * reported to a LocationMonitor. Registering merges the new request into the existing ones with
 * the selector's selectMax, and unregistering recomputes the combined request with selectMin. The
 * monitor is told only through reportResult, and the registry's state changes only when that
 * report succeeds. When the listener source reports that a removal emptied it, the registry drops
 * all requests and stops the monitor. The registry holds no lock, so callers must not use it from
 * several threads at once.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashMap;
import java.util.Map;

public abstract class ListenerRegistry<T> {
    private final LocationMonitor locationMonitor;
    private final Handler handler;
    /**
     * Combined request last adopted; null until the first successful registration and reset to
     * null whenever removeListener returns true.
     */
    private Equivalent currentRequest;
    /**
     * A listener registered twice keeps only its latest request, since HashMap keys are unique.
     */
    private final Map<T, Equivalent> requests = new HashMap<>();
    private final ListenerRegistry2<T> listeners;
    private CandidateSelector selector;
    private static final JedAILogger sLogger = JedAILogger.getLogger(ListenerRegistry.class.getName());
    // Key of the string decoder
    private static final long DECODE_KEY = -6416786970719716588L;

    protected ListenerRegistry(LocationMonitor provider, ListenerRegistry2<T> keyedSource, CandidateSelector selector, Handler handler) {
        this.locationMonitor = provider;
        this.listeners = keyedSource;
        this.selector = selector;
        this.handler = handler;
    }

    /**
     * Uses the Handler given at construction for delivering to this listener.
     */
    public final boolean register(T listener, Equivalent request) {
        return registerOnHandler(this.handler, listener, request);
    }

    public final boolean registerOnHandler(Handler handler, T listener, Equivalent request) {
        sLogger.fine(decode("").intern(), this.locationMonitor.getProviderName(), request);
        // The new request is not yet in the map, so it is passed separately and combined with all
        // stored requests.
        Equivalent candidate = this.selector.selectMax(this.requests.values(), request);
        // With no listeners the candidate is always reported; a false result rejects the
        // registration and leaves every field unchanged.
        if (this.listeners.listenerCount() == 0) {
            if (!this.locationMonitor.reportResult(candidate)) {
                return false;
            }
        } else if (this.currentRequest.isEquivalentTo(candidate)) {
            sLogger.fine(decode("").intern(), this.locationMonitor.getProviderName(), this.currentRequest, candidate);
            if (!this.locationMonitor.reportResult(candidate)) {
                return false;
            }
        }
        // Reached only after any needed report succeeded, so a failed report adds neither the
        // listener nor its request.
        this.currentRequest = candidate;
        this.listeners.addListener(handler, listener);
        this.requests.put(listener, request);
        return true;
    }

    public final boolean unregister(T t) {
        return unregisterListener(t);
    }

    private boolean unregisterListener(T t) {
        sLogger.fine(decode("").intern(), this.locationMonitor.getProviderName());
        // Read before anything is removed; null if t was never registered.
        Equivalent removedRequest = this.requests.get(t);
        // A true result means the last listener is gone: all requests are dropped and the
        // monitor's stopListening result is returned.
        if (this.listeners.removeListener(t)) {
            this.currentRequest = null;
            this.requests.clear();
            return this.locationMonitor.stopListening();
        }
        // When no combined request is held, nothing is recomputed and t's map entry is left in
        // place.
        if (this.currentRequest != null) {
            Equivalent candidate = this.selector.selectMin(this.requests.values(), removedRequest);
            if (this.currentRequest.isEquivalentTo(candidate)) {
                sLogger.fine(decode("").intern(), this.locationMonitor.getProviderName(), this.currentRequest, candidate);
                if (!this.locationMonitor.reportResult(candidate)) {
                    return false;
                }
            }
            this.currentRequest = candidate;
            // Removed only after a successful report; a false report keeps t's request in the map.
            this.requests.remove(t);
            return true;
        }
        return true;
    }

    // Decodes an obfuscated string whose first char is the per-string key
    private static String decode(String str) {
        char[] cArr = str != null ? str.toCharArray() : null;
        char key = cArr[0];
        char[] result = new char[cArr.length - 1];
        for (int i = 1; i < cArr.length; i++) {
            result[i - 1] = (char) (int) (cArr[i] ^ i * key ^ DECODE_KEY);
        }
        return new String(result);
    }
}
