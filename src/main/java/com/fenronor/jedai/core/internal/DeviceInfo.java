/*
 * Declares one contract for reading device, system, network and app state; methods that reach
 * system services take a Context on each call instead of holding one.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public interface DeviceInfo {
  String getDeviceId();

  long getAvailableStorage();

  long getTotalMemory();

  String getOsVersion();

  int getSdkVersion();

  String getBrand();

  String getModel();

  boolean isPermissionGranted(Context context, String permission);

  String getManufacturer();

  long getUptime();

  long getBootTime();

  String[] getAccounts(Context context);

  boolean isScreenOn(Context context);

  boolean isCharging(Context context);

  Boolean getBatteryLevel(Context context);

  String getNetworkType(Context context);

  String getCarrierName(Context context);

  String getSimOperator(Context context);

  boolean isRoaming(Context context);

  String getAppVersion(Context context);

  String getWifiName(Context context);

  boolean isAirplaneMode(Context context);

  String getTimeZone(Context context);

  String getLocale(Context context);

  /**
   * Both this and hasFeature take a free-form type string rather than a fixed set, so callers and
   * implementations must agree on its values.
   */
  boolean isSettingEnabled(Context context, String type);

  boolean hasFeature(Context context, String type);
}
