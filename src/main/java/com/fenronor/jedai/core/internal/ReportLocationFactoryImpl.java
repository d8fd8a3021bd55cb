/*
 * A LocationProviderBase built by injection from a context, a location manager, a disk cache
 * store, device info and the handler named "manager". It passes these to the base constructor
 * together with a decoded, interned name. getProviderName also returns a decoded string. Each call
 * reassigns the static counters jumpIndex and jumpState.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class ReportLocationFactoryImpl extends LocationProviderBase {
    private static int jumpIndex = 1;
    /**
     * Used only in decryptString. Each char is XORed with this long, and the cast back to char
     * keeps the low 16 bits.
     */
    private static long key5 = 8230246930371785777L;

    @Inject
    public ReportLocationFactoryImpl(Context context, LocationManager locationManager, DiskCacheStore diskCacheStore, DeviceInfo appSettings, @Named("manager") Handler handler) {
        // The name string is decoded once for each construction and interned before it reaches the
        // base constructor.
        super(context, locationManager, diskCacheStore, decryptString("").intern(), appSettings, handler);
    }

    private static int jumpState = 0;

    @Override
    public final String getProviderName() {
        int i = jumpIndex + 97;
        jumpState = i % 128;
        int i1 = i % 2;
        String intern = decryptString("").intern();
        int i2 = jumpState + 119;
        jumpIndex = i2 % 128;
        if ((i2 % 2 == 0 ? 'c' : 'E') == 'c') {
            try {
                Object obj = null;
                obj.hashCode();
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return intern;
    }

    // Decodes an obfuscated string constant: the first char is the key, the rest the encoded text.
    private static String decryptString(String str) {
        Object source = str;
        int i3 = 1;
        if (str != null) {
            int i = jumpIndex + 9;
            jumpState = i % 128;
            if (i % 2 != 0) {
                str.toCharArray();
                try {
                    Object obj = null;
                    obj.hashCode();
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            source = str.toCharArray();
        }
        char[] charArray = (char[]) source;
        // The first char is read unconditionally, so the input needs at least one char; the output
        // is one char shorter.
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        for (; ; i3++) {
            if (!(i3 < charArray.length)) {
                break;
            }
            int i4 = jumpState + 11;
            jumpIndex = i4 % 128;
            int i5 = i4 % 2;
            // The output char at position i − 1 is (key char × i, truncated to 16 bits) XOR the
            // input char XOR the low bits of key5; position 2, for example, uses key × 2.
            cArr[i3 - 1] = (char) (((char) (c * i3)) ^ (charArray[i3] ^ key5));
        }
        String str2 = new String(cArr);
        int i6 = jumpIndex + 103;
        jumpState = i6 % 128;
        if (!(i6 % 2 == 0)) {
            Object obj2 = null;
            obj2.hashCode();
            throw null;
        }
        return str2;
    }
}
