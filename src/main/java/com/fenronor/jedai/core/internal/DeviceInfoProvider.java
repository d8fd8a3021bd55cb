/*
 * Collects device, app, network, memory, storage and location facts behind the DeviceInfo
 * interface, mostly by asking Android system services and the package manager about the running
 * app. Every literal such as a service name, intent action, log message or class name comes from
 * decode, which reads a slice of one static character table. The static initializer fills that
 * table before the logger is created, so all methods can use decode freely. Failures in a lookup
 * are logged, and the method falls back to false, null, zero, an empty value or a fixed decoded
 * text instead of throwing.
 */
package com.fenronor.jedai.core.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceInfoProvider implements DeviceInfo {

    /**
     * Holds the text for all decoded literals back to back; slices are adjacent, from 0–6 up to
     * the last at 479 with length 54, which ends at 533, the table's length.
     */
    private static char[] stringTable;
    /**
     * Mixed into every decoded character together with its position, so the same table char
     * decodes differently at each index.
     */
    private static long xorKey;
    private static final JedAILogger LOGGER;

    static {
        initStringTable();
        LOGGER = JedAILogger.getLogger(DeviceInfoProvider.class);
    }

    @Inject
    public DeviceInfoProvider() {}

    @Override
    public final String getOsVersion()
    {
        // String.valueOf on a non-null String returns that same string, so the result is the
        // decoded, interned text.
        return String.valueOf(decode('\0', 0, 6).intern());
    }

    @Override
    public final boolean isRoaming(Context context) {
        Intent intent = null;
        try {
            // Registering a null receiver does not subscribe to anything; it only returns the
            // current sticky broadcast for the action, or null if there is none.
            intent = context.registerReceiver(null, new IntentFilter(decode('\0', 6, 37).intern()));
        } catch (SecurityException e) {
            // The SecurityException is logged and intent stays null, so the method falls through
            // to a plugged value of 0 and returns false.
            LOGGER.error(e, decode('\0', 43, 63).intern());
        }
        // A missing extra also reads as 0; only the values 1, 2 and 4 give true, every other value
        // gives false.
        int plugged = intent != null ? intent.getIntExtra(decode('\u656a', 106, 7).intern(), 0) : 0;
        return (plugged == 1
                || plugged == 2
                || plugged == 4);
    }

    @Override
    public final boolean isCharging(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode('\u629e', 113, 12).intern());
        if (connectivityManager == null)
        {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network that is connected and of type 1
        // (ConnectivityManager.TYPE_WIFI); no active network, a disconnected one or any other type
        // gives false.
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnected()
                && activeNetworkInfo.getType() == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final boolean isPermissionGranted(Context context, String permission) {
        LocationManager manager =  (LocationManager)  context.getSystemService(decode('\u5c80', 125, 8).intern());
        if (manager == null) {
            return false;
        }

        // The argument is treated as a location provider name and looked up in the list of all
        // providers, whether enabled or not; hasFeature below checks the enabled state instead.
        return (manager.getAllProviders().indexOf(permission) != -1);
    }

    @Override
    public final boolean hasFeature(Context context, String feature) {
        LocationManager manager =  (LocationManager)  context.getSystemService(decode('\u5c80', 125, 8).intern());
        if (manager == null) {
            return false;
        }

        return manager.isProviderEnabled(feature);
    }

    @Override
    public final boolean isSettingEnabled(Context mContext, String setting)
    {
        try {
            // Any Throwable, including a null or unknown name, is swallowed and reported as not
            // granted.
            return mContext.checkCallingOrSelfPermission(setting) == PackageManager.PERMISSION_GRANTED;
        }
        catch (Throwable th)
        {
            return false;
        }
    }

    @Override
    public final String[] getAccounts(Context context) {
        try {
            // Returns the permissions this app's own manifest requests, not anything from another
            // app; PackageInfo leaves this field null when none are requested.
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(decode('\u8669', 133, 35).intern());
        }
        // Reached only when the own package cannot be found, giving an empty array rather than
        // null.
        return new String[0];
    }

    @Override
    public final String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(decode('\u8be0', 168, 5).intern());
        if (manager != null)
            return manager.getNetworkCountryIso();
        // With no telephony service the country code is the empty string; the same holds in
        // getWifiName, which reads the SIM's country instead of the network's.
        return "";
    }

    @Override
    public final String getWifiName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(decode('\u8be0', 168, 5).intern());
        if (manager == null)
            return "";
        return manager.getSimCountryIso();
    }

    /**
     * Three-valued result: the system low-memory flag as true or false, or null when the service
     * is missing or the query throws.
     */
    @Override
    public final Boolean getBatteryLevel(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(decode('\ud340', 173, 8).intern());
            if (activityManager == null)
                return null;

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.lowMemory;
        } catch (Exception locexcp) {
            LOGGER.fine(decode('\u0837', 181, 32).intern());
        }
        return null;
    }

    @Override
    public final String getSimOperator(Context context) {
        // The package name of the application context, so the same value for every caller in this
        // process.
        return context.getApplicationContext().getPackageName();
    }

    @Override
    public final String getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(decode('\u1539', 213, 31).intern());
            // The same decoded fallback text is returned here and in getTimeZone when the own
            // package is not found.
            return decode('\ude27', 244, 7).intern();
        }

        return pInfo.versionName;
    }

    @Override
    public final String getNetworkType(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
            appName = (String) packageManager.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.warning(decode('\u4bb0', 251, 22).intern());
        }
        // Stays null when the package lookup fails, after the warning is logged.
        return appName;
    }

    @Override
    public final String getTimeZone(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.error(decode('\u1539', 213, 31).intern());
            return decode('\ude27', 244, 7).intern();
        }
        // The integer version code turned into text, e.g. 42 becomes "42".
        return String.valueOf(pInfo.versionCode);
    }

    @Override
    public final String getModel()
    {
        return Build.MODEL;
    }

    @Override
    public final String getDeviceId()
    {
        return Build.MANUFACTURER;
    }

    @Override
    public final int getSdkVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public final String getBrand()
    {
        return Build.VERSION.RELEASE;
    }

    @Override
    public final String getManufacturer()
    {
        return decode('\0', 273, 10).intern();
    }

    @Override
    public final long getTotalMemory()
    {
        // Heap in use by this process: total minus free, e.g. 64 MB allocated with 24 MB free
        // gives 40 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public final long getBootTime()
    {
        // Free bytes within the currently allocated heap, not an amount of time.
        return Runtime.getRuntime().freeMemory();
    }

    @Override
    public final long getUptime()
    {
        // Bytes currently allocated to the heap, which can grow up to the runtime's maximum.
        return Runtime.getRuntime().totalMemory();
    }

    @Override
    public final long getAvailableStorage()
    {
        try {
            StatFs statsSDCard = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Casting to long before multiplying keeps the product exact: 4096-byte blocks times
            // 1,000,000 blocks is 4,096,000,000, past the int range.
            long lSdCardTotalSpace = (long) statsSDCard.getBlockSize() * statsSDCard.getBlockCount();

            StatFs statsDownloadCache = new StatFs(Environment.getDataDirectory().getPath());
            long lCacheTotal = (long) statsDownloadCache.getBlockSize() * statsDownloadCache.getBlockCount();
            // Returns the smaller total capacity of the two filesystems, not their free space; any
            // exception falls back to 0.
            return Math.min(lCacheTotal, lSdCardTotalSpace);
        } catch (Exception locexcp) {
            LOGGER.warning(decode('\0', 283, 22).intern());
        }
        return 0L;
    }

    @Override
    public final String getLocale(final Context context) {

        final ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException ee) {
            LOGGER.warning(decode('\u9058', 305, 24).intern());
            return "";
        }
        // Reads one string from the app's manifest meta-data under a decoded key; a missing key
        // gives null.
        return appInfo.metaData.getString(decode('\0', 329, 30).intern());
    }

    @Override
    public final boolean isScreenOn(Context context) {
        boolean state;
        try {
            final LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            final LocationSettingsRequest build = new LocationSettingsRequest.Builder()
                    .addLocationRequest(request)
                    .build();
            Task<LocationSettingsResponse> result =
                    LocationServices
                            .getSettingsClient(context)
                            .checkLocationSettings(build);
            // Tasks.await blocks the calling thread until the settings check finishes and throws
            // when called on the main thread, which the catch turns into false.
            state = Tasks.await(result).getLocationSettingsStates().isLocationUsable();
        } catch (final Throwable e) {
            LOGGER.error(
                    decode('\u51e3', 359, 70).intern(),
                    e.getMessage());
            state = false;
        }
        return state;
    }

    @Override
    public final boolean isAirplaneMode(Context context) {
        // The later checks run only when the decoded class can be loaded; the && then queries Play
        // services only after the permission check passes.
        if (!isClassLoadable()) return false;
        if (isSystemSettingEnabled(context) && isGooglePlayServicesAvailable2(context)) {
            return true;
        }
        return false;
    }

    /**
     * Any Throwable during loading or static initialization of the named class counts as not
     * loadable.
     */
    private static boolean isClassLoadable() {
        try {
            Class.forName(decode('\0', 429, 50).intern());
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private boolean isSystemSettingEnabled(Context mContext) {
        return isSettingEnabled(mContext, decode('\u94e6', 479, 54).intern());
    }

    private static boolean isGooglePlayServicesAvailable2(Context mContext) {
        // Zero is ConnectionResult.SUCCESS, so any other status, such as missing or outdated Play
        // services, gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == 0;
    }

    // Each character is XORed with its index times the key and with the per-string key.
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // The product index * xorKey is a long and the cast keeps its low 16 bits; at index 0
            // it is 0, so the first char is just the table char XOR the per-string key.
            chars[index] = (char) (int) (stringTable[offset + index] ^ index * xorKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Runs from the static initializer before LOGGER is set, so it must not log; an unsupported
     * charset becomes an IllegalStateException, which fails class initialization.
     */
    static void initStringTable() {
        try {
            xorKey = 6241997059010482397L;
            char[] chars = new char[533];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 533);
            stringTable = chars;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
