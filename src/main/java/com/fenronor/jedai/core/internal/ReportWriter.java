package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonWriter;

import com.fenronor.jedai.core.common.SystemTime;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ReportWriter {
  private static int sequence = 1;
  private static long seed = -463419631785556428L;
  private static int index;
  private static char[] keyChars =
          new char[]{};
  private final Context context;
  private final LicenseManager userIdProvider;
  private final DeviceInfo deviceInfo;
  private final SystemTime time;

  @Inject
  public ReportWriter(final Context context, final DeviceInfo deviceInfo, final LicenseManager userIdProvider, final SystemTime time) {
    this.context = context;
    this.deviceInfo = deviceInfo;
    this.userIdProvider = userIdProvider;
    this.time = time;
  }

  public final void writeReport(final JsonWriter writer) throws IOException {
    final int next = sequence + 89;
    index = next % 128;
    // Leaving this block early ends in an IllegalStateException
    tokenCheck:
    {
      final boolean accessible = (next % 2 != 0 ? 54 : 11) != 11;
      if (accessible) {
        final boolean empty = TextUtils.isEmpty(userIdProvider.getToken());
        int unused = 89 / 0;
        if (empty) {
          break tokenCheck;
        }
      } else if (TextUtils.isEmpty(userIdProvider.getToken())) {
        break tokenCheck;
      }
      final String encryptedClassName = decodeString('\u9ab1', 30, 10).intern();
      writer.name(encryptedClassName).value(time.currentTimeMillis());

      String encryptedClassName1 = decodeString('\u0c46', 40, 10).intern();
      writer.name(encryptedClassName1).value(deviceInfo.getOsVersion());

      String encryptedClassName2 = decodeString('\0', 50, 11).intern();
      writer.name(encryptedClassName2).value(deviceInfo.getSimOperator(context));

      String encryptedClassName3 = decodeString('\u70e9', 61, 11).intern();
      writer.name(encryptedClassName3).value(deviceInfo.getBrand());

      String encryptedClassName4 = decodeString('\0', 72, 18).intern();
      writer.name(encryptedClassName4).value(deviceInfo.getDeviceId());

      String encryptedClassName5 = decodeString('\0', 90, 15).intern();
      writer.name(encryptedClassName5).value(deviceInfo.getSdkVersion());

      String encryptedClassName6 = decodeString('\0', 105, 13).intern();
      writer.name(encryptedClassName6).value(deviceInfo.getModel());

      String encryptedClassName7 = decodeString('\ucc90', 118, 6).intern();
      writer.name(encryptedClassName7).value(decodeString('\0', 124, 7).intern());

      String encryptedClassName8 = decodeString('\0', 131, 6).intern();
      writer.name(encryptedClassName8).value(userIdProvider.getToken());

      String encryptedClassName9 = decodeString('\ua82f', 137, 10).intern();
      writer.name(encryptedClassName9).value(deviceInfo.getLocale(context));

      String encryptedClassName10 = decodeString('\u7eca', 147, 10).intern();
      writer.name(encryptedClassName10).value(deviceInfo.getWifiName(context));
      final int after = index + 11;
      sequence = after % 128;
      int i2 = after % 2;
      return;
    }
    throw new IllegalStateException(decodeString('\0', 0, 30).intern());
  }

  // Decodes an obfuscated string constant from keyChars
  private static String decodeString(char c, int i, int i2) {
    final int i4 = sequence + 53;
    index = i4 % 128;
    char[] cArr;
    int i7;
    if (i4 % 2 != 0) {
      cArr = new char[i2];
      i7 = 1;
    } else {
      cArr = new char[i2];
      i7 = 0;
    }
    while (i7 < i2) {
      int i8 = sequence + 53;
      index = i8 % 128;
      if (i8 % 2 != 0) {
        cArr[i7] = (char) (int) (keyChars[i / i7] - (i7 | seed) + c);
        i7 += 22;
        continue;
      }
      cArr[i7] = (char) (int) (keyChars[i + i7] ^ i7 * seed ^ c);
      i7++;
    }
    String str = new String(cArr);
    int i9 = sequence + 111;
    index = i9 % 128;
    int i10 = i9 % 2;
    return str;
  }
}
