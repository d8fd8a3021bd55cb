/*
 * Settings for the generic place detector: a radius, a distance and any number of place provider
 * configurations. Callers chain the setters and addPlaceProviderConfig on the builder, then call
 * build. build copies the two numbers into a new config and hands over the builder's own provider
 * set.
 */
package com.fenronor.jedai.common.geofence.placedetector;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Generic PlaceDetector configuration class
 */
public class GenericPlaceDetectorConfig extends BasePlaceDetectorConfig {

    /**
     * The builder's ints are widened to long here. No range is checked, so zero or negative values
     * pass through unchanged.
     */
    private final long mRadius;
    private final long mDistance;

    private GenericPlaceDetectorConfig(String identifier, final long radius, final long distance, Set<BasePlaceProviderConfig> placeProviderConfigs) {
        super(identifier, placeProviderConfigs);
        mRadius = radius;
        mDistance = distance;

    }

    public long getRadius() {
        return mRadius;
    }

    public long getDistance() {
        return mDistance;
    }

    /**
     * Generic PlaceDetector configuration builder
     */
    public static class GenericPlaceDetectorConfigBuilder extends PlaceDetectorConfigBuilder {

        /**
         * Defaults apply when setRadius or setDistance is never called: radius 50 and distance 10.
         */
        private static final int DEFAULT_RADIUS = 50;

        private static final int DEFAULT_DISTANCE = 10;

        private int mRadius = DEFAULT_RADIUS;
        private int mDistance = DEFAULT_DISTANCE;

        private final Set<BasePlaceProviderConfig> mBasePlaceProviderConfigs = new HashSet<>();

        public GenericPlaceDetectorConfigBuilder(String identifier) {
            super(identifier);
        }

        public GenericPlaceDetectorConfigBuilder setRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder setDistance(int distance) {
            mDistance = distance;
            return this;
        }

        public GenericPlaceDetectorConfigBuilder addPlaceProviderConfig(BasePlaceProviderConfig basePlaceProviderConfig) {
            // HashSet keeps one copy per equals. None of the provider config classes shown
            // override equals, so this only drops the same instance added twice.
            mBasePlaceProviderConfigs.add(basePlaceProviderConfig);
            return this;
        }

        @Override
        public BasePlaceDetectorConfig build() {
            // The set is passed, not copied. Providers added after build, or a second build from
            // the same builder, share and change that one set.
            return new GenericPlaceDetectorConfig(getIdentifier(), mRadius, mDistance, mBasePlaceProviderConfigs);
        }


    }
}
