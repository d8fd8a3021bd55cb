/*
 * Personal place provider settings: an identifier and the set of PersonalPlaceType values to
 * cover. The builder selects every enum constant and has no method to narrow that choice, so each
 * built config covers all types.
 */
package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * PersonalPlaceProvider configuration class
 */
public class PersonalPlaceProviderConfig extends BasePlaceProviderConfig {

    /**
     * Filled by addAll in the constructor, so the config keeps its own copy and later changes to
     * the builder's set don't reach it.
     */
    private final Set<PersonalPlaceType> mPersonalPlaceType = new HashSet<>();

    private PersonalPlaceProviderConfig(String identifier, final Set<PersonalPlaceType> personalPlaces) {
        super(identifier);
        mPersonalPlaceType.addAll(personalPlaces);
    }

    /**
     * Returns the internal set itself, so a caller's changes alter this config.
     */
    public Set<PersonalPlaceType> getPersonalPlaceType() {
        return mPersonalPlaceType;
    }

    /**
     * PersonalPlaceProvider configuration builder
     */
    public static class PersonalPlaceProviderConfigBuilder extends BasePlaceProviderConfig.PlaceProviderConfigBuilder {

        private static final String DEFAULT_IDENTIFIER = "com.fenronor.geofence.provider.personal";
        private final Set<PersonalPlaceType> mPersonalPlaces = new HashSet<>();

        public PersonalPlaceProviderConfigBuilder(String identifier) {
            super(identifier);
            // Starts from every enum constant, whichever constructor was used.
            mPersonalPlaces.addAll(Arrays.asList(PersonalPlaceType.values()));
        }

        public PersonalPlaceProviderConfigBuilder() {
            this(DEFAULT_IDENTIFIER);
        }

        @Override
        public PersonalPlaceProviderConfig build() {
            return new PersonalPlaceProviderConfig(getIdentifier(), mPersonalPlaces);
        }
    }
}
