/*
 * Holds one shared set of weekend and workweek day numbers for the device's country. getInstance
 * builds it lazily: the no-argument constructor asks JedAI for the country code, makes a
 * region-only Locale and reads its week data from ICU. The two workweek bounds are then derived
 * from the two weekend bounds. With no JedAI instance or an empty country the field defaults stay,
 * a Saturday–Sunday weekend and Monday–Friday workweek. Getters return Calendar numbering (Sunday
 * 1 to Saturday 7) or the same values minus one.
 */
package com.fenronor.jedai.core.common;

import android.icu.util.Calendar;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.internal.ChunkLookupTable;

import java.util.Locale;

/**
 * Utility class to gain locale specific week info.
 * It provides weekend and workweek info based on the passed locale.
 *
 */
public class JedAIWeekData {

    /**
     * Built on the first getInstance call and then reused, so a later change of country is not
     * picked up.
     */
    private static JedAIWeekData sInstance;

    /**
     * start of weekend based on locale (values: 1 == Sunday, 7 = Saturday)
     */
    private int mWeekendBegin = Calendar.SATURDAY;

    /**
     * end of weekend based on locale (values: 1 == Sunday, 7 = Saturday)
     */
    private int mWeekendEnd = Calendar.SUNDAY;

    /**
     * beginning of workweek based on locale (values: 1 == Sunday, 7 = Saturday)
     */
    private int mWorkweekBegin = Calendar.MONDAY;

    /**
     * end of workweek based on locale (values: 1 == Sunday, 7 = Saturday)
     */
    private int mWorkweekEnd = Calendar.FRIDAY;


    private JedAIWeekData() {
        this(getLocaleBasedOnSimCountry());
    }

    /**
     * Returns null when JedAI has no instance or reports an empty country; otherwise a Locale with
     * only the region set, which is what week data depends on.
     */
    public static Locale getLocaleBasedOnSimCountry() {

        JedAI jedAI = JedAI.getInstance();

        if(jedAI == null){
            return null;
        }
        String simCountryIso = jedAI.getCountry();
        if(simCountryIso.isEmpty()){
            return null;
        }
        return new Locale("", simCountryIso);
    }

    private JedAIWeekData(Locale locale) {
        // A null locale keeps the field defaults.
        if(locale==null) return;
        initJedAIWeekDataApi24(locale);
    }

    public static JedAIWeekData getInstance() {
        if (sInstance == null) {
            sInstance = new JedAIWeekData();
        }
        return sInstance;
    }

    // Week data from the country lookup table
    @SuppressWarnings("MagicConstant")
    private void initJedAIWeekData(Locale locale) {
        // The table row for the country holds the weekend begin at index 0 and the end at index 1;
        // a country not in the table falls back to Saturday and Sunday.
        int[] countryWeekDataArray = ChunkLookupTable.keyTable.get(locale.getCountry());
        int weekendBegin, weekendEnd;

        weekendBegin = (countryWeekDataArray == null)
                ? Calendar.SATURDAY : countryWeekDataArray[0];
        weekendEnd = (countryWeekDataArray == null)
                ? Calendar.SUNDAY : countryWeekDataArray[1];

        int workweekBegin = getWeekdayOnset(weekendEnd);
        int workweekEnd = getWeekdayCease(weekendBegin);

        mWeekendBegin = weekendBegin;
        mWeekendEnd = weekendEnd;
        mWorkweekBegin = workweekBegin;
        mWorkweekEnd = workweekEnd;
    }

    @SuppressWarnings("MagicConstant")
    private void initJedAIWeekDataApi24(Locale locale) {
        // The android.icu Calendar and its WeekData are available from API level 24; a null
        // WeekData falls back to a Saturday–Sunday weekend.
        Calendar cal = Calendar.getInstance(locale);
        Calendar.WeekData weekData = cal.getWeekData();
        int weekendBegin = (weekData == null) ? Calendar.SATURDAY : weekData.weekendOnset;
        int weekendEnd = (weekData == null) ? Calendar.SUNDAY : weekData.weekendCease;
        int workweekBegin = getWeekdayOnset(weekendEnd);
        int workweekEnd = getWeekdayCease(weekendBegin);

        mWeekendBegin = weekendBegin;
        mWeekendEnd = weekendEnd;
        mWorkweekBegin = workweekBegin;
        mWorkweekEnd = workweekEnd;
    }

    /**
     * Day after the weekend, wrapping Saturday to Sunday: for a Friday(6)–Saturday(7) weekend the
     * workweek starts on Sunday(1); for Saturday–Sunday(1) it starts on 2, Monday.
     */
    private int getWeekdayOnset(int weekendCease) {
        return (weekendCease == Calendar.SATURDAY) ? Calendar.SUNDAY : weekendCease + 1;
    }

    /**
     * Day before the weekend, wrapping Sunday to Saturday: a weekend starting Friday(6) ends the
     * workweek on 5, Thursday; one starting Saturday(7) ends it on 6, Friday.
     */
    private int getWeekdayCease(int weekendOnset) {
        return (weekendOnset == Calendar.SUNDAY) ? Calendar.SATURDAY : weekendOnset - 1;
    }

    public int getCalendarWeekendBegin() {
        return mWeekendBegin;
    }

    public int getCalendarWeekendEnd() {
        return mWeekendEnd;
    }

    public int getCalendarWorkweekBegin() {
        return mWorkweekBegin;
    }

    public int getCalendarWorkweekEnd() {
        return mWorkweekEnd;
    }

    /**
     * SQLite's strftime('%w') numbers Sunday 0 to Saturday 6, so one is subtracted from the
     * Calendar value, for example Saturday 7 becomes 6.
     */
    public int getSQLiteWeekendBegin() {
        return mWeekendBegin - 1;
    }

    public int getSQLiteWeekendEnd() {
        return mWeekendEnd - 1;
    }

    public int getSQLiteWorkweekBegin() {
        return mWorkweekBegin - 1;
    }

    public int getSQLiteWorkweekEnd() {
        return mWorkweekEnd - 1;
    }

}
