/*
 * Supplies wall-clock, boot-relative and calendar time through the SystemTime interface as one
 * injected instance. Wall-clock values and the day start follow the device clock and default time
 * zone, while elapsedRealtime counts from boot and does not move when the clock is changed.
 */
package com.fenronor.jedai.core.internal;

import android.os.SystemClock;

import com.fenronor.jedai.core.common.SystemTime;

import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceSystemTime implements SystemTime {

    @Inject
    public DeviceSystemTime() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long currentDayStart() {
        Calendar calendar = getCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);

        // Subtracting the elapsed part of today from now gives local midnight; at 14:30:05.250 it
        // removes 52205250 ms.
        long millis = calendar.getTimeInMillis() -
                hour * 3600000L - minute * 60000L - second * 1000L - millisecond;
        return millis;
    }

    @Override
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public int getCurrentTimezoneOffset() {
        // The offset is in milliseconds and includes any daylight saving in effect at this
        // instant.
        return TimeZone.getDefault().getOffset(currentTimeMillis());
    }

    @Override
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
