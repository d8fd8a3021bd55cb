package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.google.android.gms.tasks.Tasks;

final class LastLocationListener implements TaskScheduler.Callback {
    private static int cursor = 0;
    private static int cursorNext = 1;
    private static int brake = 60;
    private LocationUpdater2 locationUpdater;

   LastLocationListener(LocationUpdater2 locationUpdater) {
       this.locationUpdater = locationUpdater;
   }

    /**
     * Fetches the last known location and forwards it to the location listener.
     */
    @Override
    public void onDone() {
        cursor = (cursorNext + 37) % 128;
        final Location location;
        try {
            location = Tasks.await(locationUpdater.locationClient.getLastLocation());
            if (location == null) {
                LocationUpdater2.logger4.warning(decodeString(9, "", 64, 157, false).intern());
                return;
            }
        } catch (Throwable th) {
            LocationUpdater2.logger4.error(th, decodeString(35, "", 37, 154, true).intern());
            return;
        }
        int next = cursor + 1;
        cursorNext = next % 128;
        try {
            if (next % 2 == 0) {
                locationUpdater.locationSource.getListener().onLocationChanged(location);
                ((LastLocationListener) null).superHashCode();
                throw null;
            }
            locationUpdater.locationSource.getListener().onLocationChanged(location);
        } catch (Throwable th2) {

            LocationUpdater2.logger4.error(th2, decodeString(35, "", 37, 154, true).intern());
        }
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
    private static String decodeString(int rotation, String encoded, int size, int offset, boolean reverse) {
        Object source = encoded;
        int state = (cursorNext + 101) % 128;
        cursor = state;
        if (encoded != null) {
            state += 7;
            cursorNext = state % 128;
            source = encoded.toCharArray();
            cursor = (cursorNext + 51) % 128;
        }
        char[] chars = (char[]) source;
        int length = 0;
        char[] modified = new char[size];
        while (length < size) {

            cursorNext = (cursor + 53) % 128;
            modified[length] = (char) (chars[length] + offset);
            modified[length] = (char) (modified[length] - brake);
            length++;
        }
        if (rotation > 0) {
            char[] tmp = new char[size];
            System.arraycopy(modified, 0, tmp, 0, size);
            int rightPart = size - rotation;

            System.arraycopy(tmp, 0, modified, rightPart, rotation);
            System.arraycopy(tmp, rotation, modified, 0, rightPart);
        }
        if (reverse) {
            char[] tmp = new char[size];
            for (int i = 0; i < size; i++) {
                tmp[i] = modified[(size - i) - 1];
            }
            cursor = (cursorNext + 111) % 128;
            modified = tmp;
        }
        return new String(modified);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
