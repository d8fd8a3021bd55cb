/*
 * Assembles a WorkContext for a WorkMode. It opens a PoiCache named after the mode and picks a
 * ProviderBase implementation for that mode. It then wires a LocationChangeFilter2 over the cache
 * and that provider's index, and bundles all four pieces together. decode only supplies the prefix
 * of the error message for an unhandled mode.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.poi.WorkMode;

public final class PoiWorkerFactory {

    private static int step;
    private static int index = 1;
    private static long key = -6181581604543104556L;

    public static WorkContext create(Context context, SdkContext sdkContext, WorkMode mode) {
        ProviderBase providerBase;
        PoiCache dbProvider = new PoiCache(context, mode.name());
        // Only SCHEMA_V2 and PRIORITY_TASK are handled. Any other mode throws
        // IllegalStateException, and by then the PoiCache above has already been constructed.
        switch (mode) {
            case SCHEMA_V2:
                providerBase = new SchemaV2(sdkContext);
                int i2 = index;
                step = (i2 + 39) % 128;
                int i3 = i2 % 2;
                break;
            case PRIORITY_TASK:
                providerBase = new PriorityTask(sdkContext);
                break;
            default:
                throw new IllegalStateException(decode("").intern() + mode);
        }
        // The filter receives the same PoiCache instance that WorkContext stores, so both operate
        // on one cache.
        LocationChangeFilter2 listener = new LocationChangeFilter2(dbProvider,
                providerBase.index);
        WorkContext workContext = new WorkContext(listener, dbProvider, providerBase, mode);
        int i = index + 51;
        step = i % 128;
        int i1 = i % 2;
        return workContext;
    }

    private static String decode(String string) {
        char[] charArray = string != null ? string.toCharArray() : null;
        char[] permute = CharMixer.mix(key, charArray);
        for (int i = 4; i < permute.length; i++) {
            permute[i] = (char) (permute[i] ^ permute[i % 4] ^ (i - 4) * key);
            int i5 = step + 15;
            index = i5 % 128;
            int i6 = i5 % 2;
        }
        String string2 = new String(permute, 4, permute.length - 4);
        int i2 = index + 71;
        step = i2 % 128;
        boolean bool2 = i2 % 2 != 0;
        if (!(bool2)) {
            return string2;
        } else {
            throw new NullPointerException();
        }
    }

}
