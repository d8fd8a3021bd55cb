package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventBroadcaster extends ListenerRegistry2<TimedCallback> {
    @Inject
    protected EventBroadcaster(final Settings config) {
        super(config);
    }
    public final TimedCallback listener = new TimedCallback() {
        @Override
        public final void onTick(final int id, final long timestamp) {
            config.onMode(id);

            for (final HandlerKey<TimedCallback> key : listeners) {
                key.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        key.value.onTick(id, timestamp);
                    }
                });
            }
        }
    };

    @Override
    public final TimedCallback obtain() {
        return listener;
    }
}
