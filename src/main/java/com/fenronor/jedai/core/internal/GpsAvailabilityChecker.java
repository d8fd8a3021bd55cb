/*
 * Reports whether GPS location can be used and ties a GPS status listener to the base task's start
 * and stop. Availability needs three checks in order: the permission is granted, the provider is
 * listed and resolvable, and it is enabled. Start and stop defer to the superclass and add or
 * remove the notifier's listener only when it reports success, so registration stays paired.
 * Permission and provider names are produced by decodeString at run time.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.location.LocationProvider;

import java.util.List;

import javax.inject.Inject;

public final class GpsAvailabilityChecker extends BaseReceiverTask {
  /**
   * These four keys feed CharPairCipher.decrypt in decodeString; changing any of them changes
   * every name decoded here.
   */
  private static char cipherKey1 = '\uc88e';
  private static char cipherKey2 = '\ua1fb';
  private static char cipherKey3 = '\uf662';
  private static char cipherKey4 = '\u6dc2';
  private Context context;
  private LocationManager locationManager;
  private GpsStatusNotifier gpsNotifier;

  @Inject
  public GpsAvailabilityChecker(
      Context context, LocationManager locationManager, GpsStatusNotifier gpsNotifier) {
    super();
    this.context = context;
    this.locationManager = locationManager;
    this.gpsNotifier = gpsNotifier;
  }

  @Override
  public final boolean isGpsEnabled() {
    // The && chain short-circuits, so once the permission check fails the location manager is not
    // queried at all.
    return hasPermission(decodeString("").intern())
        && isProviderAvailable(decodeString("").intern())
        && locationManager.isProviderEnabled(decodeString("").intern());
  }

  @Override
  public final boolean reportResult(Equivalent lastDetectionTimestamp) {
    if (super.reportResult(lastDetectionTimestamp)) {
      locationManager.addGpsStatusListener(gpsNotifier.gpsListener);
      return true;
    }
    return false;
  }

  @Override
  public final boolean stopListening() {
    if (super.stopListening()) {
      locationManager.removeGpsStatusListener(gpsNotifier.gpsListener);
      return true;
    }
    return false;
  }

  @Override
  public final String getProviderName() {
    return decodeString("").intern();
  }

  /**
   * Catching Throwable makes any failure of the permission query count as not granted.
   */
  private boolean hasPermission(String permission) {
    try {
      return PackageManager.PERMISSION_GRANTED
          == context.checkCallingOrSelfPermission(permission);
    } catch (Throwable t) {
      return false;
    }
  }

  /**
   * Matches by name, then confirms that getProvider resolves a non-null provider with the same
   * name; a null list or no match gives false.
   */
  private boolean isProviderAvailable(String providerName) {
    List<String> providers = locationManager.getAllProviders();
    if (providers != null) {
      for (String providerName2 : providers) {
        if (!providerName2.equals(providerName)) {
          continue;
        }
        LocationProvider locationProvider = locationManager.getProvider(providerName2);
        if (locationProvider != null && locationProvider.getName().equals(providerName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Input is read in pairs, so its length must be even. For example, a 6-char input decodes to 6
   * chars; if the first is 3, the result is chars 1 to 3.
   */
  private static String decodeString(String encoded) {
    char[] input = encoded.toCharArray();
    char[] output = new char[input.length];
    char[] pair = new char[2];
    // the text is decrypted two characters at a time
    for (int i = 0; i < input.length; i += 2) {
      pair[0] = input[i];
      pair[1] = input[i + 1];
      CharPairCipher.decrypt(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
      output[i] = pair[0];
      output[i + 1] = pair[1];
    }
    // the first decrypted character holds the length of the text
    return new String(output, 1, output[0]);
  }
}
