/*
 * A Dagger factory that supplies a device state object. On each get call it asks the
 * DeviceInfoProvider provider for an instance, passes it to CoreModule4.provideDeviceState and
 * rejects a null result through Preconditions.checkNotNull. Instances come only from the static
 * create method. decodeString builds the null-check message, and every method updates the shared
 * static counters.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedServiceFactory implements Factory {
    private static int counterA = 0;
    private static int counterB = 1;
    private static long decodeKey = -3477138113982858934L;
    private final CoreModule4 module;
    private final Provider<DeviceInfoProvider> provider;

    private ProvidedServiceFactory(CoreModule4 module, Provider<DeviceInfoProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * The constructor is private, so this static method is how injection code obtains a factory;
     * it also moves counterA to (counterB + 9) % 128.
     */
    public static ProvidedServiceFactory create(CoreModule4 module, Provider<DeviceInfoProvider> provider) {
        ProvidedServiceFactory providedServiceFactory = new ProvidedServiceFactory(module, provider);
        int i = (counterB + 9) % 128;
        counterA = i;
        int parity = i % 2;
        return providedServiceFactory;
    }

    @Override
    public final Object get() {
        Object result;
        int i = (counterA + 43) % 128;
        counterB = i;
        int parity = i % 2;
        if (parity != 0) {
            result = Preconditions.checkNotNull(module.provideDeviceState(provider.get()), decodeString("").intern());
        } else {
            result = Preconditions.checkNotNull(module.provideDeviceState(provider.get()), decodeString("").intern());
            try {
                int unused = 97 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * The first input char acts as a seed, so the output is one char shorter than the input.
     */
    private static String decodeString(String str) {
        Object source = str;
        if (str != null) {
            int step = counterB + 17;
            counterA = step % 128;
            int stepParity = step % 2;
            source = str.toCharArray();
        }
        char[] charArray = (char[]) source;
        char c = charArray[0];
        char[] cArr = new char[charArray.length - 1];
        int i = 1;
        while (i < charArray.length) {
            int counter = counterB;
            int next = counter + 71;
            counterA = next % 128;
            if (next % 2 != 0) {
                cArr[i % 0] = (char) (int) (charArray[i] | i % c | decodeKey);
                i += 44;
            } else {
                // Output position i - 1 is input char i XORed with i times the seed and with
                // decodeKey, then truncated to a char.
                cArr[i - 1] = (char) (int) (charArray[i] ^ i * c ^ decodeKey);
                i++;
            }
            counter += 71;
            counterA = counter % 128;
            int counterParity = counter % 2;
        }
        return new String(cArr);
    }
}
