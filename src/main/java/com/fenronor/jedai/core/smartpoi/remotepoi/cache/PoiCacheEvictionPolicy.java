package com.fenronor.jedai.core.smartpoi.remotepoi.cache;

/**
 * How the remote POI cache drops entries, named in the configuration by the constant's name. The
 * value is the age in milliseconds past which an entry is evicted: a day for the default policy,
 * the time between two evictions; none under NONE, which keeps every entry.
 */
public enum PoiCacheEvictionPolicy {
    NONE(0L),
    DEFAULT(86400000L);

    public final long mValue;

    PoiCacheEvictionPolicy(long value) {
        mValue = value;
    }

    /**
     * The policy a configuration value names; DEFAULT for a value that names none.
     */
    public static PoiCacheEvictionPolicy fromValue(String value) {
        for (PoiCacheEvictionPolicy policy : values()) {
            if (policy.name().equalsIgnoreCase(value)) {
                return policy;
            }
        }
        return DEFAULT;
    }
}
