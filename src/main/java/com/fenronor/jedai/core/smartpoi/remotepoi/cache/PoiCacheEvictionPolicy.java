package com.fenronor.jedai.core.smartpoi.remotepoi.cache;

/**
 * How the remote POI cache drops entries; the value is the one the configuration names it by.
 */
public enum PoiCacheEvictionPolicy {
    NONE("none"),
    DEFAULT("default");

    public final String mValue;

    PoiCacheEvictionPolicy(String value) {
        mValue = value;
    }

    /**
     * The policy a configuration value names; DEFAULT for a value that names none.
     */
    public static PoiCacheEvictionPolicy fromValue(String value) {
        for (PoiCacheEvictionPolicy policy : values()) {
            if (policy.mValue.equalsIgnoreCase(value)) {
                return policy;
            }
        }
        return DEFAULT;
    }
}
