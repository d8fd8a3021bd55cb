package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Iterator;
import java.util.List;

import javax.inject.Named;

/**
 * A {@link BaseReceiverTask} implementation that collects locations from a single provider, according to the parameters set in the
 * {@link Sample} it is given.
 */
public abstract class LocationProviderBase extends BaseReceiverTask {

    private static int stateSlot;

    private static long key;

    private static final JedAILogger logger;

    private static int stateCursor;

    private Context context;

    private LocationManager locationManager;

    private ListenerRegistry2<LocationListener> listenerHolder;

    private String providerName;

    private final DeviceInfo permissionChecker;

    private final Handler handler;

    static {
        stateCursor = 1;
        initKey();
        logger = JedAILogger.getLogger(LocationProviderBase.class.getName());
        int next = stateSlot + 89;
        stateCursor = next % 128;
    }

    /**
     * Creates an instance of this class.
     */
    public LocationProviderBase(
            final Context context,
            final LocationManager locationManager,
            final ListenerRegistry2<LocationListener> listenerHolder,
            final String providerName,
            final DeviceInfo permissionChecker,
            @Named("manager") final Handler handler
    ) {
        this.context = context;
        this.locationManager = locationManager;
        this.listenerHolder = listenerHolder;
        this.providerName = providerName;
        this.permissionChecker = permissionChecker;
        this.handler = handler;
    }

    /**
     * Checks if the provider is available.
     *
     * @param providerName Name of the checked provider.
     * @return true if it is available, false otherwise.
     */
    private boolean hasProvider(final String providerName) {
        int next = stateCursor + 47;
        stateSlot = next % 128;
        if (next % 2 == 0) {
            List<String> strings = locationManager.getAllProviders();
            if (strings == null) {
                return false;
            }
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                int step = stateCursor + 75;
                stateSlot = step % 128;
                if (step % 2 == 0) {
                    String providerFromManager = iterator.next();
                    if (providerFromManager.equals(providerName)) {
                        LocationProvider provider = locationManager.getProvider(providerFromManager);
                        if (provider != null && provider.getName()
                                .equals(providerName)) {
                            int base = stateSlot;
                            stateCursor = (base + 109) % 128;
                            stateCursor = (base + 39) % 128;
                            return true;
                        }
                    }
                    continue;
                }
                iterator.next().equals(providerName);
                ((LocationProviderBase) null).superHashCode();
                throw null;
            }
            return false;
        }
        locationManager.getAllProviders();
        ((LocationProviderBase) null).superHashCode();
        throw null;
    }

    @Override
    public final boolean isGpsEnabled() {
        int next = stateSlot + 23;
        stateCursor = next % 128;
        if (next % 2 != 0) {
            if (permissionChecker.isSettingEnabled(context, decryptString("")
                    .intern()) && hasProvider(decryptString("")
                    .intern())) {
                int step = stateSlot + 81;
                stateCursor = step % 128;
                if (locationManager.isProviderEnabled(providerName)) {
                    return true;
                }
            }
            return false;
        }
        permissionChecker.isSettingEnabled(context, decryptString("")
                .intern());
        throw null;
    }

    @Override
    public final boolean reportResult(final Equivalent executionRequest) {
        int next = stateCursor + 51;
        stateSlot = next % 128;
        if (!super.reportResult(executionRequest)) {
            return false;
        }
        Sample sample = (Sample) executionRequest;
        locationManager.requestLocationUpdates(providerName, sample.timestamp,
                                               sample.value, listenerHolder.obtain(),
                                               handler.getLooper()
        );

        logger.fine(decryptString("")
                            .intern(), providerName);
        int after = stateCursor + 17;
        stateSlot = after % 128;
        if (after % 2 == 0) {
            return true;
        }
        ((LocationProviderBase) null).superHashCode();
        throw null;
    }

    @Override
    public final boolean stopListening() {
        int next = stateCursor + 121;
        stateSlot = next % 128;
        if (super.stopListening()) {

            locationManager.removeUpdates(listenerHolder.obtain());

            logger.fine(decryptString("")
                                .intern(), providerName);

            int after = stateCursor + 85;
            stateSlot = after % 128;
            if (after % 2 == 0) {
                return true;
            }
            int unreachable = 75 / 0;
            return true;
        }
        return false;
    }

    private static String decryptString(String encoded) {
        char[] c = null;
        if (encoded != null) {
            int next = stateCursor + 111;
            stateSlot = next % 128;
            c = encoded.toCharArray();
        }
        char[] permuted = CharPermuter.permute(key, c);
        int after = stateCursor + 17;
        stateSlot = after % 128;
        for (int i = 4; i < permuted.length; i++) {
            int step = stateCursor + 41;
            stateSlot = step % 128;
            permuted[i] = (char) ((permuted[i] ^ permuted[i % 4]) ^ ((i - 4) * key));
        }
        return new String(permuted, 4, permuted.length - 4);
    }

    static void initKey(){
        key = -7229101714063053254L;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
