/*
 * Maps each aggregated metric to the AggregationGroup that computes it, the DataType of its stored
 * value and its name in the aggregation tables. The period a metric covers is not held here but
 * comes from its group's mAggregationType. Moving a metric to another group therefore also moves
 * it to that group's table, for example from AggregationDay to AggregationWeek.
 */
package com.fenronor.jedai.core.metrics.aggregation;

import com.fenronor.jedai.common.stats.DataType;

/**
 * The aggregated metrics, each computed by one group and of one data type. The value names the
 * metric in the aggregation tables.
 */
public enum AggregationMetric {
    /**
     * TRIPS is a DAY group, so these six metrics land in AggregationDay.
     */
    DRIVING_TIME(AggregationGroup.TRIPS, DataType.INTEGER, "DrivingTime"),
    DRIVING_DISTANCE(AggregationGroup.TRIPS, DataType.DECIMAL, "DrivingDistance"),
    DRIVING_AVG_SPEED(AggregationGroup.TRIPS, DataType.DECIMAL, "DrivingAvgSpeed"),
    DRIVING_EVENTS_COUNT(AggregationGroup.TRIPS, DataType.INTEGER, "DrivingEventsCount"),
    FLIGHTS_DOMESTIC(AggregationGroup.TRIPS, DataType.INTEGER, "FlightsDomestic"),
    FLIGHTS_INTERNATIONAL(AggregationGroup.TRIPS, DataType.INTEGER, "FlightsInternational"),
    /**
     * COUNTRY is a MONTH group, and DAYS_ABROAD is the only monthly metric outside PLACES.
     */
    DAYS_ABROAD(AggregationGroup.COUNTRY, DataType.INTEGER, "DaysAbroad"),
    SOCIAL_ACTIVITY(AggregationGroup.VISITS, DataType.DECIMAL, "SocialActivity"),
    PHYSICAL_ACTIVITY_COUNT(AggregationGroup.ACTIVITIES, DataType.INTEGER, "PhysicalActivityCount"),
    PHYSICAL_ACTIVITY_DURATION(AggregationGroup.ACTIVITIES, DataType.INTEGER, "PhysicalActivityDuration"),
    MALL_VISIT_COUNT(AggregationGroup.PLACES, DataType.INTEGER, "MallVisitCount"),
    STEPS(AggregationGroup.ACTIVITIES, DataType.INTEGER, "Steps"),
    KM_WALKED(AggregationGroup.ACTIVITIES, DataType.DECIMAL, "KmWalked"),
    HIGHER_EDUCATION_VISIT_DAYS_COUNT(AggregationGroup.PLACES, DataType.INTEGER, "HigherEducationVisitDaysCount"),
    HIGHER_EDUCATION_VISIT_DURATION(AggregationGroup.PLACES, DataType.INTEGER, "HigherEducationVisitDuration"),
    /**
     * HOME_OFFICE is the only WEEK group and the only sequence group, so its results are a
     * sequence over each week rather than one value.
     */
    COMMUTE(AggregationGroup.HOME_OFFICE, DataType.INTEGER, "Commute"),
    WORKWEEK_TIME(AggregationGroup.HOME_OFFICE, DataType.INTEGER, "WorkweekTime"),
    BRAND_VISIT(AggregationGroup.VISITS, DataType.INTEGER, "BrandVisit"),
    AGGREGATED_ROWS(AggregationGroup.VISITS, DataType.INTEGER, "AggregatedRows"),
    /**
     * PLACES is the only grouped group, so this metric and the other PLACES metrics are keyed by a
     * sub-group within each month.
     */
    GROUPED_ROWS(AggregationGroup.PLACES, DataType.INTEGER, "GroupedRows"),
    COUNT(AggregationGroup.PLACES, DataType.INTEGER, "Count"),
    SUM(AggregationGroup.PLACES, DataType.DECIMAL, "Sum"),
    AVERAGE(AggregationGroup.PLACES, DataType.DECIMAL, "Average"),
    TOTAL(AggregationGroup.PLACES, DataType.INTEGER, "Total"),
    PRIMARY(AggregationGroup.HOME_OFFICE, DataType.INTEGER, "Primary"),
    SECONDARY(AggregationGroup.HOME_OFFICE, DataType.INTEGER, "Secondary"),
    SCENARIO_ROUTINE(AggregationGroup.HOME_OFFICE, DataType.INTEGER, "ScenarioRoutine"),
    PERIOD_METRIC(AggregationGroup.PARKING, DataType.INTEGER, "PeriodMetric"),
    INT_VALUES(AggregationGroup.APP_USAGE, DataType.INTEGER, "IntValues"),
    LONG_VALUES(AggregationGroup.APP_USAGE, DataType.INTEGER, "LongValues"),
    QUERY_METRIC(AggregationGroup.DEVICE_STATE, DataType.INTEGER, "QueryMetric"),
    /**
     * This is the only STRING metric; every other metric is INTEGER or DECIMAL, LONG_VALUES
     * included.
     */
    FEATURE_VECTOR(AggregationGroup.DEVICE_STATE, DataType.STRING, "FeatureVector");

    public final AggregationGroup mAggregationGroup;
    public final DataType mDataType;
    public final String mValue;

    AggregationMetric(AggregationGroup aggregationGroup, DataType dataType, String value) {
        mAggregationGroup = aggregationGroup;
        mDataType = dataType;
        mValue = value;
    }

    /**
     * Stands for the decode helper of the encoded messages that callers pass; their table is not
     * part of this code, so nothing is decoded.
     */
    public static String decode(char key, int offset, int length) {
        // Every call throws UnsupportedOperationException with a message that carries offset and
        // length; key is never read.
        throw new UnsupportedOperationException("encoded string " + offset + "+" + length + " is not available");
    }
}
