/*
 * Place provider settings for a GeoJSON places file: only the identifier and path, with no parsing
 * or file access here. The private constructor means instances come only from the nested builder,
 * which takes both values.
 */
package com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider;

/**
 * GeoJSON PlaceProvider configuration class
 */
public class GeoJsonPlaceProviderConfig extends BaseFilePlaceProviderConfig {

    private GeoJsonPlaceProviderConfig(String identifier, String placesFilePath) {
        super(identifier, placesFilePath);
    }

    /**
     * PlaceProvider configuration builder
     */
    public static class GeoJSONPlaceProviderConfigBuilder extends BaseFilePlaceProviderBuilder {

        public GeoJSONPlaceProviderConfigBuilder(String identifier, String placesFilePath) {
            super(identifier, placesFilePath);
        }

        /**
         * The declared return type stays BaseFilePlaceProviderConfig, so callers who need this
         * class must cast.
         */
        @Override
        public BaseFilePlaceProviderConfig build() {
            return new GeoJsonPlaceProviderConfig(getIdentifier(), getPlacesFilePath());
        }
    }
}
