package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportModuleStorageFactory implements Factory {
  private static char keyA = 54942;
  private static char keyB = 28904;
  private static char keyC = 18263;
  private static char keyD = 10860;
  private static int counter = 0;
  private static int index = 1;
  private final ReportModule module;
  private final Provider<Context> contextProvider;
  private final Provider<PreferencesProvider> configProvider;

  private ReportModuleStorageFactory(ReportModule reportModule, Provider<Context> contextProvider, Provider<PreferencesProvider> configProvider) {
    this.module = reportModule;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static ReportModuleStorageFactory create(ReportModule reportModule, Provider<Context> provider, Provider<PreferencesProvider> provider2) {
    ReportModuleStorageFactory reportModuleStorageFactory = new ReportModuleStorageFactory(reportModule, provider, provider2);
    final int next = counter + 83;
    index = next % 128;
    if ((next % 2 == 0 ? 86 : 29) == 29) {
      return reportModuleStorageFactory;
    }
    // Obfuscated control flow: the other branch fails with a NullPointerException
    throw null;
  }

  @Override
  public final Object get() {
    final int next = counter + 19;
    index = next % 128;
    boolean accessible = next % 2 != 0;
    if (accessible) {
      return (ProviderNameResolver) Preconditions.checkNotNull(this.module.provideReportStorage(this.contextProvider.get(), this.configProvider.get()), decodeString("").intern());
    }
    ProviderNameResolver resolver = Preconditions.checkNotNull(this.module.provideReportStorage(this.contextProvider.get(), this.configProvider.get()), decodeString("").intern());
    // Obfuscated control flow: this branch fails with a NullPointerException
    throw null;
  }

  private static String decodeString(String encryptedString) {
    int i;
    char[] charArray = (char[]) (encryptedString != null ? encryptedString.toCharArray() : encryptedString);
    char[] cArr = new char[charArray.length];
    char[] cArr2 = new char[2];
    int i2 = 0;
    while (i2 < charArray.length) {
      index = (counter + 47) % 128;
      int i3 = index % 2;
      cArr2[0] = charArray[i2];
      cArr2[1] = charArray[i2 + 1];
      TeaDecryptor.decrypt(cArr2, keyC, keyD, keyA, keyB);
      cArr[i2] = cArr2[0];
      cArr[i2 + 1] = cArr2[1];
      i2 += 2;
      counter = (index + 59) % 128;
      int i4 = counter % 2;
    }
    // The first decoded char holds the length of the string
    i = cArr[0];
    String str = new String(cArr, 1, i);
    counter = (index + 117) % 128;
    int i5 = counter % 2;
    return str;
  }
}
