package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportManagerFactory implements Factory<PreferenceStore> {
  private final CoreModule7 module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesProvider> policyProvider;

  private final Provider<LocationRecorder> storageProvider;

  private ReportManagerFactory(
      CoreModule7 module,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesProvider> policyProvider,
      Provider<LocationRecorder> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.policyProvider = policyProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final PreferenceStore get() {
    int i = branchCounter + 77;
    branchState = i % 128;
    int i1 = i % 2;
    PreferenceStore provider =
        Preconditions.checkNotNull(
            module.providePreferencesProvider(
                contextProvider.get(), policyProvider.get(), storageProvider.get()), decodeString('\0', 56, 0).intern());
    int i2 = branchCounter + 13;
    branchState = i2 % 128;
    if (i2 % 2 != 0) {
      return provider;
    }
    int i3 = 40 / 0;
    return provider;
  }

  public static ReportManagerFactory create(
      CoreModule7 module,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesProvider> policyProvider,
      Provider<LocationRecorder> storageProvider) {
    ReportManagerFactory factory =
        new ReportManagerFactory(
            module,
            contextProvider,
            policyProvider,
            storageProvider);
    int i = branchCounter + 29;
    branchState = i % 128;
    int i1 = i % 2;
    return factory;
  }

    // Counters that drive the opaque branch conditions
    private static int branchState = 1;
    private static int branchCounter;
    private static long decodeKey = 8142364601519622230L;
    private static char[] encodedChars = {};

    // Decodes an obfuscated string constant
    private static String decodeString(char c, int n, int n2) {
        int n3 = branchState + 95;
        branchCounter = n3 % 128;
        int n4 = n3 % 2;
        char[] cArray = new char[n];
        int n5 = 0;
        while (n5 < n) {
            int n6 = branchState + 113;
            branchCounter = n6 % 128;
            if (n6 % 2 != 0) {
                cArray[n5] = (char) (int) (encodedChars[n2 >> n5] * (n5 | decodeKey) / c);
                n5 += 94;
                continue;
            }
            cArray[n5] = (char) (int) (encodedChars[n2 + n5] ^ n5 * decodeKey ^ c);
            ++n5;
        }
        return new String(cArray);
    }
}
