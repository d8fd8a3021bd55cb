/*
 * Supplies an Android LocationManager for Dagger by passing the provided Context to
 * ServicesModule.provideLocationManager and rejecting a null result through
 * Preconditions.checkNotNull, whose message is built by decode. decode converts its input to chars
 * and runs TeaDecryptor.decrypt over each two-char block with the four static key characters. It
 * then reads the first decrypted char as the length of the text that follows. The static counters
 * shared by get, create and decode choose which arm runs in get and decode.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
    private final ServicesModule module;
    private final Provider<Context> contextProvider;
    // Counters that only steer the opaque branches.
    private static int branchValue;
    private static int branchSeed = 1;
    private static char key2 = '\u1590';
    private static char key0 = '\uf7fe';
    private static char key1 = '\u52fe';
    private static char key3 = '\ueea4';

    private LocationManagerFactory(ServicesModule module2, Provider<Context> contextProvider2) {
        this.module = module2;
        this.contextProvider = contextProvider2;
    }

    @Override
    public final LocationManager get() {
        int step = branchValue + 73;
        branchSeed = step % 128;
        int parity = step % 2;
        // The Context provider is queried on every get call, and the module receives whatever that
        // call returns.
        LocationManager manager = Preconditions.checkNotNull(this.module.provideLocationManager(this.contextProvider.get()), decode("").intern());
        // The manager is returned when branchValue + 95 is odd; for example, with branchValue 0,
        // resultStep is 95 and the manager is returned.
        int resultStep = branchValue + 95;
        branchSeed = resultStep % 128;
        if (resultStep % 2 != 0) {
            return manager;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public static LocationManagerFactory create(ServicesModule module2, Provider<Context> contextProvider2) {
        LocationManagerFactory factory = new LocationManagerFactory(module2, contextProvider2);
        int step = branchValue + 37;
        branchSeed = step % 128;
        int parity = step % 2;
        return factory;
    }

    // Decrypts a length-prefixed string two characters at a time.
    private static String decode(String s) {
        Object source = s;
        if (s != null) {
            int step = branchValue + 103;
            branchSeed = step % 128;
            if (step % 2 == 0) {
                s.toCharArray();
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            source = s.toCharArray();
        }
        char[] encoded = (char[]) source;
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        // Each step reads encoded[index + 1], so the input length must be even for every block to
        // be complete.
        for (int index = 0; index < encoded.length; index += 2) {
            pair[0] = encoded[index];
            int next = index + 1;
            pair[1] = encoded[next];
            TeaDecryptor.decrypt(pair, key0, key1, key2, key3);
            decoded[index] = pair[0];
            decoded[next] = pair[1];
        }
        // decoded[0] holds the length of the text: if decoded has 8 chars and decoded[0] is 5, the
        // result is chars 1 through 5. A prefix larger than the remaining chars makes the String
        // constructor throw IndexOutOfBoundsException.
        char length = decoded[0];
        String result = new String(decoded, 1, length);
        int resultStep = branchValue + 113;
        branchSeed = resultStep % 128;
        if (resultStep % 2 != 0) {
            return result;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
