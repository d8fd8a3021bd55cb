/*
 * Describes one named statistic record. Each record has a metric type, two long timestamps, three
 * typed value getters and two index strings. The nested Type enum lists the known statistic kinds,
 * each paired with a CamelCase string that getValue returns.
 */
package com.fenronor.jedai.common.stats;

public interface Stats {
    /**
     * The string passed to each constant, not name(), is what getValue returns. The two differ in
     * more than case: MALL_VISIT_COUNT_COUNT_TOTAL carries MallVisitCountTotal.
     */
    enum Type {

        DRIVING_TIME_TODAY("DrivingTimeToday"),
        DRIVING_TIME_LAST_7_DAYS("DrivingTimeLast7Days"),
        DRIVING_TIME_OVERALL("DrivingTimeOverall"),
        DRIVING_DISTANCE_TODAY("DrivingDistanceToday"),
        DRIVING_DISTANCE_LAST_7_DAYS("DrivingDistanceLast7Days"),
        DRIVING_DISTANCE_OVERALL("DrivingDistanceOverall"),
        DRIVING_AVG_SPEED_TODAY("DrivingAvgSpeedToday"),
        DRIVING_AVG_SPEED_LAST_7_DAYS("DrivingAvgSpeedLast7Days"),
        DRIVING_AVG_SPEED_OVERALL("DrivingAvgSpeedOverall"),
        DRIVING_EVENTS_COUNT_TODAY("DrivingEventsCountToday"),
        DRIVING_EVENTS_COUNT_LAST_7_DAYS("DrivingEventsCountLast7Days"),
        DRIVING_EVENTS_COUNT_OVERALL("DrivingEventsCountOverall"),

        FLIGHTS_DOMESTIC_AVG_MONTHLY("FlightsDomesticAvgMonthly"),
        FLIGHTS_INTERNATIONAL_AVG_MONTHLY("FlightsInternationalAvgMonthly"),
        FLIGHTS_DOMESTIC_TOTAL_OVERALL("FlightsDomesticTotalOverall"),
        FLIGHTS_INTERNATIONAL_TOTAL_OVERALL("FlightsInternationalTotalOverall"),

        TOTAL_DAYS_ABROAD("TotalDaysAbroad"),
        TOTAL_DAYS_ABROAD_LAST_MONTH("TotalDaysAbroadLastMonth"),

        SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK("SocialActivityAvgDaysPerCalendarWeek"),

        PHYSICAL_ACTIVITY_COUNT_LAST_DAY("PhysicalActivityCountLastDay"),
        PHYSICAL_ACTIVITY_DURATION_LAST_DAY("PhysicalActivityDurationLastDay"),
        PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS("PhysicalActivityCountLast7Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS("PhysicalActivityDurationLast7Days"),
        PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS("PhysicalActivityCountLast30Days"),
        PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS("PhysicalActivityDurationLast30Days"),
        PHYSICAL_ACTIVITY_COUNT_TOTAL("PhysicalActivityCountTotal"),
        PHYSICAL_ACTIVITY_DURATION_TOTAL("PhysicalActivityDurationTotal"),

        MALL_VISIT_COUNT_LAST_30_DAYS("MallVisitCountLast30Days"),
        MALL_VISIT_COUNT_COUNT_TOTAL("MallVisitCountTotal"),

        HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS("HigherEducationVisitDaysCountLast30Days"),
        HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS("HigherEducationVisitDurationLast30Days"),
        HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL("HigherEducationVisitDaysCountTotal"),
        HIGHER_EDUCATION_VISIT_DURATION_TOTAL("HigherEducationVisitDurationTotal"),

        USER_DEFINED_INTEGER("UserDefinedInteger"),
        USER_DEFINED_DECIMAL("UserDefinedDecimal"),
        USER_DEFINED_STRING("UserDefinedString"),

        BRAND_LAST_VISIT_DATE("BrandLastVisitDate"),
        BRAND_FIRST_VISIT_DATE("BrandFirstVisitDate"),
        BRAND_AVG_VISIT_DURATION("BrandAvgVisitDuration"),
        BRAND_VISITS_LAST_7_DAYS("BrandVisitsLast7Days"),
        BRAND_VISITS_LAST_30_DAYS("BrandVisitsLast30Days"),
        BRAND_VISITS_OVERALL("BrandVisitsOverall"),

        USUALLY_LEAVE_HOME_TO_WORK("UsuallyLeaveHomeToWork"),
        USUALLY_ENTER_WORK("UsuallyEnterWork"),
        HOME_TO_WORK_COMMUTE_TIME("HomeToWorkCommuteTime"),
        USUALLY_LEAVE_WORK("UsuallyLeaveWork"),
        USUALLY_ENTER_HOME_AFTER_WORK("UsuallyEnterHomeAfterWork"),
        WORK_TO_HOME_COMMUTE_TIME("WorkToHomeCommuteTime"),
        COMMUTE_DISTANCE("CommuteDistance"),

        STEPS_AVG_PER_WEEKDAY("StepsAvgPerWeekday"),
        STEPS_LAST_WEEKDAY("StepsLastWeekday");

        /**
         * Set once in the constructor, so each constant's string cannot change at runtime.
         */
        private final String mValue;

        Type(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    String getName();

    DataType getMetricType();

    long getTimestamp();

    long getTimestampLocal();

    /**
     * The three value getters return Long, Double and String rather than primitives, so any of
     * them can return null. Unboxing a null Long or Double into a primitive throws
     * NullPointerException, so callers must check first.
     */
    Long getIntegerValue();

    Double getDecimalValue();

    String getStringValue();

    String getIndex1();

    String getIndex2();
}
