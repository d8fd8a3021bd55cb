/*
 * Abstract base for place detector settings: an identifier plus the set of place provider
 * configurations. Subclass builders pass both through the protected constructor, while the
 * abstract builder keeps only the identifier.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Set;

/**
 * Base PlaceDetector configuration class
 */
public abstract class BasePlaceDetectorConfig {
    private final String mIdentifier;
    /**
     * The set is stored by reference, so later changes to the caller's set also show up here.
     */
    private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs;

    protected BasePlaceDetectorConfig(String identifier, Set<BasePlaceProviderConfig> placeProviderConfigs) {
        mIdentifier = identifier;
        mBasePlaceProviderConfigs = placeProviderConfigs;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public Set<BasePlaceProviderConfig> getBasePlaceProviderConfigs() {
        return mBasePlaceProviderConfigs;
    }

    /**
     * Base PlaceDetector configuration builder
     */
    public static abstract class PlaceDetectorConfigBuilder {
        private final String mIdentifier;

        protected PlaceDetectorConfigBuilder(String identifier) {
            mIdentifier = identifier;
        }

        public String getIdentifier() {
            return mIdentifier;
        }

        /**
         * Package-private, so only builders in this package can implement it; the subclasses shown
         * make their overrides public.
         */
        abstract BasePlaceDetectorConfig build();
    }
}
