/*
 * Dagger factory for the visit source. get asks jobDispatcherProvider for a JobDispatcher, passes
 * it to ExecutorModule.provideVisitSource and runs the result through Preconditions.checkNotNull
 * with a decoded message. Instances come only from create, because the constructor is private and
 * just stores the module and provider. The static counter, seed and state fields are shared by all
 * instances, and create, get and decryptString each update counter or state.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceProvidesFactory implements Factory {
    private static int counter = 1;
    /**
     * Mixing constant for decryptString. It feeds both CharPermuter.permute and the per-position
     * XOR term.
     */
    private static long seed = 8283285297417702043L;
    private static int state = 0;
    private final ExecutorModule module;
    private final Provider<JobDispatcher> jobDispatcherProvider;

    private ServiceProvidesFactory(ExecutorModule executorModule, Provider<JobDispatcher> provider) {
        this.module = executorModule;
        this.jobDispatcherProvider = provider;
    }

    public static ServiceProvidesFactory create(ExecutorModule executorModule, Provider<JobDispatcher> provider) {
        ServiceProvidesFactory serviceProvidesFactory = new ServiceProvidesFactory(executorModule, provider);
        int i = counter + 89;
        state = i % 128;
        if (i % 2 == 0) {
            return serviceProvidesFactory;
        }
        throw null;
    }

    @Override
    public final Object get() {
        int i = counter + 75;
        state = i % 128;
        if (i % 2 == 0) {
            // checkNotNull makes a null from provideVisitSource fail at once with the decoded
            // message, instead of letting null reach whatever injects this value.
            return (ConfigDependency) Preconditions.checkNotNull(this.module.provideVisitSource(this.jobDispatcherProvider.get()), decryptString("").intern());
        }
        ConfigDependency tripRepository = Preconditions.checkNotNull(this.module.provideVisitSource(this.jobDispatcherProvider.get()), decryptString("").intern());
        throw null;
    }

    // Decodes an obfuscated string; the first four decoded chars serve as the key.
    private static String decryptString(String str) {
        int i2 = state + 45;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        char[] chars = str != null ? str.toCharArray() : null;
        char[] permute = CharPermuter.permute(seed, chars);
        int i3 = state + 21;
        counter = i3 % 128;
        int i = 4;
        while (i < permute.length) {
            // Each char from index 4 on is XORed with one of the first four chars, cycling by i %
            // 4, and with (i - 4) * seed cut down to a char. For example, index 6 mixes with index
            // 2 and with 2 * seed. The returned string skips the first four chars, so it is four
            // shorter than the permuted array.
            permute[i] = (char) (int) ((permute[i] ^ permute[i % 4]) ^ ((i - 4) * seed));
            i++;
            state = (counter + 21) % 128;
        }
        return new String(permute, 4, permute.length - 4);
    }

}
