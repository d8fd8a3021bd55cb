package com.fenronor.jedai.common.geofence.placeprovider.personalgeofence;

/**
 * The personal places a geofence can be set around; the value names the place.
 */
public enum PersonalPlaceType {
    MY_HOME("my_home"),
    MY_WORK("my_work");

    private final String mValue;

    PersonalPlaceType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
