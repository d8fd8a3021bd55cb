package com.fenronor.jedai.core.metrics.stats;

/**
 * The groups of stats that can be asked for together; the value is the group's name.
 */
public enum MicrosegmentGroup {
    DRIVING("Driving"),
    FLIGHTS("Flights"),
    ABROAD("Abroad"),
    SOCIAL_ACTIVITY("SocialActivity"),
    PHYSICAL_ACTIVITY("PhysicalActivity"),
    PLACE_VISITS("PlaceVisits"),
    STEPS("Steps"),
    COMMUTE("Commute"),
    BRAND_VISITS("BrandVisits"),
    USER_DEFINED("UserDefined"),
    // Groups without stat types of their own.
    UNMAPPED("Unmapped"),
    UNLISTED("Unlisted"),
    EMPTY("Empty");

    public final String mValue;

    /**
     * How long a group's stored stats stay current before they are computed again: the hour after
     * which StatsCollector's job collects them anew.
     */
    public final long mTimeInterval = 3600000L;

    MicrosegmentGroup(String value) {
        mValue = value;
    }
}
