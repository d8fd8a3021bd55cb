/*
 * Base for providers that read places from a file; it adds a places file path to the identifier.
 * Its builder stores the path and leaves the concrete config type to subclass builders.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

public abstract class BaseFilePlaceProviderConfig extends BasePlaceProviderConfig {
    private final String mPlacesFilePath;

    protected BaseFilePlaceProviderConfig(String identifier, String placesFilePath) {
        super(identifier);
        mPlacesFilePath = placesFilePath;
    }

    public String getPlacesFilePath() {
        return mPlacesFilePath;
    }

    public static abstract class BaseFilePlaceProviderBuilder extends PlaceProviderConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.file";
        private final String mPlacesFilePath;

        /**
         * The single-argument form falls back to the default file provider identifier.
         */
        public BaseFilePlaceProviderBuilder(String placesFilePath) {
            super(DEFAULT_IDENTIFIER);
            mPlacesFilePath = placesFilePath;
        }

        public BaseFilePlaceProviderBuilder(String identifier, String placesFilePath) {
            super(identifier);
            mPlacesFilePath = placesFilePath;
        }

        public String getPlacesFilePath() {
            return mPlacesFilePath;
        }

        /**
         * Redeclared abstract with a narrower return type, so file builders must return a
         * file-based config.
         */
        @Override
        public abstract BaseFilePlaceProviderConfig build();
    }
}
