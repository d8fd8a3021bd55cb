/*
 * Supplies a SettingsStore for Dagger injection. create keeps a ServiceModule2 and a Context
 * provider, and each get call pulls a Context from the provider and passes it to the module's
 * provideContextHelper. The result goes through a null check before it is returned, so a null from
 * the module ends in an exception instead of an injected null.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideContextHelperFactory implements Factory {

    private final ServiceModule2 module;
    private final Provider<Context> provider;
    private static int counter;
    private static int sequence = 0;
    static {
        sequence = 1;
    }
    private static long keyLong = -2624810334009572630L;

    /**
     * Private, so instances are built only through create.
     */
    private ProvideContextHelperFactory(ServiceModule2 serviceModule2, Provider<Context> provider) {
        this.module = serviceModule2;
        this.provider = provider;
    }

    public static ProvideContextHelperFactory create(ServiceModule2 serviceModule2, Provider<Context> provider) {
        ProvideContextHelperFactory provideContextHelperFactory = new ProvideContextHelperFactory(serviceModule2, provider);
        counter = (sequence + 97) % 128;
        return provideContextHelperFactory;
    }

    @Override
    public final Object get() {
        counter = (sequence + 103) % 128;
        SettingsStore nullPointerException = this.module.provideContextHelper(provider.get());
        // The decoded text becomes the exception message when the module returns null.
        Object result = Preconditions.checkNotNull(nullPointerException, decryptString("").intern());
        counter = (sequence + 69) % 128;
        return result;
    }

    // The first character is the key for the remaining ones.
    private static String decryptString(String encoded) {
        char[] chars = (encoded != null) ? encoded.toCharArray() : null;
        if (encoded != null) {
            sequence = (counter + 121) % 128;
        }
        int key = (int) chars[0];
        int i=1;
        char[] txDecoded = new char[chars.length - 1];
        counter = (sequence + 47) % 128;
        while (i < chars.length) {
            // Each character after the first is XORed with its index times the key and with
            // keyLong, then cut to 16 bits; with key 2, index 3 gets XOR 6 before keyLong.
            txDecoded[i-1] = (char) (chars[i] ^ (i * key) ^ keyLong);
            i++;
        }
        return new String(txDecoded);
    }

}
