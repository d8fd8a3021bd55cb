package com.fenronor.jedai.core.metrics.aggregation;

import java.util.EnumSet;
import java.util.Set;

/**
 * The groups of metrics that one aggregator computes together, each over one kind of period.
 * The value names the group in stored rows and keys.
 */
public enum AggregationGroup {
    VISITS(AggregationType.DAY, "Visits", false, false),
    ACTIVITIES(AggregationType.DAY, "Activities", false, false),
    HOME_OFFICE(AggregationType.WEEK, "HomeOffice", false, true),
    TRIPS(AggregationType.DAY, "Trips", false, false),
    PARKING(AggregationType.DAY, "Parking", false, false),
    PLACES(AggregationType.MONTH, "Places", true, false),
    APP_USAGE(AggregationType.DAY, "AppUsage", false, false),
    DEVICE_STATE(AggregationType.DAY, "DeviceState", false, false),
    COUNTRY(AggregationType.MONTH, "Country", false, false);

    /**
     * At most a year is calculated in one run.
     */
    private static final int MAX_CALCULATION_TIME_IN_WEEKS = 52;

    public final AggregationType mAggregationType;
    public final String mValue;
    public final int mMaxCalculationTimeInWeeks;
    private final boolean mGrouped;
    private final boolean mSequence;

    AggregationGroup(AggregationType aggregationType, String value, boolean grouped, boolean sequence) {
        mAggregationType = aggregationType;
        mValue = value;
        mMaxCalculationTimeInWeeks = MAX_CALCULATION_TIME_IN_WEEKS;
        mGrouped = grouped;
        mSequence = sequence;
    }

    /**
     * Every group is aggregated from the first aggregation version on.
     */
    public static Set<AggregationGroup> getEnabledGroups(long aggregationVersion) {
        return aggregationVersion > 0 ? EnumSet.allOf(AggregationGroup.class) : EnumSet.noneOf(AggregationGroup.class);
    }

    /**
     * Whether the group's results cover whole periods of its aggregation type.
     */
    public boolean hasTimeRange() {
        return true;
    }

    /**
     * Whether a period still being aggregated counts when the next time range is chosen.
     */
    public boolean includesInProgress() {
        return false;
    }

    /**
     * Whether the group's results are keyed by a sub-group (such as a place type).
     */
    public boolean isGrouped() {
        return mGrouped;
    }

    /**
     * Whether the group's results are a sequence over the period rather than one value.
     */
    public boolean isSequence() {
        return mSequence;
    }
}
