/*
 * Settings for the personal place detector: a distance and a provider set that starts with one
 * personal place provider config. The builder creates that provider config in its constructor,
 * covering every PersonalPlaceType under the provider's default identifier. It offers no method to
 * add other providers.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.geofence.placeprovider.personalgeofence.PersonalPlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Personal PlaceDetector configuration class
 */
public class PersonalPlaceDetectorConfig extends BasePlaceDetectorConfig {

    private final long mDistance;

    private PersonalPlaceDetectorConfig(String identifier, final long distance, Set<BasePlaceProviderConfig> basePlaceProviderConfigs) {
        super(identifier, basePlaceProviderConfigs);
        mDistance = distance;
    }

    public long getDistance() {
        return mDistance;
    }

    /**
     * Personal PlaceDetector configuration builder
     */
    public static class PersonalPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {

        /**
         * Used when setDistance is never called. The generic detector's default distance is 10,
         * not 50.
         */
        private static final int DEFAULT_DISTANCE = 50;
        private int mDistance = DEFAULT_DISTANCE;
        /**
         * Identifier used by the no-argument builder constructor.
         */
        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.detector.personal";
        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs = new HashSet<>();

        public PersonalPlaceDetectorConfigBuilder(String identifier) {
            super(identifier);
            // Runs for every builder because the no-argument constructor delegates here, so each
            // built config holds exactly this one provider.
            mBasePlaceProviderConfigs.add(new PersonalPlaceProviderConfig.PersonalPlaceProviderConfigBuilder().build());
        }

        public PersonalPlaceDetectorConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        public PersonalPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        @Override
        public BasePlaceDetectorConfig build() {
            // Hands over the builder's own set, so configs built from one builder share it.
            return new PersonalPlaceDetectorConfig(getIdentifier(), mDistance, mBasePlaceProviderConfigs);
        }
    }
}
