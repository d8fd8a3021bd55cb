package com.fenronor.jedai.core.common;

import java.util.Calendar;

/**
 * The clock the SDK reads; {@code DeviceSystemTime} reads the device's.
 */
public interface SystemTime {

    long currentTimeMillis();

    /**
     * The start of the current day in local time, in milliseconds since the epoch.
     */
    long currentDayStart();

    long elapsedRealtime();

    /**
     * The local time zone's offset from UTC now, in milliseconds.
     */
    int getCurrentTimezoneOffset();

    Calendar getCalendar();
}
