// Stand-in for Google Play services' fused location client (play-services-location), which needs the
// Play services app. It hands on to Android's LocationManager: the last location is the newest of the
// GPS and network providers' last fixes; updates come from the network provider, and from GPS too
// for PRIORITY_HIGH_ACCURACY, each fix delivered to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each Task returned here is already complete, holding either the result or the RuntimeException
 * that LocationManager threw, whereas the real client completes its Tasks later.
 */
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, List<android.location.LocationListener>> registrations = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastLocation(manager));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        try {
            removeUpdates(callback);
            registrations.put(callback, requestUpdates(manager, request, looper, new Delivery() {
                @Override
                public void onLocation(Location location) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }

                @Override
                public void onAvailability() {
                    callback.onLocationAvailability(new LocationAvailability());
                }
            }));
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        removeUpdates(callback);
        return Tasks.forResult(null);
    }

    private void removeUpdates(LocationCallback callback) {
        List<android.location.LocationListener> listeners = registrations.remove(callback);
        if (listeners != null) {
            for (android.location.LocationListener listener : listeners) {
                manager.removeUpdates(listener);
            }
        }
    }

    interface Delivery {
        void onLocation(Location location);

        void onAvailability();
    }

    static Location lastLocation(LocationManager manager) {
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /** Registers one LocationManager listener for each provider that the request's priority uses. */
    static List<android.location.LocationListener> requestUpdates(LocationManager manager, LocationRequest request,
            Looper looper, final Delivery delivery) {
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        List<android.location.LocationListener> listeners = new ArrayList<>();
        for (String provider : providers) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            android.location.LocationListener listener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    delivery.onLocation(location);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    delivery.onAvailability();
                }

                @Override
                public void onProviderDisabled(String provider) {
                    delivery.onAvailability();
                }
            };
            // LocationManager takes the interval as a minimum time between fixes, while the real
            // fused client may deliver fixes sooner, down to the request's fastest interval.
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                    listener, looper);
            listeners.add(listener);
        }
        return listeners;
    }
}
