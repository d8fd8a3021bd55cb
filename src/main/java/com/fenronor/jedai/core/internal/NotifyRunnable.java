package com.fenronor.jedai.core.internal;

final class NotifyRunnable implements Runnable {
    private PoiDatabaseListener owner;

    NotifyRunnable(PoiDatabaseListener listener) {
        this.owner = listener;
    }

    // Registers the notifier's listener with the POI repository again.
    @Override
    public final void run() {
        owner.coordinator.settings.addListener(owner.coordinator.listener);
    }
}
