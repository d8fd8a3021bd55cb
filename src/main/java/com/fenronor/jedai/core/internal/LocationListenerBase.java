package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Collection;

/**
 * The listener that a location source registers with the system: it hands each location to the
 * listeners registered with the source, each on its own handler. Subclasses first record the
 * location in the settings ({@code tracker}).
 */
public abstract class LocationListenerBase implements LocationListener {
    protected final Settings tracker;
    private final Collection<HandlerKey<LocationListener>> listeners;

    protected LocationListenerBase(Settings settings, Collection<HandlerKey<LocationListener>> listeners) {
        this.tracker = settings;
        this.listeners = listeners;
    }

    @Override
    public void onLocationChanged(final Location location) {
        for (final HandlerKey<LocationListener> entry : listeners) {
            entry.handler.post(new Runnable() {
                @Override
                public void run() {
                    entry.value.onLocationChanged(location);
                }
            });
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
