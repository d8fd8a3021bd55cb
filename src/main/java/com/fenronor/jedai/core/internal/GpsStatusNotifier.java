/*
 * Fan-out for GPS status events: one platform GpsStatus.Listener is handed out by obtain, and each
 * event it receives is reposted to every listener registered in the inherited registry.
 */
package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GpsStatusNotifier extends ListenerRegistry2<GpsStatus.Listener> {

    /**
     * Created once in the constructor, so obtain returns the same instance on every call.
     */
    public final GpsStatus.Listener gpsListener;

    @Inject
    public GpsStatusNotifier(Settings settings) {
        super(settings);
        gpsListener = new GpsStatus.Listener() {
            @Override
            public final void onGpsStatusChanged(final int event) {
                // Forward the event to every registered listener on its own handler.
                for (final HandlerKey key : listeners) {
                    // Posting to the key's handler delivers the event on that listener's thread
                    // and returns at once; the cast throws if a registered value is not a
                    // GpsStatus.Listener.
                    key.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ((GpsStatus.Listener) key.value).onGpsStatusChanged(event);
                        }
                    });
                }
            }
        };
    }

    @Override
    public final GpsStatus.Listener obtain() {
        return gpsListener;
    }

}
