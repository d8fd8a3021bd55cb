package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;

public final class PreferenceStorage implements IdStore {
  private static int counterA = 0;
  private static int keyOffset = 116;
  private static int counter = 1;
  private final SharedPreferencesProvider store;

  @Inject
  public PreferenceStorage(final SharedPreferencesProvider storePrivate) {
    store = storePrivate;
  }

  @Override
  public final String readValue(final Context context) {
    final int next = counterA + 111;
    counter = next % 128;
    int parity = next % 2;
    final String storeName = decodeString(15, "", 23, 222, false).intern();
    SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), storeName);
    final String encryptedString2 = decodeString(3, "", 16, 222, false).intern();
    final String value = context.getSharedPreferences(storeName, 0).getString(encryptedString2, null);
    final int after = counter + 45;
    counterA = after % 128;
    int i2 = after % 2;
    return value;
  }

  @Override
  public final void writeValue(final String value, final Context context) {
    final int next = counterA + 47;
    counter = next % 128;
    int parity = next % 2;
    final String storeName = decodeString(15, "", 23, 222, false).intern();
    SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), storeName);
    final String encryptedString2 = decodeString(3, "", 16, 222, false).intern();
    context.getSharedPreferences(storeName, 0).edit().putString(encryptedString2, value).apply();
    final int after = counter + 121;
    counterA = after % 128;
    int i2 = after % 2;
  }

  // Decodes an obfuscated string: shifts each char, then rotates and optionally reverses the result
  private static String decodeString(int i, String str, int i2, int i3, boolean z) {
    char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
    char[] cArr = new char[i2];
    int i4 = 0;
    while (i4 < i2) {
      int i5 = counterA + 49;
      counter = i5 % 128;
      if (i5 % 2 != 0) {
        cArr[i4] = (char) ((cArr[i4] = (char) (charArray[i4] + i3)) - keyOffset);
        i4++;
        continue;
      }
      cArr[i4] = (char) ((cArr[i4] = (char) (i3 - charArray[i4])) - keyOffset);
      i4 += 22;
    }
    if (i > 0) {
      char[] cArr2 = new char[i2];
      System.arraycopy(cArr, 0, cArr2, 0, i2);
      int i5 = i2 - i;
      System.arraycopy(cArr2, 0, cArr, i5, i);
      System.arraycopy(cArr2, i, cArr, 0, i5);
    }
    if (z) {
      int i5 = counter + 9;
      counterA = i5 % 128;
      int i6 = i5 % 2;
      char[] cArr3 = new char[i2];
      for (int i7 = 0; i7 < i2; i7++) {
        cArr3[i7] = cArr[(i2 - i7) - 1];
      }
      cArr = cArr3;
    }
    return new String(cArr);
  }
}
