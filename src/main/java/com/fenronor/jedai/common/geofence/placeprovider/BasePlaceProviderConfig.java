/*
 * Abstract base for place provider settings, holding only an identifier. Subclasses add their own
 * data and a builder whose build returns the finished config.
 */
package com.fenronor.jedai.common.geofence.placeprovider;

/**
 * BasePlaceProvider configuration class
 */
public abstract class BasePlaceProviderConfig {

    /**
     * Not final, but nothing here reassigns it after construction.
     */
    private String mIdentifier;

    protected BasePlaceProviderConfig(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }


    public static abstract class PlaceProviderConfigBuilder {
        private String mIdentifier;

        protected PlaceProviderConfigBuilder(String identifier) {
            mIdentifier = identifier;
        }

        public String getIdentifier() {
            return mIdentifier;
        }

        public abstract BasePlaceProviderConfig build();

    }
}
