/*
 * Dagger factory whose get asks the config and exporter providers for instances and passes them to
 * ReportModule.provideReportSender. It returns the resulting StringCodec and fails through
 * Preconditions.checkNotNull if the module returns null. The check message is built by decode,
 * which shifts each char, rotates the result left and can reverse it. Instances are created only
 * through create, which keeps the module and both providers for later calls to get.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProviderFactory5 implements Factory {
    private static int flowState = 1;
    private static int flowCounter;
    /**
     * A non-final static that decode subtracts from every shifted char, so changing it changes
     * every string decode produces.
     */
    private static int decodeOffset = 167;
    private final ReportModule module;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<ReportExporter> reportExporterProvider;

    private ProviderFactory5(ReportModule reportModule, Provider<ConfigManager> provider, Provider<ReportExporter> provider2) {
        this.module = reportModule;
        this.configManagerProvider = provider;
        this.reportExporterProvider = provider2;
    }

    public static ProviderFactory5 create(ReportModule reportModule, Provider<ConfigManager> provider, Provider<ReportExporter> provider2) {
        ProviderFactory5 providerFactory5 = new ProviderFactory5(reportModule, provider, provider2);
        flowState = (flowCounter + 89) % 128;
        return providerFactory5;
    }

    @Override
    public final Object get() {
        flowState = (flowCounter + 83) % 128;
        // Java evaluates the arguments left to right, so the ConfigManager provider is called
        // before the ReportExporter provider; a null result makes checkNotNull throw with the
        // decoded text as its message.
        StringCodec stringCodec = Preconditions.checkNotNull(this.module.provideReportSender(this.configManagerProvider.get(), this.reportExporterProvider.get()), decode(20, "", 56, 261, true).intern());
        flowState = (flowCounter + 83) % 128;
        return stringCodec;
    }

    // Decodes an obfuscated string constant: shifts each char, then optionally rotates and reverses the result.
    private static String decode(int rotation, String encoded, int length, int shift, boolean reverse) {
        Object source = encoded;
        int step = flowCounter + 19;
        int state = step % 128;
        flowState = state;
        if (encoded != null) {
            state += 31;
            flowCounter = state % 128;
            // Deliberate failure on an odd flow step
            if (state % 2 != 0) {
                encoded.toCharArray();
                ((ProviderFactory5) null).hashCode();
                throw null;
            }
            source = encoded.toCharArray();
        }
        char[] input = (char[]) source;
        // The output length is set by the length argument, so the input must have at least that
        // many chars.
        char[] output = new char[length];
        int index = 0;
        while (index < length) {
            int loopStep = flowCounter + 31;
            flowState = loopStep % 128;
            if (loopStep % 2 == 0) {
                output[index] = (char) ((output[index] = (char) (shift >> input[index])) % decodeOffset);
                index += 84;
                continue;
            }
            // Each char becomes input plus shift minus decodeOffset, wrapped to 16 bits by the
            // char cast; for example, a shift of 261 with decodeOffset 167 adds 94.
            output[index] = (char) ((output[index] = (char) (input[index] + shift)) - decodeOffset);
            index++;
        }
        // Rotates the chars left by the rotation amount; for example, with length 5 and rotation
        // 2, "abcde" becomes "cdeab". The rotation must not exceed the length, or split goes
        // negative and arraycopy throws.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, output, split, rotation);
            System.arraycopy(copy, rotation, output, 0, split);
        }
        // Reversal runs after rotation, so in the example above "cdeab" becomes "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                flowCounter = (flowState + 37) % 128;
                reversed[i] = output[length - i - 1];
            }
            output = reversed;
        }
        return new String(output);
    }
}
