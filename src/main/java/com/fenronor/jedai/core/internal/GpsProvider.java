package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import javax.inject.Inject;

/**
 * {@link LastKnownLocationTrigger} implementation bound to a fixed location provider.
 */
public final class GpsProvider extends LastKnownLocationTrigger {

    @Inject
    public GpsProvider(
            final Context context,
            final LocationManager locationManager,
            final BackgroundService service,
            final AlarmScheduler alarmScheduler,
            final DeviceInfo permissionChecker
    ) {
        super(context, locationManager, service, decryptString(1264704575,"",'\0',"","").intern(), alarmScheduler, permissionChecker);
    }

    @Override
    public final String getProviderName() {
        int next = stateCursor + 37;
        stateSlot = next % 128;
        String name = decryptString(0,"",'\0',"","").intern();
        int after = stateSlot + 71;
        stateCursor = after % 128;
        if (after % 2 == 0) {
            int unreachable = 84 / 0;
            return name;
        }
        return name;
    }
    private static int stateSlot,stateCursor = 1,keyOffset ;
    private static char mask;
    private static long seed = 9039776851571167014L;
    
    private static String decryptString(int seedValue, String altSalt, char cipherKey, String cipherText, String primarySalt) {
        char[] salt = null;
        if (primarySalt != null) {
            int step = stateSlot + 41;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                primarySalt.toCharArray();
                ((GpsProvider) null).superHashCode();
                throw null;
            }
            salt = primarySalt.toCharArray();
        }
        char[] keyChar = cipherText != null ? cipherText.toCharArray() : null;
        char[] textChar = null;
        if (altSalt != null) {
            int step = stateSlot + 65;
            stateCursor = step % 128;
            if (step % 2 == 0) {
                altSalt.toCharArray();
                ((GpsProvider) null).superHashCode();
                throw null;
            }
            textChar = altSalt.toCharArray();
        }
        char[] block = keyChar.clone();
        char[] state = salt.clone();
        block[0] = (char) (cipherKey ^ block[0]);
        state[2] += (char) seedValue;
        int length = textChar.length;
        char[] result = new char[length];
        int next = stateCursor + 71;
        stateSlot = next % 128;
        for (int i = 0; i < length; i++) {
            CipherHelper.mixBlock(block, state, i);
            result[i] = (char) (textChar[i] ^ block[(i + 3) % 4] ^ seed ^ keyOffset ^ mask);
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
