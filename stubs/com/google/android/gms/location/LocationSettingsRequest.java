// Stand-in for Google Play services' LocationSettingsRequest (play-services-location): the requests
// whose settings SettingsClient checks.
package com.google.android.gms.location;

public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
