package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorProviderFactory implements Factory<ReportBuilder>
    {

    private final ReportModule module;
    private final Provider<ReportExporter> dependencyProvider;
    private final Provider<ConfigManager> otherProvider;

    private SensorProviderFactory(ReportModule module,
                                  Provider<ReportExporter> dependencyProvider,
                                  Provider<ConfigManager> otherProvider) {

        this.module = module;
        this.dependencyProvider = dependencyProvider;
        this.otherProvider = otherProvider;
    }

    public static SensorProviderFactory create(ReportModule module,
                                               Provider<ReportExporter> dependencyProvider,
                                               Provider<ConfigManager> otherProvider) {
        SensorProviderFactory sensorProviderFactory = new SensorProviderFactory(module,
                dependencyProvider,
                otherProvider);
        return sensorProviderFactory;
    }

    @Override
    public final ReportBuilder get() {
        ReportBuilder provideReportScheduler = Preconditions.checkNotNull(
                module.provideReportScheduler(dependencyProvider.get(), otherProvider.get()),
                decodeString('\u0000', 0, 56).intern());
        return provideReportScheduler;
    }

    // Decrypts size chars from the table starting at the given offset.
    private static String decodeString(char c, int indents, int size) {
        char[] decoded = new char[size];
        int i = 0;
        while (i < size) {
            decoded[i] = (char) (decodeTable[i + indents] ^ (i * decodeKey) ^ c);
            i++;
        }
        return new String(decoded);
    }
    private static long decodeKey = -1286551765891838695L;
    private static char[] decodeTable = {};
}
